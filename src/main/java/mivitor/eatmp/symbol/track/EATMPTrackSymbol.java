package mivitor.eatmp.symbol.track;

import atc.ias.entity.Track;

import mivitor.eatmp.symbol.HeadingVectorChangeEvent;
import mivitor.eatmp.symbol.HeightRangeChangeEvent;
import mivitor.eatmp.symbol.SpeedRangeChangeEvent;
import mivitor.eatmp.symbol.TrailHistoryChangeEvent;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.pvd.PVD;
import mivitor.graphics.symbol.track.TrackSymbol;
import mivitor.screenmanager.EATMPScreenManager;

import gsdk.aws.panel.AwsScreenManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsPathDetails;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;

import java.awt.Color;

// A-CDM track symbol
//
public class EATMPTrackSymbol extends TrackSymbol {

    // ~ Instance fields
    // ********************************************************************************************
    protected Track track;

    // LEADER LINE COLOUR
    private static final Color LEADER = AwsPalette.getLogicalColour( null, "AC_SYMBOL_LEADER" );

    // LEADER LINE HIGHLIGHTED COLOUR
    private static final Color LEADER_HIGHLIGHT = AwsPalette.getLogicalColour( null, "AC_SYMBOL_LEADER_HIGHLIGHT" );

    // TRACK COLOUR WHEN HIGHLIGHTED
    private static final Color HIGHLIGHT = AwsPalette.getLogicalColour( null, "AC_SYMBOL_HIGHLIGHT" );

    // COLOURS FOR COMPONENTS OF THIS A/C SYMBOL
    private static final Color SYMBOL = AwsPalette.getLogicalColour( null, "AC_SYMBOL_SYMBOL" );

    // SIZE IN PIXELS OF THE CIRCLE TO BE DRAWN ROUND ALL POSITIONS
    private static final int RADIUS = 5;

    // Event scheduler and subscription IDs
    private EventScheduler events;
    /**
     * These handles come from registerForEvent and are kept so destroy() can unregister exactly
     * these four subscriptions. They and the event manager are only assigned when validate() runs
     * on an initialised symbol, so destroy() relies on that having happened.
     */
    private SubscriptionID headingVecSubId;
    private SubscriptionID heightRangeSubId;
    private SubscriptionID trailHistorySubId;
    private SubscriptionID speedRangeSubId;

    // ********************************************************************************************

    // An event listener for changes in track details
    private class SymbolChangeListener implements EventListener {
        // Method used to trigger changes in symbol display
        public void notify( EventObject e ) {

            // Events relating to the heading vector
            if ( e instanceof HeadingVectorChangeEvent ) {

                // Get event
                HeadingVectorChangeEvent event = (HeadingVectorChangeEvent) e;

                // Get path details displayed
                AwsPathDetails pathDetails = getPathDetails();
                // Set length of heading vector
                pathDetails.setDisplayHeadingVector( event.getNewLength() );

                // Request update of the map symbol
                requestUpdate();
            }

            // Events relating to the trail history
            if ( e instanceof TrailHistoryChangeEvent ) {

                // Get event
                TrailHistoryChangeEvent event = (TrailHistoryChangeEvent) e;

                // Get path details displayed
                AwsPathDetails pathDetails = getPathDetails();
                // Set length of trail history
                pathDetails.setDisplayTrailHistory( event.getNewLength() );

                // Request update of the map symbol
                requestUpdate();
            }

        }

    };

    // Listener for squawkIdent events
    private class SquawkIdentListener implements EventListener {

        /**
         * Runs on a change of the track's "SquawkingIdent" attribute. The current state is read
         * from the track rather than from the event, so the display always follows the track.
         */
        public void notify( EventObject e ) {
            // Check status of the squawk ident
            if ( track.isSquawkingIdent() ) {
                showSquawkIdent();
            } else {
                hideSquawkIdent();
            }
        };
    }

    /**
     * A method to set the display of the fact that this track is squawking IDENT; empty here, for sub-classes to override
     * 
     */
    protected void showSquawkIdent() {
    	
    }

    /**
     * A method to remove the display of the fact that this track is squawking IDENT; empty here, for sub-classes to override
     * 
     */
    protected void hideSquawkIdent() {
    	
    }

