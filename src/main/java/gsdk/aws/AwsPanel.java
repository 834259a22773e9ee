package gsdk.aws;

import gsdk.application.ApplicationContext;
import gsdk.aws.cursors.CustomCursor;
import gsdk.aws.event.AwsChangeListener;
import gsdk.aws.event.AwsPanelUpdateListener;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsEntityGraphicsManager;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.panel.AwsWidgetFilter;
import gsdk.aws.panel.gesture.AwsPanelGestureManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Converter;
import gsdk.geometry.Projector;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.util.List;

/**
 * Defines members necessary for any component used in the AwsStandardMap
 * component.
 * 
 */
public interface AwsPanel {
  /** Event ID for when a layer is made visible */
  public static final String LAYER_VISIBLE = "LayerMadeVisible";

  /** Event ID for when a layer is made invisible */
  public static final String LAYER_INVISIBLE = "LayerMadeInvisible";

  /** Event ID for when the scale of the panel changes */
  public static final String SCALE_CHANGE_EVENT = "Scale Change Event";

  /** Event ID for when the centre of the panel changes */
  public static final String CENTRE_CHANGE_EVENT = "Centre Change Event";

  /** Event ID for when the rotation of the panel changes */
  public static final String ROTATION_CHANGE_EVENT = "Rotation Change Event";

  /** Event ID for when the panels converter changes */
  public static final String CONVERTER_CHANGED_EVENT = "Converter Changed Event";

  /** Event ID for when the window is resized */
  public static final String WINDOW_RESIZED_EVENT = "Window Resized Event";

  /** Event ID for when the window is entered */
  public static final String WINDOW_ENTERED_EVENT = "Window Entered Event";

  /** Event ID for when the window is exited */
  public static final String WINDOW_EXITED_EVENT = "Window Exited Event";

  /** Event ID for when a layer is added */
  public static final String LAYER_ADDED = "LayerAdded";

  /** Event ID for when a layer is removed */
  public static final String LAYER_REMOVED = "LayerRemoved";

  /** Event ID for when a layer is moved */
  public static final String LAYER_MOVED = "LayerMoved";

  /** Tells the panel to center the map on the next draw */
  public void requestCentreMap();

  /** Called once, this tells the map to initialize itself */
  public void start();

  /** Called once, this tells the map to wrap things up */
  public void stop();

  /**
   * Sets the converter that this panels AwsMap is using.
   * 
   * @param converter the converter that this panels map is using
   */
  public void setConverter(Converter converter);

  /**
   * Gets the converter that is being used for this panel.
   * 
   * @return the converter being used for this panel
   */
  public Converter getConverter();

  /**
   * Returns the component associated with this interface.
   */
  public Component getComponent();

  /**
   * Returns the associated scenario.
   */
  public Scenario getScenario();

  /**
   * Returns the associated application context.
   */
  public ApplicationContext getContext();

  /**
   * Returns the associated projector. Each panel has its own projector.
   */
  public Projector getProjector();

  /**
   * Returns the associated AwsLayerManager.
   */
  public AwsLayerManager getLayerManager();

  /**
   * Adds a widget manager to the panel with the given name
   */
  public AwsWidgetManager addWidgetManager(String name);

  /**
   * Adds a widget manager to the panel with the given name and the given index
   */
  public AwsWidgetManager addWidgetManager(String name, int index);

  /**
   * Gets a widget manager that was previously added to this panel
   */
  public AwsWidgetManager getWidgetManager(String name);

  /**
   * Sets the visibility state of the panel logo
   */
  public void setLogoOn(boolean logoOn);

  /**
   * Sets the visibility state of the panel clock
   */
  public void setClockOn(boolean clockOn);

  /**
   * The 'setBackground' method will set the background colour of this component
   * to the desired colour.
   * 
   * @param background
   *          the new background colour
   */
  public void setBackground(java.awt.Color background);

  /**
   * Returns the name of this panel.
   */
  public String getName();

  /**
   * Returns the AwsPanelManager that this panel is using.
   */
  public AwsPanelManager getPanelManager();

  /**
   * Gets the default panel manager for this panel type.
   */
  public String getPanelManagerName();

  /**
   * Returns the current width of this panel in pixels.
   */
  public int getWidth();

  /**
   * Returns the current height of this panel in pixels.
   */
  public int getHeight();

  /**
   * Returns the time managers.
   */
  public TimeManager getTimeManager();

  /**
   * Returns the current time of the time managers.
   */
  public double getTime();

  /**
   * Call to destroy a Panel.
   */
  public void destroy();

  // //////// Listeners
  /**
   * Adds a listener for all mouse movement events (dragged, etc)
   * 
   * @param eventListener
   *          the motion listener to add to this panel
   */
  public void addMouseMotionListener(MouseMotionListener eventListener);

  /**
   * Adds a listener for all mouse wheel events
   * 
   * @param eventListener
   *          the wheel listener to add to this panel
   */
  public void addMouseWheelListener(MouseWheelListener eventListener);

