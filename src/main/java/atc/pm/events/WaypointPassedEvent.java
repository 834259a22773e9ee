/*
 * Event recording which waypoint a piloted flight passed and when. process is empty.
 */
package atc.pm.events;

import atc.pm.entity.PilotedFlight;

import gsdk.events.EventObject;
import gsdk.trajectory.Waypoint;

public class WaypointPassedEvent extends EventObject{

	private PilotedFlight flight;
	private Waypoint passedWaypoint;

	public WaypointPassedEvent(PilotedFlight flight, Waypoint passedWaypoint, double timeNow) {
		super();
		this.flight = flight;
		this.passedWaypoint = passedWaypoint;
		// The time is applied after the no-argument super() call rather than passed to it.
		setTime(timeNow);
	}


	public PilotedFlight getFlight() {
		return flight;
	}


	public Waypoint getPassedWaypoint() {
		return passedWaypoint;
	}


	public void process() {
		// does nothing
	}


	public String toString() {
		StringBuffer temp = new StringBuffer();
		// The callsign and the waypoint's toString are joined with no separator between them.
		temp.append(flight.getCallsign() + passedWaypoint);
		return temp.toString();
	}

}
