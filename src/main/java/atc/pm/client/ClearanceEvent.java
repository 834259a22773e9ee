/*
 * Pairs a piloted flight with a clearance in an event stamped with the flight's own time;
 * process() is empty, so the event only carries these two objects.
 */
package atc.pm.client;

import atc.fm.entity.Clearance;
import atc.pm.entity.PilotedFlight;

import gsdk.events.EventObject;

/**
 * The ClearanceEvent class is used to communicate a <code>Clearance</code>
 * for a piloted flight.
 */
public class ClearanceEvent extends EventObject{

    private PilotedFlight pilotedFlight;
    private Clearance clearance;

    public ClearanceEvent(PilotedFlight pilotedFlight, Clearance clearance) {
        // pilotedFlight must not be null, since its time becomes the event time.
        super(pilotedFlight.getTime());
        this.pilotedFlight = pilotedFlight;
        this.clearance = clearance;
    }

    public PilotedFlight getPilotedFlight() {
        return pilotedFlight;
    }

    public Clearance getClearance() {
        return clearance;
    }

    public void process() {
    }

}
