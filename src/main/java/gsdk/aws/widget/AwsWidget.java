package gsdk.aws.widget;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsActionListener;
import gsdk.aws.event.AwsAutoRepeatEvent;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsChangeListener;
import gsdk.aws.event.AwsDestructionListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsKeyboardListener;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.event.AwsWheelListener;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.entity.Entity;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * The <I>widget</I> class defines some default and common behaviour for all
 * widgets in AWS. All widgets are children of the {@link AwsWindow AWS window}
 * class and as such the subclasses of this class are those that are visuals
 * within the application. Utilities are more likely to extend the
 * {@link AwsWindow AWS window} class directly.
 */

public abstract class AwsWidget extends AwsWindow
    {
    //
    // Member variables.
    //

    public static final int PRESS_AND_HOLD_TIMEOUT = Resources.getInteger(null, "GSDK.AWS.PRESS_HOLD_TIMEOUT", 500);

    public static final int NO_BUTTON = 0;
    public static final int BUTTON1 = 1;
    public static final int BUTTON2 = 2;
    public static final int BUTTON3 = 3;

    public static String RESIZE = "RESIZE";

    private boolean modalRequest;
    private boolean modalValue;

    private AwsWidget dragAnchor;
    private AwsLeaderLine leaderLine;
    private AwsGenericButton identifyingLabel;
    private AwsAutoRepeat autoRepeat;
    private Entity entity;

    private List buttonListenerList = null;
    private List actionListenerList = null;
    private List motionListenerList = null;
    private List changeListenerList = null;
    private List keyboardListenerList = null;
    private List wheelListenerList = null;
    private List destructionListenerList = null;

    private List widgetAssociationList;
    private boolean setEntityCalled;
    private boolean consumeEvent = true;

    private boolean dragUpdateInProgress;
    private boolean transparencyInProgress;
    private boolean visibilityInProgress;
    private boolean highlightInProgress;
    private boolean worldLocationInProgress;

    private AwsPressAndHoldTimeout timeout;

    //
    // Constructors.
    //

    /**
     * Default constructor. This constructor is provided for use by sub-classes.
     */

    public AwsWidget()
        {
        }

    /**
     * Explicit constructor. Usually, this constructor would be called via the
     * <I>super()</I> method in a sub-classes constructor.
     *
     * @param parent         A reference to the widget's parent
     * @param name           The widget's name
     */

    public AwsWidget(AwsWindow parent, String name)
        {
        super(parent, name);
        }

    //
    // Methods (public).
    //

    /**
     * Set the original entity linked to the widget.
     *
     * @param entity      A reference to the originating entity for the widget
     */

    public void setEntity(Entity entity)
        {
        setEntityCalled = true;
        this.entity = entity;
        }

    /**
     * Set whether the widget is to be seen or not.
     *
     * @param visible     <I>true</I> for a visible widget
     */

    public void setVisible(boolean visible)
        {

    // Return immediately if we are already updating the visibility for this widget
    // and all its children.

        if (!visibilityInProgress)
            {
            // The flag stops recursion when an association sets this widget's visibility back. It
            // is not reset if a call below throws, and after that every later call returns without
            // effect. The same holds for the location, move, highlight and transparency guards.
            visibilityInProgress = true;

            super.setVisible(visible);

            if (identifyingLabel != null)
                identifyingLabel.setVisible(visible);

            requestUpdate();

            if (widgetAssociationList != null)
                {

    // Setup the widget association structure.                

                AwsWidgetAssociation tempAssociation = null;

    // Make any associations visible.

                for (int x = 0; x < widgetAssociationList.size(); x++)
                    {
                    tempAssociation = (AwsWidgetAssociation)widgetAssociationList.get(x);
                    tempAssociation.setVisible(visible);
                    }
                }

            visibilityInProgress = false;
            }
        }

    /**
     * Sets the world cooordinate location. This method sets the coordinate
     * location of the top-left corner of the widget in world coordinates.
     *
     * @param x The widget's world x-coordinate
     * @param y The widget's world y-coordinate
     */

    public void setWorldLocation(double x, double y)
        {

            // Return immediately if we are already updating the location for this widget
            // and all its associations.

        if (!worldLocationInProgress)
            {
            worldLocationInProgress = true;

            super.setWorldLocation(x, y);

            // The leader line is re-anchored after the superclass call so that it uses the new
            // location.
            if (leaderLine != null)
                leaderLine.resetIdentifyingLabelPosition();

            requestUpdate();

            if (widgetAssociationList != null)
                {

            // Setup the widget association structure.

                AwsWidgetAssociation tempAssociation = null;

            // Make any associations move also.

                for (int z = 0; z < widgetAssociationList.size(); z++)
                    {
                    tempAssociation = (AwsWidgetAssociation)widgetAssociationList.get(z);
                    // Each association receives the same absolute world position rather than an
                    // offset.
                    tempAssociation.setWorldLocation(x, y);
                    }
                }
            worldLocationInProgress = false;
            }
        }

    /**
     * Sets the modal state of the widget.
     *
     * @param on Set to <I>true</I> to make the widget modal, <I>false</I> for
     * non-modal.
     * @return Returns <I>true</I> if the widget was successfully made modal.
     */

    public boolean setModal(boolean on)
        {
        boolean success = false;
        String layer = getLayer();

        // A request stored while the widget had no layer or manager is replayed here with its
        // stored value, and the argument of this call is not used. If the layer or manager is
        // still missing, the nested call stores the request again and returns false.
        if (modalRequest)
            {
            modalRequest = false;

            success = setModal(modalValue);
            }
        else
            {
            AwsWidgetManager manager = getWidgetManager();

            if ((layer != null) && (manager != null))
                {
                // Turning modal off succeeds only for the manager's current modal widget. Turning
                // it on succeeds only when no widget is modal at all, so a second setModal(true)
                // on the same widget also returns false.
                if (((!on) && (manager.getModalWidget() != this)) || ((on) && (manager.getModalWidget() != null)))
                    {
                    success = false;
                    }
                else
                    {
                    super.setModal(on);

                    // The manager is updated from isModal() after the superclass call, not from
                    // the argument, so it records the state the window actually took.
                    if (isModal())
                        {
                        getWidgetManager().setModalWidget(this);
                        }
                    else
                        {
                        getWidgetManager().setModalWidget(null);
                        }

                    success = true;
                    }
                }
            else
                {
                // The request is kept and reported as failed. No other code reads these two
                // fields, so only a later setModal call applies it.
                modalRequest = true;
                modalValue = on;

                success = false;
                }
            }

        return(success);
        }

    /**
     * Assign focus to the current widget.
     *
     * @return The value <I>true</I> is returned to indicate that the focus assignment has succeeded.
     */

    public boolean grabFocus()
        {
        AwsWidgetManager mngr = getWidgetManager();

        mngr.setFocusedWidget(this);

        // The manager's own answer is returned, so the result is false if it did not take this
        // widget as focused.
        return (mngr.isFocusedWidget(this));
        }

    /**
     * Called before each rendering phase. This can be used by sub-classes to implement
     * an animated widget.
     * @param timeNow The current simulated time
     */

    public void updateTime(double timeNow)
        {
        }

    //
    // Accessors (protected).
    //

    /**
     * Set the widget that will provide the drag anchor for the current widget. This anchor
     * implies that all of the anchored widget's motions will have an equivalent motion applied
     * to the anchor.
     *
     * @param dragAnchor The widget which is to act as the drag anchor for the current widget
     */

    protected void setDragAnchor(AwsWidget dragAnchor)
        {
        this.dragAnchor = dragAnchor;
        }

    //
    // Accessors (public).
    //

    /**
     * Return the current drag anchor.
     *
     * @return The current drag anchor
     */

    public AwsWidget getDragAnchor()
        {
        return (dragAnchor);
        }

    /**
     * Return the original entity.
     *
     * @return A reference to the entity that created the widget
     */

    public Entity getEntity()
        {
        return(entity);
        }

    /**
     * Sets the label that identifies a widget, without creating a leader line.
     *
     * @param identifier The label reference that is to be used as the Identifying label
     */

    public void setIdentifier(AwsGenericButton identifier)
        {

    // Set a reference to the identifier.

        identifyingLabel = identifier;
        }

    /**
     * Sets up a label to identify a widget. Typically used for labelling symbol icons.
     * The leader line uses the default direction and length.
     *
     * @param identifyingLabel The label reference that is to be used as the Identifying label
     * @param leaderColour The colour that is to be used for the connecting line
     * @see gsdk.aws.container.AwsLabel AwsLabel
     */

    public void setIdentifyingLabel(AwsGenericButton identifyingLabel, Color leaderColour)
        {
        // These are the default connection type and length. The three-argument overload uses the
        // same connection type.
        setIdentifyingLabel(identifyingLabel, leaderColour, 7, 30);
        }

    /**
     * Sets up a label to identify a widget. Typically used for labelling symbol icons.
     * The label is connected to the widget by a leader line, which is hidden when no
     * leader colour is given.
     *
     * @param identifier The label reference that is to be used as the Identifying label
     * @param leaderColour The colour that is to be used for the connecting line
     * @param connectionType The direction of the leader line
     * @param leaderLength The length of the line that connects the widget and the identifier
     * @see gsdk.aws.container.AwsLabel AwsLabel
     */

    public void setIdentifyingLabel(AwsGenericButton identifier, Color leaderColour, int connectionType,
        int leaderLength)
        {

    // Set a reference to the identifier.

        identifyingLabel = identifier;

    // Initialise leader line

        leaderLine = new AwsLeaderLine(this, identifier, getName() + "_Leader");
        // The leader line is added as a highlight association before the label's move association,
        // so the association loops reach it first.
        AwsWidgetAssociation leaderAssociation = new AwsWidgetAssociation(leaderLine);
        leaderAssociation.setWidgetHighlightAssociation(true);
        addAssociation(leaderAssociation);

        // The line is placed on the label's layer, so identifier must not be null here.
        getDisplay().addWidget(leaderLine, identifier.getLayer());

        leaderLine.lower();

        leaderLine.setLeaderDirection(connectionType, leaderLength);

        // Without a colour, the line is hidden and the label gets no drag anchor. The line copies
        // the label's visibility only at this moment.
        if (leaderColour != null)
            {
            leaderLine.setBackground(leaderColour);
            leaderLine.setVisible(identifyingLabel.isVisible());
            identifyingLabel.setDragAnchor(this);
            }
        else
            {
            leaderLine.setVisible(false);
            }

        // The move association makes the label follow move(). setIdentifier sets up no such
        // association.
        AwsWidgetAssociation association = new AwsWidgetAssociation(identifier);
        association.setMoveAssociation(true);
        addAssociation(association);
        }

    /**
     * Sets up a label to identify a widget. Typically used for labelling symbol icons.
     * The leader line uses the default direction.
     *
     * @param identifyingLabel The label reference that is to be used as the Identifying label
     * @param leaderColour The colour that is to be used for the connecting line
     * @param leaderLength The length of the line that connects the widget and the identifier
     * @see gsdk.aws.container.AwsLabel AwsLabel
     */

    public void setIdentifyingLabel(AwsGenericButton identifyingLabel, Color leaderColour, int leaderLength)
        {
        setIdentifyingLabel(identifyingLabel, leaderColour, 7, leaderLength);
        }

    /**
     * Change the type of connection used for the leader line.
     *
     * @param connectionType The type of anchor corner to use for the
     * request.
     */

    protected void setLeaderConnectionType(int connectionType)
        {
        if ( leaderLine != null )
            leaderLine.setConnectionType(connectionType);
        }

    /**
     * Return a reference to the identifier.
     *
     * @return A reference to the widget's identifier
     */

    public AwsGenericButton getIdentifyingLabel()
        {
        return(identifyingLabel);
        }

    /**
     *  Return a reference to the widget's leader line. Returns null if none
     * exists.
     *
     * @return A reference to the connecting leader line
     */

    public AwsLeaderLine getLeaderLine()
        {
        return (leaderLine);
        }

    /**
     * Return a flag indicating whether the widget has an entity associated with it.
     *
     * @return A <I>true</I> value indicates that the widget is an entity widget
     */

    public boolean hasEntity()
        {
        // This is true after any setEntity call, even setEntity(null), so it can differ from
        // getEntity() != null.
        return (setEntityCalled);
        }

    /**
     * Return a flag indicating whether the widget has a Leader Line associated
     * with it or not.
     *
     * @return A <I>true</I> value result indicates that there is a leader
     * line.
     */

    public boolean hasLeaderLine()
        {
        if (leaderLine != null)
            return (true);
        return (false);
        }

    /**
     * Called to check whether a widget is within the simulation's data display
     * screen.
     *
     * @return <I>true</I> means that the widget is within the simulation's
     * valid display region.
     */

    public boolean inScreen()
        {
        Rectangle bounds = manager.getScreenBounds();
        // Partial overlap with the screen bounds counts as being in screen.
        return (bounds.intersects(getBounds()));
        }

    /**
     * Return a flag indicating whether the widget has been initialised.
     *
     * @return <i>true</i> is returned if the widget Manager, parent and layer
     * variable have been set. <i>false</i> otherwise.
     */

    protected boolean isInitialised()
        {
        if (hasManager() && hasLayer() && hasParent())
            return (true);
        return (false);
        }

    /**
     * Reset the leader line offsets to the default initial values.
     */

    public void resetLeader()
        {
        if (leaderLine != null)
            {
            leaderLine.resetOffset();
            }
        }

    /**
     * Reset the leader line offsets to the values recorded using
     * <i>recordLeader</i>.
     */

    public void restoreLeader()
        {
        requestUpdate();

        if (leaderLine != null)
            {
            leaderLine.restoreOffsets();
            }
        }

    /**
     * Record the identifying label and leader line offset. For use with
     * restoreLeader.
     */

    public void recordLeader()
        {
        if (leaderLine != null)
            {
            leaderLine.recordOffsets();
            }
        }

    /**
     *
     * Resize this widget.  Adjusts x, y, width and height properties.
     * Triggers the change listeners with event type AwsWidget.RESIZE and
     * request an update for this widget
     *
     * @param x x coordinate (in pixels)
     * @param y y coordinate (in pixels)
     * @param width width (in pixels)
     * @param height height (in pixels)
     */

        public void resize(int x, int y, int width, int height)
            {
            // The update is requested before setBounds changes the bounds. Moving it after
            // setBounds changes which bounds the widget holds when the manager is told.
            requestUpdate();
            setBounds(x, y, width, height);
            // Only changeSubscribers are notified. Listeners added through addChangeListener are
            // not called here.
            if (changeSubscribers != null)
                changeSubscribers.notify(new AwsWidgetChangeEvent(this,
                    RESIZE));
            }

    /**
     * Update a field of an identifying label that has been previously set up using <i>setIdentifyingLabel</i>.
     * Only labels of type AwsLabel are updated.
     * @see #setIdentifyingLabel(AwsGenericButton,Color)
     * @param fieldName The name of the field to update
     * @param newValue The new value for the field
     */

    protected void updateIdentifier(String fieldName, String newValue)
        {
        // Identifiers that are not AwsLabel instances are left unchanged.
        if (identifyingLabel != null && identifyingLabel instanceof AwsLabel)
            {
            AwsLabel id = (AwsLabel)identifyingLabel;
            id.updateField(fieldName, newValue);
            }
        }

    /**
     * Set the Auto Repeat parameter for this widget. This method is used to
     * associate a widget with an {@link AwsAutoRepeat} object, so that events
     * are repeated while a button is held down on the widget.
     * @param autoRepeat The auto repeat parameter for this widget
     * @see AwsAutoRepeat
     */

    public void setAutoRepeat(AwsAutoRepeat autoRepeat)
        {
        this.autoRepeat = autoRepeat;
        }

    /**
     * Retrieve the auto repeat parameters for this widget.
     * @return The auto-repeat parameters for the current widget
     * @see #setAutoRepeat(AwsAutoRepeat)
     */

    public AwsAutoRepeat getAutoRepeat()
    {
    return autoRepeat;
    }

    /**
     * Does the widget reqiure an autoRepeat event adding.
     * @return <I>true</I> means that the widget has some autorepeat information associated
     * with it and does not have a current autoRepeat event in progess.
     */

    public boolean requiresAutoRepeat()
    {
    if (autoRepeat != null && !autoRepeat.isActive())
        return (true);
    return(false);
    }

    /**
     * Add a button listener to this widget.
     * @param newListener AWS button listener
     * @see gsdk.aws.event.AwsButtonListener AwsButtonListener
     */

    public void addButtonListener( AwsButtonListener newListener )
        {
        // Duplicates are kept, so a listener added twice is called twice, and the remove methods
        // take out only the first copy. The same holds for every add method except
        // addDestructionListener, which skips a listener already present.
        if (buttonListenerList == null)
            buttonListenerList = new ArrayList();
        buttonListenerList.add(newListener);
        }

    /**
     * Adds an action listener to this widget.
     * @param newListener AWS action listener
     * @see gsdk.aws.event.AwsActionListener AwsActionListener
     */

    public void addActionListener( AwsActionListener newListener )
        {
        if (actionListenerList == null)
            actionListenerList = new ArrayList();
        actionListenerList.add(newListener);
        }

    /**
     * Adds motion listener.
     * @param newListener AWS motion listener
     * @see gsdk.aws.event.AwsMotionListener AwsMotionListener
     */

    public void addMotionListener( AwsMotionListener newListener )
        {
        if (motionListenerList == null)
            motionListenerList = new ArrayList();
        motionListenerList.add(newListener);
        }

    /**
     * Adds change listener.
     * @param newListener AWS change listener
     * @see gsdk.aws.event.AwsChangeListener AwsChangeListener
     */

    public void addChangeListener( AwsChangeListener newListener )
        {
        if (changeListenerList == null)
            changeListenerList = new ArrayList();
        changeListenerList.add(newListener);
        }

    /**
     * Adds a keyboard listener to this widget.
     * @param newListener AWS keyboard listener
     * @see gsdk.aws.event.AwsKeyboardListener AwsKeyboardListener
     */

    public void addKeyboardListener( AwsKeyboardListener newListener )
        {
        if ( keyboardListenerList == null )
            keyboardListenerList = new ArrayList();
        keyboardListenerList.add(newListener);
        }

    /**
     * Adds a wheel listener to this widget.
     * @param listener AWS wheel listener
     * @see gsdk.aws.event.AwsWheelListener AwsWheelListener
     */

    public void addWheelListener( AwsWheelListener listener )
        {
        if ( wheelListenerList == null )
            wheelListenerList = new ArrayList();
        wheelListenerList.add(listener);
        }

    /**
     * Adds a destruction listener to this widget.
     * @param newListener AWS destruction listener
     * @see gsdk.aws.event.AwsDestructionListener AwsDestructionListener
     */

    public void addDestructionListener(AwsDestructionListener newListener)
        {
        if ( destructionListenerList == null )
        destructionListenerList = new ArrayList();

	if (! destructionListenerList.contains(newListener))
	    destructionListenerList.add(newListener);
        }

    /**
     * Removes a button listener from this widget.
     * @param listener AWS button listener
     * @see gsdk.aws.event.AwsButtonListener AwsButtonListener
     */

    public void removeButtonListener(AwsButtonListener listener)
        {
        if (buttonListenerList != null)
            buttonListenerList.remove(listener);
        }

    /**
     * Removes an action listener from this widget.
     * @param listener AWS action listener
     * @see gsdk.aws.event.AwsActionListener AwsActionListener
     */

    public void removeActionListener(AwsActionListener listener)
        {
        if (actionListenerList != null)
            actionListenerList.remove(listener);
        }

    /**
     * Removes a motion listener from this widget.
     * @param listener AWS motion listener
     * @see gsdk.aws.event.AwsMotionListener AwsMotionListener
     */

    public void removeMotionListener(AwsMotionListener listener)
        {
        if (motionListenerList != null)
            motionListenerList.remove(listener);
        }

    /**
     * Removes a change listener from this widget.
     * @param listener AWS change listener
     * @see gsdk.aws.event.AwsChangeListener AwsChangeListener
     */

    public void removeChangeListener(AwsChangeListener listener)
        {
        if (changeListenerList != null)
            changeListenerList.remove(listener);
        }

    /**
     * Removes a keyboard listener from this widget.
     * @param listener AWS keyboard listener
     * @see gsdk.aws.event.AwsKeyboardListener AwsKeyboardListener
     */

    public void removeKeyboardListener(AwsKeyboardListener listener)
        {
        if (keyboardListenerList != null)
            keyboardListenerList.remove(listener);
        }

    /**
     * Removes a wheel listener from this widget.
     * @param listener AWS wheel listener
     * @see gsdk.aws.event.AwsWheelListener AwsWheelListener
     */

    public void removeWheelListener(AwsWheelListener listener)
        {
        if (wheelListenerList != null)
            wheelListenerList.remove(listener);
        }

    /**
     * Removes a destruction listener from this widget.
     * @param listener AWS destruction listener
     * @see gsdk.aws.event.AwsDestructionListener AwsDestructionListener
     */

    public void removeDestructionListener(AwsDestructionListener listener)
        {
        if (destructionListenerList != null)
            destructionListenerList.remove(listener);
        }

    /**
     * Removes all action listeners from this widget.
     * @see gsdk.aws.event.AwsActionListener AwsActionListener
     */

    public void removeAllActionListeners()
        {
        if (actionListenerList != null)
            actionListenerList.clear();
        }

    /**
     * Removes all button listeners from this widget.
     * @see gsdk.aws.event.AwsButtonListener AwsButtonListener
     */

    public void removeAllButtonListeners()
        {
        if (buttonListenerList != null)
            buttonListenerList.clear();
        }

    /**
     * Removes all change listeners from this widget.
     * @see gsdk.aws.event.AwsChangeListener AwsChangeListener
     */

    public void removeAllChangeListeners()
        {
        if (changeListenerList != null)
            changeListenerList.clear();
        }

    /**
     * Removes all keyboard listeners from this widget.
     * @see gsdk.aws.event.AwsKeyboardListener AwsKeyboardListener
     */

    public void removeAllKeyboardListeners()
        {
        if (keyboardListenerList != null)
            keyboardListenerList.clear();
        }

    /**
     * Removes all motion listeners from this widget.
     * @see gsdk.aws.event.AwsMotionListener AwsMotionListener
     */

    public void removeAllMotionListeners()
        {
        if (motionListenerList != null)
            motionListenerList.clear();
        }

    /**
     * Removes all destruction listeners from this widget.
     * @see gsdk.aws.event.AwsDestructionListener AwsDestructionListener
     */
    public void removeAllDestructionListeners()
        {
        if (destructionListenerList != null)
            destructionListenerList.clear();
        }

    /**
     * Change the world coordinate location of the widget.
     * @param pos   The new location of the widget
     */
    public void update(Position pos)
        {

        // This marks the old position. After it, redrawRequired is already true, so a second
        // requestUpdate would not reach the manager, which is why forceUpdate follows the move.
        requestUpdate();

        // Pixel-coordinate widgets ignore the position and are only redrawn.
        if (usesWorldCoordinates())
            setWorldLocation(pos.x, pos.y);

        forceUpdate();
        }

    /**
     * Activate any registered listeners for this widget.
     * @param e An AWS event triggered by the activation of a listener
     */
    public void activateListeners( AwsEvent e )
        {
        activateListeners(e, true);
        }

    /**
     * Activate the registered listeners. Button, action and keyboard listeners
     * are only activated if "activate" == true.
     *
     * @param e event from which to take x,y location information
     * @param activate only activate button, action and keyboard listeners if set true
     */
    protected void activateListeners( AwsEvent e, boolean activate )
        {

        // With activate false, only motion, change and wheel listeners run.
        if (buttonListenerList != null && activate)
            activateButtonListeners(e);

        if (actionListenerList != null && activate)
            activateActionListeners(e);

        if (motionListenerList != null )
            activateMotionListeners(e);

        if (changeListenerList != null )
            activateChangeListeners(e);

     // Wheel listeners are called for every event that reaches here, because activateWheelListener
     // does not check the event ID.
     if (wheelListenerList != null)
        activateWheelListeners(e);

        if (keyboardListenerList != null && activate)
            activateKeyboardListeners(e);
        }

    /**
     * Activate any registered button listeners.
     * @param e An AWS event triggered by the activation of a listener
     */
    private void activateButtonListeners( AwsEvent e )
        {
        AwsButtonListener listener = null;
        // The size is read on every pass, so a listener added during notification is also called
        // in the same pass.
        for ( int l = 0; buttonListenerList != null && l < buttonListenerList.size(); l++ )
            {
        listener = (AwsButtonListener)buttonListenerList.get(l);
        activateButtonListener(e, listener);
            }
        }

    /**
     * Activate any registered action listeners, if the event lies within this widget.
     * @param e An AWS event triggered by the activation of a listener
     */
    private void activateActionListeners( AwsEvent e )
        {
        if (! actionListenerList.isEmpty())
        {
        AwsActionListener listener = null;
        int xRel, yRel;

        // The position is made relative to the parent window only for child widgets in pixel
        // coordinates. Action listeners are reached only when that position lies inside this
        // widget.
        if( !isTopLevel() && !usesWorldCoordinates() )
            {
        xRel = e.getX() - getParent().getWindowX();
        yRel = e.getY() - getParent().getWindowY();
            }
        else
            {
        xRel = e.getX();
        yRel = e.getY();
            }

        if ( contains(xRel, yRel) )
            {
            for ( int l = 0; l < actionListenerList.size() ; l++ )
                {
                listener = (AwsActionListener)actionListenerList.get(l);
                activateActionListener(e, listener);
                }
            }
        }
        }

    /**
     * Activate any registered motion listeners.
     * @param e An AWS event triggered by the activation of a listener
     */
    protected void activateMotionListeners( AwsEvent e )
        {
	if (motionListenerList == null )
	    return;
	
    AwsMotionListener listener = null;
    for ( int l = 0; l < motionListenerList.size(); l++ )
        {
        listener = (AwsMotionListener)motionListenerList.get(l);
        activateMotionListener(e, listener);
        }
    }

    /**
     * Activate any registered change listeners.
     * @param e An AWS event triggered by the activation of a listener
     */
    private void activateChangeListeners( AwsEvent e )
        {
        AwsChangeListener listener = null;
        for ( int l = 0; l < changeListenerList.size(); l++ )
            {
        listener = (AwsChangeListener)changeListenerList.get(l);
        activateChangeListener(e, listener);
            }
        }

    /**
     * Activate any registered keyboard listeners.
     * @param e An AWS event triggered by the activation of a listener
     */
    private void activateKeyboardListeners( AwsEvent e )
        {
        AwsKeyboardListener listener = null;
        for ( int l = 0; l < keyboardListenerList.size(); l++ )
            {
            listener = (AwsKeyboardListener)keyboardListenerList.get(l);
        activateKeyboardListener(e, listener);
            }
        }

    /**
     * Activate any registered wheel listeners.
     * @param e An AWS event triggered by the activation of a listener
     */
    private void activateWheelListeners( AwsEvent e )
        {
        AwsWheelListener listener = null;
        for ( int l = 0; l < wheelListenerList.size(); l++ )
            {
            listener = (AwsWheelListener)wheelListenerList.get(l);
        activateWheelListener(e, listener);
            }
        }

    /**
     * Notify the destruction listeners
	 */
    private void activateDestructionListeners()
	{
	for (int l = 0; l < destructionListenerList.size(); l++)
    {
    AwsDestructionListener listener = (AwsDestructionListener)destructionListenerList.get(l);
    listener.notifyDestruction(this);
	}
	}

    /**
     * Activate any button listeners that are associated with the AWS event e.
     * @param e An AWS event triggered by the activation of a listener
     * @param buttonListener An AWS button listener.
     */
    private void activateButtonListener( AwsEvent e, AwsButtonListener buttonListener )
        {
        // Button values other than BUTTON1 to BUTTON3, including NO_BUTTON, reach no listener
        // method.
        int button = e.getButton();
    switch ( e.getID() )
        {
        case java.awt.event.MouseEvent.MOUSE_PRESSED :
            switch ( button )
        {
        case AwsWidget.BUTTON1 : buttonListener.button1Pressed(e); break;
        case AwsWidget.BUTTON2 : buttonListener.button2Pressed(e); break;
        case AwsWidget.BUTTON3 : buttonListener.button3Pressed(e); break;
        }
        break;

        case java.awt.event.MouseEvent.MOUSE_RELEASED :
        switch (button)
        {
        case AwsWidget.BUTTON1 : buttonListener.button1Released(e); break;
        case AwsWidget.BUTTON2 : buttonListener.button2Released(e); break;
        case AwsWidget.BUTTON3 : buttonListener.button3Released(e); break;
        }
        break;

        // press-and-hold event
        case 10031 :
        switch (button)
        {
        case AwsWidget.BUTTON1 : buttonListener.button1PressedAndHeld(e); break;
        case AwsWidget.BUTTON2 : buttonListener.button2PressedAndHeld(e); break;
        case AwsWidget.BUTTON3 : buttonListener.button3PressedAndHeld(e); break;
        }
        break;
        }
        }

    /**
     * Activate any action listeners that are associated with the AWS event e.
     * @param e An AWS event triggered by the activation of a listener
     * @param actionListener An AWS action listener.
     */
    private void activateActionListener( AwsEvent e, AwsActionListener actionListener )
        {
        // Only MOUSE_CLICKED events reach action listeners.
        if(e.getID() == MouseEvent.MOUSE_CLICKED )
            {
        int button = e.getButton();
        switch ( button )
        {
        case AwsWidget.BUTTON1 : actionListener.button1Action(e); break;
        case AwsWidget.BUTTON2 : actionListener.button2Action(e); break;
        case AwsWidget.BUTTON3 : actionListener.button3Action(e); break;
        }
            }
        }

    /**
     * Activate any motion listeners that are associated with the AWS event e.
     * @param e An AWS event triggered by the activation of a listener
     * @param motionListener An AWS motion listener.
     */
    private void activateMotionListener( AwsEvent e, AwsMotionListener motionListener )
        {
        switch ( e.getID() )
        {
        case java.awt.event.MouseEvent.MOUSE_MOVED :
            motionListener.moved(e);
        break;

        case java.awt.event.MouseEvent.MOUSE_ENTERED :
            motionListener.entered(e);
        break;

        case java.awt.event.MouseEvent.MOUSE_EXITED :
            motionListener.exited(e);
        break;

        case java.awt.event.MouseEvent.MOUSE_DRAGGED :
            motionListener.dragged(e);
        break;
        }
        }

    /**
     * Activate any change listeners that are associated with the AWS event e.
     * @param e An AWS event triggered by the activation of a listener
     * @param changeListener An AWS window change listener.
     */

    private void activateChangeListener( AwsEvent e, AwsChangeListener changeListener )
        {
    switch( e.getID() )
        {
    // moved
    case 10001 :
        changeListener.moved(e);
    break;

    // resized
    case 10002 :
        changeListener.resized(e);
    break;

    // iconised
    case 10003 :
        changeListener.iconised(e);
    break;

    // value changed
    case 10004 :
        changeListener.valueChanged(e);
    break;
        }
        }

    /**
     * Activate any keyboard listeners that are associated with the AWS event e.
     * @param e An AWS event triggered by the activation of a listener
     * @param keyboardListener An AWS keyboard listener.
     */
    private void activateKeyboardListener( AwsEvent e, AwsKeyboardListener keyboardListener )
        {
        switch( e.getID())
            {
            case java.awt.event.KeyEvent.KEY_TYPED :
            keyboardListener.keyAction(e);
            break;
            case java.awt.event.KeyEvent.KEY_PRESSED :
            keyboardListener.keyPressed(e);
            break;
            case java.awt.event.KeyEvent.KEY_RELEASED :
            keyboardListener.keyReleased(e);
        break;
            }
        }

    /**
     * Activate any wheel listeners that are associated with the AWS event e.
     * @param e An AWS event triggered by the activation of a listener
     * @param listener An AWS wheel listener.
     */
     private void activateWheelListener( AwsEvent e, AwsWheelListener listener)
        {
        listener.wheelRotation(e);
        }

    /**
     * Removes a widget from the application. Clears the widget manager's
     * references to this widget, destroys any children, the identifying label,
     * the leader line and any associations, removes the widget from its parent
     * (or requests its removal from the widget manager) and notifies any
     * destruction listeners.
     */
    public void destroy()
        {

        AwsWidget child = null;
        AwsWindow parent = getParent();

        requestUpdate();

        AwsWidgetManager manager = getWidgetManager();

        // Only managed widgets are torn down, but the change event at the end is sent in every
        // case.
        if (isManaged())
            {
            // The manager's references are cleared first, so no modal, current, active or pressed
            // state is left pointing at this widget.
            if (isModal())
                {
                setModal(false);
                manager.setModalWidget(null);
                }

            if (manager.isCurrentWidget(this))
                manager.setCurrentWidget(null);

            if (manager.isActiveWidget(this))
                manager.setActiveWidget(null);

            if (manager.isPressedWidget(this))
                manager.setPressedWidget(null);

            // Deallocate any children.
            for (int i = numberOfChildren() - 1; i >= 0; i--)
                {
                // Children are destroyed from the highest index down, so if a child's destroy
                // removes it from this list, the indices still to visit stay valid. Every child
                // must be an AwsWidget.
                child = (AwsWidget)getChild(i);

                child.destroy();
                }

            // This clears any children still listed after the loop.
            removeChildren();

            if (null != identifyingLabel)
                {
                identifyingLabel.destroy();
                identifyingLabel = null;
                }

            if (null != leaderLine)
                {
                leaderLine.destroy();
                leaderLine = null;
                }

	    if (getEntity() != null)	
		getEntity().removeAssociation(this);

            boolean removed = false;

            if (null != parent)
                removed = parent.destroyChild(this);

            // When there is no parent, or the parent did not remove the widget, the manager is
            // asked to remove it instead.
            if (false == removed)
                getWidgetManager().requestRemoveWidget(this);

            if (widgetAssociationList != null)
                {
                AwsWidgetAssociation tempAssociation = null;
                for (int x = 0; x < widgetAssociationList.size(); x++)
                {
                tempAssociation = (AwsWidgetAssociation)widgetAssociationList.get(x);

                tempAssociation.destroy();
                }
                }

	    // Destruction listeners are notified last, after the widget has left its parent and its
	    // associations are destroyed.
	    if(destructionListenerList != null)
		activateDestructionListeners();

            }

    notifyChangeEvent("Destroyed");

        }

    /**
     * Moves the widget a specific distance (in screen pixels).
     *
     * @param deltaX The pixel displacement in the x-direction
     * @param deltaY The pixel displacement in the y-direction
     */

    public void move(int deltaX, int deltaY)
        {
        // Guard against re-entrant calls, e.g. from associated widgets moving back.

        if (!dragUpdateInProgress)
            {
            dragUpdateInProgress = true;

            super.move(deltaX, deltaY);

            // forceUpdate is used because requestUpdate would skip the manager while a redraw is
            // already pending.
            forceUpdate();

            if (widgetAssociationList != null)
                {
                AwsWidgetAssociation tempAssociation = null;
                for (int x = 0; x < widgetAssociationList.size(); x++)
                    {
                    tempAssociation = (AwsWidgetAssociation)widgetAssociationList.get(x);
                    // Associations receive the same pixel delta. setWorldLocation instead passes
                    // them the absolute world position.
                    tempAssociation.move(deltaX, deltaY);
                    }
                }

            dragUpdateInProgress = false;
            }
        }

    /**
     * Dispatch method for the AWS event e, which is associated with an active
     * widget.
     * @param e 	The AWT MouseEvent that has initiated the event
     */

    public boolean dispatchActiveWidgetEvent(MouseEvent e)
        {
        if (getLayer() == null)
            Reporter.Error("No layer trying to dispatchActiveWidgetEvent into widget " + getName());

        incrementActiveEventCount();

        // Only releases and drags are delivered to an active widget. Every other event is counted
        // and still reported as handled.
        if ((e.getID() == MouseEvent.MOUSE_RELEASED) || (e.getID() == MouseEvent.MOUSE_DRAGGED))
            {
            AwsEvent event = null;
            event = new AwsEvent(this, e);

            // The release or drag reaches the widget before any synthesized click. dispatchEvent
            // uses the reverse order, handling the click before the release.
            handleEvent(event);

            if (e.getID() == MouseEvent.MOUSE_RELEASED)
                {
                getWidgetManager().setPressedWidget(null);

                removeAutoRepeat();

                // A pending timeout means press-and-hold has not fired, because
                // dispatchPressAndHoldEvent clears the field once it fires. The test has to come
                // before cancelPressHoldTimeout, which also clears it. A click therefore follows
                // the release only when the hold never fired and the widget was not dragged. With
                // no scenario, no timeout is ever scheduled, so this path then generates no click.
                if (timeout != null)
                    {
                    cancelPressHoldTimeout(this);

                    if (!hasBeenDragged())
                        {
                        event = new AwsEvent(this, e, MouseEvent.MOUSE_CLICKED);
                        handleEvent(event);
                        }
                    }
                }
            }

        return(true);
        }

    /**
     * Dispatch method for the AWS event e.
     * @param e 	The AWT MouseEvent that has initiated the event
     */
    public boolean dispatchEvent(MouseEvent e)
        {
        boolean eventHandled = false;
        AwsWidget widget = null;
        int cursorX = 0;
        int cursorY = 0;
        String layer = getLayer();

        if ( layer == null )
            Reporter.Error("No layer trying to dispatchEvent into widget " + getName());

        cursorX = e.getX();
        cursorY = e.getY();

        // Non-top-level widgets in pixel coordinates test containment against the position less
        // their top offset. World-coordinate widgets use the raw event position.
        if (!isTopLevel() && !usesWorldCoordinates())
            {
        cursorX -= getTopX();
        cursorY -= getTopY();
            }

        // A modal widget takes the event even when it is hidden or the cursor lies outside it.
        if ( (isVisible() && contains(cursorX,cursorY)) || isModal() )
            {
            // Children are offered the event from the highest index down, and the first that
            // returns true ends the search. The untranslated event is passed, so each child does
            // its own coordinate conversion.
            for (int i = numberOfChildren() - 1; !eventHandled && i >= 0; i--)
                {
                widget = (AwsWidget)getChild(i);
                eventHandled = widget.dispatchEvent(e);
                }

            AwsWidgetManager manager = getWidgetManager();

            if (!eventHandled)
                {

                AwsEvent event = null;

                // The current window is updated even when consumeEvent is false.
                manager.updateCurrentWindow(this);

                // With consumeEvent false, nothing is dispatched and false is returned. A parent's
                // loop then offers the event to the next sibling or handles it itself.
                if (consumeEvent)
                    {
                    event = new AwsEvent(this, e);

                    // A press makes this the pressed widget and starts both auto-repeat and the
                    // press-and-hold timer.
                    if (e.getID() == MouseEvent.MOUSE_PRESSED)
                        {
                        getWidgetManager().setPressedWidget(this);

                        scheduleAutoRepeat(event);

                        schedulePressHoldTimeout(e);
                        }
                    else
                        if (e.getID() == MouseEvent.MOUSE_RELEASED)
                            {
                            // A click is generated only when the press and the release land on the
                            // same widget. It is handled before the release itself, which follows
                            // at handleEvent(event) below. The pressed widget is cleared
                            // afterwards, so a second release makes no click.
                            if (getWidgetManager().isPressedWidget(this))
                                {
                                AwsEvent click = new AwsEvent(this, e, MouseEvent.MOUSE_CLICKED);
                                handleEvent(click);
                                }
                            getWidgetManager().setPressedWidget(null);

                            removeAutoRepeat();

                            // The timeout cancelled belongs to the manager's active widget, which
                            // may not be this one. Every event other than a press, including moves
                            // and drags, cancels it as well.
                            cancelPressHoldTimeout(manager.getActiveWidget());
                            }
                        else
                            cancelPressHoldTimeout(manager.getActiveWidget());

                    eventHandled = true;

                    // The manager is told the event was handled before the handler runs.
                    getWidgetManager().setEventHandledOk(eventHandled);

                    handleEvent(event);
                    }
                }
            }

        return(eventHandled);
        }

    /**
     * Dispatch method for the generation of a button pressed/held event. This method is
     * called when the press-and-hold timeout has elapsed.
     * @param pressAndHoldEvent The press-and-hold event to handle
     */
    void dispatchPressAndHoldEvent( AwsEvent pressAndHoldEvent )
        {
        handleEvent(pressAndHoldEvent);

        // Clearing the timeout marks the hold as fired, so a later release through
        // dispatchActiveWidgetEvent produces no click.
        timeout = null;
        }

    /**
    * Recursively set the location of this widget and its children to their
    * current screen location.
    * The location is set to the location in pixels corresponding
    * to their stored world coordinate position
    */
    public void updateScreenLocation()
        {
        if (usesWorldCoordinates())
            {
            int x = getX();
            int y = getY();

            Converter conv = getDisplay().getConverter();

            Point position = new Point();

            conv.windowXY(getWorldX(), getWorldY(), position);

            int newX = position.x;
            int newY = position.y;

            // setLocation is called only when the converted pixel position differs, so an
            // unchanged conversion causes no location update.
            if (newX != x || newY != y)
                setLocation(newX, newY);
            }

        // update any children of this widget
        List children = getChildren();
        // Children are updated whether or not this widget uses world coordinates, and all of them
        // must be AwsWidgets.
        int childrenSize = children.size();
        for (int i = 0; i < childrenSize; i++)
            {
            AwsWidget child = (AwsWidget)children.get(i);
            child.updateScreenLocation();
            }
      }

    /**
     * Marks this widget as requiring a redraw.
     * <br>
     * It does this by informing the widget manager that the region
     * associated with this widget needs to be re-drawn. The leader line and
     * identifying label are also updated.
     *
     */
    public void requestUpdate()
        {
    // The manager is told only on the first request until redrawRequired is reset elsewhere.
    // forceUpdate and requestUpdate(int, int) notify it on every call.
    if ( ! redrawRequired )
        {
        redrawRequired = true;
        if( getWidgetManager() != null )
            getWidgetManager().requestUpdate(this, 0, 0);
        }
    // The leader line and label are asked to update on every call, even when this widget's own
    // request was skipped, but only once a layer is set.
    if( leaderLine != null && getLayer() != null )
        leaderLine.requestUpdate();
    if( identifyingLabel != null && getLayer() != null )
        identifyingLabel.requestUpdate();
        }

    /**
     * Marks the widget with a rect that needs to be redrawn
     * <br>
     * This method is used to trigger a redraw of the region in the specified
     * region. It does this by informing the widget manager that the region
     * associated with this widget needs to be re-drawn.
     *
     */
    public void requestUpdate( int deltaX, int deltaY )
    {
    redrawRequired = true;

    if (getWidgetManager() != null)
        getWidgetManager().requestUpdate(this,deltaX,deltaY);
    if (identifyingLabel != null && getLayer() != null)
        identifyingLabel.requestUpdate(deltaX,deltaY);
    }

    /**
     * Turns on/off the widget's highlighting feature.
     * @param on	Turns the highlighter on or off
     */
    public void setWidgetHighlight(boolean on)
        {

    // Return immediately if we are already updating the highlighting for this widget
    // and all its associations.

        if(!highlightInProgress)
            {
            highlightInProgress = true;

            super.setWidgetHighlight(on);

            if (widgetAssociationList != null)
                {

    // Setup the widget association structure.

                AwsWidgetAssociation tempAssociation = null;

    // Highlight any associations also.

                for (int x = 0; x < widgetAssociationList.size(); x++)
                    {
                    tempAssociation = (AwsWidgetAssociation) widgetAssociationList.get(x);
                    tempAssociation.setWidgetHighlight(on);
                    }
                }

            highlightInProgress = false;
            }

        }

    /**
     * Turns transparency on or off
     * @param On       <TT>true</TT> for on <TT>false</TT> for off
     */

    public void setTransparent(boolean On)
        {
        if (!transparencyInProgress)
            {
            transparencyInProgress = true;

            super.setTransparent(On);

            forceUpdate();

            if (widgetAssociationList != null)
                {
                AwsWidgetAssociation tempAssociation = null;
                for (int x = 0; x < widgetAssociationList.size(); x++)
                    {
                    tempAssociation = (AwsWidgetAssociation)widgetAssociationList.get(x);
                    tempAssociation.setTransparent(On);
                    }
                }

            transparencyInProgress = false;
            }
        }

    /**
     * Set the flag to indicate if the event is to be consumed or not.
     *
     * @param consumeEvent 	<I>true</I> for the widget to consume the event
     */

    public void setConsumeEvent(boolean consumeEvent)
        {
        this.consumeEvent = consumeEvent;
        }

    /**
     * Get the value of the consume event flag, which indicates whether the widget is
     * to consume the mouse event that is currently being processed.
     * @return value of consumeEvent flag
     */

    public boolean getConsumeEvent()
        {
        return consumeEvent;
        }

    /**
     * Add a new association between this widget and a different widget. This association
     * will result in the same event applied to the parent widget also being applied to the
     * associated widget.
     * @param association A reference to a valid AwsWidgetAssociation object
     */

    public void addAssociation(AwsWidgetAssociation association)
        {

    // ArrayList Widget association structure does NOT exist.

        if (widgetAssociationList == null)
            widgetAssociationList = new ArrayList();

        widgetAssociationList.add(association);
        }

    /**
     * Remove a particular widget association.
     * @param association The association to remove
     */

    public void removeAssociation(AwsWidgetAssociation association)
        {
        if (widgetAssociationList != null)
            {
            widgetAssociationList.remove(association);
            }
        }

    /**
     * Remove the first association with a particular widget.
     * @param widget The widget whose association is to be removed
     */

    public void removeAssociation(AwsWidget widget)
        {
        if (widgetAssociationList != null)
            {
            AwsWidgetAssociation tempAssociation = null;
            for (int x = 0; x < widgetAssociationList.size(); x++)
                {
                tempAssociation = (AwsWidgetAssociation)widgetAssociationList.get(x);

                if (tempAssociation.getWidget() == widget)
                    {
                    widgetAssociationList.remove(tempAssociation);
                    // Returns right after the removal, so only the first association with that
                    // widget is removed and the shifted indices are never read.
                    return;
                    }
                }
            }
        }

    /**
     * Clear all widget associations.
     */

    public void clearAssociations()
        {
        if (widgetAssociationList != null)
            widgetAssociationList.clear();
        }

    /**
     * Schedule an autoRepeat event if the widget requires auto-repeat functionality
     * @param event The event that is used as the base event for additional autorepeat events
     * @see AwsEvent
     */

    private void scheduleAutoRepeat(AwsEvent event)
    {
    // This is skipped when no auto-repeat is set or one is already running, so a second press does
    // not start a second series.
    if (requiresAutoRepeat())
        {
        EventScheduler eventManager = getEventManager();

        if (eventManager != null)
            {
            AwsAutoRepeatEvent autoRepeatEvent = new AwsAutoRepeatEvent(this, event);

            autoRepeat.setAutoRepeatEvent(autoRepeatEvent);

            eventManager.scheduleRealTime(autoRepeatEvent, autoRepeat.getDelay(), autoRepeat.getInterval());
            }
        }
    }

    /**
     * Schedule the press-and-hold timeout event for a button press.
     * @param event The event the triggers the need for this timeout event
     */

    private void schedulePressHoldTimeout(MouseEvent event)
        {
        EventScheduler eventManager = getEventManager();

    // With no scenario, no timeout is created and the previous reference is left as it was.
    if  (eventManager != null)
        {
            timeout = new AwsPressAndHoldTimeout(this, event);

            // PRESS_AND_HOLD_TIMEOUT is read once when the class loads, with 500 passed to
            // Resources as the fallback value.
            eventManager.scheduleRealTime(timeout, PRESS_AND_HOLD_TIMEOUT);
        }
        }

    /**
     * Cancel any pending press-and-hold timeout event of the given widget.
     * @param activeWidget The widget whose timeout is to be cancelled
     */

    public void cancelPressHoldTimeout(AwsWidget activeWidget)
        {
        if (activeWidget != null)
            {

            // This reads and clears the timeout of the given widget, which may not be this one,
            // using the scheduler of this widget's scenario. A null widget is ignored.
            if (activeWidget.timeout != null)
                {
                EventScheduler eventManager = getEventManager();

                eventManager.cancelRealTime(activeWidget.timeout);
                }

            // The field is cleared even when nothing was pending.
            activeWidget.timeout = null;
            }
        }

    /**
     * Schedule a cancellation of an autoRepeat event if the widget requires auto-repeat functionality.
     * This method will dispose of the autoRepeat
     */

    private void removeAutoRepeat()
        {
        // Only an active auto-repeat is cancelled. removeAutoRepeatEvent detaches the event before
        // it is cancelled.
        if (autoRepeat != null && autoRepeat.isActive())
            {
            EventScheduler eventManager = getEventManager();

            if (eventManager != null)
                {
                AwsAutoRepeatEvent autoRepeatEvent = autoRepeat.removeAutoRepeatEvent();

                eventManager.cancelRealTime(autoRepeatEvent);
                }
            }
        }

    /**
     * Sets the specified leader line to visible or invisible.
     *
     * @param vis Flag indicating whether the leaderline that is associated with the widget is visible or not.
     */

    public void setLeaderLineVisible( boolean vis )
        {
    if (leaderLine != null)
        leaderLine.setVisible(vis);
        }

    /**
     * Return the action name of this widget.
     * @return Always return the name of the widget as the selection action
     */

    public String getAction()
        {
        return getName();
        }

    /**
     * Retrieves a reference to the simulation's event scheduler.
     * @return The current simulation's event scheduler, or null if there is no scenario
     */

    private EventScheduler getEventManager()
        {
        // Returns null when the display has no scenario. The scheduling methods check for that
        // before using it.
        Scenario database = getDisplay().getScenario();
        return(database == null ? null : database.getEventManager());
        }

    /**
    * Returns whether the widget is displayable.
    * @return true
    */
    public boolean isDisplayable()
        {
        return(true);
        }

    /**
    * default method called when destroying a modal widget
    */

    public boolean handleInvisibleModalEvent()
        {
        destroy();

        return(false);
        }

    /**
     * Translates the widget by dx and dy. Overrides the parent method to take account
     * of the identifying label.
     * @param dx The pixel x translation
     * @param dy The pixel y translation
     */

    public void translate(int dx, int dy)
        {
        super.translate(dx, dy);

    // Only world-coordinate widgets move their label here.
    if (usesWorldCoordinates() && identifyingLabel != null)
        identifyingLabel.setLocation(identifyingLabel.getX() + dx, identifyingLabel.getY() + dy);
        }

    /**
     * Return the topmost widget which is at x,y.
     */
    public AwsWidget findWidget(int x, int y)
        {

    // Use the relative positions

        int xRel = x;
        int yRel = y;

    // Make the coordinates relative to this widget.

        if (getParent() != null)
            {
            // Only a widget with a parent shifts the point by its window offset.
            xRel -= getWindowX();
            yRel -= getWindowY();
            }

        // Children are tested from index 0 up and the first match wins, unlike dispatchEvent,
        // which starts at the highest index. The untranslated x and y are passed down, since each
        // level subtracts its own offset.
        for (int i = 0; i < numberOfChildren(); i++)
            {
            AwsWidget widget = (AwsWidget)getChild(i);

            if (widget != null)
                if (widget.contains(xRel, yRel))
                    return(widget.findWidget(x, y));
            }

        // This is returned when no child contains the point, even if this widget itself does not.
        return(this);
        }

    /**
     * Forces an update to the redraw region for the layer that this widget
     * is attached to.
     *
     */

    public void forceUpdate()
        {
    redrawRequired = true;
        if( getWidgetManager() != null )
            getWidgetManager().requestUpdate(this,0,0);
        }

    /**
     * Request this widget to be reformatted.
     */

    public void requestFormat()
        {
    unformat();
        requestUpdate();
        }

    /**
     * Returns a reference to the top level widget.
     * @return A reference to the widget's top level widget.
     */

    public AwsWidget getTopLevelWidget()
        {
        AwsWidget parent = this;
        boolean finished = false;
    while (! finished)
        {
        // Every ancestor must be an AwsWidget. A widget without a parent returns itself.
        if (parent.getParent() != null)
        parent = (AwsWidget)parent.getParent();
        else
        finished = true;
        }

    return parent;
        }
    }