    /**
     * Validate method for the A-CDM track symbol
     */
    public void validate() {

        // Do not perform validate until necessary attributes have been applied
        if ( isInitialised() ) {

            // Perform standard validate
            super.validate();

            // Get track from entity object
            track = (Track) getEntity();

            // Get name from track
            setName( track.getName() );

            // Set colour of track symbol
            setColour( SYMBOL );

            // Set world location of track symbol
            setWorldLocation( track.getX(), track.getY() );

            // Set label to be highlighted on entrance of symbol mouse
            setLabelHighlightOnEntry( true );

            // Set symbol to be highlighted on entrance of symbol mouse
            setHighlightOnEntry( true );

            // Set highlight colour of track symbol
            setHighlightColour( HIGHLIGHT );

            // Set dimensions of track symbol
            setSize( RADIUS * 2, RADIUS * 2 );

            // Set whether track symbol has shadow
            setShadow( false );

            // Create new path details
            EATMPTrackPathDetails pathDetails = new EATMPTrackPathDetails( track, this );

            // Retrieve the Screen Manager
            AwsScreenManager sm = getDisplay().getPanelManager().getScreenManager();

            // Check it is EATMP Screen Mgr
            if ( sm instanceof EATMPScreenManager ) {

                // Cast to EATMP Screen Mgr
                EATMPScreenManager screenManager = (EATMPScreenManager) sm;

                // Set length of heading vector
                pathDetails.setDisplayHeadingVector( screenManager.getHeadingVectorLength() );

                // Set length of trail history
                pathDetails.setDisplayTrailHistory( screenManager.getTrailHistoryLength() );
            }

            // Set new path details
            setPathDetails( pathDetails );

            // Associate this symbol with the track
            track.addAssociation( this );

            // Add button listeners for the Aircraft Symbol
            addAircraftSymbolButtonListener();
            
            // Register for SquawkIdent change events on track
            track.registerForChangeEvent( "SquawkingIdent" , new SquawkIdentListener());

            // Create an instance of the symbol change listener
            SymbolChangeListener symbolChangeListener = new SymbolChangeListener();

            // Record the event manager used
            this.events = track.getEventManager();

            // Set up listener for display changes
            this.headingVecSubId = events.registerForEvent( HeadingVectorChangeEvent.class.getName(), symbolChangeListener );
            // All four subscriptions share one listener. The listener only acts on heading vector
            // and trail history events, so height range and speed range events reach it and are
            // passed over.
            this.heightRangeSubId = events.registerForEvent( HeightRangeChangeEvent.class.getName(), symbolChangeListener );
            this.trailHistorySubId = events.registerForEvent( TrailHistoryChangeEvent.class.getName(), symbolChangeListener );
            this.speedRangeSubId = events.registerForEvent( SpeedRangeChangeEvent.class.getName(), symbolChangeListener );

        }
    }

    // Destroy method for the A-CDM track symbol
    public void destroy() {

        // Perform standard destroy method
        super.destroy();

        // Unregister for PVD display change events
        this.events.unregisterForEvent( this.headingVecSubId );
        // Unregistering goes through the event manager recorded in validate(), which is the same
        // scheduler the subscriptions were made on.
        this.events.unregisterForEvent( this.heightRangeSubId );
        this.events.unregisterForEvent( this.trailHistorySubId );
        this.events.unregisterForEvent( this.speedRangeSubId );

    }

    /**
     * A method to add Aircraft Symbol specific listeners to the Track Symbol
     * 
     */
    protected void addAircraftSymbolButtonListener() {

        // Add button listener
        // Button 2 -- toggles the range and bearing tracker
        // Button 3 -- toggles the aide memoire
        addButtonListener( new EATMPTrackSymbolButtonAdapter( this, track ) );

    }

    /**
     * A method to set the identifying label for the Aircraft Symbol
     * 
     * @param label
     *            A reference to the label
     * @param colour
     *            The colour of the leader line between the label and the symbol
     */
    public void setIdentifyingLabel( AwsGenericButton label, Color colour ) {

        // Set labels identifying this track symbol
        super.setIdentifyingLabel( label, colour );

        // Set leader line highlight colour
        getLeaderLine().setHighlightColour( LEADER_HIGHLIGHT );

        // Apply PVD filter
        ( (PVD) getDisplay() ).getFlightFilter().filter( this );

    }

    /**
     * A method to get the leader line colour of a track symbol
     * 
     * @return The colour of the leader line
     */
    public Color getLeaderColour() {
        // The leader colour is the same fixed value for every track symbol. Only the highlight
        // colour is set on the leader line itself, in setIdentifyingLabel.
        return LEADER;
    }

    /**
     * A method to fire a symbol changed listener
     * 
     * @param valueChosenEvent
     *            The value chosen event to be fired
     */
    protected void fireSymbolListeners( ValueChosenEvent valueChosenEvent ) {
    	
    }

}
