package mivitor.eatmp.messagewindow;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.graphics.messagewindow.MessageWindow;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsSplitList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.Color;
import java.rmi.RemoteException;

/**
 * EATMP version message window base class.
 * Provides common functionality for creation of messages.
 */
public abstract class EATMPMessageWindow extends MessageWindow {

    /**
     * Prefix for all AwsLists in MessageWindow
     */
    private static final String LIST = "MWList_";

    /**
     * Time format
     */
    protected static final String TIME_FORMAT = "HH:mm";

    /**
     * Used to ensure the data string concatenated with this string will
     * produce a string unique to an entry in an object holding multiple
     * coordination data lines / records.
     */
    public static final String COORD = "_COORD_";


    /**
     * Colour of all buttons
     */
    protected static final Color BUTTON_COLOUR = AwsPalette.getLogicalColour(null, "MW_HEADER");

    /**
     * Colour of all button text
     */
    protected static final Color BUTTON_TEXT_COLOUR = AwsPalette.getLogicalColour(null,"MW_TEXT");


    /**
     * Colour of the frame around the window
     */
    protected static final Color FRAME_COLOUR = BUTTON_COLOUR;

    /**
     * Colour of all background
     */
    protected static final Color BACKGROUND = AwsPalette.getLogicalColour(null,"MW_BACKGROUND");

    /**
     * Colour of all title text
     */
    protected static final Color TITLE_TEXT_COLOUR = AwsPalette.getLogicalColour(null,"MW_HEADER_TEXT");

    /**
     * Colour of row highlight etc.
     */
    protected static final Color HIGHLIGHT = AwsPalette.getLogicalColour(null,"MW_HIGHLIGHT");

    /**
     * Set to false if the respective widget is not needed
     */
    protected static final boolean TRANSPARENCY_REQUIRED = false;

    /**
     * Set to false if the respective widget is not needed
     */
    protected static final boolean CLOSE_BUTTON_REQUIRED = false;

    /**
     * Set to false if the respective widget is not needed
     */
    protected static final boolean BUTTON_SHADOW_REQUIRED = false;



    /**
     * Width of the hour column
     */
    protected static final int TIME_WIDTH = 60;

    /**
     * Width of the callsign
     */
    protected static final int CALLSIGN_WIDTH = 85;

    // Todo: very complicated to make directly scalable. Simplify.
    static final int INITIAL_WIDTH = 555;

    /**
     * Column layout shared by all rows
     */
    protected AwsRowLayout layout;

    /**
     * List holding the message rows
     */
    protected AwsSplitList splitList;

    /**
     * Application of the layout.
     */
    @Override
    public void validate() {
        // Subclasses call this first and then append their own columns to layout.
        if (isInitialised() == true) {
            super.validate();
            // Keeps the window within the display.
            setConstrainedToDisplay(true);
            // A new layout is made on every validate; the time column always comes first.
            layout = new AwsRowLayout();
            layout.addFieldFormat(TIME_WIDTH);
            // Every list in the message window is named with the "MWList_" prefix.
            splitList = new AwsSplitList(this, LIST);
            // Resize events from the list resize the frame, using the shared column layout.
            splitList.registerFor(new FrameResizer(this, layout), "RESIZE");
            splitList.setTransparent(TRANSPARENCY_REQUIRED);
            splitList.setBackground(BACKGROUND);
            // Only the frame is an aws window; the split list becomes its content pane.
            setPane(splitList);
            // No close button on the frame
            setCloseButton(false);
            setTitleBarTextColour(TITLE_TEXT_COLOUR);
            setTitleBarFillColour(FRAME_COLOUR);
            // The title width is fixed at 555 and does not scale with the columns.
            setTitleWidth(INITIAL_WIDTH);
            setBackground(FRAME_COLOUR);
            setFrameInfillColour(FRAME_COLOUR);
            
            // If there is no FLIGHT entity manager, no handover listener is registered and
            // handover changes do not remove rows.
            EntityManager flightManager = getDisplay().getContext().database.getEntityManager("FLIGHT");
            if (flightManager != null) {
            	// handoverListener is an instance field, so it is already set whenever validate
            	// runs on an existing object.
            	flightManager.registerForChangeEvent("HANDOVER_STATE", handoverListener);
            }
        }
    }

