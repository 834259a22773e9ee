package gsdk.aws.widget;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.AwsDefaults;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.observer.Association;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.List;

/**
 *
 * An AwsWindow is the base class for widgets which have a location, a size,
 * colours and an optional border.
 * <br><br>
 * If no colours are set the defaults are queried from <code>AwsDefaults</code>.
 * Similarly highlight colours are derived from either the background colour
 * or colour function, or accepted from the developer. <code>getBounds</code>
 * reuses <code>tempRectangle</code> to return its result.
 */

public abstract class AwsWindow extends AwsManagedObject {

  private boolean transparent; 
  private boolean useWorldXY; 
  private boolean highlight;
  /*
   * The formatted flag is set by format and reset when a component
   * needs to be re-formatted. Unformatting a child also unformats
   * its parent, so a parent can detect a possible appearance change
   * on one of its children.
   */
  private boolean formatted;
  private boolean borderOn;

  private double worldX, worldY;
  private Rectangle bounds; // AwsWindow's location relative to parent
  // Attributes used by specific subclass
  private AwsColourFunction background;
  private AwsColourFunction foreground;
  private AwsColourFunction border;
  private Color foregroundColour;
  private Color backgroundColour;
  private Color borderColour;
  private Color highlightColour;
  private Color foregroundHighlightColour;
  private int borderThickness;
  private int borderStyle;

  private AwsWindow parent;
  private boolean dynamicContainer; //If the sum of the children determines the dimensions of this window

  private Rectangle tempRectangle;

  /**
   * Whether <code>format</code> formats the children before or after this window.
   */
  private boolean formatChildrenBeforeParent = true; 

  /**
   * Unlike the parented constructor, this one also sets the border thickness to 1. The parented
   * constructor leaves it at 0.
   */
  public AwsWindow() {
    Color defaultBackground = AwsDefaults.getBackground();
    backgroundColour = defaultBackground;
    foregroundColour = AwsDefaults.getForeground();
    borderColour = AwsDefaults.getTopShadow();
    bounds = new Rectangle();
    borderThickness = 1;
    tempRectangle = new Rectangle(); // used by getBounds
  }

  /**
   *
   * Creates the AwsWindow widget under the given parent and initialises the
   * background, foreground and border colours from <code>AwsDefaults</code>.
   *
   */

  public AwsWindow(AwsWindow parent, String name) {
    super(parent, name);
    this.parent = parent;
    Color defaultBackground = AwsDefaults.getBackground();
    backgroundColour = defaultBackground;
    foregroundColour = AwsDefaults.getForeground();
    borderColour = AwsDefaults.getTopShadow();
    bounds = new Rectangle(); // AwsWindow location relative to parent
    tempRectangle = new Rectangle(); // used by getBounds
  }

  public abstract void requestUpdate();

  public abstract void requestUpdate(int dx, int dy);

  /**
   *
   * Sets the AwsWindow background colour function and requests a repaint.
   * A non-null function also clears the user defined highlight colour.
   *
   * @see #getBackgroundFunction
   *
   * @param c the background colour function
   */

  public void setBackground(AwsColourFunction c) {
    background = c;
    // Clearing the user highlight means that if the function is later set back to null,
    // getHighlightColour falls back to a brighter background instead of an old user colour.
    if (c != null) {
      setHighlightColour(null);
    }
    requestUpdate();
  }

  /**
   *
   * Sets the fvWindow background colour and requests a repaint.
   * A null colour leaves the current colour unchanged.
   *
   * @see #getBackground
   *
   * @param c the background <code>Color</code>
   */

  public void setBackground(Color c) {
    if (c != null) {
      backgroundColour = c;
    }
    requestUpdate();
  }

  /**
   * Returns the fvWindow background colour in its current state.
   * @see #setBackground
   */

  public Color getBackground() {
    // A colour function, when set, always wins over the plain colour.
    Color c = backgroundColour;
    if (background != null) {
      c = background.getColour();
    }
    return c;
  }

  /**
   * Returns the fvWindow background colour function object in its current state.
   *
   * @return the background colour function, or null if none is set
   *
   * @see #setBackground
   */

  public AwsColourFunction getBackgroundFunction() {
    return background;
  }

  /**
   * Sets the AwsWindow foreground colour function and requests a repaint.
   *
   * @see #getForegroundFunction
   *
   * @param c the foreground AwsColourFunction
   */

  public void setForeground(AwsColourFunction c) {
    foreground = c;
    requestUpdate();
  }

