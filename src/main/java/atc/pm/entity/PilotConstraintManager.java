package atc.pm.entity;

import atc.common.utilities.FlightPoint;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.Runway;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

import gsdk.entity.EntityManager;
import gsdk.trajectory.ConstraintList;

/**
 * A class containing utility methods to transform a FlightPlan
 * into and apply 4DTrajectoryConstraints.
 */
public interface PilotConstraintManager
{
	/**
	 * This method creates a 4DTrajectoryConstraint for a direct to
	 * from the current position to a specified reference.
	 */
	public ConstraintList setDirectTo(PilotedFlight me, String reference, FlightPoint flp);

	/**
	 * Creates a ConstraintList for a flight to put it on a assigned heading
	 * in automatic modes until Resume is used.
	 * @param me the flight the heading is intended for
	 * @param astID is the intended entry AstObject's ID
	 * @param assignedHeading is the heading to be assigned
	 */
	public ConstraintList setHeading(PilotedFlight me, String astID, int assignedHeading);

	/**
	 * Like the three-argument form but with an explicit direction, which PilotClearanceImpl keeps
	 * alongside the heading.
	 */
	public ConstraintList setHeading(PilotedFlight me, String astID, int assignedHeading, int headingDirection);

	/**
	 * Creates a ConstraintList that when executed applies a hold constraint
	 * for the PilotedFlight passed.
	 * @param me      the PilotedFlight to apply the hold constraint to
	 * @param holdID  the id of the assigned hold
	 * @param holdFrp the hold to send the flight directly to
	 * @param time    the duration of the hold
	 * @return the ConstraintList to apply
	 */
	public ConstraintList setHold(PilotedFlight me, String holdID, Hold holdFrp, double time);

	/**
	 * Resume the original flight plan to its next hard waypoint
	 * @param me the PilotedFlight to receive the new if any time and altitude constraints
	 * @param astID the Constraint entry ID for the first Constraint in list
	 */
	public ConstraintList resumeFlightPlan(PilotedFlight me, String astID);

	/**
	 * Get a Constraint List to continue navigating to a later point in the FlightPlan
	 * the pilot must enter an existing flight plan point
	 */
	public ConstraintList resumeFlightPlan(PilotedFlight me, String constraintID, FlightPoint resumeFlightPoint);

	/**
	 * Get a ConstraintList to the altActivationFlt.
	 *
	 * @param me    - the PilotedFlight the constraints are for
	 * @param cList - the constraints from the aircraft's position to the destination
	 * @return the alternate ConstraintList
	 */
	public ConstraintList getAlternateConstraintList(PilotedFlight me, ConstraintList cList);

	/**
	 * This method transfers a Reference from a ConstraintList to the FlightPlan at
	 * the first position of the next Constraint in the list then creates a direct to.
	 */
	public ConstraintList setRedirect(PilotedFlight pilotedFlight, String childId,  FlightPoint flightPoint, FlightPoint fromFlightPoint);

	/**
	 * Same as the four-argument setRedirect without the from point.
	 */
	public ConstraintList setRedirect(PilotedFlight pilotedFlight, String childId, FlightPoint flightPoint);

	/**
	 * This method creates a ConstraintList set to meet a Constant Flight Level (CFL) in
	 * a given direction.
	 */
	public ConstraintList setCFL(PilotedFlight pilotedFlight, String tag, int flightLevel, int direction);
	/**
	 * Takes a tag in the same place as setCFL.
	 */
	public ConstraintList setSpeed(PilotedFlight pilotedFlight, String tag, Speed speed);
	public ConstraintList setOffset(PilotedFlight pilotedFlight, String tag, Fix fix, Offset offset);

  public ConstraintList resetConstraints(PilotedFlight flight, String constraintId);

	/**
	 * Adds an altitude profile for a FlightPlan to a ConstraintList.
	 */
	public ConstraintList addAltitudeProfile(FlightPlan plan, String key, EntityManager flightModel, ConstraintList list);

	/**
	 * Takes and returns a ConstraintList, like addAltitudeProfile.
	 */
	public ConstraintList applyCFL(PilotedFlight flight, String key, int desiredRfl, int mrfl, ConstraintList list, boolean modified);

  public ConstraintList setILSApproachPath(PilotedFlight flight, Runway approachRunway, Speed speed, String tag);
}
