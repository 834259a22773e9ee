package gsdk.aws.widget;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.events.SubscriptionManager;
import gsdk.geometry.Converter;
import gsdk.observer.Association;
import gsdk.observer.WidgetObserver;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/*
* AwsManagedObject is the most fundamental structure that may be managed by
* an AwsWidgetManager.  All required widget methods as well as common 
* parent/child methods are supplied.   Public methods not marked abstract
* or final may be overridden by the deriving classes.
*
*/

public abstract class AwsManagedObject implements WidgetObserver
{
  private final static int INITIAL_CHILDREN_LIST_SIZE = 5;

  public final static String VALIDATED = "Validated";
  public final static String DESTROYED = "Destroyed";

  private boolean isModal;
  private boolean isFocused;
  private boolean managed;
  private boolean visible;
  private boolean clipChildren;

  private String name;
  private Object data;

  private List children;
  private Association associationList;

  private String layer;

  private boolean validated;

  protected AwsWidgetManager manager;

  protected boolean redrawRequired;

  public AwsManagedObject() {
    createChildren();
    this.visible = true;
    this.clipChildren = false;
  }

  public AwsManagedObject(AwsManagedObject parent, String name) {
    this.name = name;

    // The manager is copied from the parent even when it is null, in which case a warning and
    // stack trace are printed. This constructor does not add the new object to the parent's
    // children.
    if(parent != null) {
      if(parent.getWidgetManager() == null) {
        Reporter.Warning("Parent with null manager: " + parent.getName());
        Exception e = new Exception();
        e.printStackTrace();
      }

      this.manager = parent.getWidgetManager();
    }

    createChildren();
    this.visible = true;
    this.clipChildren = false;
  }

  /**
   * Rejects a null layer with an error and changes nothing. Otherwise it clears modal state and
   * pushes the same layer down through every descendant.
   */
  public void setLayer(String _layer) {
    AwsManagedObject child = null;

    if(_layer != null) {
      layer = _layer;

      setModal(false);

      for(int i = 0; i < numberOfChildren(); i++) {
        child = (AwsManagedObject)getChild(i);
        child.setLayer(_layer);
      }

      // Validation happens only once, on the first layer assignment, and VALIDATED is announced
      // only then. Nothing in this class resets the flag, so later layer changes fire no event.
      if(!isValidated()) {
        validate();
        notifyChangeEvent(VALIDATED);
      }
    } else {
      Reporter.Error("AwsManagedObject : setLayer : null layer set in " + getName());
    }
  }

  public String getLayer() {
    return(layer);
  }

  public AwsWidgetManager getWidgetManager() {
    return(manager);
  }

  public void setManager(AwsWidgetManager _manager) {
    AwsManagedObject child;
    
    // Children are re-pointed whenever the manager changes, including from null.
    if(manager != _manager) {
      for(int i = 0; i < getChildren().size(); i++) {
        child = (AwsManagedObject)getChild(i);
        child.setManager(_manager);
      }
    }

    manager = _manager;
  }

  public AwsPanel getDisplay() {
    if(manager == null)
      return(null);

    AwsPanel aws = manager.getDisplay();

    return(aws);
  }

  public Converter getConverter() {
    if(manager == null)
      return(null);

    Converter converter = getDisplay().getConverter();
    return(converter);
  }

  public Point getCursorPosition() {
    if(manager == null) {
      // With no manager the cursor is reported at (0,0) rather than null.
      return(new Point());
    }

    return(manager.getCursorPosition());
  }

  /* 
  * methods to control managed children 
  */

  public void addWidget(AwsManagedObject child) {
    if(child != null) {
      if(children == null) {
        createChildren();
      }

      addChild(child);
    } else {
      Reporter.Warning("AwsManagedObject : addWidget : Null child supplied");
    }
  }  

  private void addChild(AwsManagedObject child) {
    // A child is given this object's manager, managed flag and layer only if this object already
    // has a layer. Otherwise it is stored unchanged and picks up only the layer later, through
    // setLayer.
    if(this.layer != null) {
      child.setManager(this.manager);
      child.setManaged(true);
      child.setLayer(this.layer);
    }

    children.add(child);
  }

