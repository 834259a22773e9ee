package gsdk.aws.widget;

import gsdk.aws.AwsButton;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Reporter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.io.File;

import javax.swing.JComponent;

/**
 * A button that displays an image loaded from a file, positioned in world coordinates.
 * The image can be scaled and rotated, and its edges can be used as resize handles.
 */

public class AwsImage extends AwsButton
{
   // resize handle types
   public static final int SW_RESIZE = 4;
   /**
    * Resize types run from 4 to 11. getResizeType returns -1 when a point lies on no edge.
    */
   public static final int SE_RESIZE = 5;
   public static final int NW_RESIZE = 6;
   public static final int NE_RESIZE = 7;
   public static final int N_RESIZE  = 8;
   public static final int S_RESIZE  = 9;
   public static final int W_RESIZE  = 10;
   public static final int E_RESIZE  = 11;

   protected Image  image;

   private java.io.File imageFile;
   private double scaleX,scaleY;
   /**
    * Angle is in degrees and is converted with Math.toRadians wherever a rotation is built.
    */
   private int angle;

   /**
    * These stay null until calculateEdges has run, and getResizeType reads them without a null
    * check.
    */
   private Shape north,south,east,west,northWest,northEast,southWest,southEast;

   /**
    * Only the five-argument constructor uses this, for both axes.
    */
   public static final double DEFAULT_SCALE = 10.0;

   // -----------------------------------------------------------------------------------
   /**
    * Creates a new AwsImage with the specified name, image held in the given file,
    * scalings and angle, drawn at the position in the window with the coordinates (x, y).
    */

   public AwsImage(AwsWindow parent, String awsImageName, java.io.File imageFile, double scaleX, double scaleY, int x, int y, int angle)
   {
      super(parent, awsImageName);

      this.scaleX = scaleX;
      this.scaleY = scaleY;
      this.imageFile = imageFile;
      // x and y are stored as given. validate later passes them through the converter's worldUV to
      // set the world location.
      setX(x);
      setY(y);
      this.angle = angle;

      // default cooordinates use world coordinates
      setUseWorldCoordinates(true);
   }

   // uses default scalings of 10 and no rotation
   public AwsImage(AwsWindow parent, String awsImageName, File imageFile, int x,int y)
   {
      this(parent,awsImageName,imageFile,DEFAULT_SCALE,DEFAULT_SCALE,x,y,0);
   }

   // highlighting
   @Override
   public void setWidgetHighlight(boolean b)
   {
      // a highlight needs an offscreen image, plus the original one.  This isn't implemented yet
   }

   @Override
   public boolean isInitialised()
   {
      // Both a layer and an image file are needed, otherwise validate does nothing.
      boolean initialised = false;
      // if AwsImage has a layer
      if ((hasLayer()) && (imageFile != null))
      {
         initialised = true;
      }

      return initialised;
   }

   @Override
   public void validate()
   {
      if (isInitialised() == true)
      {
         super.validate();

         Point2D p = new Point2D();
         getConverter().worldUV(getX(),getY(), p);
         // On the first validate the image field is still null, so setWorldLocation skips
         // calculateBounds. Sizing happens in setImage below.
         setWorldLocation(p.x,p.y);

         // set margin to zero so centre of image will lie on insertion point
         setMargin(0);

         // Loading comes after super.validate and the location are set, because sizing the image
         // reads the converter's scale factors.
         setImage(imageFile);
      }
   }

   @Override
   public void drawComponent(Graphics g)
   {
      drawImage(g);
   }

   /**
    * This is where configurations such as size and location would be set.
    * This is not used in this class.
    */
   @Override
   public void formatComponent()
   {
   }

   /**
    * This may be used when the specified image is for a highlighted version - otherwise the same
    * image should be used as the original.  It allows you to maintain the rotations etc.
    */
   public void setImage(Image newImage)
   {
      if(newImage != null)
      {
         image = newImage;

       // wait until the image is fully loaded
       JComponent trackComponent = getComponent();
       MediaTracker tracker = new MediaTracker(trackComponent);
       tracker.addImage(image,0);
       try{ tracker.waitForID(0);}
       catch (InterruptedException e)
       {
          Reporter.Error("gsdk.aws.AwsImage : Image not set",e);
       }
       // If both dimensions are still -1 after waiting, the size is unknown and the image is
       // dropped.
       if( image == null || ( image.getHeight( null )==-1 && image.getWidth( null )==-1))
       {
          image = null;
       }
       else
       {
          setHeight(calculateHeight());
          setWidth(calculateWidth());
          calculateEdges();
       }
      }
   }