  /**
   *
   * Sets the fvWindow foreground colour and requests a repaint.
   * A null colour leaves the current colour unchanged.
   *
   * @see #getForeground
   *
   * @param c the foreground <code>Color</code>
   */

  public void setForeground(Color c) {
    if (c != null) {
      foregroundColour = c;
    }
    requestUpdate();
  }

  /**
   * Returns the fvWindow foreground colour in its current state.
   */

  public Color getForeground() {
    Color c = foregroundColour;
    if (foreground != null) {
      c = foreground.getColour();
    }
    return c;
  }

  /**
   * Returns the AwsWindow foreground colour function in its current state.
   */

  public AwsColourFunction getForegroundFunction() {
    return foreground;
  }

  /**
   * Turns border drawing on or off and requests a repaint.
   *
   * @see #getBorder
   *
   * @param bOn the flag to indicate whether or not a AwsWindow's border should
   * be drawn.
   */

  public void setBorder(boolean bOn) {
    borderOn = bOn;
    requestUpdate();
  }

  /**
   * Returns the current state of border drawing.
   *
   * @see #setBorder
   */

  public boolean getBorder() {
    return borderOn;
  }

  public void setBorderFunction(AwsColourFunction c) {
    border = c;
  }

  public void setBorderColour(Color c) {
    if (c != null) {
      borderColour = c;
    }
  }

  public Color getBorderColour() {
    Color c = borderColour;
    if (border != null) {
      c = border.getColour();
    }
    return c;
  }

  public AwsColourFunction getBorderFunction() {
    return border;
  }

  /**
   * Returns true if border drawing is on and a border colour or
   * border colour function is available.
   *
   */

  public boolean hasBorder() {
    if (borderOn) {
      if ((border != null) || (borderColour != null)) {
	return true;
      }
    }
    return false;
  }

  public void setBorderThickness(int borderThickness) {
    this.borderThickness = borderThickness;
  }

  public int getBorderThickness() {
    return borderThickness;
  }

  public void setBorderStyle(int borderStyle) {
    this.borderStyle = borderStyle;
  }

  public int getBorderStyle() {
    return borderStyle;
  }

  public Color getActiveColour() {
    // With no function, the active colour is a darker shade of the plain background colour. It is
    // computed even when a function then overrides it.
    Color c = backgroundColour.darker();
    if (background != null) {
      c = background.getActiveColour();
    }
    return c;
  }

  /**
   * Defines the highlight colour for this <code>AwsWindow</code> object.
   *
   * @param c highlight <code>Color</code>
   */

  public void setHighlightColour(Color c) {
    highlightColour = c;
  }

  public void setForegroundHighlightColour(Color c) {
    foregroundHighlightColour = c;
  }

  /**
   * Returns the highlight colour for this AwsWindow object. If a background
   * colour function has been assigned its highlight colour is returned,
   * otherwise the user defined colour set by setHighlightColour, or a
   * brighter background colour if none has been set.
   *
   * @return the highlight colour for the widget
   * @see #setHighlightColour
   */

  public Color getHighlightColour() {
    if (background != null) {
      return background.getHighlightColour();
    }
    if (highlightColour == null) {
      // With no function and no user colour, the highlight is derived from the plain background
      // each time, so it follows later setBackground(Color) calls.
      Color h = backgroundColour.brighter();
      return h;
    } else {
      return highlightColour;
    }
  }

  public Color getForegroundHighlightColour() {
    // Precedence is the foreground function's highlight, then the user foreground highlight, then
    // the foreground colour itself.
    Color c = getForeground();
    if (foreground != null) {
      c = foreground.getHighlightColour();
    } else if (foregroundHighlightColour != null) {
      c = foregroundHighlightColour;
    }
    return c;
  }

  /**
   *
   * Returns true if a background colour function is set.
   */

  public boolean isBackgroundSet() {
    if (background != null) {
      return true;
    }  
    return false;
  }

  /**
   *
   * Returns true if a foreground colour function is set.
   */

  public boolean isForegroundSet() {
    if (foreground != null) {
      return true;
    }
    return false;
  }

  protected boolean isBorderSet() {
    if (border != null) {
      return true;
    }
    return false;
  }

  /**
   * Sets the parent window. If a parent is not set then the AwsWindow
   * is treated as a top level window.
   */

  public void setParent(AwsWindow pw) { 
    parent = pw;
  }

  /**
   * Gets the parent window.
   *
   * @return the parent window of this component
   */

