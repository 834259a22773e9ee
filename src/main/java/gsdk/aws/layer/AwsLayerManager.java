/*
 * Keeps an ordered stack of named widget managers for one AwsPanel, each with its own off-screen
 * image; index 0 is drawn first and the last entry is the top. Mouse and key events go to the
 * priority widget manager first, then to managers from top to bottom until one reports them
 * processed. draw() runs queued layer requests, then repaints each manager's image on top of a
 * copy of the image below it, fully or by dirty rectangles, so the topmost image holds the
 * finished picture that copyToScreen copies out. Converter, centre and resize events only set
 * flags, which the next draw() acts on.
 */
package gsdk.aws.layer;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsImageManager;
import gsdk.aws.panel.AwsImageManagerImpl;
import gsdk.aws.panel.AwsWidgetFilter;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.WorldRectangle2D;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.VolatileImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

/**Manages the stack of widget managers drawn on an AwsPanel, each with its
 *own image.
 *@see AwsPanel
 *@see AwsWidgetLayer
 *@see AwsWidgetManager
 */
public class AwsLayerManager
{
  ///@name Constants
  //@{
  public static final String PRIMARY_LAYERS = "PRIMARY_LAYERS";
  //@}

  ///@name State Variables
  //@{
  private static final boolean SINGLE_IMAGE_PAN
      = Resources.getBoolean("GSDK", "AWS.SINGLE_IMAGE_PAN", false);

  /**
   * ManagerDetails entries in drawing order: index 0 is painted first, and the last entry is the
   * top one that receives events first.
   */
  private List widgetManagers;
  private AwsPriorityWidgetManager priorityWidgetManager;
  private Point cursorPosition;
  private AwsWidgetLayer currentLayer;
  private AwsWidgetLayer defaultLayer;
  private AwsPanel display;
  private WorldRectangle2D worldScreen;
  private Color background;
  private AwsImageManager imageManager;
  private boolean partialUpdateAllowed = true;
  /**
   * Set by drawSingleImage and used once by copyToScreen, which clears it so later frames go back
   * to the topmost manager image.
   */
  private Image singleImage;
  private List layerRequests;
  /**
   * Pan offset summed by translateScreenLocation(int, int) and zeroed by resetTranslation after it
   * has been applied.
   */
  private int tx, ty;
  /**
   * True only inside draw(); componentResized checks it on each loop pass so a resize arriving
   * mid-draw stops and is retried.
   */
  private boolean drawingStarted = false;
  /**
   * Set when componentResized could not resize every manager image; the next draw() calls
   * componentResized again before drawing.
   */
  private boolean resizeRequired = false;
  /**
   * Set by converter, centre and resize events; draw() clears it and then recomputes the world
   * screen and drops the pending translation.
   */
  private boolean updateScreenLocationRequired = false;
  private boolean translateScreenRequired = false;
  //@}

  ///@name Constructors
  //@{
  public AwsLayerManager(AwsPanel display)
  {
    Component c = display.getComponent();
    cursorPosition = new Point(0, 0);
    this.display = display;
    currentLayer = null;
    imageManager = new AwsImageManagerImpl(display.getComponent());
    background = c.getBackground();
    widgetManagers = new ArrayList();
    layerRequests = new ArrayList();
    // Created before any manager because every ManagerDetails hands it to its new
    // AwsWidgetManager.
    priorityWidgetManager = new AwsPriorityWidgetManager(display, this);
    worldScreen = new WorldRectangle2D();
    // Does nothing if the panel has no converter yet; the world screen then stays empty until a
    // converter event triggers a draw.
    updateWorldScreen();
    // Add a converter change listener
    EventListener cl = new ConverterChangeListener();
    display.registerForEvent("Centre Change Event", cl);
    display.registerForEvent("Converter Changed Event", cl);
    display.registerForEvent("Window Resized Event", cl);
    // Add in the first layer to be responsible for the main layers
    addWidgetManager(PRIMARY_LAYERS);
  }
  //@}

  ///@name Query methods
  //@{
  public AwsPriorityWidgetManager getPriorityWidgetManager()
  {
    return priorityWidgetManager;
  }
  //@}

  ///@name Painting
  //@{
  public void registerForResize()
  {
    Component c = display.getComponent();
    c.addComponentListener(new ResizeHandler());
  }

