package test.atc.scriptedtest.command.pwp;

import atc.common.orders.DirectToOrder;
import atc.common.utilities.FlightPoint;
import atc.pm.client.PilotOrderRequestEvent;
import atc.pm.entity.PilotedFlight;

import gsdk.events.EventScheduler;
import gsdk.trajectory.Waypoint;

import java.rmi.RemoteException;

/**
 * PWPResumeNavigationCommand commands a flight that has been cleared off its
 * flight path to fly directly towards the next waypoint on its trajectory that
 * is designated by a name.
 */
public class PWPResumeNavigationCommand extends PWPCommand {
    private String callsign;

    public PWPResumeNavigationCommand(String callsign) {
        this.callsign = callsign;
    }

    public boolean execute() throws RemoteException {
        // Don't execute the order if the flight does not yet exist
        PilotedFlight flight = getFlight(callsign);
        if(flight != null) {
            // Only named waypoints qualify, so unnamed points ahead on the trajectory are passed
            // over; the result is not null-checked.
            Waypoint waypoint = flight.getTrajectory("AIRCRAFT").getNextNamedWaypoint();
            FlightPoint targetPoint = new FlightPoint(waypoint);
            EventScheduler eventScheduler = flight.getEventManager();
            // Same DirectToOrder as PWPDirectToCommand; only the choice of target waypoint
            // differs.
            eventScheduler.scheduleNow(new PilotOrderRequestEvent(new DirectToOrder(flight, null, targetPoint)));
            return true;
        }
        else
            return false;
    }
}