  public AwsWindow getParent() {
    return parent;
  }

  public void raise() {
    getDisplay().requestMoveToTop(this);
  }

  public void lower() {
    getDisplay().requestMoveToBottom(this);
  }

/**
 * Removes the given child widget and marks it as no longer managed.
 *
 * @return whether the widget was removed
 */

  protected boolean destroyChild(AwsManagedObject w) {
    boolean removed;
    // The widget is marked unmanaged even when the removal reports false.
    removed = super.removeWidget(w);
    w.setManaged(false);
    return removed;
  }

  /**
   * Adds the given window as a child, making this window its parent.
   */

  public void addWidget(AwsWindow newWindow) {
    // The parent link is set before the widget is added, so it is already in place during the
    // superclass add.
    newWindow.setParent(this);
    super.addWidget(newWindow);
  }

  /**
   * Explicitly set the size of this component, requesting an update.
   *
   * @param width <code>int</code> new width 
   * @param height <code>int</code> new height
   */

  public void setSize(int width, int height) {
    requestUpdate();
    bounds.setSize(width, height);
  }

  /**
   * Set the width of this component by changing this
   * component's bounds.
   */

  public void setWidth(int width) {
    // Unlike setSize and setBounds, setWidth and setHeight request no update. Callers must request
    // one if a repaint is needed.
    bounds.setSize(width, (int) bounds.getHeight());
  }

  /**
   * Set the height of this component by changing this
   * component's bounds.
   */

  public void setHeight(int height) {
    bounds.setSize((int) bounds.getWidth(), height);
  }

  /**
   * Sets the location of the AwsWindow's upper left corner to the specified
   * (x,y) coordinate in world coordinates and switches the window to use
   * world coordinates.
   *
   * @param x the x-coordinate in world coordinates
   * @param y the y-coordinate in world coordinates
   *
   * @see #setLocation
   */

  public void setWorldLocation(double x, double y) {
    // Needs a display with a converter. The world position is kept alongside the pixel location so
    // that move can keep the two in step.
    requestUpdate();
    Converter conv = getDisplay().getConverter();
    worldX = x;
    worldY = y;
    Point position = new Point();
    conv.windowXY(x, y, position);
    bounds.setLocation(position.x, position.y);
    position = null;
    useWorldXY = true;
  }

  /**
   * Sets the location of the AwsWindow's upper left corner to the specified
   * (x,y) coordinate relative to its parent.
   *
   * @param x the x-coordinate
   * @param y the y-coordinate
   */
  
  public void setLocation(int x, int y) {       
    // The delta must be taken before bounds change. For example, moving from x=10 to x=25 passes
    // dx=15.
    int dx = x - bounds.x;
    int dy = y - bounds.y;
    bounds.setLocation(x, y); // better to reuse object
    requestUpdate(dx, dy);
  }

  public void translate(int x, int y) {
    // Only world-positioned windows are shifted here. Parent-relative windows already follow their
    // parent through getWindowX/getWindowY.
    if (useWorldXY) {
      bounds.setLocation(bounds.x + x, bounds.y + y);
    }
  }

  public void setBounds(int x, int y, int w, int h) {
    bounds.setBounds(x, y, w, h);  // Sets relative to parent, not abs location on screen
    requestUpdate();
  }

  public void setBounds(Rectangle r) {
    bounds.setBounds(r);
    requestUpdate();
  }

  public double getWorldX() {
    return worldX;
  }

  public double getWorldY() {
    return worldY;
  }

  /**
   * Gets the x,y location of this <code>AwsWindow</code> on the screen. Screen x,y position is calculated from the location of
   * this AwsWindow in the panel as well as the location of the panel
   * on the screen.
   *
   * @see #getWindowX
   * @see #getWindowY
   */

  public int getScreenX() {
    // Assumes the display is an AwsPanelImpl. Any other display type causes a ClassCastException.
    AwsPanelImpl panel = (AwsPanelImpl) getDisplay();
    Point p = panel.getLocationOnScreen();
    return (p.x + getWindowX());
  }

  public int getScreenY() {
    AwsPanelImpl panel = (AwsPanelImpl) getDisplay();
    Point p = panel.getLocationOnScreen();
    return (p.y + getWindowY());
  }

  /**
   * Sets the transparency flag for this AwsWindow.
   */

  public void setTransparent(boolean b) {
    transparent = b;
  }

  /**
   * Returns whether or not the window is transparent.
   */

  public boolean isTransparent() {
    return(transparent);
  }