  /**
   * Adds a listener for all mouse events (pressed, etc)
   * 
   * @param eventListener
   *          the mouse listener to add to this panel
   */
  public void addMouseListener(MouseListener eventListener);

  /**
   * Adds a listener for all key events (pressed, etc)
   * 
   * @param keyListener
   *          the key listener to add to this panel
   */
  public void addKeyListener(KeyListener keyListener);

  /**
   * Adds a listener for all panel updates
   * 
   * @param listener
   *          the update listener to add to this panel
   */
  public void addPanelUpdateListener(AwsPanelUpdateListener listener);

  /**
   * Adds a listener for widget lifecycle change events (widget added/removed)
   * 
   * @param listener
   *          the event listener for widget changes
   */
  public void addChangeListener(AwsChangeListener listener);

  /**
   * Sets a listener to notify first if this map does not use it. If the map
   * itself has stopped propogating the event, then this will not be called. All
   * other listeners will always be called.
   * 
   * @param listener
   */
  public void setDefaultMouseMotionListener(MouseMotionListener listener);

  /**
   * Sets a listener to notify first if this map does not use it. If the map
   * itself has stopped propogating the event, then this will not be called. All
   * other listeners will always be called.
   * 
   * @param listener
   */
  public void setDefaultMouseListener(MouseListener listener);

  /**
   * Sets a listener to notify first if this map does not use it. If the map
   * itself has stopped propogating the event, then this will not be called. All
   * other listeners will always be called.
   * 
   * @param listener
   */
  public void setDefaultKeyListener(KeyListener listener);

  /**
   * Removes the given mouse motion listener from this panel
   * 
   * @param eventListener
   *          the motion listener to remove from this panel
   */
  public void removeMouseMotionListener(MouseMotionListener eventListener);

  /**
   * Removes the given mouse listener from this panel
   * 
   * @param eventListener
   *          the mouse listener to remove from this panel
   */
  public void removeMouseListener(MouseListener eventListener);

  /**
   * Removes the listener for all key events (pressed, etc)
   * 
   * @param keyListener
   *          the key listener to remove from this panel
   */
  public void removeKeyListener(KeyListener keyListener);

  /**
   * Removes the given panel update listener from this AwsPanel
   * 
   * @param listener
   *          the update listener to remove from this panel
   */
  public void removePanelUpdateListener(AwsPanelUpdateListener listener);

  /**
   * Removes all motion listeners from this AwsPanel
   */
  public void removeAllMouseMotionListeners();

  /**
   * Removes all mouse listeners from this AwsPanel
   */
  public void removeAllMouseListeners();

  /**
   * Removes all key listeners from this AwsPanel
   */
  public void removeAllKeyListeners();

  // default listeners (listeners which will be called first, but
  // not if the event has been consumed)

  /**
   * Gets the default mouse motion listener for this panel
   */
  public MouseMotionListener getDefaultMouseMotionListener();

  /**
   * Gets the default mouse listener for this panel
   */
  public MouseListener getDefaultMouseListener();

  /**
   * Gets the default key listener for this panel
   */
  public KeyListener getDefaultKeyListener();

  /**
   * Redraws the panel only when requested to do so.
   */
  public void redrawOnRequest();

  /**
   * Updates the panel only when requested to do so.
   */
  public void requestFullUpdate();

  /**
   * Sets whether or not to double buffer.
   */
  public void setDoubleBuffered(boolean buffered);

  /**
   * Sets the map area to be the given Rectangle
   * 
   * @param r
   *          a rectangle in pixel coordinates
   */
  public void setMapArea(Rectangle r);

  /**
   * Zooms the view in to the specified rectangle
   */
  public void zoomInToRectangle(Rectangle r);

  /**
   * Zooms the view out to the specified rectangle
   */
  public void zoomOutToRectangle(Rectangle r);

  /**
   * Sets the centre of the map to the specified location in pixel coordinates.
   */
  public void setMapScreenCentre(int x, int y);

  /**
   * Sets the centre of the map to the given location in world coordinates.
   */
  public void setWorldMapCentre(double x, double y);

  /**
   * Sets the centre of the map to the given location.
   */
  public void setMapCentre(double x, double y);

  /**
   * Sets the current scale of the map
   */
  public void setMapScale(double scale);

  /**
   * Returns the current scale of the map
   */
  public double getMapScale();

  /**
   * Pass AWT mouse events to this panel for handling
   */
  public boolean dispatchEvent(MouseEvent e);

  /**
   * Pass AWT key events to this panel for handling
   */
  public boolean dispatchKeyEvent(KeyEvent e);

  // /// Cursors

  /**
   * Returns the best cursor size for a given width and height.
   */
  public Dimension getBestCursorSize(int width, int height);

  /**
   * Returns a custom cursor created from one of your own CustomCursors.
   * 
   * @param cursor
   *          the cursor passed in to this method, a CustomCursor
   * @param hotSpot
   *          the hotspot of the given cursor
   * @param name
   *          the name returned by the new custom cursor
   * @return the cursor which will work with this panel
   */
  public Cursor createCustomCursor(CustomCursor cursor, Point hotSpot, String name);