  public AwsManagedObject getChild(int index) {
    AwsManagedObject widget = null;

    if(children != null) {
      widget = (AwsManagedObject)children.get(index);
    }

    return(widget);
  }

  public void setChildren(List newChildren) {
    if(newChildren != null) {
      // The list is adopted as it is. Its elements get no manager, layer or managed flag.
      children = newChildren;
    } else {
      Reporter.Warning("AwsManagedObject : setChildren : Null children supplied");
    }
  }

  public List getChildren() {
    return(children);
  }

  public boolean removeWidget(AwsManagedObject child) {
    if(children != null && children.contains(child)) {
      // Removes only the first occurrence, and returns false if the child is absent.
      return(children.remove(child));
    }

    return(false);
  }

  private void createChildren() {
    children = new ArrayList(INITIAL_CHILDREN_LIST_SIZE);
  }

  public void removeChildren() {
    if(children != null) {
      children.clear();
    } else {
      Reporter.Warning("AwsManagedObject : removeChildren : No children");
    }
  }

  public boolean haveChildren() {
    boolean childrenExist = false;

    if(children != null) {
      if(numberOfChildren() > 0) {
        childrenExist = true;
      }
    }

    return(childrenExist);
  }

  public int numberOfChildren() {
    if(children != null) {
      return(children.size());
    }

    return(0);
  }    

  public void raiseChild(AwsManagedObject child) {
    if(children != null) {
      int index = children.indexOf(child);

      // The end of the list is the last child drawChildren paints, so it is drawn over the others.
      if(index >= 0) {
        children.remove(index);
        children.add(child);
      } else {
        Reporter.Warning("AwsManagedObject : raiseChild : child not found");
      }
    } else {
      Reporter.Warning("AwsManagedObject : raiseChild : no children exist !");
    }
  }

  public void lowerChild(AwsManagedObject child) {
    if(children != null) {
      int index = children.indexOf(child);

      // Index 0 is the first child drawChildren paints, so later children are drawn over it.
      if(index >= 0) {
        children.remove(index);
        children.add(0, child);
      } else {
        Reporter.Warning("AwsManagedObject : lowerChild : child not found");
      }
    } else {
      Reporter.Warning("AwsManagedObject : lowerChild : no children exist !");
    }
  }

  public boolean setModal(boolean on) {
    isModal = on;
    return(on);
  }

  public boolean isModal() {
    return(isModal);
  }

  public boolean setFocused(boolean focused) {
    isFocused = focused;
    return(focused);
  }

  public boolean isFocused() {
    return(isFocused);
  }

  public void setAssociation(Association associationList) {
    this.associationList = associationList;
  }

  public Association getAssociation() {
    return(associationList);
  }

  public void setWindowData(Object windowData) {
    this.data = windowData;
  }

  public void validate() {
    validated = true;
  }

  public void configure() { ; }

  public Object getWindowData() {
    return(data);
  }

  public boolean hasLayer() {
    if(layer != null) {
      return(true);
    }

    return(false);
  }

  public boolean hasManager() {
    if(manager != null) {
      return(true);
    }

    return(false);
  }

  public void setManaged(boolean managed) {
    AwsManagedObject child = null;

    this.managed = managed;

    // The flag is applied recursively, so the whole subtree shares one managed state.
    for(int i = 0; i < numberOfChildren(); i++) {
      child = (AwsManagedObject)children.get(i);
      child.setManaged(this.managed);
    }
  }

