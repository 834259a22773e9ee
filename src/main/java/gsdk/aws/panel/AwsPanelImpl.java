package gsdk.aws.panel;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsImageWindow;
import gsdk.aws.AwsPanel;
import gsdk.aws.cursors.CrosshairCursor;
import gsdk.aws.cursors.CustomCursor;
import gsdk.aws.event.AwsChangeListener;
import gsdk.aws.event.AwsChangeListenerList;
import gsdk.aws.event.AwsPanelChangeEvent;
import gsdk.aws.event.AwsPanelUpdateListener;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsLayerRemoveRequest;
import gsdk.aws.layer.AwsLayerRequest;
import gsdk.aws.layer.AwsMoveRequest;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.gesture.AwsPanelGestureManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.events.SubscriptionManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.ClockButton;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * AWS Map Panel. This is a specialist imager panel that contains display
 * requirements for the AWS. All the little Tidbits that contribute as well.
 * For further understanding of this panel please see: AwsPanel Interface,
 * LayerManager (For Layer management)
 * and Layer (for further specialist group management of widgets.)
 *
 * There are new specialist AWS widgets that can be added to this panel on the
 * fly.
 */
public class AwsPanelImpl extends JPanel  implements AwsPanel
{
	// color for drawing the background of the component
	private final Color DEFAULT_BACKGROUND = Color.pink;
	public static final Color CURSOR_COLOUR = Color.RED;
	public static final float CURSOR_STROKE_WIDTH = 3.0f;
	public static final Dimension CURSOR_SIZE = new Dimension(20,20);
	public static final String LAYER_DISPLAYED_CHANGE_EVENT = "Layer Displayed Change Event";
	public static final String DEFAULT_LOGO_LOCATION = "graffica/GrafficaLogoTransparent.png";

	// Aws System Storage and Management Objects
	private AwsPanelManager panelManager;               // Panel Manager controlling this panel
	private Projector projector;                  // Coordinate conversion source
	private boolean firstPaintPerformed;                // true if paint has been called
	private MouseListener actionHandler;
	private MouseMotionListener motionHandler;
	private MouseWheelListener mouseWheelHandler;
	private KeyListener KeyHandler;
	private List panelUpdateListeners = new ArrayList();
	private List actions;
	private AwsChangeListenerList changeListeners;

	private List entityGraphicsCreators;

	private AwsImageWindow logo;
	private ClockButton clock;
	/**
	 * The projection converter - sets screen versus world coordinates
	 */
	private Converter converter;
	private Scenario database;                          // The entity and map database
	private TimeManager simClock;
	/**
	 * The layer manager receives this panel while the panel is still being constructed.
	 */
	private AwsLayerManager layerManager = new AwsLayerManager(this);
	private AwsPanelGestureManager gestureManager;
	private SubscriptionManager subscriptionManager;
	private boolean forceMapRecentre;
	private int buttonMask;
	private CrosshairCursor crosshair;
	private Cursor defaultCursor;
	private MouseAdapter backgroundMouseAdapter = null;


	/**
	 * This ParentHierarchyListener passes updates on whether the panel has been added to a JFrame/Dialog/[Other Windows]
	 * */
	private class ParentHierarchyListener implements HierarchyListener
	{
		private Window parentWindow;        //The current parent window this component has been added to
		private WindowClosingListener windowClosingListener;    //The WindowClosingListener class below will notify the Panel to destroy itself when the window is disposed(closed)

		/**
		 * This constructor creates the windowClosingListener
		 * */
		public ParentHierarchyListener(){
		windowClosingListener = new WindowClosingListener();
		}

		/**
		 * Checks to see if the top level window has changed i.e. when this component is added to a Container(like a JFrame).
		 * The windowClosingListener is removed from the previous window, and added to the new one if it is not null,
		 * so that the Panel can dispose itself when the parentWindow closes
		 * */
		public void hierarchyChanged(HierarchyEvent e){
			Window currentParent = (Window)getTopLevelAncestor();
			// check if the top level container (window) has changed
			if (currentParent != parentWindow){
				// Does the parent window that we've just been removed from need any tidying up?
				if (parentWindow != null){
					parentWindow.removeWindowListener(windowClosingListener);
				}

				// The closing listener moves from the old window to the new one, so closing a
				// window the panel has left never destroys it. A null ancestor means the panel is
				// in no window at all.
				parentWindow = currentParent;
				// add a listener so we can inform panel when window has been wiped (closed)
				if (parentWindow != null){
					parentWindow.addWindowListener(windowClosingListener);
				}
			}
		}
	}

	/**
	 * This class is just the WindowClosingListener that will destroy the Panel
	 * */
	private class WindowClosingListener extends WindowAdapter{
		public void windowClosed(WindowEvent event){
			destroy();
		}
	}

	/**
	 * The WidgetAction class is private and thus only used within the AwsPanelImpl.
	 * It hold's the attribute,action,filter and widget type
	 * */
	private class WidgetAction{
		String attribute;
		EventListener action;
		SubscriberFilter filter;
		Class widgetType;
		WidgetAction(Class widgetType, String attribute, EventListener action, SubscriberFilter filter){
			this.attribute = attribute;
			this.action = action;
			this.filter = filter;
			this.widgetType = widgetType;
		}
	}