   /*
    * Loads the image held in the given file and sizes this widget to it.
    */
   public void setImage(File imageFile)
   {
      // use this imageFile to load an image
      image = null;

      // A null file leaves image null, so drawImage and the size calculations are skipped.
      if (imageFile != null)
      {
         Toolkit Kit = Toolkit.getDefaultToolkit();

         // Toolkit.getImage returns at once without waiting for the pixels, so the tracker below
         // waits for loading to finish.
         image = Kit.getImage(imageFile.getAbsolutePath());

         // wait until the image is fully loaded
         JComponent trackComponent = getComponent();
         MediaTracker tracker = new MediaTracker(trackComponent);
         tracker.addImage(image,0);
         // waitForID blocks the calling thread. If it is interrupted, the error is reported and
         // the size check below decides whether the image is kept.
         try{ tracker.waitForID(0);}
         catch (InterruptedException e)
         {
            Reporter.Error("gsdk.aws.AwsImage : Image not set",e);
         }
         if( image == null || ( image.getHeight( null )==-1 && image.getWidth( null )==-1))
         {
            image = null;
         }
         else
         {
            // Size is set before calculateEdges so the handle shapes follow the newly loaded
            // image.
            setHeight(calculateHeight());
            setWidth(calculateWidth());
            calculateEdges();
         }
      }
   }

   /**
    * Calculates a height (in screen coordinates) for the image.  Takes into account the
    * original resolution of the supplied image  as well as the zoom factor
    * involved and predefined scaling
    */
   public int calculateHeight()
   {
      // Truncated toward zero. For example, 40 px high × scale factor 0.5 × scaleY 10 gives 200.
      // Needs a loaded image.
      return (int)(image.getHeight(null) * getConverter().getScaleFactorY() * scaleY);
   }

   /**
    * Calculates a width (in screen coordinates ) for the image.  Takes into account the
    * original resolution of the supplied image  as well as the zoom factor
    * involved and predefined scaling
    */
   public int calculateWidth()
   {
      // Same rule as calculateHeight. For example, 60 px wide × 0.5 × 10 gives 300.
      return (int)(image.getWidth(null) * getConverter().getScaleFactorX() * scaleX);
   }

   public int getCentreX()
   {
      // Integer division, so bounds x 100 and width 51 give 125.
      return (getBounds().x + (getBounds().width/2));
   }

   public int getCentreY()
   {
      return (getBounds().y + (getBounds().height/2));
   }

   /**
    * Draws the image relative to the AwsImage location in screen coordinates.  The
    * image is drawn from the centre of its bounds, so the centre is equivalent to the
    * original insertion coordinates.  The image is rotated about that centre by the
    * current angle.
    */
   protected void drawImage(Graphics g)
   {
      if (image != null)
      {
         int width = calculateWidth();
         int height = calculateHeight();

         // save original transform configuration
         Graphics2D g2d = (Graphics2D)g;
         // rotate below adds to the current transform rather than replacing it. The saved
         // one is put back after drawing so later painting is not rotated.
         AffineTransform orig = g2d.getTransform();

         // set transform so image can be drawn with the requested rotation
         g2d.rotate(Math.toRadians(angle), getCentreX(), getCentreY());

         // calculate the displacement from top left hand corner requried to position image insertion point corectly
         int tx = (getBounds().width/2) - (width/2);
         // This centres the image in its bounds. For example, a bounds width of 120 and an image
         // width of 80 give tx 20.
         int ty = (getBounds().height/2) - (height/2);

         // draw the image
         g2d.drawImage(image,getX() + tx,getY() + ty,width,height,null);

         // restore original transform
         g2d.setTransform(orig);
      }
   }