  public boolean isManaged() {
    return(managed);
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return(name);
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isValidated() {
    return(validated);
  }

  public boolean isVisible() {
    return(visible);
  }

  /** The number of active events this widget is dealing with **/
  private int activeEventCount;

  /** increment the current active event count for this widget **/
  protected void incrementActiveEventCount() {
    ++activeEventCount;
  }

  /** decrement the current active event count for this widget **/
  protected void decrementActiveEventCount() {
    // Clamped at zero, so an unmatched decrement cannot leave a negative count.
    --activeEventCount;
    if(activeEventCount < 0) {
      activeEventCount = 0;
    }
  }

  /** get the current active event count for this widget **/
  public int getActiveEventCount() {
    return(activeEventCount);
  }

  /** zero the current active event count for this widget **/
  public void zeroActiveEventCount() {
    activeEventCount = 0;
  }

  /** draws the widget **/
  public abstract void drawComponent(Graphics g);

  /** draws the widget border **/
  public abstract void drawBorder(Graphics g);

  /** returns the bounding box of the widget **/
  public abstract Rectangle getBounds();

  /** return the widgets screen x position **/
  public abstract int getWindowX();

  /** return the widgets screen y position **/
  public abstract int getWindowY();

  /** return the widgets width, should be 0 if this widget is just a nub **/
  public abstract int getWidth();

  /** return the widgets height, should be 0 if this widget is just a nub **/
  public abstract int getHeight();

  /**
  * Checks the coordinate to see if this object wants to handle it. If the
  * object wants the event, return true after handling -- if not, return
  * false and don't touch the event.
  */
  public abstract boolean dispatchEvent(MouseEvent event);

  /**
  * Handles the AwsEvent passed to it.  Only events that return true from
  * dispatchEvent will get passed into this method.
  */
  public abstract void handleEvent(AwsEvent evt);

  /** If set to true, then children will be drawn clipped **/
  public void setClipChildren(boolean _clipChildren) {
    clipChildren = _clipChildren;
  }

  /** Draws the widget, draws all children and draws the border on top **/
  public void draw(Graphics g) {
    Rectangle originalClip = null;
      
    if(isVisible()) {
      drawComponent(g);

      // clipRect intersects with any clip already in force, so a child can never draw outside an
      // enclosing clip. The saved clip is restored once the children are done. If no clip was set
      // before, the saved value is null, and restoring it clears clipping.
      if(clipChildren) {
        originalClip = g.getClipBounds();
        g.clipRect(getWindowX(), getWindowY(), getWidth(), getHeight());
      }

      drawChildren(g);

      if(clipChildren) {
        g.setClip(originalClip);
      }
    }

    // The border is drawn whether or not the widget is visible. The redraw flag is cleared only
    // after a full pass.
    drawBorder(g);
    redrawRequired = false;
  }

  public void drawChildren(Graphics g) {
    AwsManagedObject child = null;

    for(int i = 0; i < numberOfChildren(); i++) {
      child = (AwsManagedObject)children.get(i);
      child.draw(g);
    }
  }

  public TimeManager getTimeManager() {
    TimeManager manager = null;

    manager = getDisplay().getTimeManager();
    return(manager);
  }

  public double getTime() {
    return(getDisplay().getTime());
  }

  protected SubscriptionManager changeSubscribers;

  public SubscriptionID registerFor(EventListener listener, String eventType) {
    // The subscription manager is created lazily, on the first registration.
    if(changeSubscribers == null) {
      changeSubscribers = new SubscriptionManager();
    }
    return(changeSubscribers.registerFor(AwsWidgetChangeEvent.class.getName(), eventType, listener));
  }

  public void unregister(SubscriptionID subscription) {
    changeSubscribers.remove(subscription);
  }

  public final void notifyChangeEvent(String attribute) {
    AwsWidgetChangeEvent changeEvent = new AwsWidgetChangeEvent(this, attribute);

    // With no registrations the event is built but goes nowhere.
    if(changeSubscribers != null){
      changeSubscribers.notify(changeEvent);
    }
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("\nchildren\n");

    for(int i = 0; i < numberOfChildren(); i++) {
      AwsWidget widget = (AwsWidget)children.get(i);
      sb.append(widget.getName() + "\n");
    }

    return(sb.toString());
  }

  public boolean isRedrawRequired() {
    return(redrawRequired);
  }

}
