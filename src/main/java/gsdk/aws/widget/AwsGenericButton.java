package gsdk.aws.widget;

import gsdk.aws.AwsDefaults;
import gsdk.aws.event.AwsDragDropListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.geometry.Position;
import gsdk.observer.Association;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Abstract base class defining some of the generic aspects of Button classes: push buttons, toggle buttons, etc.
 *
 *
 * @see gsdk.aws.widget.AwsWidget
 * 
 */
public abstract class AwsGenericButton extends AwsWidget {
    
    /**
     * The default comes from the resource GSDK.AWS.MINIMUM_DRAG_THRESHOLD and is 3 when that
     * resource is absent.
     */
    private static final int DEFAULT_MINIMUM_DRAG = Resources.getInteger(null,"GSDK.AWS.MINIMUM_DRAG_THRESHOLD",3);
    private Color topShadow, bottomShadow, activeBackground, highlightBackground;
    private boolean sensitive, shadowOn, insideButton, pressedIn, bistable, highlightOnEntry = true, highlightParentOnEntry;
    private boolean labelHighlightOnEntry, anchorHighlightOnEntry, opaqueOnly;
    private AwsFieldDisplayer fieldDisplayer;
    private AwsPathDetails pathDetails;
    private boolean moveInProgress;
    private boolean dragStarted;
    
    protected AwsWidget              draggableWindow;
    protected AwsMotionConstraint    motionConstraint;
    protected int                    lastMoveX, lastMoveY;
    protected int                    clickOffsetX, clickOffsetY;
    protected boolean                hasBeenMoved;
    protected List                   dragDropListeners;
    protected int                    minimumDrag;
    protected boolean                inGranulatedDrag;
    protected int                    lastGranulatedX, lastGranulatedY;

    /**
     * Empty constructor. Required by subclasses, but called implicitly.
     */
    public AwsGenericButton() {
        // Keep these defaults the same as in the two-argument constructor.
        topShadow = AwsDefaults.getTopShadow();
        bottomShadow = AwsDefaults.getBottomShadow();
        shadowOn = true;
        sensitive = true;
        minimumDrag = DEFAULT_MINIMUM_DRAG;
        activeBackground = AwsDefaults.getActiveColour();
        highlightBackground = AwsDefaults.getHighlightColour();
    }
    /**
     * Creates an Aws Button
     *
     * @param Parent the AwsWindow parent this button is created in.
     * @param ButtonName the name of the button
     */
    public AwsGenericButton(AwsWindow Parent, String ButtonName) {
        super(Parent, ButtonName);
        topShadow = AwsDefaults.getTopShadow();
        bottomShadow = AwsDefaults.getBottomShadow();
        shadowOn = true;
        sensitive = true;
        minimumDrag = DEFAULT_MINIMUM_DRAG;
        activeBackground = AwsDefaults.getActiveColour();
        highlightBackground = AwsDefaults.getHighlightColour();
    }

    public void setMoveInProgress(boolean move) {
        moveInProgress = move;
    }
    
    public boolean isMoveInProgress() {
        return moveInProgress;
    }

    /**
     * Sets whether shadows should be drawn around the button
     *
     * @param on If true, the button will have a shadow effect around it.
     * Otherwise, it will be just a flat field.
     */
    public void setShadow(boolean on) {
        shadowOn = on;
        // Turning the shadow on always clears the border. Turning it off leaves an existing border
        // in place.
        if (on || !getBorder())
            setBorder(false);
    }
    
    /**
     * Flag to indicate if the button is set to have a shadow.
     *
     * @return true if the button is set to have a shadow.
     * 
     * @see setShadow(boolean)
     */
    public boolean hasShadow() {
        return shadowOn;
    }
    
    /**
     * Turn on or off opacity.
     *
     * @param On If true, the button will be opaque
     */
    public void setOpaque(boolean On) {
        setTransparent(!On);
    }
    
    /**
     * Turns on or off sensitivity. If a button is not sensitive to events,
     * then it will not be highlighted or receive events.
     *
     * @param On
     */
    public void setSensitive(boolean On) {
        sensitive = On;
    }
    
