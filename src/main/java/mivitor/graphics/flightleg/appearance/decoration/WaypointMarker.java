package mivitor.graphics.flightleg.appearance.decoration;

import mivitor.graphics.flightleg.FlightLeg;

import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;

/**
 * Decoration to highlight a waypoint of a flight leg.
 * 
 */
public interface WaypointMarker {
	/**
	 * Sets the waypoint.
	 * 
	 * @param fl
	 *            associated flight leg
	 * @param waypoint
	 *            waypoint of the flight leg
	 */
	public void initialise(FlightLeg fl, Waypoint waypoint);

	/**
	 * Returns associated waypoint.
	 * 
	 * @return waypoint
	 */
	public Waypoint getWaypoint();

	/**
	 * @return the constraint point.
	 */
	public ConstraintPoint getConstraintPoint();

	/**
	 * Set the size
	 * 
	 * @param size
	 *            the size of this widget
	 */
	public void setSize(int size);

}
