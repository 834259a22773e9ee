package gsdk.geometry.converter;

import gsdk.aws.event.AwsPanelChangeListener;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.geometry.Converter;
import gsdk.resources.Resources;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;

/** Implements a Window viewport that is physically displayed in a defined rectangular size.
 * The viewport edges can be adjusted to attain a margin around the viewport.
 */
public class Viewport
   {
   private Rectangle bounds;
   private Rectangle totalBounds;
   private Rectangle originalBounds;
   private AwsPanelImpl panel;
   private Converter parent;
   private double centreX;
   private double centreY;
   private int[] originalMargins;

   /**
    * Installed on the panel by setComponent(); it follows the component size and has the converter
    * rescale.
    */
   private class ConverterChangeListener extends AwsPanelChangeListener
      {
      /** Panel changes are ignored; only resizing is tracked. */
      @Override
      public void panelChange(Component window) {}

    /**
     * {@inheritDoc}
     * Updates the viewport size and lets the parent converter resize.
     */
      @Override
      public void componentResized(ComponentEvent e)
         {
         int width = e.getComponent().getWidth();
         int height = e.getComponent().getHeight();
         // This also pushes the new centre to the parent, through adjustMargins().
         setWindowSize(width,height);
         if (parent != null) parent.resize();
         }
      }

   private int leftMargin = 0;
   private int rightMargin = 0;
   private int bottomMargin = 0;
   private int topMargin = 0;
   public Viewport()
      {
      // Used only when the resource is missing; BasicScale falls back to 100 for the same keys.
      int width = Resources.getInteger(null, "WINWIDTH", 600);
      int height = Resources.getInteger(null, "WINHEIGHT", 600);
      initialise(width,height);
      }
   public Viewport(int width, int height)
      {
      initialise(width,height);
      }
   private void initialise(int width, int height)
      {
      bounds = new Rectangle(width, height);
      totalBounds = new Rectangle(width,height);
      // Integer division, so an odd size rounds down, e.g. 601 gives 300.
      centreX = width/2;
      centreY = height/2;
      // The array must exist before setMargins(), which writes into it.
      originalMargins = new int[4];
      setMargins(0,0,0,0);
      }
   /** Sets a parent that will hold the viewport as a logical representation. The Converter
    * will be responsible for tracking changes to viewport like panning and zooming.
    * @param con A Converter that will hold the viewport changes as a reference.
    */
   public void setParent(Converter con)
      {
      parent = con;
      // Gives the converter the current centre at once; otherwise its centre stays 0.
      parent.setCentre(centreX, centreY);
      }
   /** Returns the panel that is the current manifestation of this viewport.
    * @return the panel of this viewport, or null if none has been set
    */
   public AwsPanelImpl getPanel()
      {
      return panel;
      }
   /** Sets the margin around viewport, in pixels.
    * @param l The left margin in pixels.
    * @param r The right margin in pixels.
    * @param t The top margin in pixels.
    * @param b The bottom margin in pixels.
    */
   public void setMargins(int l, int r, int t, int b)
      {
      this.leftMargin = l;
      this.rightMargin = r;
      this.topMargin = t;
      this.bottomMargin = b;
      // Any margins set here also become the margins restored by reset().
      setOriginalMargins(l, r, t, b);
      adjustMargins();
      }
   /** Returns the left margin in pixels.
    * @return the left margin
    */
   public int getLeftMargin()
      {
      return leftMargin;
      }
   /** Returns the right margin in pixels.
    * @return the right margin
    */
   public int getRightMargin()
      {
      return rightMargin;
      }
   /** Returns the top margin in pixels.
    * @return the top margin
    */
   public int getTopMargin()
      {
      return topMargin;
      }
   /** Returns the bottom margin in pixels.
    * @return the bottom margin
    */
   public int getBottomMargin()
      {
      return bottomMargin;
      }
   /**
    * Sets the size of window that the viewport is being manifested in.
    * A margin is taken off these dimensions to derive the actual viewport.
    * @param w The width of the containing window.
    * @param h The height of the containing window.
    */
   public void setWindowSize(int w, int h)
      {
      // Only the current size changes here; originalBounds is left as it is.
      this.totalBounds = new Rectangle(w,h);
      adjustMargins();
      }
    /**
    * Sets the size of window that the viewport should default to.
    * @param w The width of the containing window.
    * @param h The height of the containing window.
    */
   public void setOriginalSize(int w, int h)
      {
      originalBounds = new Rectangle(w,h);
      }
   /**
    * Sets the margins to be used as default settings, when the viewport is reset. The
    * arguments represent the margins around the viewport, in pixels.
    * @param l The left margin in pixels.
    * @param r The right margin in pixels.
    * @param t The top margin in pixels.
    * @param b The bottom margin in pixels.
    */
   public void setOriginalMargins(int l, int r, int t, int b)
      {
      originalMargins[0] = l;
      originalMargins[1] = r;
      originalMargins[2] = t;
      originalMargins[3] = b;
      }
    /**
     * Sets the current viewport dimensions and margins as the defaults of this viewport.
     * They will be restored when the reset method is called.
     */
   public void setAsDefault()
      {
      originalBounds = totalBounds;
      setOriginalMargins(this.leftMargin, this.rightMargin, this.topMargin, this.bottomMargin);
      }
   /** Sets a link from this viewport to the component that it is being manifested in. This
    * is necessary for this class to be able to register a listener for component changes.
    * Only the first component set is kept.
    */
   public void setComponent(AwsPanelImpl panel)
      {
      // Only the first panel is kept, so a single listener is ever registered.
      if (this.panel == null)
         {
         this.panel = panel;
         panel.addComponentListener(new ConverterChangeListener());
         }
      }
   /** Returns the physical dimensions taken up by the viewport window, but not taking any
    * margins into account. The returned Rectangle therefore holds the size of the actual
    * user interface component.
    * @return The size of this viewport window, including margins.
    */
   public Rectangle getTotalSize()
      {
      return totalBounds;
      }
   /** Returns the effective size of the viewport window in pixels, taking into account the
    * physical window dimensions and any margins.
    * @return The size of the viewport window in pixels, taking into account any margins.
    */
   public Rectangle getSize()
      {
      return bounds;
      }
   /**
    * Sets the window X coordinate that is the current centre of this viewport.
    * @param centreX current centre of viewport
    */
   public void setCentreX(double centreX)
      {
      this.centreX = centreX;
      if (parent != null) parent.setCentre(centreX, centreY);
      }
   /**
    * Returns the current window X coordinate of the centre of this viewport.
    * @return the current window X coordinate of the viewport centre
    */
   public double getCentreX()
      {
      return centreX;
      }
   /**
    * Sets the window Y coordinate that is the current centre of this viewport.
    * @param centreY current centre of viewport
    */
   public void setCentreY(double centreY)
      {
      this.centreY = centreY;
      if (parent != null) parent.setCentre(centreX, centreY);
      }
   /**
    * Returns the current window Y coordinate of the centre of this viewport.
    * @return the current window Y coordinate of the viewport centre
    */
   public double getCentreY()
      {
      return centreY;
      }
   /**
    * Resets the viewport margins and dimensions to the default values.
    * Does nothing if no original size has been set.
    */
   public void reset()
      {
      // Without an original size there is nothing to restore; BasicConverter.setWindowSize()
      // records one.
      if (originalBounds == null) return;
      totalBounds = originalBounds;
      leftMargin = originalMargins[0];
      rightMargin = originalMargins[1];
      topMargin = originalMargins[2];
      bottomMargin = originalMargins[3];
      adjustMargins();
      }
   private void adjustMargins()
      {
      // Example: total 800x600 with margins left 50, right 30, top 20 and bottom 40 gives 720x540,
      // centred at (410, 290).
      int w = totalBounds.width - (leftMargin + rightMargin);
      int h = totalBounds.height - (topMargin + bottomMargin);
      bounds = new Rectangle(w,h);
      centreX = leftMargin + w/2;
      centreY = topMargin + h/2;
      // Keeps the converter's window centre in step with every margin or size change.
      if (parent != null) parent.setCentre(centreX,centreY);
      }
   }