    /**
     * Returns whether the button is sensitive to events or not.
     *
     * @return true if the button is sensitive to events, otherwise false.
     */
    public boolean isSensitive() {
        return sensitive;
    }
    
    /**
     * If bistable is enabled, the button will stay pressed in once an event has occured.
     * If it is not set, then the button will only be highlighted while a mouse-down event occurs
     *
     * @param On
     * @see setPressedIn
     * @see isBistable
     */
    public void setBistable(boolean On) {
        bistable = On;
    }
    
    /**
     * If bistable is enabled, the button will stay pressed in once an event has occured.
     * If it is not set, then the button will only be highlighted while a mouse-down event occurs
     *
     * @see setPressedIn
     * @see setBistable
     * @return true if bistable is set, otherwise false
     */
    public boolean isBistable() {
        return bistable;
    }
    
    /**
     * Returns whether a button is pressed in or not.
     *
     * @return true if the button is pressed in, otherwise false
     */
    public boolean isPressedIn() {
        return pressedIn;
    }
    
    /**
     * Forces the button to be pressed in, or outwards.
     *
     * @param pressedIn
     * @see setBistable
     */
    public void setPressedIn(boolean pressedIn) {
        this.pressedIn = pressedIn;
        requestUpdate();
    }
    
    /**
     * Sets whether the mouse is considered to be over the button.
     *
     * @param inside
     */
    public void setInsideButton(boolean inside) {
        insideButton = inside;
    }
    
    /**
     * Discover is the mouse is over the button or not.
     *
     * @return true if the mouse is over the button, otherwise false.
     */
    public boolean isInsideButton() {
        return insideButton;
    }
    
    public void setHighlightOnEntry(boolean On) {
        highlightOnEntry = On;
    }
    
    public void setLabelHighlightOnEntry(boolean On) {
        labelHighlightOnEntry = On;
    }
    
    public void setAnchorHighlightOnEntry(boolean On) {
        anchorHighlightOnEntry = On;
    }

    public boolean isAnchorHighlightOnEntry() {
        return anchorHighlightOnEntry;
    }
    
    /**
     * Causes this window to be dragged along with the mouse click.
     *
     * @param ParentWin the window that is actually dragged when this window is clicked on.
     */
    public void setDraggable(AwsWidget ParentWin) {
        draggableWindow = ParentWin;
    }
    
    public AwsWidget getDraggable() {
        return draggableWindow;        
    }
    
    public void setMinimumDrag(int numberOfPixels) {
        minimumDrag = numberOfPixels;
    }
    
    /* Add a listener to the drag-drop list. */
    public void addDragDropListener(AwsDragDropListener dragDropListener) {
        if (dragDropListeners == null)
            dragDropListeners = new ArrayList();
        dragDropListeners.add(dragDropListener);
    }
    
    public void removeDragDropListener(AwsDragDropListener dragDropListener) {
        if (dragDropListeners != null)
            dragDropListeners.remove(dragDropListener);
    }

    public void setMotionConstraint(AwsMotionConstraint motionConstraint) {
        this.motionConstraint = motionConstraint;
    }
    
    public AwsMotionConstraint getMotionConstraint() {
        return motionConstraint;
    }
    
    public void setColour(Color backgroundColour) {
        setBackground(backgroundColour);
    }
    
    /**
     * The active and highlight colours are derived from this colour. Call setActiveColour or
     * setHighlightColour afterwards to override them. A null colour fails here.
     */
    public void setBackground(Color backgroundColour) {
        super.setBackground(backgroundColour);
        activeBackground = backgroundColour.darker();
        highlightBackground = backgroundColour.brighter();
    }
    
    public void setHighlightColour(Color highlightColour) {
        highlightBackground = highlightColour;
    }

    public void setHighlight(boolean on) {
        super.setHighlight(on);
        if (getIdentifyingLabel() != null)
            if (labelHighlightOnEntry)
                getIdentifyingLabel().setOpaque(on);
    }
    
    public void setHighlightParentOnEntry(boolean on) {
        highlightParentOnEntry = on;
    }

    public void setActiveColour(Color activeColour) {
        activeBackground = activeColour;
    }
    
