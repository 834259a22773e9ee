package mivitor.echoes.menus;

import atc.common.entity.FlightIdentity;
import atc.cwp.server.CwpDefaults;

import mivitor.echoes.menus.buttons.DatalinkButtonListener;
import mivitor.echoes.menus.buttons.MenuButton;
import mivitor.echoes.menus.connectivity.DatalinkMenuConnectivity;
import mivitor.echoes.menus.connectivity.DatalinkMenuConnectivityFactory;
import mivitor.echoes.menus.connectivity.DatalinkMenuConnectivityFactoryImpl;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;

import gsdk.aws.AwsArrowButton;
import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.container.AwsColumnMenu;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Abstract class for the RTF/Datalink menu.
 */
public abstract class DatalinkMenu extends AwsColumnMenu
{
    /** Default Button Height. */
    private static int DEFAULT_BUTTON_HEIGHT = 20;
    /** Default Button Width. */
    private static int DEFAULT_BUTTON_WIDTH = 70;

    /** Button Height. */
    protected static final int BUTTON_HEIGHT = Resources.getInteger ( "PVD",
                    "LABEL.MENU.BUTTON_HEIGHT", DEFAULT_BUTTON_HEIGHT );

    /** Button Width. */
    protected static final int BUTTON_WIDTH = Resources.getInteger ( "PVD",
                    "LABEL.MENU.BUTTON_WIDTH", DEFAULT_BUTTON_WIDTH );

    /** Standard Font for Menu Values. */
    protected static final Font MENU_FONT =
                Resources.getFont( null, "AC_LABEL_MENU_VAL" );

    /** Standard Font for Menu Header. */
    protected static final Font HEADER_FONT =
                Resources.getFont( null, "AC_LABEL_MENU_HDR" );

    /** Button Width. */
    private int rtButtonWidth;
    /** Button Height. */
    private final int buttonHeight;
    /** Datalink Button Width. */
    private final int dlButtonWidth;

    /** Menu Width. */
    private int menuWidth;
    /** Menu Button Height. */
    private int menuButtonHeight;
    /** RT Button Offset. */
    private int rtButtonOffset;

    /** Menu Title. */
    private final String title;    
    /** Column Header. */
    private AwsButton columnHeader;

    /** RadioTelephony Text */ 
    private AwsButton rtText;
    /** Datalink Text. */
    private AwsButton dlText;

    /** Scenario. */
    protected Scenario scenario;
    /** Menu connectivity. */
    protected DatalinkMenuConnectivity menuConnectivity;

    /** Up arrow. */
    private AwsArrowButton upArrow;
    /** Down arrow. */
    private AwsArrowButton downArrow;

    /** Whether the menu can scroll or not. */
    protected boolean isScrollable = false;

    /** Button listener. */
    private DatalinkButtonListener buttonListener;

    /** Value Chosen Listeners. */
    private ArrayList valueChosenListeners = new ArrayList();

    /** Datalink Buttons. */
    private ArrayList dlButtons = new ArrayList();

    /** The HMI standard. */
    public static final String HMI_STD = CwpDefaults.getDefaultAppearance( null );
    /** The menu's colour. */
    public static final Color MENU_COLOUR =
                AwsPalette.getLogicalColour( HMI_STD, "MENU" );
    /** The button's foreground colour. */
    public static final Color BUTTON_FG =
                AwsPalette.getLogicalColour( HMI_STD, "MENU_BUTTON_FG" );
    /** The current button's foreground colour. */
    public static final Color CURRENT_BUTTON_FG =
                AwsPalette.getLogicalColour( HMI_STD, "MENU_CURRENT_BUTTON_FG" );
    /** The button's background colour. */
    public static final Color BUTTON_BG = MENU_COLOUR;
    /** The available buttons' background colour. */
    public static final Color AVAILABLE_BUTTON_BG =
                AwsPalette.getLogicalColour( HMI_STD, "MENU_AVAILABLE_BUTTON_BG" );
    /** The unavailable buttons' background colour. */
    public static final Color UNAVAILABLE_BUTTON_BG =
                AwsPalette.getLogicalColour( HMI_STD, "MENU_UNAVAILABLE_BUTTON_BG" );
    /** The unavailable buttons' foreground colour. */
    public static final Color UNAVAILABLE_BUTTON_FG =
                AwsPalette.getLogicalColour( HMI_STD, "MENU_UNAVAILABLE_BUTTON_FG" );
    