  /**
   * A component with no parent is a top level component.
   */

  public boolean isTopLevel() {
    if (parent == null) {
      return true;
    }
    return false;
  }

  public boolean isAncestor(AwsWindow windowAncestor) {
    if (windowAncestor != null) {
      // Walks up the parent chain one level per call, so a cycle in the chain would never end.
      AwsWindow parent = getParent();
      if (parent == null) {
	return false;
      } else if (parent == windowAncestor) {
	return true;
      } else {
	return(parent.isAncestor(windowAncestor));
      }
    }
    return false;
  }

  /**
   *
   * Gets the current x-coordinate of the cursor relative to the parent window,
   * or the cursor x-coordinate itself if there is no parent.
   */

  public int getRelativeX() {
    AwsWindow parent = getParent();
    if (parent != null) {
      // Subtracts the parent's absolute position. For example, a cursor at x=120 with a parent at
      // window x=100 gives 20.
      return  (getCursorPosition().x - parent.getWindowX());
    } else {
      return(getCursorPosition().x);
    }
  }

  public int getRelativeY() {
    AwsWindow parent = getParent();
    if (parent != null) {
      return  (getCursorPosition().y - parent.getWindowY());
    } else {
      return(getCursorPosition().y);
    }
  }

  /**
   *
   * Gets the absolute x-coordinate of this fvDrawable. Each parent's x value is included
   * into the calculation so that a value relative to the fvPanel's drawing
   * context is returned, unless this window is top level or uses world coordinates.
   *
   */

  @Override
  public int getWindowX() {
    int absoluteX = 0;
    AwsWindow parent = getParent();
    // World-positioned windows hold panel pixels in bounds, so no parent offset is added.
    // Otherwise the offsets sum up the chain, for example a parent at 40 and a child at x=5 give
    // 45.
    if (isTopLevel() || useWorldXY) {
      absoluteX = getX();
    } else {
      absoluteX = parent.getWindowX() + getX();
    }
    return absoluteX;
  }

  /**
   * Gets the absolute y-coordinate of this fvDrawable. Each parent's y value is
   * included into the calculation so that a value relative to the fvPanel's
   * drawing context is returned.
   */

  @Override
  public int getWindowY() {
    int absoluteY = 0;
    AwsWindow parent = getParent();
    if (isTopLevel() || useWorldXY) {
      absoluteY = getY();
    } else {
      absoluteY = parent.getWindowY() + getY();
    }
    return absoluteY;
  }

  /**
   * Applies the same rule as getWindowX() to an arbitrary x given relative to the parent.
   */
  public int getWindowX(int x) {
    int absoluteX = 0;
    AwsWindow parent = getParent();
    if (isTopLevel() || useWorldXY) {
      absoluteX = x;
    } else {
      absoluteX = parent.getWindowX() + x;
    }
    return absoluteX;
  }

  public int getWindowY(int y) {
    int absoluteY = 0;
    AwsWindow parent = getParent();
    if (isTopLevel() || useWorldXY) {
      absoluteY = y;
    } else {
      absoluteY = parent.getWindowY() + y;
    }
    return absoluteY;
  }

  /**
   * Sums only the ancestors' relative x values, not this window's own, and ignores world
   * coordinates. For example, a grandparent at 10 and a parent at 30 give 40.
   */
  protected int getTopX() {
    int topX = 0;
    AwsWindow parent = getParent();
    if (parent != null) {
      topX = parent.getX() + parent.getTopX();
    }
    return topX;
  }

  protected int getTopY() {
    int topY = 0;
    AwsWindow parent = getParent();
    if (parent != null) {
      topY = parent.getY() + parent.getTopY();
    }
    return topY;
  }

  /**
   * Sets the AwsWindow's x location returned by <code>getX()</code>. This must be
   * relative to which ever parent the AwsWindow belongs.
   * @see #getX
   */

  public void setX(int x) {
    // The delta is taken before the location changes, so the update sees the actual shift, for
    // example from x=7 to x=3 gives dx=-4.
    int dx = x - bounds.x;
    bounds.setLocation(x, (int)bounds.getY());
    requestUpdate(dx, 0);
  }

  /**
   * Sets the AwsWindow's y location returned by <code>getY()</code>. This must be
   * relative to which ever parent the AwsWindow belongs.
   * @see #getY
   */

  public void setY(int y) {
    int dy = y - bounds.y;
    bounds.setLocation((int)bounds.getX(), y);
    requestUpdate(0, dy);
  }