    public java.awt.Color getHighlightBackground() {
        if (highlightBackground != null)
            return highlightBackground;
        else
            return getHighlightColour();
    }
    
    public java.awt.Color getActiveBackground() {
        if (!isBackgroundSet())
            return activeBackground;
        else
            return getActiveColour();
    }

    /**
     * The pressed state takes priority over the highlight.
     */
    public Color getCurrentBackground() {
        if (pressedIn)
            return getActiveBackground();
        else if (isHighlighted())
            return getHighlightBackground();
        return getBackground();
    }
    
    public void setTopShadowColour(Color topShadow) {
        this.topShadow = topShadow;
    }
    
    public Color getTopShadowColour() {
        return topShadow;
    }

    public void setBottomShadowColour(Color bottomShadow) {
        this.bottomShadow = bottomShadow;
    }
    
    public Color getBottomShadowColour() {
        return bottomShadow;
    }
    
    /**
     * Sets whether, without a field displayer, the button is displayable only while opaque.
     * 
     * @see #setFieldDisplayer(AwsFieldDisplayer)
     */
    public void setOpaqueOnly(boolean opaque) {
        opaqueOnly = opaque;
    }
    
    public void setFieldDisplayer(AwsFieldDisplayer fieldDisplayer) {
        this.fieldDisplayer = fieldDisplayer;
    }
    
    public AwsFieldDisplayer getFieldDisplayer() {
        return fieldDisplayer;
    }
    
    /**
     * A field displayer, when set, decides, and it is given whether the button is currently
     * opaque.
     */
    public boolean isDisplayable() {
        if (fieldDisplayer == null) {
            if (opaqueOnly) {
                return !isTransparent();
            } else {
                return true;
            }
        }
        return fieldDisplayer.canDisplay(this, !isTransparent());
    }
    
    public void setPathDetails(AwsPathDetails pathDetails) {
        this.pathDetails = pathDetails;
    }
    
    public AwsPathDetails getPathDetails() {
        return pathDetails;
    }
    
    public void handleEvent(AwsEvent e) {
        AwsWidgetManager manager = getWidgetManager();
        String layer = getLayer();
        AwsGenericButton identifyingLabel = getIdentifyingLabel();
        
        // State changes happen before activateListeners, so listeners see the new pressedIn and
        // drag state. A press on an insensitive button keeps pressedIn as it was, but still makes
        // the button active and can start a drag.
        switch(e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            if (sensitive) {
                // A bistable button toggles on each press, and release leaves it as it is.
                if (bistable) {
                    pressedIn = !pressedIn;
                } else
                    pressedIn = true;
            }
            
            manager.setActiveWidget(this);
            if (draggableWindow != null) {
                startDrag(e);
            }
            if (layer != null)
                requestUpdate();
            break;
            
        case MouseEvent.MOUSE_RELEASED:
            if (!bistable)
                pressedIn = false;
            
            manager.setActiveWidget(null);
            if (draggableWindow != null) {
                endDrag();
            }
            requestUpdate();
            break;
             
        case MouseEvent.MOUSE_ENTERED:
            if (sensitive) {
                setWidgetHighlight(true);
                insideButton = true;
                if (identifyingLabel != null)
                    if (labelHighlightOnEntry)
                        identifyingLabel.setOpaque(true);
            }
            setHighlightAssociation(true);
            break;
            
        case MouseEvent.MOUSE_DRAGGED:
            // Drag handling, including drag-drop notification, only runs when a draggable window
            // is set and startDrag has begun a move.
            if (draggableWindow != null) {
                if (moveInProgress)
                    drag(e);
            }
            break;
            
        default:
            // Nothing to do.
        }
        
        activateListeners(e,sensitive);
        
        // Exit is handled after the listeners. Release clears the active widget again so it ends
        // up null whatever the listeners set.
        switch(e.getID()) {
        case MouseEvent.MOUSE_RELEASED:
            manager.setActiveWidget(null);
            break;
            
        case MouseEvent.MOUSE_EXITED:
            setWidgetHighlight(false);
            insideButton = false;
            if (identifyingLabel != null)
                if (labelHighlightOnEntry)
                    identifyingLabel.setOpaque(false);
            setHighlightAssociation(false);
            break;
            
        default:
            // Nothing to do.
        }
    }
    