	/**
	 * AwsMouseAndKeyActionHandler extends AwsDefaultMouseActionHandler and implements KeyListener,
	 * passing the mouse button and key events to the gestureManager so that it can translate
	 * the event
	 * */
	private class AwsMouseAndKeyActionHandler extends AwsDefaultMouseActionHandler
		implements KeyListener
	{
		/**
		 * Initialises the AwsDefaultMouseActionHandler with this panel and its button mask
		 * */
		public AwsMouseAndKeyActionHandler(){
			// This handler is built inside the AwsPanelImpl constructor, so buttonMask still has
			// its default value of 0 here; press and release therefore read the panel's current
			// mask, so that a later setAwsButtonMask call takes effect.
			super(AwsPanelImpl.this, AwsPanelImpl.this.buttonMask);
		}

		public void mousePressed(MouseEvent e){
			// Presses carrying any of the masked modifiers are not processed.
			if ((AwsPanelImpl.this.buttonMask & e.getModifiers()) != 0)
				return;
			// Incoming updates are prioritised only while the gesture is being processed.
			display.getLayerManager().prioritiseIncomingUpdates(true);
			// Each event kind passes its own power-of-two code: press 1, release 2, click 4, drag
			// 8, wheel 16, key press 32, key release 64, key typed 128. Key events pass a null
			// mouse event, and mouse events pass a null key event.
			gestureManager.processGestures(null, e, 1);
			display.getLayerManager().prioritiseIncomingUpdates(false);
		}

		public void mouseReleased(MouseEvent e){
			if ((AwsPanelImpl.this.buttonMask & e.getModifiers()) != 0)
				return;
			display.getLayerManager().prioritiseIncomingUpdates(true);
			gestureManager.processGestures(null, e, 2);
			display.getLayerManager().prioritiseIncomingUpdates(false);
		}

		public void mouseClicked(MouseEvent e){
			display.getLayerManager().prioritiseIncomingUpdates(true);
			gestureManager.processGestures(null, e, 4);
			display.getLayerManager().prioritiseIncomingUpdates(false);
		}

		public void keyPressed(KeyEvent e)
		{
			display.getLayerManager().prioritiseIncomingUpdates(true);
			gestureManager.processGestures(e, null, 32);
			display.getLayerManager().prioritiseIncomingUpdates(false);
		}
		public void keyReleased(KeyEvent e)
		{
			display.getLayerManager().prioritiseIncomingUpdates(true);
			gestureManager.processGestures(e, null, 64);
			display.getLayerManager().prioritiseIncomingUpdates(false);
		}
		public void keyTyped(KeyEvent e)
		{
			display.getLayerManager().prioritiseIncomingUpdates(true);
			gestureManager.processGestures(e, null, 128);
			display.getLayerManager().prioritiseIncomingUpdates(false);
		}
		// poss should pass event up to the owner component, but that should be in the listener?
	}

	/**
	 * The AwsMouseMotionHandler extends AwsDefaultMouseMotionHandler and implements MouseWheelListener
	 * So overrides the MouseDragged and MouseWheelMoved
	 * */
	private class AwsMouseMotionHandler extends AwsDefaultMouseMotionHandler
		implements MouseWheelListener
	{
		public AwsMouseMotionHandler(){
			super(AwsPanelImpl.this);
		}

		/**
		 * The MouseDragged will translate with gestureManager
		 * */
		public void mouseDragged(MouseEvent e){
			display.getLayerManager().prioritiseIncomingUpdates(true);
			gestureManager.processGestures(null, e, 8);
			display.getLayerManager().prioritiseIncomingUpdates(false);
		}

		///////////////////////////////////////////////////////////////////////////
		// Mouse wheel movement is translated with gestureManager
		///////////////////////////////////////////////////////////////////////////
		public void mouseWheelMoved(MouseWheelEvent e){
			display.getLayerManager().prioritiseIncomingUpdates(true);
			gestureManager.processGestures(null, e, 16);
			display.getLayerManager().prioritiseIncomingUpdates(false);
		}
	}

	/**
	 * This component listener listens for when the Panel has been resized i.e. when the user moves up the corner of the window
	 * and resizes the window then the panel will be reset, i.e. tiles updated and drawn again.
	 * */
	private class AwsPanelResize extends ComponentAdapter
	{
		public void componentResized(ComponentEvent e){
			resetPanel(e);
		}
	}


	/**
	 * Default constructor.
	 */
	public AwsPanelImpl(){
		entityGraphicsCreators = new ArrayList();
		// One handler instance serves both motion and wheel events.
		AwsMouseMotionHandler mouseHandler = new AwsMouseMotionHandler();
		setDefaultMouseListener(new AwsMouseAndKeyActionHandler());
		setDefaultMouseMotionListener(mouseHandler);
		setDefaultMouseWheelListener(mouseHandler);
		setDefaultKeyListener(new AwsDefaultKeyActionHandler(this));
		setGestureManager(new AwsPanelGestureManager());
		// paintComponent never calls super, so Swing never fills the background. The layer
		// manager's copy is the whole picture, and since the panel is non-opaque, the parents
		// behind it are painted first.
		setDoubleBuffered(false);
		setOpaque(false);

		addComponentListener(new AwsPanelResize());
		addAncestorListener(null);    // probably not needed
		addHierarchyListener(new ParentHierarchyListener());
	}