    /** The colour logical name for the sub header buttons. */
    private static final Color SUB_HEADER_BUTTON_COLOUR =
                AwsPalette.getLogicalColour( null, "GENERAL_TOOLBOX" );
    
    /** The datalink active button colour. */
    private static final Color dlActiveColour = BUTTON_FG;
    /** The datalink not active button colour. */
    private static final Color dlNotActiveColour = UNAVAILABLE_BUTTON_FG;
    
    /** String denoting an empty item. */
    private static final String EMPTY = "NONE";

    /** String denoting a datalink button. */
    private static final String DOT = "\u2022";

    /** The padding around the datalink button. */
    private static final int PADDING = 1;

    /** Location x-offset. If location does not need to be set for
      * a menu, 0 should be used. */
    private int locationXOffset=0;
    /** Location y-offset. */
    private int locationYOffset=0;

    /** The DatalinkMenuConnectivityFactory to use. All DatalinkMenu's
      * should use this one factory like a singleton. */
    private static final DatalinkMenuConnectivityFactory datalinkMenuConnectivityFactory =
                                    new DatalinkMenuConnectivityFactoryImpl();

    /** The FlightIdentity. */
    private final FlightIdentity flightIdentity;

    /** Datalink status SubscriptionID. */
    private SubscriptionID dlStatusSubscription;

    /**
     * Constructor.
     *
     * @param   scenario        Scenario
     * @param   flightIdentity  Flight
     * @param   title           Title
     * @param   xPosition       window X position
     * @param   yPosition       window Y position
     * @param   centered        Centered vertically on the menu on job completion
     * @param   isScrollable    Whether this menu can scroll or not
     */
    public DatalinkMenu(
                final Scenario scenario,
                final FlightIdentity flightIdentity,
                final String title,
                final int xPosition,
                final int yPosition,
                final boolean centered,
                final boolean isScrollable )
    {
        // The menu is built in two steps: this constructor only records sizes and subscribes to
        // datalink status, while validate() creates the buttons once the menu is initialised.
        // flightIdentity must not be null, because its callsign is read below.
        super ( xPosition, yPosition, centered );

        // Combining the title and callsign gives each flight's menu of a given kind its own name;
        // EmptyButton builds its name from this one.
        setName ( "DatalinkMenu_" + title + flightIdentity.getCallsign() );

        // create the menuConnectivity using the factory supplied
        this.flightIdentity = flightIdentity;
        // All menus share one factory. Datalink checks in this class treat a null connectivity as
        // datalink disabled. The status listener registered next is a field initialiser, which
        // Java runs after super() returns, so it is already set when registered.
        menuConnectivity =
            datalinkMenuConnectivityFactory.getDatalinkMenuConnectivity(
                                                        scenario, flightIdentity );

        // register for datalink channel change
        dlStatusSubscription = flightIdentity.registerForChangeEvent ( "DatalinkChannelStatus", dlStatusListener );
		this.title = title;

        // rtButtonWidth is not final because validate() widens it when the menu is already wider
        // than the computed width.
        rtButtonWidth  = BUTTON_WIDTH;
        buttonHeight   = BUTTON_HEIGHT;
        // The datalink button is square, with the button height as its side: 20 by 20 with the
        // default resources.
        dlButtonWidth  = BUTTON_HEIGHT;

        this.isScrollable = isScrollable;

        // A row is one button high plus PADDING above and below: 20 + 2 * 1 = 22 with the
        // defaults.
        menuButtonHeight = buttonHeight + ( 2 * PADDING );
    }

    /**
     * Enables/disables the datalink capability.
     *
     * @param  datalinkEnabled  <code>true</code> to enable, <code>false</code> to disable
     */
    public void setDatalinkEnabled ( final boolean datalinkEnabled )
    {
        // Has no effect when no connectivity was obtained.
        if ( menuConnectivity != null )
        {
            menuConnectivity.setDatalinkEnabled ( datalinkEnabled );
        }
    }