    private void setHighlightAssociation(boolean on) {
        AwsWindow parent = null;

        Association association = getAssociation();
        if (association != null)
            association.setHighlight(on);

        parent = getParent();
        if ((highlightParentOnEntry) && (parent != null)) {
            parent.setWidgetHighlight(on);
            Association parentAssociation = parent.getAssociation();
            if (parentAssociation != null)
                parentAssociation.setHighlight(on);
        }
    }
    
    public boolean isHighlighted() {
        // With highlightOnEntry false the button never reports a highlight.
        if ( (super.isHighlighted() && highlightOnEntry) || (isSensitive() && highlightOnEntry && insideButton) )
            return true;
        return false;
    }
    
    public void drawComponent(java.awt.Graphics g) {
        if (!isVisible())
            return;
        
        drawPathDetails(g);
    }
    
    protected void drawPathDetails(java.awt.Graphics g) {
        if (pathDetails != null)
            pathDetails.drawComponent(g);
    }
    
    /**
     * The bounds are widened to include the path details, so the whole drawn area is covered.
     */
    public Rectangle getBounds() {
        Rectangle box = super.getBounds();
        if (pathDetails != null) {
            Rectangle pathBox = pathDetails.getBounds();
            if (pathBox != null)
                box.add(pathDetails.getBounds());
        }
        return box;
    }
    
    public void update(Position Pos) {
        super.update(Pos);
        
        if (pathDetails != null)
            pathDetails.update(Pos);
    }
    
    public void setLocation(int X, int Y) {
        super.setLocation(X,Y);
        // The identifying label uses the anchor leader line of the label.
        // This needs to be reset if the symbol is moved.
        AwsLeaderLine leader = getLeaderLine();
        // The label position is left alone while a move is in progress.
        if ((leader != null) && (!moveInProgress)) {
            leader.resetIdentifyingLabelPosition();
        }
    }

    protected void startDrag(AwsEvent e) {
        dragStarted = true;
        hasBeenMoved = false;
        // The click offset is only taken for button 1. Other buttons keep the previous lastMove
        // and offset values.
        if (e.getButton() == 1) {
            lastMoveX = e.getX();
            lastMoveY = e.getY();
            clickOffsetX = lastMoveX - getX();
            clickOffsetY = lastMoveY - getY();
        }
        
        moveInProgress = true;
        setDraggableMove(true);
        // Granulated tracking restarts at the press point, so the first drag-drop threshold is
        // measured from there.
        lastGranulatedX = e.getX();
        lastGranulatedY = e.getY();
    }