	/**
	 * Allows a new WidgetManager to be added to the Panel. WidgetManagers simply provide an
	 * extra naming layer for specifying sets of WidgetLayers:
	 *
	 * AwsPanel  (extends JPanel as well, and implements the access methods for the AwsWidgetManager -- attached to the LayerManager)
	 *      AwsWidgetManager (controls the management of WidgetLayers -- attached to the LayerManager)
	 *           AwsWidgetLayer (very specific layers PRIMARY, MARKUP, GUI, WIDGET, CUSTOM)
	 *                AwsWidget (Specific AwsWidget i.e. AwsGnomonWindow)
	 *
	 * @param name The name of the newly added WidgetManager
	 * @return	the WidgetManager
	 * */
	public AwsWidgetManager  addWidgetManager(String name){
		return layerManager.addWidgetManager(name);
	}

	/**
	 * Allows a new WidgetManager to be added to the Panel. WidgetManagers simply provide an
	 * extra naming layer for specifying sets of WidgetLayers:
	 *
	 * @param name The name of the newly added WidgetManager
	 * @param index  the position to add the AwsManager in the range of AwsManagers
	 * @return	the WidgetManager
	 * */
	public AwsWidgetManager  addWidgetManager(String name, int index){
		return layerManager.addWidgetManager(name, index);
	}

	/**
	 * Retrive a widgetManager from the LayerManager.
	 *
	 * @param name - the name of the widgetManager
	 * @return - the WidgetManager with the same name as 'name'
	 */
	public AwsWidgetManager getWidgetManager(String name){
		return layerManager.getWidgetManager(name);
	}

	public void paintComponent(Graphics g){
		layerManager.copyToScreen(g);
	}

	public void setBackgroundMouseAdapter(MouseAdapter backgroundMouseAdapter){
		this.backgroundMouseAdapter = backgroundMouseAdapter;
	}

	public MouseAdapter getBackgroundMouseAdapter(){
		return backgroundMouseAdapter;
	}

	/**
	 * set the World Coordinate centre of the window.
	 * If you know the screen coordinates of where you want the world coordinate at the centre of the panel,
	 * then use the setMapScreenCentre() method instead.
	 */
	public void setCentre(Point2D centrePoint){
		// Unlike setWorldMapCentre, this does not request an update.
		converter.setWorldMapCentre(centrePoint.x, centrePoint.y);
	}

	/**
	 * Unlike setMapScale, this does not request an update.
	 */
	public void setScale(double scale){
		converter.setScaleFactorX(scale);
		converter.setScaleFactorY(scale);
	}

	/**
	 * Initialises the panel with the panel manager of the given context.
	 */
   public void initialise(ApplicationContext context, String name){
      initialise(context.panelManager, name);
   }

	/**
	 * Initialises the panel with the current converter, no projector or database and a preferred size of 100x100.
	 */
	public void initialise(AwsPanelManager panelMgr, String name){
		// This passes whatever converter is currently set, which is null unless one was set
		// earlier.
		initialise(panelMgr, name, converter,null,null,100,100);
	}

	/**
	 * The default AWS initialise method. Registers the panel with the panel manager and sets up
	 * the converter, projector, database and preferred size.
	 */
	public void initialise(AwsPanelManager panelMgr,
						   String name,
						   Converter converter,
						   Projector projector,
						   Scenario database,
							int width,
							int height)
	{
		// panelManager must be assigned before the time manager is read from it. The converter is
		// set before register, so the panel is registered with its converter already in place.
		this.panelManager = panelMgr;
		this.simClock = panelManager.getTimeManager();
		this.projector = projector;
		this.database = database;
		setBackground(DEFAULT_BACKGROUND);
		setConverter(converter);
		panelManager.register(this);
		setName(name);
		AwsDefaults.setTitleHeight(this);

		// This removes any logo already present, so a panel starts without one.
		setLogoOn(false);

		setPreferredSize(new Dimension(width,height));
	}



	/**
	 * Initialises the panel as above and then turns the clock on or off.
	 */
	public void initialise(AwsPanelManager panelMgr,
						   String name,
						   Converter converter,
						   Projector projector,
						   Scenario database,
						   boolean clockRequired,
						   int width,
						   int height)
	{
		initialise(panelMgr,name,converter,projector,database, width, height);
		// The clock is added only after the full initialise, once the layer manager and panel
		// manager are set.
		setClockOn(clockRequired);
	}


	/**
	 * This method is called when the size of the panel has changed, i.e. resized or repositioned so that the tiles can be re drawn differently
	 * and the screencomponent needs to be notified, then all the tiles are updated and then requested to be added again onto the Screeen
	 *
	 * */
	public void resetPanel(ComponentEvent e)
	{
		// The size is clamped to at least 1 so the converter never receives a zero window size,
		// for example while the panel is not yet laid out. When the real size was 0, the setBounds
		// below grows it to 1 and a further resize event follows, after which the size no longer
		// changes.
		int width = getWidth() < 1 ? 1 : getWidth();
		int height = getHeight() < 1 ? 1 : getHeight();


		// -- AWS projected layers
		if (converter != null)
			converter.setWindowSize(width, height);

		setBounds(getX(),getY(),width,height);
		setPreferredSize(new Dimension(width,height));

		if (clock != null)
			clock.setLocation();

		if (logo != null)
			logo.resetLocation();

		// A null event means the method was called directly rather than from a resize, so layers
		// and change listeners are only told about real component events.
		if (e != null)
		{
			getLayerManager().dispatchComponentEvent(e);
			if (changeListeners != null)
				changeListeners.resized(e);
		}

		// Subscribers must register for this exact attribute string. Nothing is sent until someone
		// has registered.
		notifySubscribers("Window Resized Event");

		requestFullUpdate();    // flag that the map needs updating
	}
	public void requestCentreMap(){
		forceMapRecentre = true;
		// Toolkit.getBestCursorSize returns 0x0 when custom cursors are not supported. In that
		// case the cursor is left as it is, but the recentre flag is still set.
		Dimension d = getToolkit().getBestCursorSize(CURSOR_SIZE.width, CURSOR_SIZE.height);
		if (d.width != 0 && d.height != 0){
			// The cursor is captured only the first time, so repeated calls do not record the
			// crosshair itself as the default.
			if (defaultCursor == null)
				defaultCursor = getCursor();
			crosshair = new CrosshairCursor(d, CURSOR_SIZE, CURSOR_COLOUR, CURSOR_STROKE_WIDTH);
			Cursor customCursor = getToolkit().createCustomCursor(crosshair, crosshair.getHotSpot(), "crosshair");
			setCursor(customCursor);
		}
	}