  /**
   * Gets the location of this component in its parent's coordinate system.
   * @see #setX
   * @see #setY
   */

  public int getX() {
    return (int) bounds.getX();
  }

  public int getY() {
    return (int) bounds.getY();
  }

  /**
   * Always returns true.
   */

  public boolean hasParent() {
    boolean parentSet = true;
    return parentSet;
  }

  @Override
  public int getWidth() {
    return(int) bounds.getWidth();
  }

  @Override
  public int getHeight() {
    return(int) bounds.getHeight();
  }

  /**
   * Sets the highlight state through the association if there is one,
   * otherwise on this widget directly.
   *
   * @param b the highlight state
   */

  @Override
  public void setHighlight(boolean b) {
    Association a = getAssociation();
    // With an association, this widget's own flag is not set here.
    if (a != null) {
      a.setHighlight(b);
    } else {
      setWidgetHighlight(b);
    }
  }

  /**
   * Returns the preffered width of parent so that child can
   * take up this amount of space if possible
   */

  public int getParentWidth() {
    // Fallback order is the parent's width, then the display width when a widget manager exists,
    // then this window's own width.
    int width = (int)bounds.getWidth();
    if (getParent() != null) {
      width = getParent().getWidth();
    } else if (getWidgetManager() != null) {
      width = getDisplay().getWidth();
    }
    return width;
  }

  /**
   * Returns the preffered height of parent so that child can
   * take up this amount of space if possible
   */

  public int getParentHeight() {
    int height = (int)bounds.getHeight();
    if (getParent() != null) {
      height = getParent().getHeight();
    } else if (getWidgetManager() != null) {
      height = getDisplay().getHeight();
    }
    return height;
  }

  /**
   * Sets the highlight flag and requests a repaint if it changed.
   * @param b the boolean set to either true or false
   */

  @Override
  public void setWidgetHighlight(boolean b) {
    // An update is requested only when the state actually changes.
    if (highlight != b) {
      requestUpdate();
    }      
    highlight = b;
  }

  /**
   *
   * Returns the state of the highlight flag
   */

  public boolean isHighlighted() {
    return highlight;
  }

  /**
   *
   * Formats this window and its children if it is visible. The children
   * are formatted before or after this window depending on
   * <code>setFormatChildrenBeforeParent</code>.
   *
   */

  @Override
  public void format() {
    AwsWindow updateWindow;
    if (isVisible()) {
      // Children first means formatComponent runs after every child has formatted. An invisible
      // window is not formatted and keeps its previous formatted flag.
      if (formatChildrenBeforeParent == true) {
	// numberOfChildren is re-read on each pass. Every child must be an AwsWindow or the cast
	// fails. Null children are skipped.
	for (int i = 0; i < numberOfChildren(); i++) {
	  updateWindow = (AwsWindow) getChild(i);
	  if (updateWindow != null) {
	    updateWindow.format();
	  }
	}
	formatComponent();
	formatted = true;
      } else {
	formatComponent();
	formatted = true;
	for (int i = 0; i < numberOfChildren(); i++) {
	  updateWindow = (AwsWindow) getChild(i);
	  if (updateWindow != null) {
	    updateWindow.format();
	  }
	}
      }
    }
  }

  public abstract void formatComponent();

  public abstract void requestFormat();

  public void setFormatChildrenBeforeParent(boolean b) {
    formatChildrenBeforeParent = b;
  }

  public abstract boolean contains(int x, int y);

  /**
   * Returns true if the given point lies within <code>getBounds()</code>.
   */

  public boolean inbounds(int x, int y) {
    return getBounds().contains(x, y);
  }

  /**
   *
   * Changes the fvWindow's destination rectangle by moving the widgets
   * x,y upper left coordinate by the specified amount - relative to the
   * existing location. World coordinates are updated when in use.
   *
   * @param moveX the horizontal position relative to the window's current position 
   * @param moveY the vertical position relative to the window's current position 
   */


  public void move(int moveX, int moveY) {
    // Pixel bounds are the primary value. World coordinates are recomputed from them by the
    // reverse conversion, so the two stay consistent.
    int x = getX() + moveX;
    int y = getY() + moveY;
    bounds.setLocation(x, y);
    requestUpdate(moveX, moveY);

    if (useWorldXY) {
      Converter conv = getDisplay().getConverter();
      Point2D position = new Point2D();
      conv.worldUV(x, y, position);
      worldX = position.x;
      worldY = position.y;
    }
  }

