/*
 * Handles mouse button presses on an EATMP track symbol. Button 2 toggles a range and bearing
 * tracker for the track, shown in the display's "Trajectory" layer. Button 3 toggles the symbol's
 * aide memoire, and button 1 does nothing.
 */
package mivitor.eatmp.symbol.track;

import atc.ias.entity.Track;

import mivitor.graphics.menus.RangeBearingTracker;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

// ********************************************************************************************
public class EATMPTrackSymbolButtonAdapter extends AwsButtonAdaptor {

    // ~ Instance fields
    // ********************************************************************************************
    protected EATMPTrackSymbol trackSymbol;
    protected Track track;
    /**
     * Null while no tracker is shown, so its nullness is the on/off state that button2Pressed
     * switches.
     */
    protected RangeBearingTracker tracker;

    // ********************************************************************************************

    public EATMPTrackSymbolButtonAdapter( EATMPTrackSymbol trackSymbol, Track track ) {
        super();
        this.trackSymbol = trackSymbol;
        this.track = track;
    }

    public void button1Pressed( AwsEvent e ) {
    }

    public void button2Pressed( AwsEvent e ) {
        if ( ( this.tracker == null ) ) {
            this.tracker = new RangeBearingTracker( this.track, this.trackSymbol );
            this.trackSymbol.getDisplay().addWidget( this.tracker, "Trajectory" );
        } else {
            // The tracker is destroyed and then cleared, so the next button 2 press builds a new
            // one.
            this.tracker.destroy();
            this.tracker = null;
        }
    }

    public void button3Pressed( AwsEvent e ) {
        this.trackSymbol.toggleAideMemoire();
    }

}