   // override drawing of component's border
   // Put image decoration on
   @Override
   public void drawBorder(Graphics g)
   {
      // The border is drawn only while the entity is selected.
      if (isVisible() && getEntity().isSelected())
      {
         // work out Shape enclosing image
         Shape border = getImageShape(getX(),getY(),calculateWidth(),calculateHeight());

         Graphics2D g2d = (Graphics2D)g;

         // save original colour and set new colour
         Color color = g2d.getColor();
         g2d.setColor(getBorderColour());

         Stroke stroke = g2d.getStroke();
         g2d.setStroke(new BasicStroke(getBorderThickness()));

         g2d.draw(border);

         // restore original colours and stroke
         g2d.setColor(color);
         g2d.setStroke(stroke);
      }
   }

   /**
    * The shape uses the same centring offset and rotation as drawImage, so it lies exactly over
    * the drawn image.
    */
   private Shape getImageShape(int x,int y,int width,int height)
   {
      AffineTransform t = new AffineTransform(AffineTransform.getRotateInstance(Math.toRadians(angle), getCentreX(), getCentreY()));

         // calculate the displacement from top left hand corner requried to position image insertion point corectly
         int tx = (getBounds().width/2) - (calculateWidth()/2);
         int ty = (getBounds().height/2) - (calculateHeight()/2);

         // calculate shape before transform is applied
         Rectangle r = new Rectangle(x+tx,y+ty,width,height);

         // apply the transform
         return t.createTransformedShape(r);
   }

   // calculate the new bounds of the Shape enclosing the image thave been changed, eg by rotation or scaling
   private void calculateBounds()
   {
      // calculate width of rectangle before transform is applied - this retains image destroted size
      // and rectangle's four corners
      int w = calculateWidth();
      int h = calculateHeight();

      // The north-west corner is the pivot, so it stays at the origin and is not rotated. For
      // example, a 100 by 50 image at 90 degrees gives a 50 by 100 box.
      Vector2D vnw = new Vector2D(0.0,0.0);
      Vector2D vne = new Vector2D(w,0.0);
      Vector2D vse = new Vector2D(w,h);
      Vector2D vsw = new Vector2D(0.0,h);

      // caclulate the rotated position of each corner
      vne.rotate(Math.toRadians(getAngle()));
      vse.rotate(Math.toRadians(getAngle()));
      vsw.rotate(Math.toRadians(getAngle()));

      // Corners are truncated to whole pixels before the bounding box is formed.
      Point nw = new Point((int)vnw.x,(int)vnw.y);
      Point ne = new Point((int)vne.x,(int)vne.y);
      Point se = new Point((int)vse.x,(int)vse.y);
      Point sw = new Point((int)vsw.x,(int)vsw.y);

      // find bounds of rotated image
      Rectangle r = new Rectangle(nw);
      r.add(ne);
      r.add(se);
      r.add(sw);

      setSize(r.width,r.height);
   }

   /**
    * The edges are rebuilt first so they match the current location, scale and angle. Needs a
    * loaded image.
    */
   public boolean atImageEdge(int x,int y)
   {
      calculateEdges();

      // return true if mouse click is on image's edge
      if (getResizeType(x,y) != -1)
      {
         return true;
      }

      return false;
   }

   // override this to use entire viewing area for selection by mouse
   @Override
   public boolean contains(int x,int y)
   {
      return inbounds(x,y);
   }

   // method to enable easy retrieval of the relevant JComponent
   protected JComponent getComponent()
   {
      // cast since on Canvas has direct access to the implementation
      return (JComponent)getDisplay();
   }

   // --------------------------------------------------------------------------------------
   // resize functions
   public void scaleUniformly(double scaleFactor)
   {
      // For example, a factor of 2 doubles both scales. The handle shapes are not rebuilt here;
      // atImageEdge rebuilds them before each test.
      scaleX *= scaleFactor;
      scaleY *= scaleFactor;

      calculateBounds();
   }

   private void setScaleX(double scaleX)
   {
      this.scaleX = scaleX;
   }

   private void setScaleY(double scaleY)
   {
      this.scaleY = scaleY;
   }

   public double getScaleX()
   {
      return scaleX;
   }

   public double getScaleY()
   {
      return scaleY;
   }

