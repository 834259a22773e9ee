package gsdk.trajectory;

import gsdk.entity.EntityController;
import gsdk.geometry.Point2D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Range;
import gsdk.geometry.Vector2D;

import java.io.StreamTokenizer;

/**
* Represents the lateral path and speed of a vehicle.
*/

public interface Trajectory {

	/** Success or Failure of a trajectory generation algorithm */
	public static final int FAILED = 0;
	/**
	 * FAILED, UNCONSTRAINED and CONSTRAINED are the values for getGenerationStatus.
	 * TrajectoryDescription copies that status as a plain int.
	 */
	public static final int UNCONSTRAINED = 1;
	public static final int CONSTRAINED = 2;

	// =================================================================
	// Trajectory basics
	// =================================================================

	/**
	* Add a waypoint to the trajectory.
	*/
	public Waypoint addWaypoint(
		String wpName,
		double x,
		double y,
		double z,
		double v);

	/**
	* Add a waypoint to the trajectory.  
	*/

	public Waypoint addWaypoint(Waypoint wayp);

	/**
	* Add a waypoint to the trajectory.   
	*/

	public Waypoint addWaypoint(double x, double y);

	/**
	* Add a waypoint with heading to the trajectory.
	*/
	public Waypoint addWaypoint(
		String wpName,
		double x,
		double y,
		double z,
		Vector2D heading,
		double deltaX,
		double v);

	/**
	* Copy the waypoint passed in and then splice this way point into the trajectory
	* following the specified point.
	*/
	public Waypoint insertWaypointAfter(Waypoint wayp, Point4D position);

	/**
	* Add a constraint point to the trajectory.
	*/
	public void addConstraint(String point, double x, double y, double z, double t);

	/**
	* Add a constraint point to the trajectory.
	*/
	public void addConstraint(double alt, double t);

	// Get specific waypoints by traversing the waypoint list.

	public Waypoint getFinalWaypoint();

	/**
	 * TrajectoryDescription passes this result straight to getIndexOf and stores the returned
	 * index as prevPassedWayP.
	 */
	public Waypoint getPrevPassedWaypoint();

	public Waypoint getPassedNamedWaypoint();

	public Waypoint getNextWaypoint();

	public Waypoint getNextWaypoint(Position entityPosition);

	public Waypoint getNextNamedWaypoint();

	public Waypoint getNextNamedWaypoint(Waypoint wp);

	public Waypoint getPreviousNamedWaypoint(Waypoint wp);

	public Waypoint getNextConstraintWaypoint();

	public Waypoint getNextConstraintWaypoint(Waypoint wp);

	public Waypoint getPreviousConstraintWaypoint(Waypoint wp);

	public ConstraintPoint getConstraintAfter(double time);

	public Waypoint getWaypointConstraint(String name);

	public Waypoint getWaypointConstraint(ConstraintPoint cstrPt);

	public String getNextWaypointName();

	public double getStartTime();

	public double getEndTime();

    public Waypoint getFirstWaypoint();

	//
	// waypoint traversal and extraction
	//

	public int getSize();

	/**
	 * Index 0 to getSize() - 1 is the order TrajectoryDescription uses when it stores waypoint
	 * descriptions.
	 */
	public Waypoint getWaypoint(int index);

	public Waypoint getWaypoint(String name);

	public Waypoint nextWaypoint(Waypoint wayp);

	public Waypoint nextWaypoint(int index);

	public Waypoint prevWaypoint(Waypoint wayp);

	public Waypoint prevWaypoint(int index);

	/**
	 * The result is a Trajectory, so callers keep only the interface and not the implementing
	 * class.
	 */
	public Trajectory copy();

	public void setStartTime(double startTime);

	/**
	* Create a parallel Trajectory laterally.
	*/
	public Trajectory getLateralParallel(double dist);

	/**
	* Generate a Trajectory which runs parallel to this one
	* but is changed in altitude and speed at certain points.
	*/
	public Trajectory getVerticalParallel(double dist);

	/**
	 * The projector is passed in with the tokenizer, so positions read here depend on the
	 * projector given.
	 */
	public void read(StreamTokenizer input, Projector projector);

	/**
	* Obtain the position on the trajectory at the specified time.
	*/
	public Position getPosition(double time);

	/**
	* Obtain the position on the trajectory at the specified time and retrieve the waypoint prior to the specified time.
	*/
	public Position getPosition(double time, Waypoint prevWayPBeforeTime);

	/**
	 * Unlike getPosition, this name implies it changes state as well as computing a position.
	 */
	public Position updatePosition(double time);

	/**
	* Set all the constraint altitude points after wayp to a constant FL.
	*/
	public void setFlightLevel(int FL, Waypoint wayp);

	/**
	* Set all the constraint altitude points to a constant FL.
	*/
	public void setFlightLevel(int FL);

	public Waypoint getWaypointBefore(double t);

	/**
	 * attrib is a Waypoint attribute bit such as BOC or SOT.
	 */
	public Waypoint getWaypointBefore(double t, int attrib);

	public Waypoint getWaypointAfter(double t);