    /**
     * Set location for a selected MenuButton.
     *
     * @param   buttonIndex     index of the button
     * @param   isDatalink      if the button is datalink or just r/t
     */
    public void setLocationForButton (
                        final int buttonIndex, final boolean isDatalink )
    {
        // This is the offset from the top of the button rows to the middle of row buttonIndex.
        // With 22-pixel rows, index 2 gives 2 * 22 + 11 = 55. Index 0 still gives 11, so any call
        // makes the offset non-zero and validate() then moves the menu.
        locationYOffset = buttonIndex * menuButtonHeight + (menuButtonHeight/2);
        // A datalink request falls back to the R/T position when this flight has no datalink,
        // because the dot buttons are then not created.
        if ( isDatalink && isDatalinkEnabled() )
        {
            // This is the centre of the dot button: 1 + 20 / 2 = 11 with the defaults.
            locationXOffset = PADDING + (dlButtonWidth / 2);
        }
        else
        {
            // This is the centre of the R/T button, measured past the dot column when there is
            // one: 1 + 20 + 1 + 70 / 2 = 57 with the defaults, or 70 / 2 = 35 without datalink.
            locationXOffset = ( isDatalinkEnabled() ? PADDING + dlButtonWidth + PADDING : 0 )
                              + (rtButtonWidth/2);
        }
    }

    /**
     * Performs all amendments required prior to AWS doing its final validation.
     */
    public void validate ()
    {
        // Does nothing until the container is initialised. Each call rebuilds the header, arrows
        // and rows through the subclass hooks, in the order they are added to the column: header,
        // up arrow, menu buttons, down arrow, trailer buttons.
        if ( isInitialised () )
        {
            super.validate ();

            setHeaderFont ( HEADER_FONT );
            setTitle ( menuConnectivity.getFlightIdentity().getCallsign(), title );

            int menuColumnHeight;
            // The width the menu has before any sizing below is the minimum it may keep.
            int minWidth = getWidth();

            setSensitive ( true );
            setBackground ( MENU_COLOUR );
            
            FontMetrics hdrFontMetrics = ((JComponent) getDisplay()
                            ).getFontMetrics ( HEADER_FONT );
            int hdrFontHeight = hdrFontMetrics.getHeight() ;
            // The menu is the R/T button width plus 2, plus the dot column when datalink is
            // enabled. With the defaults that is 72, or 72 + 20 + 1 = 93, with the R/T buttons
            // then starting at x = 20 + 1 + 1 = 22.
            menuWidth = rtButtonWidth + 2;
            rtButtonOffset = 0;
            if ( isDatalinkEnabled() )
            {
                menuWidth += dlButtonWidth + PADDING;
                rtButtonOffset = dlButtonWidth + PADDING + PADDING;
            }
            // All extra width goes to the R/T buttons so the rows fill the menu. For example, a
            // menu already 120 wide where 93 is needed makes the R/T buttons 27 wider, 97 in all.
            if ( menuWidth < minWidth )
            {
                rtButtonWidth += minWidth - menuWidth;
                menuWidth = minWidth;
            }

            // Add a invisible button upper button to serve as the centering column header.
            columnHeader = new AwsButton();
            columnHeader.setAutoFit( false );
            columnHeader.setFont ( HEADER_FONT );
            columnHeader.setLabel ( "" );
            columnHeader.setBackground ( MENU_COLOUR );
            columnHeader.setSensitive  ( false );
            columnHeader.setConsumeEvent ( false );            
            // The header row is as wide as the menu and as tall as the header font, and it holds
            // the D/L and R/T labels as widgets.
            columnHeader.setSize ( menuWidth, hdrFontHeight );
            columnHeader.setBorder( false );
            columnHeader.setShadow( false );            
            super.addButton ( columnHeader, false );

            // The D/L label is shown only when datalink is enabled, matching the dot column that
            // addMenuButton adds to each row.
            if ( menuConnectivity != null &&
                  menuConnectivity.isDatalinkEnabled() )
            {
                // Add Datalink text
                dlText = new AwsButton ();
                dlText.setFont( HEADER_FONT );
                dlText.setAutoFit( true );
                dlText.setLabel( "D/L" );           
                dlText.setBackground( SUB_HEADER_BUTTON_COLOUR );
                dlText.setForeground( Color.BLACK );
                dlText.setBorder( false );
                dlText.setShadow( false );   
                // D/L sits at the left edge, above the dot column.
                dlText.setLocation( 0, 0 );
                dlText.setSensitive( false );
                dlText.setConsumeEvent ( false );
                columnHeader.addWidget ( dlText );
            }

            // Add RadioTelephony text
            rtText = new AwsButton();
            rtText.setFont ( HEADER_FONT );
            rtText.setAutoFit ( true );
            rtText.setLabel( "R/T" );
            rtText.setBackground( SUB_HEADER_BUTTON_COLOUR );
            rtText.setForeground( Color.BLACK );
            rtText.setBorder( false );
            rtText.setShadow( false );
            rtText.setSensitive ( false );
            rtText.setConsumeEvent ( false );
            // Set the x-axis location for the RadioTelephony text. Set it to the
            // extreme right of the menu when a datlink is present and centre
            // it when a datalink is not present.
            rtText.setLocation ( dlText != null
                           ? menuWidth - rtText.getWidth()
                           : ( menuWidth - rtText.getWidth() ) / 2, 0 );
            columnHeader.addWidget ( rtText );

            // Add the user's additional header elements
            addUserHeader ();

            // Arrows are created only for scrollable menus. setArrowState relies on this and
            // returns at once for other menus.
            if ( isScrollable )
            {
                // Make arrow into standard height,
                // and clip to top and bottom.
                upArrow = new AwsArrowButton ( this, "up", 1 );
                upArrow.setFont ( MENU_FONT );
                upArrow.setBackground ( MENU_COLOUR );
                upArrow.setTransparent ( isTransparent() );
                upArrow.setHighlightOnEntry ( true );
                // Arrow rows span the whole menu width but use the plain button height, without
                // the row padding.
                upArrow.setSize ( menuWidth, BUTTON_HEIGHT );
                upArrow.addButtonListener ( new startScrollUp () );
                upArrow.setAutoRepeat (
                                        new AwsAutoRepeat () );

                // Add the arrow to container.
                super.addButton ( upArrow, true );
                upArrow.setInsideButton ( false );
            }

            // Get column height before adding Menu Buttons
            menuColumnHeight = menuColumn.getHeight ();

            // Add Menu Buttons
            addMenuButtons ();

            if ( isScrollable )
            {
                // Make second arrow into standard height,
                // and clip to top and bottom.
                downArrow = new AwsArrowButton ( this, "down", 2 );
                downArrow.setFont ( MENU_FONT );
                downArrow.setBackground ( MENU_COLOUR );
                downArrow.setTransparent ( isTransparent() );
                downArrow.setHighlightOnEntry ( true );
                downArrow.setSize ( menuWidth, BUTTON_HEIGHT );
                downArrow.addButtonListener ( new startScrollDown () );
                downArrow.setAutoRepeat ( new AwsAutoRepeat () );

                // Add scroll down arrow to menu.
                super.addButton ( downArrow, true );
                downArrow.setInsideButton ( false );
            }

            // Add the trailer buttons
            addTrailerButtons();

            // the tracker's close listener turns the button off
            menuColumn.addButtonListener ( closeListener );

            // Set the width of the menu to what was required by Scenario
            setWidth ( menuWidth );

            // The column height was read after the header and up arrow but before the menu
            // buttons. Adding it to the column's y turns the row offset into an offset from the
            // menu's own position. Moving the menu by that amount brings the centre of the chosen
            // button to where the menu stood before. Menus that never called setLocationForButton
            // keep their position.
            if ( locationYOffset != 0 )
            {
                locationYOffset += menuColumn.getY() + menuColumnHeight;
                setLocation (
                         getX()-locationXOffset,
                         getY()-locationYOffset );
            }

            setModal ( true );
            setDraggable ( this );
        }
    }