   /**
    * Corners are tested before single edges, so a point in both the north and east strips gives
    * NE_RESIZE. The separate corner shapes are not consulted.
    */
   public int getResizeType(int mouseX,int mouseY)
   {
      boolean n,s,e,w;
      n = north.contains(mouseX,mouseY);
      s = south.contains(mouseX,mouseY);
      e = east.contains(mouseX,mouseY);
      w = west.contains(mouseX,mouseY);

      int type =-1;
      if ((n) && (e))
      {
         type = NE_RESIZE;
      }
      else if ((n) && (w))
      {
         type = NW_RESIZE;
      }
      else if ((s) && (e))
      {
         type = SE_RESIZE;
      }
      else if ((s) && (w))
      {
         type = SW_RESIZE;
      }
      else if (s)
      {
         type = S_RESIZE;
      }
      else if (n)
      {
         type = N_RESIZE;
      }
      else if (e)
      {
         type = E_RESIZE;
      }
      else if (w)
      {
         type = W_RESIZE;
      }
      return type;
   }

   private void calculateEdges()
   {
      int width = calculateWidth();
      int height = calculateHeight();

      int x = getX();
      int y = getY();

      // calculate borders of image when not rotated and at 0,0
      int resizeDistance = 6;

      // Use getImageShape() so that get ImageShape is in control of how regions are calculated
      north = getImageShape(x,y,width,resizeDistance*2);
      south = getImageShape(x,y+height-(2*resizeDistance),width,resizeDistance*2);
      west = getImageShape(x,y,resizeDistance*2,height);
      east = getImageShape(x+width-(2*resizeDistance),y,resizeDistance*2,height);
      northWest = getImageShape(x,y,resizeDistance*2,resizeDistance*2);
      northEast = getImageShape(x+width-(2*resizeDistance),y,resizeDistance*2,resizeDistance*2);
      southWest = getImageShape(x,y+height-(2*resizeDistance),resizeDistance*2,resizeDistance*2);
      southEast = getImageShape(x+width-(2*resizeDistance),y+height-(2*resizeDistance),resizeDistance*2,resizeDistance*2);
   }

   public Shape getNorthEdge()
   {
      return north;
   }

   public Shape getEastEdge()
   {
      return east;
   }

   public Shape getSouthEdge()
   {
      return south;
   }

   public Shape getWestEdge()
   {
      return west;
   }

   public Shape getSouthEastEdge()
   {
      return southEast;
   }

   public Shape getNorthWestEdge()
   {
      return northWest;
   }

   public Shape getSouthWestEdge()
   {
      return southWest;
   }

   public Shape getNorthEastEdge()
   {
      return northEast;
   }

   public void setDisplayedWidth(int newWidth)
   {
      // This is the inverse of calculateWidth. For example, a new width of 300 with a 60 px image
      // and factor 0.5 gives scaleX 10.
      double newScaleX = newWidth/(image.getWidth(null)*getConverter().getScaleFactorX());

      // New width to displayed image in world coordinates / original width of image in world coordinates
      setScaleX(newScaleX);

      calculateBounds();
   }

   public void setDisplayedHeight(int newHeight)
   {
      double newScaleY = newHeight/(image.getHeight(null)*getConverter().getScaleFactorY());
      setScaleY(newScaleY);

      calculateBounds();
   }

   // override to mantain location if changed by other objects
   @Override
   public void setWorldLocation(double x,double y)
   {
      super.setWorldLocation(x,y);

      // calculateBounds reads the image size, so it is skipped until an image is loaded.
      if (image != null)
      {
         calculateBounds();
      }

      // must be called after location is set
      requestUpdate();
   }

   // override to mantain location if changed by other objects
   @Override
   public void updateScreenLocation()
   {
      super.updateScreenLocation();

      if (image != null)
      {
         calculateBounds();
      }
   }

   // ----- rotate methods
   public void setAngle(int angle)
   {
      // Any int number of degrees is accepted. The bounds are recomputed, but the edge shapes are
      // not.
      this.angle = angle;

      calculateBounds();
   }

   public int getAngle()
   {
      return angle;
   }

   // return the Image associated with this AwsImage
   public Image getSourceImage()
   {
      return image;
   }
}
