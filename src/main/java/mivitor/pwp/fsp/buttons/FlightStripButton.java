/*
 * Base for flight strip buttons. It holds the flight and the scheduler in package-private fields
 * that subclasses share, and it sets a flat, non-auto-fitting look. The background when not
 * highlighted depends on whether the flight has datalink equipment; highlight switches to
 * HIGHLIGHT and back.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.fsp.FlightStrip;

import gsdk.aws.AwsButton;
import gsdk.events.EventScheduler;

public class FlightStripButton extends AwsButton {
    
    PilotedFlight pilotedFlight;
    EventScheduler eventScheduler;
    
    /**
     * Holds the last value passed to highlight, so subclasses can reapply it after relabelling.
     */
    boolean highlighted;
    
    public FlightStripButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {

        super(null, pilotedFlight.getCallsign());

        this.pilotedFlight = pilotedFlight;
        setShadow(false);
        setAutoFit(false);
        setHighlightOnEntry(false);

        setForeground(FlightStrip.TEXT);
        setBackground();
        this.eventScheduler = eventScheduler;

    }
    
    public void highlight(boolean highlighted) {

        this.highlighted = highlighted;
        
        if (highlighted) {

            setBackground(FlightStrip.HIGHLIGHT);
        } else {
            setBackground();
        }
        
    }
    
    private void setBackground() {
        if (pilotedFlight.isDatalinkEquipped()) {
            setBackground(FlightStrip.DATALINK_BG);
        } else {
            setBackground(FlightStrip.NON_DATALINK_BG);
        }

    }   

}