    /**
     * Abstract method to add the elements to the header.
     */
    protected abstract void addUserHeader ();

    /**
     * Abstract method to put Menu Buttons in column.
     */
    protected abstract void addMenuButtons ();

    /**
     * Adds any buttons required after the menu buttons have been added.
     */
    protected abstract void addTrailerButtons();

    /**
     * Abstract method called when the menu is scrolling up a row.
     * The contents of the menu will be changed.
     */
    protected abstract void scrollUp ();

    /**
     * Abstract method called when the menu is scrolling down a row.
     * The contents of the menu will be changed.
     */
    protected abstract void scrollDown ();

    /**
     * Abstract method to determine if datalink to a specific button can be suppressed.
     *
     * @param   button  Button to be checked
     *
     * @return  if the button has to suppressed
     */
    protected abstract boolean isDatalinkSuppressed( AwsButton button );

    /**
     * Adds a Menu button adding the datalink button.
     * The returned Datalink and RT will both issue a
     * clearance in the same class.
     *
     * @param   newRtButton     to add
     * @param   highlight       if the button must be highlighted
     */
    public void addMenuButton( final MenuButton newRtButton, boolean highlight )
    {
        // Each row is a container button, as wide as the menu and as tall as a padded row. The dot
        // and R/T buttons are widgets placed inside it. validate() must already have set the
        // widths and rtButtonOffset before rows are added.
        AwsButton menuButton = new AwsButton();
        menuButton.setFont( MENU_FONT );
        menuButton.setTransparent( false );
        menuButton.setAutoFit( false );
        menuButton.setLabel( "" );
        menuButton.setShadow( false );
        menuButton.setBorder( false );
        menuButton.setBackground( MENU_COLOUR );
        // closeListener is also attached to the container, so a button 3 release anywhere on the
        // row closes the menu.
        menuButton.addButtonListener( closeListener );
        menuButton.setSize( menuWidth, menuButtonHeight );
        super.addButton( menuButton, highlight );

        // Without datalink no dot is made, so dlButtons holds entries only for rows that have one.
        if ( isDatalinkEnabled() )
        {
            AwsButton dlButton = new AwsButton();
            dlButton.setFont( MENU_FONT );
            // The dot is added to dlButtons and given its R/T button as window data before the
            // activity check below. isDatalinkButtonActive finds it by index size() - 1 and reads
            // that window data.
            dlButtons.add( dlButton );
            dlButton.setWindowData( newRtButton );
            // the actual condition checking is done in the
            // subclass, via DatalinkMenu.isDatalinkButtonActive
            dlButton.setSensitive(
                    isDatalinkButtonActive( dlButtons.size() - 1, newRtButton.orderAttributes ) );
            // Only sensitive dots consume events.
            dlButton.setConsumeEvent( dlButton.isSensitive() );
            dlButton.setAutoFit( false );
            dlButton.setLabel( DOT );
            dlButton.setForeground( dlButton.isSensitive() ? dlActiveColour : dlNotActiveColour );
            dlButton.setShadow( true );
            // The dot takes the R/T button's background function when it has one, and otherwise
            // the plain button background.
            if ( newRtButton.getBackgroundFunction() != null )
            {
                dlButton.setBackground( newRtButton.getBackgroundFunction() );
            }
            else
            {
                dlButton.setBackground( BUTTON_BG );
            }

            // Size of button and location within parent.
            dlButton.setBounds( PADDING, PADDING, dlButtonWidth, buttonHeight );
            dlButton.addButtonListener( closeListener );
            dlButton.addButtonListener( selectListener );
            menuButton.addWidget( dlButton );
        }

        // The R/T button starts at rtButtonOffset: 0 without datalink, or just past the dot column
        // with it.
        newRtButton.setFont( MENU_FONT );
        newRtButton.setBackground( BUTTON_BG );
        newRtButton.setForeground( BUTTON_FG );
        newRtButton.setConsumeEvent( newRtButton.isSensitive() );
        // Size of button and location within parent.
        newRtButton.setBounds( rtButtonOffset, PADDING, rtButtonWidth, buttonHeight );
        newRtButton.addButtonListener( closeListener );
        newRtButton.addButtonListener( selectListener );
        menuButton.addWidget( newRtButton );
    }
    