	/**
	 * Resize the map to fit a marqueed area of the screen. The map is centred on the middle of the area
	 * and scaled so that the area fits the window. If the map area aspect ratio and screen size is not equal, then
	 * the map will not fill the whole window. If it is equal, then the marqueed area will fill the
	 * window.
	 */
	public void setMapArea(Rectangle mapArea){
		int displayX = mapArea.x + (mapArea.width/2);
		int displayY = mapArea.y + (mapArea.height/2);
		Point2D centre = new Point2D();

		converter.worldUV(displayX,displayY,centre);
		converter.setWorldMapCentre(centre);
		// The scale grows by the smaller of the width and height ratios so the whole area fits.
		// For example, an 800x600 panel and a 200x100 area give ratios 4 and 6, so the scale is
		// multiplied by 4. A zero width or height gives an infinite ratio from the double
		// division, and min then takes the other ratio.
		double scaleFactor = (double)getSize().width / (double)mapArea.width;
		scaleFactor = Math.min(scaleFactor ,(double)getSize().height / (double)mapArea.height);
		// Only the X scale is read, and X and Y are then both set to the same value.
		double sf = converter.getScaleFactorX() * scaleFactor;
		converter.setScaleFactorX(sf);
		converter.setScaleFactorY(sf);
		requestFullUpdate();
	}

	public void setMapScale(double scale)
	{
		converter.setScaleFactorX(scale);
		converter.setScaleFactorY(scale);
		requestFullUpdate();
	}

	public double getMapScale()
	{
		// Only the X scale is reported. The setters here always keep X and Y equal.
		return converter.getScaleFactorX();
	}



	public void paint(Graphics g){
		super.paint(g);
		// The flag is set after super.paint so that redrawOnRequest works only once a real paint
		// has completed.
		firstPaintPerformed = true;
	}

	private void updatePanel(){
		// Update listeners are notified before the layer manager draws, so they can change state
		// that affects the coming draw.
		if (layerManager.updateRequired()){
			firePanelUpdateListeners();
			layerManager.draw();
		}
	}

	/**
	 * redraw map if required and then paint the screen if the map was redrawn
	 */
	public void redrawOnRequest(){
		// Need to wait for first paint to get layer manager on screen.
		if (firstPaintPerformed && layerManager.updateRequired()){
			updatePanel();
			repaint();
		}
	}

	public void start(){
		requestFullUpdate();	// do we need to do this?
	}

	/**
	 * Disposes of the top level window containing this panel, if there is one.
	 */
	public void stop(){
		Container parent = getParent(); // get rid of the window
		if (parent != null){
			while (parent.getParent() != null)
				parent = parent.getParent();
			if (parent instanceof Window){
				Window window = (Window)parent;
				// Disposing a displayed window fires windowClosed. If ParentHierarchyListener has
				// attached its WindowClosingListener, that event calls destroy() on this panel.
				window.dispose();
			}
		}
	}


	/**
	 * Request that all widgets be updated.  This does not redraw them, just
	 * requests an update from the first widget manager and invalidates the panel
	 * */
	public void requestFullUpdate(){
		// Only the first widget manager is asked to update, and only if one exists. invalidate
		// runs in every case.
		if (layerManager.getWidgetManagerCount() != 0)
			layerManager.getWidgetManager(0).requestUpdate();
		invalidate();
	}

	/**
	 * Returns true if the layer manager has a priority update pending.
	 */
	public boolean priorityUpdateRequired(){
		boolean updateRequired = getLayerManager().priorityUpdateRequired();
		return updateRequired;
	}

	/**
	 * Returns the converter used to convert world coordinates to screen coordinates on this map.
	 */
	public Converter getConverter()
   {
		return converter;
	}


	public Component getComponent(){
		return this;
	}


	/**
	 * Set the converter that is used to convert world coordinates to screen coordinates on this map.
	 */
	public void setConverter(Converter converter)
	{
		this.converter = converter;
		// With no converter, the layer manager registers for resize events itself.
		if (converter != null)
			this.converter.setComponent(this);
		else
			layerManager.registerForResize();
		requestFullUpdate();
	}

	/**
	 * Sets the projection used to convert between latitude/longitude and northings/eastings
	 */
	public void setProjector(Projector projector){
		this.projector = projector;
		requestFullUpdate();
	}

	/**
	 * Returns the Scenario the map uses to get Entities from
	 */
	public Scenario getScenario(){
		return database;
	}