  /**
   *
   * Sets a flag to determine whether to use World coordinates to locate a widget
   * on the given fvPanel
   *
   * @param b <code>boolean</code>
   */

  public void setUseWorldCoordinates(boolean b) {
    useWorldXY = b;
  }

  /**
   *
   * Returns a flag to determine whether to use World coordinates to locate a widget
   * on the given fvPanel
   *
   * @return <code>boolean</code>
   */

  public boolean usesWorldCoordinates() {
    return useWorldXY;
  }


  @Override
  public Rectangle getBounds() {
    // The same tempRectangle is returned on every call. A caller keeping the result will see it
    // overwritten by the next getBounds call.
    Rectangle r = null;
    if (dynamicContainer) { //bounds include those of the children
      List children = getChildren();
      int childrenSize = children.size();
      tempRectangle.setBounds(bounds);
      for (int i = 0; i < childrenSize; i++) {
	AwsWidget child = (AwsWidget)children.get(i);
	r = child.getBounds();
	if (child.usesWorldCoordinates()) {
	  tempRectangle.add(r);  // automatically grows the object as required
	} else {
	  // Non-world children are moved to absolute window coordinates before the union, to match
	  // world children. This changes the rectangle returned by the child's getBounds.
	  int x = child.getWindowX();
	  int y = child.getWindowY();
	  r.setLocation(x, y);
	  // For example, own bounds (0,0,100,50) united with a child at (90,40,30,20) give
	  // (0,0,120,60).
	  tempRectangle.add(r);  // automatically grows the object as required
	}
      }
    } else {
      tempRectangle.setBounds(bounds);
    }
    if (borderOn) {
      // grow adds the thickness on every side. A thickness of 2 turns 120x60 into 124x64 and moves
      // the origin by -2.
      tempRectangle.grow(borderThickness, borderThickness);
    }
    return tempRectangle; // rectangle representing the total area required
  }

  @Override
  public void draw(final Graphics g) {
    super.draw(g); // AwsManagedObject
  }

  @Override
  public void drawBorder(Graphics g) {
    if (isVisible()) {
      if (hasBorder()) {
	Graphics2D g2d = (Graphics2D) g;
	int xAbs = getWindowX();
	int yAbs = getWindowY();
	g.setColor(getBorderColour());
	Stroke stroke = g2d.getStroke();
	g2d.setStroke(new BasicStroke(getBorderThickness()));  
	// Uses width-1 and height-1 so the outline stays within the widget's pixels. Uses own bounds,
	// not getBounds. The stroke is restored afterwards so later drawing is unaffected.
	AwsDefaults.getUI().drawRect(g, xAbs, yAbs, bounds.width - 1, bounds.height - 1);
	g2d.setStroke(stroke);
      }
    }
  }

  public void drawBackground(Graphics g, int x, int y, int w, int h) {
  }

  public void drawShadow(Graphics g, int x, int y, int w, int h) {
  }

  public void drawForeground(Graphics g, int x, int y, int w, int h) {
  }  
  
  protected boolean hasBeenDragged() {
    return true;
  }

  /**
   *
   * Returns a string representation of basics of the AwsWindow.
   */

  @Override
  public String toString() {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(getName());
    if (parent != null) {
      stringBuffer.append(" parent " + parent.getName());
    } else {
      stringBuffer.append("null");
    }
    if (useWorldXY) {
      stringBuffer.append("worldX " + worldX);
      stringBuffer.append("worldY " + worldY);
    }
    if (bounds != null) {
      stringBuffer.append(" x=" + bounds.x);
      stringBuffer.append(" y=" + bounds.y);
      stringBuffer.append(" width=" + bounds.width);
      stringBuffer.append(" height=" + bounds.height);
    }
    stringBuffer.append(super.toString());
    return stringBuffer.toString();
  }

  /**
   * Change the status of this component, in order to force it to be formatted again.
   * The parent, if any, is unformatted as well.
   */
  protected void unformat() {
    // Recurses up to the top-level window so that every ancestor is re-formatted.
    formatted = false;
    if (getParent() != null) {
      getParent().unformat();
    }
  }

  /**
   * Returns true if this component has been formatted since it was
   * last unformatted.
   */
  public boolean isFormatted() {
    return formatted;
  }

  public boolean isDynamicContainer() {
    return dynamicContainer;
  }

  public void setDynamicContainer(boolean dynamicContainer) {
    this.dynamicContainer = dynamicContainer;
  }

}
