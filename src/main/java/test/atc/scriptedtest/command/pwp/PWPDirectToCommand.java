package test.atc.scriptedtest.command.pwp;

import atc.common.orders.DirectToOrder;
import atc.common.utilities.FlightPoint;
import atc.pm.client.PilotOrderRequestEvent;
import atc.pm.entity.PilotedFlight;

import gsdk.events.EventScheduler;
import gsdk.trajectory.Waypoint;

import java.rmi.RemoteException;

/**
 * PWPDirectToCommand commands a flight to change its current destination using a
 * named beacon.
 */
public class PWPDirectToCommand extends PWPCommand {
    private String callsign;
    private String beaconName;

    /**
     * @param callsign
     *            The callsign of the flight.
     * @param beaconName
     *            The name of the waypoint to fly directly to.
     */
    public PWPDirectToCommand(String callsign, String beaconName) {
        this.callsign = callsign;
        this.beaconName = beaconName;
    }

    public boolean execute() throws RemoteException {
        // Don't execute the order if the flight does not yet exist
        PilotedFlight flight = getFlight(callsign);
        // Returns false and schedules nothing while the callsign is still unknown.
        if(flight != null) {
            // The beacon must be a waypoint on the flight's AIRCRAFT trajectory; the lookup result
            // goes straight into FlightPoint without a null check.
            Waypoint waypoint = flight.getTrajectory("AIRCRAFT").getWaypoint(beaconName);
            FlightPoint targetPoint = new FlightPoint(waypoint);
            EventScheduler eventScheduler = flight.getEventManager();
            // The order goes through the flight's own event manager, not through the controller
            // path in PWPCommand.execute.
            eventScheduler.scheduleNow(new PilotOrderRequestEvent(new DirectToOrder(flight, null, targetPoint)));
            return true;
        }
        else
            return false;
    }
}