    /**
     * The ID string should unambiguously identify the entry for look up in detail.
     * The Callsign should not be repeated in the ID string.
     * @param ID
     * @param timeOfMessage
     * @param flight
     * @param toUnit
     * @param coordinationType
     * @param currentValue
     * @param newValue
     * @param messageType
     */
    /*********************************************************************************************************************/
    /*																													 */
    /*                                         Single agreement add entry 												 */
    /*																													 */
    /*********************************************************************************************************************/
    public abstract void addEntry(String ID, double timeOfMessage, Flight flight, Unit toUnit,
            String coordinationType, int currentValue, int newValue, int messageType );

    /*********************************************************************************************************************/
    /*																													 */
    /*                                         Route Proposal Add Entry  												 */
    /*																													 */
    /*********************************************************************************************************************/
    /**
     *
     * @param key (callsign)
     * @param time
     * @param flight
     * @param routeDialogue
     */
    public abstract void addRouteProposalEntry(String key, double time, Flight flight,
            UnitRouteDialogue routeDialogue);

    /*********************************************************************************************************************/
    /*																													 */
    /*                                         Remove entry from Message In / Out Window  								 */
    /*																													 */
    /*********************************************************************************************************************/
    @Override
    public void removeEntry(String ID) {
        // ID must be the same key the row was created with.
        splitList.removeRow(ID);
    }


    /*********************************************************************************************************************/
    /*																													 */
    /*                                         Clear Entry from Message In / Out Window  								 */
    /*																													 */
    /*********************************************************************************************************************/
    /**
     * Remove all entries matching key
     * @param key
     */
    public void clearEntry(String key) {
        // Remove all rows matching key
        splitList.removeAllMatchingRows(key);
        // Todo: should remove all associations
    }


    /*********************************************************************************************************************/
    /*																													 */
    /*                               Return a button styled the same as all other message window buttons   				 */
    /*																													 */
    /*********************************************************************************************************************/
    protected AwsButton makeButton(AwsRow row, String name, Color foreground, Color background) {
        AwsButton button = new AwsButton(row, name);
        // The button sizes itself to its text, so column widths only set the layout grid.
        button.setAutoFit(true);
        button.setForeground(foreground);
        button.setFont(MW_LIST_FONT);
        button.setShadow( BUTTON_SHADOW_REQUIRED);
        button.setBackground(background);
        // Insensitive: these cells only display text and cannot be chosen.
        button.setSensitive(false);
        // Hovering the cell highlights the row it belongs to.
        button.setHighlightParentOnEntry(true);
        return button;
    }


    /*********************************************************************************************************************/
    /*																													 */
    /*                                 Return a button styled the same as all other message window buttons     			 */
    /*                                                      But which doesn't consume events                           	 */
    /*																													 */
    /*********************************************************************************************************************/
    protected AwsButton makePassiveButton(AwsRow row, String name, Color foreground, Color background) {
        // Same styling as makeButton.
        AwsButton passiveButton = makeButton(row, name, foreground, background);
        // Events pass through to the row, so row-level listeners such as the route dismiss action
        // still fire.
        passiveButton.setConsumeEvent(false);
        return passiveButton;
    }


    /*********************************************************************************************************************/
    /*																													 */
    /*                                       Create Handover event Listener				                               */
    /*																													 */
    /*********************************************************************************************************************/
    private EventListener handoverListener = new EventListener() {
        // Registered only on the FLIGHT entity manager, so the subject is cast to Flight.
        @Override
        public void notify(EventObject e) throws RemoteException {
            Flight flight = (Flight) ((EntityChangeEvent)e).getSubject();
            
            // A row leaves the window once the flight is no longer of concern or is being
            // concerned while leaving.
            if(flight.getHandover().isNotAtcConcerned() || flight.getHandover().isConcernedWhileLeaving()) {
                splitList.removeRow(flight.getCallsign());
            }
            
        }
    };
    
}
