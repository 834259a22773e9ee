package torretec.ifpl.events;

import gsdk.events.EventObject;

/**
 * An ATC request to delete a flight plan
 */
public class FlightPlanDeleteEvent extends EventObject {
    private String callsign;
    
    /**
     * Leaves callsign null.
     */
    public FlightPlanDeleteEvent() {}
    
    public FlightPlanDeleteEvent(String cs, double entryTime) {
        super(entryTime);
        callsign = cs;
    }

    public String getCallsign() {
        return callsign;
    }

    /**
     * Processing does nothing; the event only carries the callsign and the entry time.
     */
    public void process() {
        //  nothing to process
    }
}