    /**
     * Adds an ordinary button.
     *
     * @param   newButton   button to add
     * @param   highlight   if the button must be highlighted
     */
    public void addOrdinaryButton( final MenuButton newButton, boolean highlight )
    {
        // Recall: this class extends AwsColumnMenu
        newButton.setFont( MENU_FONT );
        // Unlike addMenuButton, this creates no row container and no dot, and it uses the plain
        // button height. Such a button is 2 * PADDING shorter than a menu row.
        newButton.setSize( menuWidth, buttonHeight );
        newButton.setConsumeEvent( newButton.isSensitive() );
        newButton.setBackground( BUTTON_BG );
        newButton.setForeground( BUTTON_FG );
        super.addButton( newButton, highlight );
    }

    /**
     * Set if the up limit has been reached.
     * Allows subclasses to control the making of decisions on their
     * scrolling limits.
     *
     * @param   wasReached  If the top limit is reached
     */
    protected void setUpperLimitReached( boolean wasReached )
    {
        setArrowState( upArrow, wasReached );
    }

    /**
     * Set if the down limit has been reached.
     * Allows subclasses to control the making of decisions on their
     * scrolling limits.
     *
     * @param   wasReached  If the bottom limit is reached
     */
    protected void setLowerLimitReached( boolean wasReached )
    {
        setArrowState( downArrow, wasReached );
    }