	public ApplicationContext getContext(){
		// This requires a scenario to have been set. initialise may have left it null.
		return database.getApplicationContext();
	}

	/**
	 * Sets a new datbase to view
	 */
	public void setScenario(Scenario database){
		this.database = database;
	}

	/**
	 * Returns the projection used to convert between latitude/longitude and northings/eastings
	 */
	public Projector getProjector(){
		return projector;
	}

	/**
	 * Returns the LayerManager associated with this map.
	 */
	public AwsLayerManager getLayerManager(){
		return layerManager;
	}


	public void setLogoOn(boolean useLogo){
		if (!useLogo && logo != null){
			logo.destroy();
			logo = null;
		} else if (useLogo && logo == null){
			String logoLocation = Resources.getString(null, "GSDK.LOGO", DEFAULT_LOGO_LOCATION);
			// An empty resource value falls back to the default logo path.
			if (logoLocation.length() == 0)
				logoLocation = DEFAULT_LOGO_LOCATION;
			logo = new AwsImageWindow(null, "Logo Window", logoLocation);
			// The logo always goes into the layer named "Logo". setLogoOn(false) destroys whatever
			// widget the logo field holds at that time.
			layerManager.addWidget(logo, layerManager.getWidgetLayer("Logo"));
		}
	}


	public void setClockOn(boolean useClock){
		if (!useClock && clock != null){
			clock.destroy();
			clock = null;
		} else if (useClock && clock == null){
			clock = new ClockButton();
			clock.setEntity(null);  // TIDY UP FOR ENTITY VERSION
			layerManager.addWidget(clock);
		}
	}

	/**
	 * Returns the Panel Manager that controls this panel
	 */
	public AwsPanelManager getPanelManager(){
		return panelManager;
	}

	/**
	 * Returns the name of the Panel Manager that controls this panel
	 */
	public String getPanelManagerName(){
		return panelManager.getName();
	}

	public String getName(){
		return super.getName();
	}


	public int getWidth(){
		return super.getWidth();
	}

	public int getHeight(){
		return super.getHeight();
	}

	/**
	 * Returns the Time Manager that controls the time for this panel
	 */
	public TimeManager getTimeManager(){
		return simClock;
	}

	/**
	 * Returns the time according to the clock registered with this panel
	 */
	public double getTime(){
		// simClock comes from the panel manager at initialise time.
		return simClock.getElapsedTime();
	}


	/**
	 * Disposes of the panel by removing it from the panel manager and destroying the layer manager
	 */
	public void destroy(){
		// This requires initialise to have run, since panelManager is null before that.
		panelManager.removePanel(this);
		layerManager.destroy();
	}

	public void setBackground(Color colour){
		super.setBackground(colour);
		// The JPanel constructor can call this overridden method while installing look-and-feel
		// colours, before the field initialiser has created layerManager, so the layer manager can
		// still be null here.
		if (getLayerManager() != null){
			getLayerManager().setBackgroundColour(colour);
		}
	}

	public AwsImageWindow getLogo(){
		return logo;
	}

	/**
	 * Replaces the logo with a logo of the user's choosing
	 */
	public void setLogo(AwsImageWindow logo){
		// Only the field is replaced. No widget is added to or removed from any layer here.
		this.logo = logo;
	}

	public void setDefaultKeyListener(KeyListener listener){
		if (KeyHandler != null){
			removeKeyListener(KeyHandler);
			KeyHandler = null;
		}
		KeyHandler = listener;
		addKeyListener(KeyHandler);
		// Focusable is set so that key events can reach the panel.
		setFocusable(true);
	}

	public void setDefaultMouseListener(MouseListener listener){
		if (actionHandler != null){
			removeMouseListener(actionHandler);
			actionHandler = null;
		}
		actionHandler = listener;
		addMouseListener(actionHandler);
	}

	public void setDefaultMouseMotionListener(MouseMotionListener listener){
		if (motionHandler != null){
			removeMouseMotionListener(motionHandler);
			motionHandler = null;
		}
		motionHandler = listener;
		addMouseMotionListener(motionHandler);
	}

	public void setDefaultMouseWheelListener(MouseWheelListener listener){
		if (mouseWheelHandler != null){
			removeMouseWheelListener(mouseWheelHandler);
			mouseWheelHandler = null;
		}
		mouseWheelHandler = listener;
		addMouseWheelListener(mouseWheelHandler);
	}

	public KeyListener getDefaultKeyListener(){
		return KeyHandler;
	}

	public MouseWheelListener getDefaultMouseWheelListener(){
		return mouseWheelHandler;
	}

	public MouseListener getDefaultMouseListener(){
		return actionHandler;
	}

	public MouseMotionListener getDefaultMouseMotionListener(){
		return motionHandler;
	}



	/**
	 setMapScreenCentre(x, y)

	 Move the map around by {@link Converter}.<p>

	 This method requests a full update to ensure the map is redrawn.

	 Parameters:
	 x - the screen space x-coordinate to use as the map centre
	 y - the screen space y-coordinate to use as the map centre
	*/
	public void setMapScreenCentre(int x, int y){
		Point2D centre = new Point2D();
		converter.worldUV(x, y, centre);
		converter.setWorldMapCentre(centre);
		requestFullUpdate();
	}