  /**
   * Sets the cursor to the given cursor object
   */
  public void setCursor(Cursor cursor);

  // /// Layer Requests

  /**
   * Adds a layer with the given name to the panel at the position at the top of
   * the layer list
   */
  public AwsWidgetLayer addLayer(String layerName);

  /**
   * Adds a layer with the given name to the panel at the given position. A
   * position of 0 is the top of the list.
   */
  public AwsWidgetLayer addLayer(String layerName, int pos);

  /**
   * Adds a layer with the given name of the given type to the panel at the position
   * at the top of the layer list
   */
  public AwsWidgetLayer addLayer(String layerName, String type);

  /**
   * Adds a layer with the given name to the panel at the given
   * position of the given storage type. A position of 0 is the top of
   * the list.
   */
  public AwsWidgetLayer addLayer(String layerName, int pos, String type);

  /**
   * Removes the layer with the given name from the panel
   */
  public void requestRemoveLayer(String layerName);

  /**
   * Gets the layer with the given name, null if none.
   */
  public AwsWidgetLayer getLayer(String layerName);

  // /// Adding/Removing Widgets

  /**
   * Adds a widget to this panel, the default layer. Returns the widget passed
   * in.
   */
  public AwsWidget addWidget(final AwsWidget widget);

  /**
   * Adds the given widget with the specified layer name. Returns the widget
   * passed in.
   */
  public AwsWidget addWidget(final AwsWidget widget, String layerName);

  /**
   * Removes the given widget from this panel
   */
  public void removeWidget(final AwsWidget widget);

  /**
   * Returns a widget which may be contained the the given point.
   * 
   * Returns null if there are no widgets at the given screen point.
   */
  public AwsWidget findWidget(final int screenX, final int screenY);

  /**
   * Searches for all widgets containing the given point in all layers, once a
   * layer has been processed a filter can be used to decide whether or not to
   * keep processing.
   */
  public AwsWidget[] findWidgets(final int screenX, final int screenY, final AwsWidgetFilter filter);

  /** Requests that the specified window be moved to top layer */
  public void requestMoveToTop(final AwsWindow window);

  /** Requests that the specified window be moved to bottom layer */
  public void requestMoveToBottom(final AwsWindow window);

  /**
   * Requests that the specified window be moved to the specified layer.
   */
  public void requestChangeLayer(final AwsWindow window, final AwsWidgetLayer layer);

  /**
   * Requests that the specified layer be moved to the top
   */
  public void requestMoveToTop(final AwsWidgetLayer layer);

  // / Entity Graphics functions
  /**
   * Adds an entity graphics manager to the panel
   */
  public void addEntityGraphicsManager(AwsEntityGraphicsManager graphicsManager);

  /**
   * Gets the list of entity graphics managers with the given name in this
   * panel.
   */
  public List getEntityGraphicsManagers(String classname);

  /**
   * Gets the number of entity graphics managers in the panel.
   */
  public int getEntityGraphicsManagerCount();

  /**
   * Gets the entity graphics manager at the given index.
   */
  public AwsEntityGraphicsManager getEntityGraphicsManager(int i);

  // / Registration and notification

  /** Registers for notification on the named event */
  public SubscriptionID registerForEvent(String eventName, EventListener subscriber);

  /**
   * Registers for notification on the named event, with an additional delivery
   * filter.
   */
  public SubscriptionID registerForEvent(String eventName, EventListener subscriber,
      SubscriberFilter filter);

  /** Unregisters all registration for notification based on the given ID */
  public void unregisterForEvent(SubscriptionID subscriptionID);

  /** Notifies subscribers of the named event */
  public void notifySubscribers(String eventName);

  /** Notifies subscribers of the named event with the specified data */
  public void notifySubscribers(String eventName, Object data);

  /**
   * Registers for notification of changes on the named property
   * 
   * @param containerClass
   *          the class containing the property (may be null)
   * @param name
   *          the name of the property to monitor (may be null for all)
   */
  public void registerForChangeEvent(Class containerClass, String name, EventListener subscriber);

  /**
   * Registers for notification of changes on the named property
   * 
   * @param containerClass
   *          the class containing the property (may be null)
   * @param name
   *          the name of the property to monitor (may be null for all)
   * @param filter
   *          a filter to apply if desired (may be null)
   */
  public void registerForChangeEvent(Class containerClass, String name, EventListener subscriber,
      SubscriberFilter filter);

  /** Returns the top level Component in this panels component tree */
  public Component getTopLevelComponent();

  /**
   * Handles mouses exiting the panel
   */
  public void mouseExitedPanel(MouseEvent e);

  /**
   * Returns true if the priority update feature is being used at the moment. If
   * this returns true, then the AwsPanel should draw at a high priority,
   * update should not remove any draw requests, deferred things should draw
   * etc.
   */
  public boolean priorityUpdateRequired();

  // / Event Gesture/FSA handling

  /** Gets the Event Gesture Manager */
  public AwsPanelGestureManager getGestureManager();

  /**
   * Sets the gesture manager to the given one.
   */
  public void setGestureManager(AwsPanelGestureManager newMgr);

}