    /**
     * Sets the button listener.
     *
     * @param   buttonListener  listener for button events
     */
    public void setButtonListener( DatalinkButtonListener buttonListener )
    {
        // While this is null, selectListener ignores selections.
        this.buttonListener = buttonListener;
    }

    /**
     * Adds a value changed listener.
     *
     * @param valueChosenListener The chosen value listener
     */
    public void addValueChosenListener( final ValueChosenListener valueChosenListener )
    {
        // ArrayList accepts the same listener twice. It is then notified twice, and each remove
        // drops one registration.
        valueChosenListeners.add( valueChosenListener );
    }

    /**
     * Removes a value changed listener.
     *
     * @param valueChosenListener The chosen value listener
     */
    public void removeValueChosenListener( final ValueChosenListener valueChosenListener )
    {
        valueChosenListeners.remove( valueChosenListener );
    }

    /*
     * Fires a value changed listener event.
     *
     * @param valueChosenEvent the ValueChosenEvent detail
     */
    protected void fireValueChosenListeners ( final ValueChosenEvent valueChosenEvent )
    {
        // Listeners are notified in the order they were added.
        final Iterator i = valueChosenListeners.iterator ();
        while ( i.hasNext () )
        {
            final ValueChosenListener vcl = ( ValueChosenListener ) i.next ();

            vcl.valueChosen ( valueChosenEvent );
        }
    }

    /**
     * Listener class for the scroll up button.
     */
    private class startScrollUp extends AwsButtonAdaptor
    {
        public void button1Pressed ( final AwsEvent e )
        {
            scrollUp ();
        }
    }

    /**
     * Listener class for the scroll down button.
     */
    private class startScrollDown extends AwsButtonAdaptor
    {
        public void button1Pressed ( final AwsEvent e )
        {
            scrollDown ();
        }
    }

    /**
     * Destroys the menu.
     */
    public void destroy()
    {
        // unsubscribe the connected flight
        if ( dlStatusSubscription != null )
        {
            // The subscription is released first so that status changes stop updating the dots of
            // a menu being torn down.
            flightIdentity.unregisterForEvent ( dlStatusSubscription );
        }

        // After this, fireValueChosenListeners reaches no listeners.
        this.valueChosenListeners.clear();

        // A MenuClosedEvent is scheduled such that it will be queued behind
        // the current round of processing.
        EventScheduler scheduler = getDisplay().getScenario().getEventManager();

        // destroy this AwsColumnMenu
        super.destroy();

        // The scheduler was looked up through the display before super.destroy(). The event is
        // queued afterwards, so it is handled after the menu is destroyed.
        scheduler.scheduleNow ( new MenuClosedEvent(this) );
    }

    /**
     * Sets the state of the arrow.
     *
     * @param arrow the arrow to act upon
     * @param onLimit true if this arrow is on a limit, false otherwise
     */
    private void setArrowState( final AwsButton arrow,
                                final boolean onLimit )
    {
        // Arrows exist only on scrollable menus, so this guard keeps the calls below from reaching
        // a null arrow. On a scrollable menu, validate() must have run first, because it creates
        // the arrows.
        if ( ! isScrollable )
        {
          return;
        }

        // At a limit the arrow is drawn in a darker menu colour and its pressed and highlight
        // states are cleared, so it does not stay drawn as pressed.
        if ( onLimit )
        {
            arrow.setSensitive( false );
            arrow.setConsumeEvent( false );
            arrow.setPressedIn( false );
            arrow.setInsideButton( false );
            arrow.setWidgetHighlight( false );
            arrow.setBackground( MENU_COLOUR );
            arrow.setForeground( MENU_COLOUR.darker() );
        }
        else
        {
            arrow.setSensitive( true );
            arrow.setConsumeEvent( true );
            arrow.setBackground( MENU_COLOUR );
            arrow.setForeground( AwsDefaults.getForeground() );
        }
    }