	/**
	 setWorldMapCentre(worldX, worldY)

	 Move the map around by {@link Converter}.<p>

	 This method requests a full update to ensure the map is redrawn.

	 Parameters:
	 worldX - the new internal x coordinate to use as the centre of the window
	 worldY - the new internal y coordinate to use as the centre of the window
	*/
	public void setWorldMapCentre(double worldX, double worldY){
		Point2D centre = new Point2D(worldX, worldY);
		converter.setWorldMapCentre(centre);
		requestFullUpdate();
	}

	/**
	 setMapCentre(latitude, longitude)

	 Move the map around by {@link Converter}.<p>

	 This method requests a full update to ensure the map is redrawn. Looks up the projector
	 to get the internal world coordinate to use.
	*/
	public void setMapCentre(double latitude, double longitude){
		Point2D centre = projector.toProjection(latitude, longitude);
		converter.setWorldMapCentre(centre.x, centre.y);
		requestFullUpdate();
	}

	public void zoomInToRectangle(Rectangle zoomArea){
		int displayX = zoomArea.x + (zoomArea.width/2);
		int displayY = zoomArea.y + (zoomArea.height/2);

		// The centre is converted with the old scale, before the new scale is applied. For
		// example, an 800x600 panel and a 400x200 area give ratios 2 and 3, so the scale is
		// doubled.
		setMapScreenCentre(displayX, displayY);

		double scaleFactorW = (double)getSize().width/(double)zoomArea.width;
		double scaleFactorH = (double)getSize().height/(double)zoomArea.height;
		double scaleFactor = Math.min(scaleFactorW,scaleFactorH);

		setMapScale(converter.getScaleFactorX() * (double)scaleFactor);
	}

	public void zoomOutToRectangle(Rectangle zoomArea){
		Dimension displaySize = getSize();

		// The ratios are area size over panel size, so an area smaller than the panel gives a
		// factor below 1.
		double scaleFactorW = (double)zoomArea.width/(double)getSize().width;
		double scaleFactorH = (double)zoomArea.height/(double)getSize().height;
		double scaleFactor = Math.min(scaleFactorW,scaleFactorH);

		setMapScale(converter.getScaleFactorX()*scaleFactor);
		// The scale is applied first, so this screen point is converted with the new scale. The
		// point is the area centre mirrored through the panel: on an 800-wide panel, an area
		// centred at x=600 gives x=200.
		int centreX = displaySize.width - (zoomArea.x + (zoomArea.width/2));
		int centreY = displaySize.height - (zoomArea.y + (zoomArea.height/2));
		setMapScreenCentre(centreX, centreY);
	}

	/**
	 * Dispatch a mouse event to the widgets underneath the cursor
	 * @param e the event
	 */
	public boolean dispatchEvent(MouseEvent e){
		getLayerManager().prioritiseIncomingUpdates(true);
		boolean b = getLayerManager().dispatchEvent(e);
		getLayerManager().prioritiseIncomingUpdates(false);
		return b;
	}

	/**
	 * Dispatch a key event to the widgets underneath the cursor
	 * @param e the event
	 */
	public boolean dispatchKeyEvent(KeyEvent e){
		getLayerManager().prioritiseIncomingUpdates(true);
		boolean b = getLayerManager().dispatchKeyEvent(e);
		getLayerManager().prioritiseIncomingUpdates(false);
		return b;
	}

	/**
	 * Use this instead of repeatedly over-ridding the default key listener.
	 * It's not a good idea to try and remove the default listener. Just stack your
	 * own default listeners and removeKeyListener them individually.  This will
	 * remove all of them whether you know where they came from or not.
	 */
	public void removeAllKeyListeners(){
		KeyListener[] listeners = getKeyListeners();

		// getKeyListeners returns an array, so removing entries while looping does not disturb it.
		// This also removes the default handler, while the KeyHandler field still refers to it.
		for (int x=listeners.length-1; x>=0; x--)
		{
			removeKeyListener(listeners[x]);
		}
	}

	/**
	 * Use this instead of repeatedly over-ridding the default mouse listener.
	 * It's not a good idea to try and remove the default listener. Just stack your
	 * own default listeners and removeMouseListener them individually.  This will
	 * remove all of them whether you know where they came from or not.
	 */
	public void removeAllMouseListeners(){
		MouseListener[] listeners = getMouseListeners();

		for (int x=listeners.length-1; x>=0; x--)
		{
			removeMouseListener(listeners[x]);
		}
	}

	public void removeAllMouseMotionListeners(){
		MouseMotionListener[] listeners = getMouseMotionListeners();

		for (int x=listeners.length-1; x>=0; x--)
		{
			removeMouseMotionListener(listeners[x]);
		}
	}

	public void addPanelUpdateListener(AwsPanelUpdateListener listener){
		panelUpdateListeners.add(listener);
	}

	public void removePanelUpdateListener(AwsPanelUpdateListener listener){
		panelUpdateListeners.remove(listener);
	}

	protected void firePanelUpdateListeners(){
		// The index loop reads size() on every pass, so a listener added during notification is
		// also called in this same pass.
		for (int i=0; i < panelUpdateListeners.size(); i++){
			AwsPanelUpdateListener listener = (AwsPanelUpdateListener)panelUpdateListeners.get(i);
			// getLocationOnScreen throws IllegalComponentStateException when the panel is not
			// showing, so this is only valid while the panel is on screen.
			listener.panelUpdate(layerManager, getLocationOnScreen());
		}
	}