  /**
   * fullResize becomes true only when the last index is reached, so an interrupted loop, or an
   * empty manager list, leaves resizeRequired set for the next draw().
   */
  public void componentResized()
  {
    boolean fullResize = false;
    for (int i = 0;i < widgetManagers.size() && !drawingStarted; i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      md.resize();
      if (i == widgetManagers.size() - 1)
        fullResize = true;
    }
    if (fullResize)
      resizeRequired = false;
    else
      resizeRequired = true;
    // Call a full update
    display.requestFullUpdate();
    // A new size changes which world area is visible, so the next draw() recomputes worldScreen.
    updateScreenLocationRequired = true;
  }

  // Events dispatched first go to the priority widget manager. If successfully
  // processed they will not filter down the lower levels
  public boolean dispatchEvent(MouseEvent event)
  {
    cursorPosition.x = event.getX();
    cursorPosition.y = event.getY();
    // A widget on the priority manager consumes the event before any layered manager sees it.
    boolean processed = priorityWidgetManager.dispatchEvent(event);
    for (int i = widgetManagers.size() - 1;i >= 0 && !processed; i--)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      processed = md.manager.dispatchEvent(event);
    }
    // No widget took the event, so the priority manager is told the cursor has left the current
    // widget, using the position stored above.
    if (!processed)
      exitCurrentWidget();
    return processed;
  }

  public boolean dispatchKeyEvent(KeyEvent event)
  {
    boolean processed = priorityWidgetManager.dispatchKeyEvent(event);
    for (int i = widgetManagers.size() - 1;i >= 0 && !processed;i--)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      processed = md.manager.dispatchKeyEvent(event);
    }
    return processed;
  }

  public boolean dispatchComponentEvent(ComponentEvent event)
  {
    // Unlike mouse and key events, every manager gets the event, and the result is always true.
    for (int i = widgetManagers.size() - 1;i >= 0;i--)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      md.manager.dispatchComponentEvent(event);
    }
    return true;
  }

  public AwsWidgetManager getWidgetManager(String name)
  {
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      if (name.equals(md.name))
      {
        return md.manager;
      }
    }
    return null;
  }

  public AwsWidgetManager getWidgetManager(int index)
  {
    ManagerDetails md = (ManagerDetails)widgetManagers.get(index);
    return md.manager;
  }

  public int getWidgetManagerCount()
  {
    return widgetManagers.size();
  }

  public AwsWidgetLayer getWidgetLayer(String name)
  {
    // Searched from the top, so a layer name present in several managers resolves to the topmost
    // one.
    for (int i = widgetManagers.size() - 1; i >= 0; i--)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      AwsWidgetLayer AwsWidgetLayer = md.manager.getLayer(name);
      if (AwsWidgetLayer != null)
        return AwsWidgetLayer;
    }
    return null;
  }

  public boolean updateRequired()
  {
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      if (md.manager.updateRequested())
      {
        return true;
      }
    }
    return false;
  }

  public boolean priorityUpdateRequired()
  {
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      if (md.manager.priorityUpdateRequested())
      {
        return true;
      }
    }
    return false;
  }

  public void clearUpdateRequests()
  {
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      md.manager.requestUpdate(false);
      md.manager.requestPriorityUpdate(false);
    }
  }

  public void addLayerRequest(AwsLayerRequest moveRequest)
  {
    layerRequests.add(moveRequest);
  }

  /**
   * Working on a copy lets a request queue further requests while running; removeAll drops only
   * the processed ones, so new ones wait for the next draw().
   */
  private void processLayerRequests()
  {
    // Process a copy of the list of requests
    List toProcess = new ArrayList(layerRequests);
    Iterator itr = toProcess.iterator();
    while (itr.hasNext())
    {
      AwsLayerRequest mr = (AwsLayerRequest)itr.next();
      mr.processRequest();
    }
    layerRequests.removeAll(toProcess);
    ((ArrayList)layerRequests).trimToSize();
  }

  /**
   * Needs at least one manager when singleImage is null. Only the clip rectangle is copied, at the
   * same coordinates in source and destination.
   */
  public void copyToScreen(Graphics g)
  {
    // Copies the images to the screen. We expect this to only copy the
    // image that has been drawn to, and that this has constant size (that
    // is the singleImage or the topmost manager image).
    Image img = null;
    if (singleImage == null)
    {
      int top = widgetManagers.size() - 1;
      ManagerDetails md = (ManagerDetails)widgetManagers.get(top);
      img = md.image;
    }
    else
    {
      img = singleImage;
      singleImage = null;
    }
    Rectangle bounds = g.getClipBounds();
    g.drawImage(img, bounds.x, bounds.y, bounds.x + bounds.width,
	bounds.y + bounds.height, bounds.x, bounds.y, bounds.x + bounds.width,
	bounds.y + bounds.height, null);
  }

  public void draw()
  {
    if (resizeRequired)
      componentResized();
    drawingStarted = true;
    processLayerRequests();
    if (updateRequired())
    {
      Image prevImage = null;
      List dirtyRect = null;
      Graphics g;
      int height = display.getHeight();
      int width = display.getWidth();
      // The layered path runs unless partial updates are off and SINGLE_IMAGE_PAN is set; only
      // then is everything drawn into one image.
      if (partialUpdateAllowed || !SINGLE_IMAGE_PAN)
      {
	// A full draw repaints every manager image from scratch; otherwise managers redraw only their
	// dirty areas.
	boolean fullDraw = !partialUpdateAllowed || fullUpdateRequired();
        // Once one manager redraws, every manager above it must redraw too, because each starts
        // from the image below. With managers 0, 1 and 2 and only 1 asking for an update, 0 is
        // skipped while 1 and 2 are redrawn.
        boolean updateMade = fullDraw;
        // Flags are read and cleared before drawing so that events raised during this draw set
        // them again for the next one.
        boolean usl = updateScreenLocationRequired;
        updateScreenLocationRequired = false;
        translateScreenRequired = false;
        if (usl)
        {
          updateWorldScreen();
          resetTranslation();
        }
	for (int i = 0;i < widgetManagers.size();i++)
	{
	  ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
	  // Check if image is null (if no drawing has been done)
	  if (md.image != null && (md.manager.updateRequested() || updateMade))
	  {
	    updateMade = true;
	    md.manager.processRemovalRequests();
	    g = md.image.getGraphics();
	    if (fullDraw)
	    {
	      // The bottom image is filled with the background; each higher image starts as a copy of
	      // the one below.
	      if (prevImage != null)
		g.drawImage(prevImage, 0, 0, null);
	      else
	      {
		g.setColor(background);
		g.fillRect(0, 0, width, height);
	      }
	      md.manager.draw(g, usl);
	    }
	    else
	    {
  	      // Rectangles changed by the manager below are added to this manager's patch list so it
  	      // also repaints over them; redrawArea returns this manager's rectangles for the next one
  	      // up.
  	      md.manager.addToPatchList(dirtyRect);
	      dirtyRect = md.manager.redrawArea(g, prevImage, background);
	    }
	    md.manager.requestUpdate(false);
	    md.manager.requestPriorityUpdate(false);
	    g.dispose();
	  }
	  // Advanced even for skipped managers so the next manager always copies the image directly
	  // beneath it.
	  prevImage = md.image;
	}
      }
      else
      {
        // Single image pan
        if (translateScreenRequired)
        {
          // Applies the pan summed in tx and ty to every manager, then zeroes it.
          translateScreenLocation();
          translateScreenRequired = false;
        }
	drawSingleImage();
      }
      // Mark the updated areas as dirty with the repaint manager
      JComponent dc = (JComponent)display.getComponent();
      RepaintManager rm = RepaintManager.currentManager(dc);
      // dirtyRect is non-null only after a partial redraw; otherwise the whole panel is marked for
      // repaint.
      if (dirtyRect != null)
      {
        for (int i = 0;i < dirtyRect.size();i++)
        {
	  Rectangle r = (Rectangle)dirtyRect.get(i);
  	  rm.addDirtyRegion(dc, r.x, r.y, r.width, r.height);
        }
      }
      else
      {
  	rm.addDirtyRegion(dc, 0, 0, width, height);
      }
      // Validate (that is test) the images to see if they have been clobbered
      for (int i = 0;i < widgetManagers.size();i++)
      {
        ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
        // A VolatileImage can lose its contents at any time, so each image is checked after
        // drawing.
        md.validateImage();
      }
    }
    drawingStarted = false;
  }

  /**
   * All managers draw, in stack order, into the bottom manager's image, which copyToScreen then
   * shows instead of the topmost image.
   */
  private void drawSingleImage()
  {
    Graphics g = null;
    int height = display.getHeight();
    int width = display.getWidth();
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      // Check if image is null (if no drawing has been done)
      if (md.image != null)
      {
        if (i == 0)
        {
          singleImage = md.image;
          g = singleImage.getGraphics();
          g.setColor(background);
          g.fillRect(0, 0, width, height);
        }
        md.manager.processRemovalRequests();
        md.manager.draw(g, false);
        md.manager.requestUpdate(false);
        md.manager.requestPriorityUpdate(false);
      }
    }
    if (g != null)
      g.dispose();
  }

  private boolean fullUpdateRequired()
  {
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      if (md.manager.fullUpdateRequested())
        return true;
    }
    return false;
  }

  // Determines whether partial updates can be performed, or if the image
  // must be redrawn every time
  public void setAcceptPartialUpdates(boolean b)
  {
    // When false, every draw() that has an update repaints all manager images in full.
    partialUpdateAllowed = b;
  }

  public boolean acceptPartialUpdates()
  {
    return partialUpdateAllowed;
  }

  public JComponent getDisplay()
  {
    // Requires the AwsPanel to be a JComponent; otherwise the cast throws.
    return (JComponent)display;
  }

  public Point getCursorPosition()
  {
    // Returns the live Point that dispatchEvent overwrites on each mouse event, not a copy.
    return cursorPosition;
  }

  public void setCurrentLayer(String name)
  {
    // Becomes null when no manager has that layer, and addWidget then falls back to the default
    // layer.
    currentLayer = getWidgetLayer(name);
  }

  public AwsWidgetLayer getCurrentLayer()
  {
    return currentLayer;
  }

  public void resetCurrentLayer()
  {
    currentLayer = null;
  }

  public WorldRectangle2D getWorldScreen()
  {
    return worldScreen;
  }

  public Color getBackgroundColour()
  {
    return background;
  }

  public void setBackgroundColour(Color c)
  {
    background = c;
  }

  public void destroy()
  {
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      md.manager.destroy();
    }
    widgetManagers.clear();
  }
  //@}

  ///@name Screen location methods
  //@{
  public void translateScreenLocation(int dx, int dy)
  {
    // Moves accumulate until draw() applies them, so two calls of (5, 0) give one shift of 10.
    tx += dx;
    ty += dy;
    translateScreenRequired = true;
  }

  public void translateScreenLocation()
  {
    updateWorldScreen();
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      md.manager.translateScreenLocation(tx, ty);
    }
    resetTranslation();
  }

  public void prioritiseIncomingUpdates(boolean b)
  {
    for (int i = 0;i < widgetManagers.size();i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      md.manager.setPrioritiseIncomingUpdates(b);
    }
  }
  //@}

  ///@name Default Layer methods
  //@{
  public AwsWidgetManager addWidgetManager(String name)
  {
    return addWidgetManager(name, widgetManagers.size());
  }

  /**
   * The first manager added supplies the default layer. Inserting at an index shifts the later
   * managers up, so it lands below them in drawing order.
   */
  public AwsWidgetManager addWidgetManager(String name, int index)
  {
    ManagerDetails md = new ManagerDetails(name);
    if (widgetManagers.isEmpty())
      defaultLayer = md.manager.getLayer("Default Layer");
    widgetManagers.add(index, md);
    return md.manager;
  }

  public AwsWidgetManager removeWidgetManager(String name)
  {
    boolean found = false;
    AwsWidgetManager man = null;
    for (int i = 0;i < widgetManagers.size() && !found;i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      found = md.name.equals(name);
      if (found)
      {
  	widgetManagers.remove(i);
  	man = md.manager;
      }
    }
    // If the removed manager owned the default layer, the top manager's "Default Layer" takes
    // over; an unknown name returns null and changes nothing.
    if (defaultLayer.getManager() == man && !widgetManagers.isEmpty())
    {
      AwsWidgetManager top = getWidgetManager(widgetManagers.size() - 1);
      defaultLayer = top.getLayer("Default Layer");
    }
    return man;
  }

  public int indexOfLayer(String name)
  {
    int index = -1;
    // Returns the index from the first manager that knows the name, so it is a position within
    // that manager, not across the stack.
    for (int i = 0;i < widgetManagers.size() && index == -1;i++)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      index = md.manager.indexOf(name);
    }
    return index;
  }

  public AwsWidget addWidget(AwsWidget widget)
  {
    if (currentLayer != null)
      return addWidget(widget, currentLayer);
    return addWidget(widget, defaultLayer);
  }

  public AwsWidget addWidget(AwsWidget widget, AwsWidgetLayer layer)
  {
    if (layer != null)
    {
      layer.addWidget(widget);
      return widget;
    }
    // A null layer sends the widget to the default layer.
    return defaultLayer.addWidget(widget);
  }

  public AwsWidget findWidget(int x, int y)
  {
    AwsWidget widget = null;
    // Stops at the first hit, so a widget in a higher manager wins over one beneath it at the same
    // point.
    for (int i = widgetManagers.size() - 1;i >= 0 && widget == null;i--)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      widget = md.manager.findWidget(x, y);
    }
    return widget;
  }

  public AwsWidget[] findWidgets(int x, int y, AwsWidgetFilter f)
  {
    AwsWidget[] widgets = new AwsWidget[0];
    for (int i = widgetManagers.size() - 1;i >= 0;i--)
    {
      ManagerDetails md = (ManagerDetails)widgetManagers.get(i);
      AwsWidget[] w = md.manager.findWidgets(x, y, f);
      // Results are appended as the loop moves down, so the top manager's widgets come first: [a]
      // from the top and [b, c] below give [a, b, c].
      AwsWidget[] w2 = new AwsWidget[w.length + widgets.length];
      System.arraycopy(widgets, 0, w2, 0, widgets.length);
      System.arraycopy(w, 0, w2, widgets.length, w.length);
      widgets = w2;
    }
    return widgets;
  }

  public void exitCurrentWidget()
  {
    priorityWidgetManager.exitCurrentWidget(getCursorPosition());
  }
  //@}

  ///@name Private methods
  //@{
  private void resetTranslation()
  {
    tx = 0;
    ty = 0;
  }

  /**
   * Maps the four panel corners to world coordinates and keeps their bounding box, with x the
   * smallest x and y the largest y. Corners spanning x 10 to 50 and y 5 to 20 give x 10, y 20,
   * width 40 and height 15.
   */
  private void updateWorldScreen()
  {
    Converter conv = display.getConverter();
    if (conv != null)
    {
      Point2D ur = new Point2D();
      conv.worldUV(0, 0, ur);
      Point2D ll = new Point2D();
      conv.worldUV(display.getWidth(), 0, ll);
      Point2D ul = new Point2D();
      conv.worldUV(0, display.getHeight(), ul);
      Point2D lr = new Point2D();
      conv.worldUV(display.getWidth(), display.getHeight(), lr);

      worldScreen.x = Math.min(ur.x, Math.min(ll.x, Math.min(ul.x, lr.x)));
      worldScreen.y = Math.max(ur.y, Math.max(ll.y, Math.max(ul.y, lr.y)));
      worldScreen.width = Math.abs(worldScreen.x -
	  Math.max(ur.x, Math.max(ll.x, Math.max(ul.x, lr.x))));
      worldScreen.height = Math.abs(worldScreen.y -
	  Math.min(ur.y, Math.min(ll.y, Math.min(ul.y, lr.y))));
    }
  }
  //@}

  ///@name Private Classes
  //@{
  private class ConverterChangeListener implements EventListener
  {

    /**
     * Only sets a flag; the work is done in the next draw().
     */
    public void notify(EventObject e)
    {
      // The transform has changed, indicate that the screen and layer
      // positions need to be processed
      updateScreenLocationRequired = true;
    }

  }

  /**
   * Pairs a manager with its name and its off-screen image, which is replaced on every resize.
   */
  private class ManagerDetails
  {
    public String name;
    public AwsWidgetManager manager;
    public Image image;

    ManagerDetails(String name)
    {
      this.name = name;
      manager = new AwsWidgetManager(name, display,
	  priorityWidgetManager);
      // Resizing in the constructor means a new manager has an image of the current panel size at
      // once.
      resize();
    }

    void resize()
    {
      // Get rid of the old image (if any)
      if (image != null)
	image.flush();
      // The manager's screen size is updated before the new image is made.
      manager.updateScreenSize();
      image = imageManager.createImage();
    }

    void validateImage()
    {
      if (image != null)
      {
        if (image instanceof VolatileImage)
        {
          VolatileImage vi = (VolatileImage)image;
          if (vi.contentsLost())
          {
            // The lost image is replaced by a new one rather than restored.
            image = imageManager.createImage();
          }
        }
      }
    }

  }

  private class ResizeHandler extends ComponentAdapter
  {

    /**
     * Forwards the AWT resize to the outer manager, which resizes all images and requests a full
     * update.
     */
    public void componentResized(ComponentEvent e)
    {
      AwsLayerManager.this.componentResized();
    }

  }
  //@}

}