    /** Listens for datalink status events. */
    private EventListener dlStatusListener = new EventListener()
    {
        /**
         * Datalink status has changed.
         *
         * @param   e   the event to be processed
         * @exception   RemoteException
         */
        public void notify( final EventObject e ) throws RemoteException
        {
            // Index i is both the position in dlButtons and the index isDatalinkButtonActive
            // expects, so the two must stay in step. Only colour and sensitivity change here, and
            // a single requestUpdate follows the loop.
            for ( int i=0; i < dlButtons.size(); i++ )
            {
                AwsButton button = ( AwsButton ) dlButtons.get( i );
                
                MenuButton mb = ( MenuButton )button.getWindowData();
                boolean active =
                    isDatalinkButtonActive( i, mb.orderAttributes );
                button.setForeground( active
                                      ? dlActiveColour
                                      : dlNotActiveColour );
                button.setSensitive( active );
            }
            requestUpdate();
        }
    };

    /**
     * Checks if a particular datalink button is active or not.
     *
     * @param   i   the index of the button to check
     * @param   clearanceAttributes the type of clearance to check against
     * @return  True if the button in the screen is to be enabled
     */
    protected boolean isDatalinkButtonActive(
        final int i, final int clearanceAttributes )
    {
        // turn buttons off when they don't transmit
        AwsButton rtButton = ( AwsButton ) ( ( AwsButton ) dlButtons.get( i ) ).getWindowData();
        // A dot is active only when connectivity exists, this kind of clearance can be sent, the
        // subclass does not suppress it, and its R/T button is not an empty item labelled NONE. i
        // must be a valid index into dlButtons.
        return
            menuConnectivity != null &&
             menuConnectivity.canTransmitDatalinkClearance( clearanceAttributes ) &&
                        !isDatalinkSuppressed(rtButton) &&
            !rtButton.getLabel().equals( EMPTY );
    }
    
    /**
     * Used by validate() methods to reset the datalink button activity.
     */
    protected void resetDatalinkButtonActivity()
    {
        // turn on the datalink items if they aren't already
        for ( int i=0; i < dlButtons.size(); i++ )
        {
            AwsButton dlButton =  (AwsButton) dlButtons.get( i );

            // and turn buttons off when they don't transmit
            MenuButton mb = ( MenuButton )dlButton.getWindowData();
            dlButton.setSensitive( isDatalinkButtonActive( i, mb.orderAttributes ) );

            dlButton.setConsumeEvent ( dlButton.isSensitive () );
            // Sensitivity and event consumption are reset for every dot, but the colour changes
            // only while datalink is enabled.
            if ( isDatalinkEnabled() )
            {
                dlButton.setForeground( dlButton.isSensitive()
                    ? dlActiveColour
                    : dlNotActiveColour );
            }
        }
    }

    /**
     * Listens for a mouse button 3 click for all the menu items, which cause
     * the menu to close.
     */
    private AwsButtonAdaptor closeListener = new AwsButtonAdaptor()
    {
        public void button3Released( final AwsEvent e )
        {
            // This fires on a button 3 release over any button it is attached to: row containers,
            // dots and R/T buttons.
            buttonListener.notifyClose();
        }
    };

    /**
     * Listener class for select button from the menu.
     */
    private AwsButtonAdaptor selectListener = new AwsButtonAdaptor()
    {
        public void button1Released( final AwsEvent e )
        {
            // Selections are dropped while no listener or no connectivity is set.
            if ( buttonListener != null && menuConnectivity != null )
            {
                // The listener always receives the R/T button; only the flag says which channel
                // was chosen.
                AwsButton button = ( AwsButton ) e.getWindow();
                // a datalink button carries its R/T button as window data
                boolean isDataLink = button.getLabel().equals( DOT );
                buttonListener.notifyButtonSelected( isDataLink
                                ? ( AwsButton ) button.getWindowData()
                                : button, isDataLink );
            }
        }
    };

    /**
     * Button denoting an empty item.
     */
    public class EmptyButton extends MenuButton
    {
        public EmptyButton()
        {
            // The EMPTY label keeps this row's dot inactive in isDatalinkButtonActive, and the
            // button does not consume events.
            super ( DatalinkMenu.this, DatalinkMenu.this.getName() + "-B-EMPTY", 0 );
            setAutoFit ( false );
            setLabel ( EMPTY );
            setConsumeEvent( false );
        }
    }

    /**
     * Finds out if this datalink is enabled or not.
     *
     * @return  <code>true</code> if datalink is enabled for this aircraft,
     *          else <code>false</code>
     */
    private boolean isDatalinkEnabled()
    {
        // Returns false when there is no connectivity. Rows and header reflect the value at the
        // time validate() built them.
        return menuConnectivity != null && menuConnectivity.isDatalinkEnabled();
    }
}