	public Cursor createCustomCursor(CustomCursor cursor, Point hotSpot, String name){
		return getToolkit().createCustomCursor(cursor, hotSpot, name);
	}

	public Dimension getBestCursorSize(int width, int height){
		return getToolkit().getBestCursorSize(width, height);
	}

	/**
	 * Add a new layer to the AwsMap Display. This layer will be added to a specialist widget manager.
	 * */
	public AwsWidgetLayer addLayer(String layerName){
        // The layer goes into the last widget manager. With no managers, the index passed is -1.
        AwsWidgetManager widgetManager = layerManager.getWidgetManager(layerManager.getWidgetManagerCount()-1);
        return widgetManager.createWidgetLayer(layerName);
	}

	/**
	 * Add a new layer to the AwsMap Display. This layer will be added to a specialist widget manager, at a position given.
	 * */
	public AwsWidgetLayer addLayer(String layerName, int index){
        AwsWidgetManager widgetManager = layerManager.getWidgetManager(layerManager.getWidgetManagerCount()-1);
		return widgetManager.createWidgetLayer(layerName, index);
	}

	/**
	 * Add a new layer to the AwsMap Display. This layer will be added to a specialist widget manager.
	 * */
	public AwsWidgetLayer addLayer(String layerName, String manager){
		AwsWidgetManager widgetManager = getWidgetManager(manager);
		return widgetManager.createWidgetLayer(layerName);
	}

	/**
	 * Add a new layer to the AwsMap Display. This layer will be added to a specialist widget manager, at a position given.
	 * */
	public AwsWidgetLayer addLayer(String layerName, int index, String manager){
        AwsWidgetManager widgetManager = layerManager.getWidgetManager(manager);
        if(widgetManager == null){
            // An unknown manager name falls back to "PRIMARY_LAYERS". The addLayer(String, String)
            // overload has no such fallback.
            widgetManager = layerManager.getWidgetManager("PRIMARY_LAYERS");
        }
		return widgetManager.createWidgetLayer(layerName, index);
	}

	/**
	 * Request the removal of a layer. The request is queued with the layer manager.
	 * */
	public void requestRemoveLayer(String layerName){
		AwsWidgetLayer layer = layerManager.getWidgetLayer(layerName);
		// The removal is queued with the layer manager rather than done at once.
		AwsLayerRequest request = new AwsLayerRemoveRequest(layer);
		layerManager.addLayerRequest(request);
	}

	public AwsWidgetLayer getLayer(String layerName){
		return layerManager.getWidgetLayer(layerName);
	}

	public int getIndexOfLayer(String layerName){
		return layerManager.indexOfLayer(layerName);
	}





	///////////////////////////////////////////////////////////////////////////
	//Methods for managing widgets
	//
	//These should be called from the swing thread (i.e. through invokeLater)
	///////////////////////////////////////////////////////////////////////////
	/** This method is for internal use only, and should not be used */
	public AwsWidget addWidget(AwsWidget widget){
		applyChangeRegistrations(widget);
		layerManager.addWidget(widget);
		return widget;
	}

	/** This method is for internal use only, and should not be used */
	public AwsWidget addWidget(AwsWidget widget, String layerName){
		applyChangeRegistrations(widget);
        // Widgets added here go through applyChangeRegistrations, but the logo and clock are added
        // straight to the layer manager, so they get no change registrations and no "CREATED"
        // notification.
        AwsWidgetLayer layer = layerManager.getWidgetLayer(layerName);
		layerManager.addWidget(widget, layer);
		return widget;
	}

	public void removeWidget(AwsWidget widget){
		// Removal is requested through the widget's own manager, not through this panel's layer
		// manager.
		widget.getWidgetManager().requestRemoveWidget(widget);
	}

	public AwsWidget findWidget(int x, int y){
		return layerManager.findWidget(x, y);
	}

	public AwsWidget[] findWidgets(int x, int y, AwsWidgetFilter filter){
		return layerManager.findWidgets(x, y, filter);
	}

	public void requestMoveToBottom(AwsWindow widget){
		// The boolean selects the end of the stack: true means top, false means bottom. All move
		// requests are queued, not applied at once.
		layerManager.addLayerRequest(new AwsMoveRequest(widget, false));
	}

	/** This method is for internal use only, and should not be used */
	public void requestMoveToBottom(AwsWidgetLayer layer){
		layerManager.addLayerRequest(new AwsMoveRequest(layer, false));
	}

	public void requestMoveToTop(AwsWindow widget){
		layerManager.addLayerRequest(new AwsMoveRequest(widget, true));
	}

    public void requestChangeLayer(AwsWindow widget, AwsWidgetLayer targetLayer){
        layerManager.addLayerRequest(new AwsMoveRequest(widget, targetLayer));
    }

	/** This method is for internal use only, and should not be used */
	public void requestMoveToTop(AwsWidgetLayer layer){
		layerManager.addLayerRequest(new AwsMoveRequest(layer, true));
	}

	/**
	 * Add entity graphics manager for drawing of entities. The manager is initialised and added only if it
	 * reports that it is required for this panel.
	 */
	public void addEntityGraphicsManager(AwsEntityGraphicsManager graphicsManager){
		if (graphicsManager.isGraphicsManagerRequired(this)){
			graphicsManager.initialise(this);
			// Managers are kept in the order they were added, which is the order
			// getEntityGraphicsManager(i) uses.
			entityGraphicsCreators.add(graphicsManager);
		}
	}

