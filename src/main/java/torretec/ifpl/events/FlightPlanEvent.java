package torretec.ifpl.events;

import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventObject;

/**
 * An event to pass a flight plan from one ATC process to another
 */
public class FlightPlanEvent extends EventObject {
    /**
     * Package-private; read it through getFlightPlan.
     */
    FlightPlan flightPlan;
    
    public FlightPlanEvent() {}
    
    public FlightPlanEvent(FlightPlan flightPlan) {
        // The event time is taken from the plan itself, so flightPlan must be non-null.
        super(flightPlan.getTime());
        this.flightPlan = flightPlan;
    }
    
    /**
     * The entry time is given explicitly and may differ from the plan's own time.
     */
    public FlightPlanEvent(FlightPlan flightPlan, double entryTime) {
        super(entryTime);
        this.flightPlan = flightPlan;
    }

    public FlightPlan getFlightPlan() {
        return flightPlan;
    }

    /**
     * Nothing to process; the event only carries the flight plan.
     */
    public void process() {
    }
}