    protected void drag(AwsEvent e) {
        // Moving requires button 1 alone, because the modifiers must equal exactly BUTTON1_MASK.
        if ( (e.getModifiers() == MouseEvent.BUTTON1_MASK) && (dragStarted == true) ) {
            Point mousePos = new Point(e.getX(), e.getY());
                // The constraint is applied to the widget origin rather than the pointer. Example:
                // with click offset (5,4) and mouse (105,54), (100,50) is constrained and the
                // offset is added back.
                if (motionConstraint != null) {
                    mousePos.x -= clickOffsetX;
                    mousePos.y -= clickOffsetY;
                    motionConstraint.constrain(mousePos);
                    mousePos.x += clickOffsetX;
                    mousePos.y += clickOffsetY;
                }
                
                int deltaX = mousePos.x - lastMoveX;
                int deltaY = mousePos.y - lastMoveY;
                // Until the first move, one axis must change by more than minimumDrag. With 3 that
                // means at least 4 pixels. After that, every delta moves the window.
                if ((hasBeenMoved == true) 
                || (Math.abs(deltaX) > minimumDrag) 
                || (Math.abs(deltaY) > minimumDrag)) {
                draggableWindow.move(deltaX, deltaY);
                draggableWindow.activateMotionListeners(new AwsEvent(draggableWindow, e));
                hasBeenMoved = true;
                // lastMove follows the constrained position, not the raw pointer.
                lastMoveX += deltaX;        
                lastMoveY += deltaY;            
                AwsWidget dragAnchor = draggableWindow.getDragAnchor();
                if (dragAnchor != null) {
                    dragAnchor.resetLeader();
                    if (getLayer() != null) {
                        dragAnchor.requestUpdate();
                    }
                }
            }
        }
        
        // This ignores the button mask and uses the straight-line distance from the last notified
        // point. With minimumDrag 3, (2,2) gives 8 and does not fire, while (3,0) gives 9 and
        // fires.
        if ( (dragDropListeners != null) && (hasMovedBeyondThreshold(e)) ) {
            // The first crossing of the threshold sends pickup, and later ones send drag.
            if (inGranulatedDrag == false) {
                inGranulatedDrag = true;
                for (int index = 0; index < dragDropListeners.size(); index++) {
                    AwsDragDropListener currentDragDropListener = (AwsDragDropListener)dragDropListeners.get(index);
                    currentDragDropListener.pickup(e);
                }
            } else {
                for (int index = 0; index < dragDropListeners.size(); index++) {
                    AwsDragDropListener currentDragDropListener = (AwsDragDropListener)dragDropListeners.get(index);
                    currentDragDropListener.drag(e);
                }
            }
            // The reference point only advances when listeners are notified, so they see steps of
            // at least minimumDrag.
            lastGranulatedX = e.getX();
            lastGranulatedY = e.getY();
        }
    }

    protected void endDrag() {
        dragStarted = false;
        moveInProgress = false;
        setDraggableMove(false);
        
        // drop is sent only if pickup was sent.
        if ( (dragDropListeners != null) && (inGranulatedDrag == true) ) {
            for (int index = 0; index < dragDropListeners.size(); index++) {
                AwsDragDropListener currentDragDropListener = (AwsDragDropListener)dragDropListeners.get(index);
                currentDragDropListener.drop();
            }
            inGranulatedDrag = false;
        }
    }

    protected boolean hasMovedBeyondThreshold(AwsEvent e) {
        int horizontalDisparity = (e.getX() - lastGranulatedX);
        int verticalDisparity   = (e.getY() - lastGranulatedY);
        int sumOfSquares = (horizontalDisparity*horizontalDisparity) + (verticalDisparity*verticalDisparity);
        if (sumOfSquares >= (minimumDrag*minimumDrag)) {
            return true;
        } else {
            return false;
        }
    }

    final protected boolean hasBeenDragged() {
        if (draggableWindow == null)
            return false;
        else
            return hasBeenMoved;
    }
    
    /**
     * Simulates a button-1 press and release at the centre through handleEvent, so state, drag and
     * listeners behave as for a real click. getDisplay() must be a JComponent.
     */
    public void doClick() {
        MouseEvent me = new MouseEvent((JComponent)getDisplay(), MouseEvent.MOUSE_PRESSED, 0, 0, getX() + (getWidth() / 2), getY() + (getHeight() / 2), 1, false, 1);
        AwsEvent ae = new AwsEvent(this, me);
        handleEvent(ae);

    	me = new MouseEvent((JComponent)getDisplay(), MouseEvent.MOUSE_RELEASED, 0, 0, getX() + (getWidth() / 2), getY() + (getHeight() / 2), 1, false, 1);
    	ae = new AwsEvent(this, me);
    	handleEvent(ae);
    }
    
    private void setDraggableMove(boolean move) {
        if (draggableWindow != null) {
            // Only a different generic button is flagged here. This button sets its own
            // moveInProgress directly.
            if ((draggableWindow != this) 
            && (draggableWindow instanceof AwsGenericButton)) {
                AwsGenericButton button = (AwsGenericButton)draggableWindow;
                button.setMoveInProgress(move);
            }
        }
    }
    
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        AwsWidget symbol = getDragAnchor();
        if (symbol != null) {
            AwsLeaderLine leader = symbol.getLeaderLine();
            if (leader != null) {
                // The leader follows visibility only when it has a background set.
                if (leader.getBackground() != null) {
                    leader.setVisible(visible);
                }
            }
        }
    }
}