	/**
	 * get a list of installed graphics managers for specified entity type
	 * @return A list of creators, empty if none registered for that entity
	 */
	public List getEntityGraphicsManagers(String typeID){
		List matchingManagers = new ArrayList();
		AwsEntityGraphicsManager egm;

		for(int i=0; i < entityGraphicsCreators.size(); i++){
			egm = (AwsEntityGraphicsManager)entityGraphicsCreators.get(i);
			// Types are matched exactly with equals.
			if (egm.getEntityType().equals(typeID))
				matchingManagers.add(egm);
		}
		return matchingManagers;
	}

	/**
	 * get a handle on the installed graphics managers, where i is less than
	 * getEntityGraphicsManagerCount().
	 * @return The Entity Graphics creator associated with the index, in the order they were added.
	 */
	public AwsEntityGraphicsManager getEntityGraphicsManager(int i){
		return (AwsEntityGraphicsManager)entityGraphicsCreators.get(i);
	}

	public int getEntityGraphicsManagerCount(){
		return entityGraphicsCreators.size();
	}

	/**
	 * Sets the mouse button mask
	 */
	public void setAwsButtonMask(int buttonMask){
		this.buttonMask = buttonMask;
	}

   public void addChangeListener(AwsChangeListener listener){
      // The list is created lazily, so resetPanel must check it for null.
      if (changeListeners == null)
         changeListeners = new AwsChangeListenerList();
      changeListeners.addListener(listener);
   }

	public void removeMapScaleChangeListener(SubscriptionID id){
		// This unsubscribes through the scenario's event manager, not through this panel's
		// subscriptionManager.
		database.getEventManager().unregisterForEvent(id);
	}

   public SubscriptionID registerForEvent(String attribute, EventListener action){
      return registerForEvent(attribute, action, null);
   }


	public void unregisterForEvent(SubscriptionID subscriptionID){
		subscriptionManager.remove(subscriptionID);
	}

	public SubscriptionID registerForEvent(String attribute, EventListener action, SubscriberFilter filter){
		if (subscriptionManager == null){
			subscriptionManager = new SubscriptionManager();
		}
		// Every subscription uses the AwsPanelChangeEvent class name as its type, so subscribers
		// are told apart only by attribute and filter.
		return subscriptionManager.registerFor(AwsPanelChangeEvent.class.getName(), attribute, action, filter);
	}

    public void notifySubscribers(String attribute){
        if (subscriptionManager != null){
            AwsPanelChangeEvent pce = new AwsPanelChangeEvent(this, attribute);
            subscriptionManager.notify(pce);
        }
    }

    public void notifySubscribers(String attribute, Object source){
        if (subscriptionManager != null){
            AwsPanelChangeEvent pce = new AwsPanelChangeEvent(this, attribute);
            // The source is replaced by the given object after the event is built with this panel.
            pce.setSource(source);
            subscriptionManager.notify(pce);
        }
    }

   public void registerForChangeEvent(Class widgetType, String attribute, EventListener action){
      registerForChangeEvent(widgetType, attribute, action, null);
   }

	public void registerForChangeEvent(Class widgetType, String attribute, EventListener action, SubscriberFilter filter){
		if (actions == null)
			actions = new ArrayList();
		actions.add(new WidgetAction(widgetType, attribute, action, filter));
	}

	/**
	 * Registers the widget for every change event action whose widget type matches it,
	 * then notifies that the widget has been created.
	 */
	private void applyChangeRegistrations(AwsWidget widget){
		if (actions != null){
			for (int ra=0; ra < actions.size(); ra++){
				WidgetAction wa = (WidgetAction)actions.get(ra);
				// isAssignableFrom also matches subclasses of the registered type. Registrations
				// reach only widgets added after them through addWidget; widgets already on the
				// panel are not touched.
				if (wa.widgetType.isAssignableFrom(widget.getClass()))
					widget.registerFor(wa.action, wa.attribute);
			}
		}
		// "CREATED" is sent even when no actions are registered.
		widget.notifyChangeEvent("CREATED");
	}

	/**
	 * Returns a top level component for this panel.  Just for full screen coding
	 * @return the panel, when  no parent components are found
	 */
	public Component getTopLevelComponent(){
		Component parent = null;
		// The loop starts at this panel, so it runs at least once and the result is never null. It
		// returns the outermost ancestor.
		for (Component next = this.getComponent(); next != null; next = parent.getParent())
		{
			parent = next;
		}
		return parent;
	}

	public void mouseExitedPanel(MouseEvent e){
		layerManager.exitCurrentWidget();
	}

	/**
	 * true if the map should be recentred upon next redraw.
	 **/
	public boolean isForceMapRecentreEnabled(){
		return forceMapRecentre;
	}

	public void setForceMapRecentreEnabled(boolean forceMapRecentre){
		this.forceMapRecentre = forceMapRecentre;
	}

	public Cursor getDefaultCursor(){
		return defaultCursor;
	}

	public void setDefaultCursor(Cursor defaultCursor){
		this.defaultCursor = defaultCursor;
	}

   public AwsPanelGestureManager getGestureManager(){
      return gestureManager;
   }

   public void setGestureManager(AwsPanelGestureManager gestureManager){
      // The panel is set and gestures are registered before the field is assigned, so the field
      // only ever holds a manager that has already been set up.
      gestureManager.setPanel(this);
      gestureManager.registerGestures();
      this.gestureManager = gestureManager;
   }
}