	/**
	 * attrib takes the same Waypoint bit values as getWaypointBefore.
	 */
	public Waypoint getWaypointAfter(double t, int attrib);

	public Waypoint getWaypointAt(double t);

	public Range getAltitudeRange();

	public Range getAltitudeRange(double t);

	public ConstraintList getConstraintList();

	public ConstraintList getConstraintList(double time);

	public ConstraintList getConstraintList(Position entityPosition);

	public ConstraintList getConstraintList(
		Position entityPosition,
		boolean findNext);

	/**
	* Set the adjustment for the trajectory. An adjustment is a
	* positive or negative modification to the speed.
	*/
	public void setSpeedAdjustment(double value);

	/**
	* Return the adjustment for the trajectory. An adjustment is
	* a positive or negative modification to the speed.
	*/

	public double getSpeedAdjustment();

	public void setProfileAttributes();

	/**
	* Returns the attributed waypoint of the trajectory based on the specified time and attribute.
	*
	* @param time the target time
	* @param attribute the target attribute of the waypoints
	* @return the attributed waypoint after the specified time
	*/
	public Waypoint getAttributedWaypointAfter(double time, int attribute);

	/**
	* Returns the attributed waypoint of the trajectory based on the specified time and attribute.
	*
	* @param time the target time
	* @param attribute the target attribute of the waypoints
	* @return the attributed waypoint before the specified time
	*/
	public Waypoint getAttributedWaypointBefore(double time, int attribute);

	/**
	* Return the serial number of the trajectory.
	*/
	public int getSerialNumber();

	/**
	* Set the serial number of the trajectory.
	*/
	public void setSerialNumber(int sn);

	/**
	* Returns the generation status of this trajectory.
	*/
	public int getGenerationStatus();

	/**
	* Indicates whether the trajectory is constraint-based.
	*/
	public boolean isConstrained();

	/**
	* Indicates whether the trajectory has been generated.
	*/
	public boolean isGenerated();

	public void print(boolean definition);

	/**
	 * The description's constructor reads size, times, speed adjustment, passed waypoint index,
	 * status, serial number, phase speed control and every waypoint.
	 */
	public TrajectoryDescription createDescription();

	/**
	 * This takes the state captured by createDescription, together with the entity controller.
	 */
	public void setAttributes(
		TrajectoryDescription desc,
		EntityController entityController);

	/**
	* Find the waypoint closest to the specified position.
	*/
	public Waypoint getClosestWaypoint(double x, double y);

	/**
	* Find a constraint point near the specified position.
	*/
	public ConstraintPoint getClosestConstraintWithinThreshold(
		double x,
		double y,
		double minDist,
		double maxDist,
		double thresh);

	/**
	 * Returns the position of the abeam point from the trajectory to the point passed as an argument.
	 *
	 * @param p the point the abeam point must be closest too
	 * @param checkConstrainedOnly  if true, calculate the abeam position for a constrained trajectory
	 * @return the open trajectory abeam position
	 **/
	public AbeamPosition getAbeamTrajectoryPosition(
		Point2D p,
		boolean checkConstrainedOnly);

	public AbeamPosition getAbeamRoutePosition(Point2D p);

	/**
	 * TrajectoryDescription relies on this to turn the previously passed waypoint into an index.
	 */
	public int getIndexOf(Waypoint wayp);

	/**
	* Method to get the end of the SID, if defined.
	*/
	public Waypoint getEndOfSID();

	/**
	* Method to get the start of the STAR, if defined.
	*/
	public Waypoint getStartOfSTAR();

	/**
	 * Create and return a slice from this trajectory between the two times (inclusive)
	 * @param sliceStartTime is the time used to create the state at the slice beginning
	 * @param sliceStopTime is the time up to which the trajectory is used
	 * @return the desired slice
	 */

	public Trajectory getSlice(double sliceStartTime, double sliceStopTime);
	
	
    /**
     * Create and return a slice from this trajectory between the startTime up to the next
     * constraint after the start time
     * @param sliceStartTime start time and create a trajectory slice starting from this time and continuing until
     * the next constraint. This constraint will not be included in the resulting slice.
     * @return the desired slice
     */

    public Trajectory getSlice(double sliceStartTime);


    public String toString();

	public String toCSV();

	/**
	 * The stored control is what getPhaseSpeedControl returns and what TrajectoryDescription
	 * records.
	 */
	public void setPhaseSpeedControl(PhaseSpeedControl contrlSpeed);

	public PhaseSpeedControl getPhaseSpeedControl();

	/**
	 * This has the same parameters as PhaseSpeedControl.getNormalSpeed: a positive rocd is climb,
	 * a negative one descent, and zero is level.
	 */
	public Speed getNormalSpeed(double altitude, double rocd);
	
	public double getPassingTime(Point2D point);
	
	public double getDivergingTime (Trajectory otherTraj, double deltaH, double deltaV, double maxHorSep);
	
	
	/**
	 * The argument is a Waypoint rather than an index, so callers need the instance held by this
	 * trajectory.
	 */
	public void removeWaypoint (Waypoint wpt);
	
	public void resetEndTime ();
}
