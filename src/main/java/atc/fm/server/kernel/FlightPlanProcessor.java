package atc.fm.server.kernel;

import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.events.FlightPlanDeleteEvent;
import torretec.ifpl.events.FlightPlanEvent;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.middleware.server.ComponentEventProcessor;

/**
 * This provides submission of an initial trajectory to the trajectory server based upon a generated/received flight
 * plan.
 * 
 */

public class FlightPlanProcessor implements ComponentEventProcessor
{
    /**
     * The kernel that supports FM.
     */
    private FMKernel kernel;

    @Override
    public void initialise(ComponentControllerKernel kernel)
    {
        // The kernel given here must be an FMKernel. Any other implementation fails with a
        // ClassCastException.
        this.kernel = (FMKernel) kernel;
    }

    /**
     * Receive a flight plan and create a trajectory based upon a flight description and the initial flight plan,
     * or kill the flight when its flight plan is deleted.
     * 
     * @param e a flight plan event.
     */
    @Override
    public void notify(EventObject e)
    {
        // A new or updated plan creates or refreshes the flight and submits its INITIAL
        // trajectory. A deleted plan destroys the flight. Any other event type is ignored.
        if (e instanceof FlightPlanEvent)
        {
            FlightPlanEvent fpe = (FlightPlanEvent) e;
            FlightPlan flightPlan = fpe.getFlightPlan();
            kernel.processFlightPlan(flightPlan);
        }
        else if (e instanceof FlightPlanDeleteEvent)
        {
            FlightPlanDeleteEvent fpe = (FlightPlanDeleteEvent) e;
            String callsign = fpe.getCallsign();
            kernel.killFlight(callsign);
        }
    }

}
