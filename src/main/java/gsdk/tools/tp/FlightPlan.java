package gsdk.tools.tp;

import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.PhaseSpeedControl;
import gsdk.trajectory.Speed;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryFactory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
  Flight plan containing generated trajectory and constraint information.
 */
public class FlightPlan
{
	/** Aircraft constraint list, in chronological order. */
	protected ConstraintList constraints = null;

	/** Trajectory points generated from this flight plan. */
   protected List generatedPoints = null;

	/** Trajectory generation error report. */
	private ConstraintError report = null;

	/** Flight callsign. */
   private String callsign = null;

   /** Aircraft type, as an ICAO code. */
   private String ICAOtype = null;

   /** Trajectory factory. */
   protected TrajectoryFactory trajectoryFactory = null;

   /** Speed for controlling altitude. */
   private PhaseSpeedControl phaseSpeedControl = null;

	/** List of turn profiles. */
	private ArrayList turns = null;

	/** Initial rate of climb. */
	private double initialClimbRate = 0;

	/** Flight plan tag. */
	private String tag;

	/** Serial number of generated trajectory. */
	private int serialNumber;

	/**
	 * Constructs an empty FlightPlan.
	 */
	public FlightPlan()
	{}

	/**
	 * Constructs a FlightPlan for a particular aircraft.
	 * @param callsign Flight callsign.
	 * @param ICAOtype ICAO aircraft type.
	 */
   public FlightPlan(String callsign, String ICAOtype)
   {
		this(callsign, ICAOtype, null);
	}

	/**
	 * Constructs a FlightPlan for a particular aircraft.
	 * @param callsign Flight callsign.
	 * @param ICAOtype ICAO aircraft type.
	 * @param tag Flight plan tag.
	 */
   public FlightPlan(String callsign, String ICAOtype, String tag)
   {
		initialise(callsign, ICAOtype, tag);
	}

	/**
	 * Initialises FlightPlan fields.
	 * @param callsign Flight callsign.
	 * @param ICAOtype ICAO aircraft type.
	 * @param tag Flight plan tag.
	 */
	public void initialise(String callsign, String ICAOtype, String tag)
	{
		this.callsign = callsign;
		this.ICAOtype = ICAOtype;
		// Only these fields are reset; constraints, turns and phaseSpeedControl keep their values.
		// The no-argument constructor skips this, leaving generatedPoints and trajectoryFactory
		// null until initialise is called.
		generatedPoints = new ArrayList();
		report = null;
		this.trajectoryFactory = new TrajectoryFactory();
		this.tag = tag;
	}

	/**
	 * Returns ICAO aircraft type.
	 * @return ICAO aircraft type.
	 */
	public String getICAOtype()
	{
		return ICAOtype;
	}

   /**
    * Returns list of constraints.
    * @return List of constraints.
    */
   public ConstraintList getConstraints()
   {
		return constraints;
	}

   /**
    * Returns number of constraints.
    * @return Number of constraints.
    */
   public int getConstraintsSize()
   {
		// Requires setConstraintList to have been called, since constraints starts null.
		return constraints.getSize();
	}

	/**
	 * Returns constraint at a particular point in constraint list.
	 * @param index Index.
	 * @return Constraint or null if index out of range.
	 */
	public ConstraintPoint getConstraintPointAt(int index)
	{
		if ((index >= 0) && (index < constraints.getSize()))
			return constraints.getConstraint(index);
		else
			return null;
	}

   /**
    * Returns the trajectory error report, containing trajectory problems and details.
    * @return Trajectory error report.
    */
   public ConstraintError getTrajectoryReport()
   {
		return report;
	}

	/**
	 * Returns list of generated trajectory points.
	 * @return List of generated trajectory points.
	 */
	public List getGeneratedPoints()
	{
		// Returns the live list, so changes by callers affect this flight plan.
		return generatedPoints;
	}

   /**
    * Returns the number of trajectory points.
    * @return Number of trajectory points.
    */
   public int getGeneratedPointsSize()
   {
		return generatedPoints.size();
	}

   /**
    * Returns trajectory point at a particular index.
    * @param Index Index.
    * @return Trajectory point at Index or null if index out of range.
    */
   public TrajectoryPoint getTrajectoryPointAt(int Index)
   {
		if ((Index >= 0) && (Index < generatedPoints.size()))
			return (TrajectoryPoint) generatedPoints.get(Index);
		else
			return null;
	}

	/**
	 * Returns position (x, y, z and t) for a given time. Position is
	 * linearly interpolated between trajectory points.
	 * @param TimeNow Time point for which a position is required.
	 * @return Position (x, y, z) and time (t at TimeNow).
	 */
	public Point4D getPointAt(double TimeNow)
	{
		Point4D Result = null;
		TrajectoryPoint PrevPoint = null;
		TrajectoryPoint NextPoint = null;

		// -1 means TimeNow is at or after the last point's time, so no position is returned there.
		int NextPointIndex = getNextTrajectoryPointIndex(TimeNow);
		if (NextPointIndex < 0)
			return Result;
		// Before the first point, both indices are 0 and the time difference is 0, so the first
		// point's position is returned with TimeNow.
		int PrevPointIndex = NextPointIndex - 1;
		// Can't go before start.
		if (PrevPointIndex < 0)
			PrevPointIndex = NextPointIndex;
		// Only interpolate if both generated points are valid.
		if ((NextPointIndex >= 0) && (NextPointIndex < getGeneratedPointsSize())
			&& (PrevPointIndex >= 0)	&& (PrevPointIndex < getGeneratedPointsSize()))
		{
			PrevPoint = getTrajectoryPointAt(PrevPointIndex);
			NextPoint = getTrajectoryPointAt(NextPointIndex);

			double PrevTime = (PrevPoint.getPosition()).t;
			double NextTime = (NextPoint.getPosition()).t;

			double DeltaTime = (NextTime - PrevTime);
			// Same time at both points: use previous point's position.
			double Ratio = DeltaTime != 0 ? (TimeNow - PrevTime) / DeltaTime : 0;

			// Points at t=100 and t=160 with TimeNow 130 give Ratio 0.5, the midpoint of the two
			// positions.
			Result = new Point4D(interpolate(PrevPoint.getPosition().x, NextPoint.getPosition().x, Ratio),
			                     interpolate(PrevPoint.getPosition().y, NextPoint.getPosition().y, Ratio),
			                     interpolate(PrevPoint.getPosition().z, NextPoint.getPosition().z, Ratio),
			                     TimeNow);
		}

		return Result;
	}

	/**
	 * Linear interpolation.
	 * @param prev Previous value.
	 * @param next Next value.
	 * @param ratio Ratio between previous and next values (0 to 1).
	 * @return Interpolated value.
	 */
	public static double interpolate(double prev, double next, double ratio)
	{return prev + (next - prev) * ratio;}

	/**
	 * Finds first trajectory point after a point in time and returns its index.
	 * @param TimeNow Point in time for which waypoint is required.
	 * @return TrajectoryPoint index in generatedPoints, or -1 if TimeNow is
	 * after all points in generatedPoints.
	 */
	public int getNextTrajectoryPointIndex(double TimeNow)
	{
		int Result = -1;

		TrajectoryPoint TrajPoint = null;

		// Strict comparison: a time equal to a point's time returns the following point. The first
		// match in list order is taken, which is the next point in time only while generatedPoints
		// is in time order.
		for (int i = 0; (i < getGeneratedPointsSize()) && (Result < 0); i++)
		{
			TrajPoint = getTrajectoryPointAt(i);
			if ((TrajPoint != null) && ((TrajPoint.getPosition()).t > TimeNow))
			{
				Result = i;
			}
		}

		return Result;
	}

	/**
	 * Finds first trajectory point after a point in time.
	 * @param TimeNow Point in time for which waypoint is required.
	 * @return Trajectory point in generatedPoints, or null if TimeNow is
	 * after all points in generatedPoints.
	 */
	public TrajectoryPoint getNextTrajectoryPoint(double TimeNow)
	{
		TrajectoryPoint result = null;
		int Result = getNextTrajectoryPointIndex(TimeNow);

		result = getTrajectoryPointAt(Result);

		return result;
	}

	/**
	 * Returns index in the constraint list of the next constraint.
	 * @param TimeNow Current time.
	 * @return Index of the constraint immediately after TimeNow or -1 if none found.
	 */
	public int getNextCstrPointIndex(double TimeNow)
	{
		int Result = -1;
		ConstraintPoint NextCstr = getNextCstrPoint(TimeNow);

		if (NextCstr != null)
		{
			// Identity comparison: only the instance held by the constraint list matches, not an
			// equal copy.
			int NoCstrs = constraints.getSize();
			for (int i = 0; (i < NoCstrs) && (Result < 0); i++)
			{
				if (NextCstr == constraints.getConstraint(i))
				{
					Result = i;
				}
			}
		}
		return Result;
	}

	/**
	 * Returns constraint associated with next trajectory point.
	 * @param timeNow Current time.
	 * @return Constraint point associated with the next constraint trajectory point
	 * after timeNow or null if none found.
	 */
	public ConstraintPoint getNextCstrPoint(double timeNow)
	{
		// First generated point after the current time.
		int start = getNextTrajectoryPointIndex(timeNow);
		// An index of -1 gives a null point, so the loop is skipped and null is returned. The
		// point at start itself is checked first.
		TrajectoryPoint trajPoint = getTrajectoryPointAt(start);

		int NoPoints = getGeneratedPointsSize();
		for (int i = start + 1;
			(i < NoPoints) && (trajPoint != null) && !trajPoint.isConstraint();
			i++)
			trajPoint = getTrajectoryPointAt(i);

		// Only return a constraint if the generated point is valid.
		if ((trajPoint != null) && trajPoint.isConstraint())
			return trajPoint.getConstraint();
		else
			return null;
	}

	/**
	 * Returns constraint associated with the next constraint trajectory point.
	 * @param start TrajectoryPoint index to start searching from.
	 * @return Next constraint or null if none found.
	 */
	public ConstraintPoint getNextCstrPoint(int start)
	{
		// Same search as getNextCstrPoint(double) from an explicit index; an out-of-range start
		// returns null.
		TrajectoryPoint trajPoint = getTrajectoryPointAt(start);

		int NoPoints = getGeneratedPointsSize();
		for (int i = start + 1;
			(i < NoPoints) && (trajPoint != null) && !trajPoint.isConstraint();
			i++)
			trajPoint = getTrajectoryPointAt(i);

		// Only return a constraint if the generated point is valid.
		if ((trajPoint != null) && trajPoint.isConstraint())
			return trajPoint.getConstraint();
		else
			return null;
	}

	/**
	 * Returns trajectory generation point associated with a constraint.
	 * @param cstrPoint Constraint.
	 * @return TrajectoryPoint associated with constraint or null if not found.
	 */
	public TrajectoryPoint getTrajectoryPoint(ConstraintPoint cstrPoint)
	{
		TrajectoryPoint result = null;

		// The flag is needed because point still holds the last scanned point when nothing
		// matches. The constraint is matched by identity.
		boolean isFound = false;
		TrajectoryPoint point = null;
		int noPoints = getGeneratedPointsSize();
		for (int i = 0; i < noPoints; i++)
		{
			point = getTrajectoryPointAt(i);
			if (point != null)
			{
				if (point.isConstraint())
				{
					if (point.getConstraint() == cstrPoint)
					{
						isFound = true;
						break;
					}
				}
			}
		}

		if (isFound)
			result = point;

		return result;
	}

   /**
    * Returns flight end time.
    * @return End time or 0 if no trajectory points generated for this flight.
    */
   public double getEndTime()
   {
   	double result = 0;

   	int length = getGeneratedPointsSize();
   	if (length > 0)
   	{
   		// The last point in list order gives the end time.
   		TrajectoryPoint lastPoint = getTrajectoryPointAt(length - 1);
   		if (lastPoint != null)
   			result = lastPoint.getPosition().t;
   	}

   	return result;
   }

	/**
	 * Set constraint list.
	 * @param constraints Constraint list.
	 */
	public void setConstraintList(ConstraintList constraints)
	{
		// A null list is reported and the current list is kept.
		if (constraints != null)
			this.constraints = constraints;
		else
			Reporter.Error("FlightPlan: Cannot process null constraint list - " + callsign);
	}

	/**
	 * Set turns.
	 * @param turns List of turn profiles.
	 */
	public void setTurns(ArrayList turns)
	{
		this.turns = turns;
	}

	/**
	 * Set trajectory generation error reports.
	 * @param report Trajectory generation error reports.
	 */
	public void setTrajectoryReport(ConstraintError report)
	{
		this.report = report;
	}

	/**
	 * Set generated points.
	 * @param generatedPoints List of generated points.
	 */
	public void setGeneratedPoints(List generatedPoints)
	{
		this.generatedPoints = generatedPoints;
	}

	/**
	 * Sets serial number of trajectory associated with this flight plan.
	 * @param serialNumber Serial number.
	 */
	public void setSerialNumber(int serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	/**
	 * Converts flight plan to a smooth trajectory.
	 * @return Trajectory or null if error.
	 */
	public Trajectory getTrajectory()
	{
		// ILS Approach?
		if (constraints.findConstraint(16777216) != null)
			return generateILSApproach();
		else
			return getNonILSTrajectory();
	}

	/**
	 * Converts flight plan to a smooth trajectory.
	 * @return Trajectory or null if error.
	 */
	public Trajectory getNonILSTrajectory()
	{
		// Checks.
		if (generatedPoints.size() == 0)
		{
			Reporter.Error("No trajectory points generated for flight " + callsign);
			return null;
		}

		int turnIndex = 0;
		// turns must hold at least one profile; the first one's start time arms the turn state
		// machine below.
		TurnProfile currentTurn = (TurnProfile) turns.get(turnIndex);
		double nextTurnTime = currentTurn.getTurnStartTime();
		boolean turning = false;
		String nullFix = null;
		Waypoint wayP = null;

		double speedAdjustment = constraints.getSpeedAdjustment();
		double tas = 0, cr = 0, vtas = 0, vg = 0;
		Trajectory trajectory = trajectoryFactory.createTrajectory();
		trajectory.setSerialNumber(this.serialNumber);

		// Create waypoints.
		TrajectoryPoint tp0 = (TrajectoryPoint) generatedPoints.get(0);
		double startAt = constraints.getStartTime();

		// Initial control speed, restored once waypoints are created.
		int phase = 0;
		// Captured before the loop, because the loop overwrites the shared phaseSpeedControl at
		// every speed or cancel-speed constraint.
		Speed controlSpeed = tp0.speed;
		for (int p = 1; p < generatedPoints.size(); p++)
		{
			// Each pass adds a waypoint for tp0 only. When the climb rate is zero outside cruise,
			// phase keeps the previous segment's value, starting from 0. tp1 must be later than
			// tp0, since cr divides by their time difference. Ground speed is the horizontal part
			// of vtas: vtas 100 with cr 60 gives vg 80. If the vertical rate reaches vtas,
			// vtas/sqrt(2) keeps vg positive.
			TrajectoryPoint tp1 = (TrajectoryPoint) generatedPoints.get(p);

			{
				// Flight phase: descent (2), climb (0) or cruise (1).
				if (tp0.cr < 0)
					phase = 2;
				else if (tp0.cr > 0)
					phase = 0;
				else if ((tp0.cr == 0) && SpeedConversions.isCruise(tp0.position.z))
					phase = 1;

				// Reset phase control speed.
				if ((tp0.speed != null) && (tp0.isCstr) && (tp0.cstr.isSpeedConstraint()))
					phaseSpeedControl.setControlSpeed(tp0.cstr.getSpeedConstraint());
				else if ((tp0.isCstr) && (tp0.cstr.isCancelSpeedConstraint()))
					phaseSpeedControl.setControlSpeed(null);

				// Convert this speed to true airspeed if possible.
				tas	= SpeedConversions.getTAS(phaseSpeedControl, phase, tp0.position.z);

				// Climb rate to next point.
				cr	= (tp1.position.z - tp0.position.z) * 0.3048559670781893 /
								(tp1.position.t - tp0.position.t);

				// In m/S.
				vtas = tas * 0.5144444;

				// Calculate approximate ground speed to next point
				if (vtas > Math.abs(cr))
					vg = Math.sqrt((vtas * vtas) - (cr * cr));
				else
					vg = vtas / Math.sqrt(2.0);

				// Add waypoint in metres.
				wayP = trajectory.addWaypoint(nullFix, tp0.position.x, tp0.position.y, tp0.position.z, vg);

				// Add first constraint.
				if (p == 1)
					wayP.setConstraint(tp0.cstr);
			}

			// Add constraint waypoint, if new constraint in this segment.
			if (tp1.cstr != null)
			{
				// Fraction of the segment at which the constraint time falls. For example, tp0 at
				// t=100, tp1 at t=200 and cstrTime 150 give 0.5. It is clamped to 0..1 below so
				// the constraint waypoint stays inside the segment.
				double ratio = (tp1.cstrTime - tp0.position.t) /
					(tp1.position.t - tp0.position.t);

				// A zero ratio or a zero constraint time adds no new waypoint; the constraint goes
				// on the waypoint just added for tp0 instead.
				if ((ratio != 0) && tp1.cstrTime != 0)
				{
					// Limits.
					if (ratio > 1)
						ratio = 1;
					if (ratio < 0)
						ratio = 0;

					double dx = tp1.position.x - tp0.position.x;
					double dy = tp1.position.y - tp0.position.y;
					double dz = tp1.position.z - tp0.position.z;
					double z = tp0.position.z + (ratio * dz);
					if (tp1.cstr.isAltitudeConstraint())
					{
						// The constrained altitude is kept only while it lies between the two
						// segment ends. If it is above both or below both, z falls back to the
						// linear value, so the waypoint never leaves the segment's altitude band.
						z = tp1.stateAltitude;

						// Point constraint? Add position to constraint.
						if (tp1.cstr.isProjectedCOP())
							tp1.cstr.setPosition(tp0.position.x + (ratio * dx),
								tp0.position.y + (ratio * dy));

						// Check altitude to see if it needs adjustment.
						if (((z < tp0.position.z) && (z < tp1.position.z)) ||
							((z > tp0.position.z) && (z > tp1.position.z)))
							z = tp0.position.z + (ratio * dz);
					}

					// Convert this speed to true airspeed if possible.
					tas	= SpeedConversions.getTAS(phaseSpeedControl, phase, z);

					// Climb rate to next point.
					if (tp1.position.t != tp1.cstrTime)
						cr	= (z - tp0.position.z) * 0.3048559670781893 /
										(tp1.cstrTime - tp0.position.t);

					// In m/S.
					vtas = tas * 0.5144444;

					// Calculate approximate ground speed to next point
					if (vtas > Math.abs(cr))
						vg = Math.sqrt((vtas * vtas) - (cr * cr));
					else
						vg = vtas / Math.sqrt(2.0);

					// Add waypoint.
					wayP = trajectory.addWaypoint(nullFix,
						tp0.position.x + (ratio * dx),
						tp0.position.y + (ratio * dy),
						z, vg);

					// Not a forward altitude constraint? Reset in waypoint only.
					if (tp1.cstr.isAttribute(4) &&
						!tp1.cstr.isForwardAltitudeConstraint())
						tp1.cstr.unsetAltitudeConstraint();

					// Add constraint to new waypoint, except for the last
					// constraint unless this is the last segment.
					if ((tp1.cstr != constraints.getLast()) || (p == (generatedPoints.size() - 1)))
						wayP.setConstraint(tp1.cstr);
				}
				else
				{
					// Not a forward altitude constraint? Reset in waypoint only.
					if (tp1.cstr.isAttribute(4) &&
						!tp1.cstr.isForwardAltitudeConstraint())
						tp1.cstr.unsetAltitudeConstraint();

					// Add constraint to current waypoint.
					wayP.setConstraint(tp1.cstr);
				}
			}

			// Turn point.
			if (nextTurnTime < tp0.getPosition().t)
			{
				// wayP is the last waypoint added in this pass, which may be the constraint
				// waypoint. 16 is set when nextTurnTime is passed outside a turn and 32 when it is
				// passed during one, so at most one turn boundary is marked per segment.
				wayP.setAttribute(turning ? 32 : 16);
				if (turning)
				{
					// Next profile.
					turnIndex++;
					if (turnIndex < turns.size())
					{
						currentTurn = (TurnProfile) turns.get(turnIndex);
						nextTurnTime = currentTurn.getTurnStartTime();
					}
					else
					{
						// No more turns.
						TrajectoryPoint tpEnd = (TrajectoryPoint) generatedPoints.get(generatedPoints.size() - 1);
						// With no profiles left, nextTurnTime becomes the last point's time, which
						// a later segment start does not pass while points are in time order, so
						// no further turn attributes are set.
						nextTurnTime = tpEnd.getPosition().t;
						currentTurn = null;
					}
					turning = false;
				}
				else
				{
					if (currentTurn != null)
					{
						nextTurnTime = currentTurn.getTurnEndTime();
						turning = true;
					}
				}
			}

			// Move to next trajectory point.
			tp0 = tp1;
		}

		// Merge constraint-list-modifying turns.
		mergeUnachievableTurns(trajectory);

		trajectory.setProfileAttributes();
		trajectory.setStartTime(startAt);

		// Phase speed control and speed adjustment.
		trajectory.setSpeedAdjustment(speedAdjustment);
		// The loop left the shared phaseSpeedControl at the last segment's speed. The trajectory
		// receives this same instance, so the initial speed is put back first.
		phaseSpeedControl.setControlSpeed(controlSpeed);
		trajectory.setPhaseSpeedControl(phaseSpeedControl);

		// Initial rate of climb.
		Position initialPos = constraints.getInitialPosition();
      // Without an initial position the previous initialClimbRate is kept.
      if (initialPos != null)
      	initialClimbRate = initialPos.cr;

		return trajectory;
	}

	/**
	 * Merges constraint list of turns which cannot be made.
	 * @param trajectory Generated trajectory.
	 */
	private void mergeUnachievableTurns(Trajectory trajectory)
	{
		// Handle first turn.
		TurnProfile turn = (TurnProfile) turns.get(0);
		// The first turn is projected onto the first waypoint. turns must not be empty.
		MergedConstraintList mergedList = turn.mergedConstraints;
		if (mergedList != null)
		{
			mergedList.projectRedundantConstraints(trajectory.getFirstWaypoint());
		}

		for (int t = 1; t < turns.size(); t++)
		{
			turn = (TurnProfile) turns.get(t);
			mergedList = turn.mergedConstraints;
			if (mergedList != null)
			{
				// A turn without an apex is projected onto the first waypoint.
				Waypoint apex = turn.getApex() == null ? trajectory.getFirstWaypoint() :
				 	trajectory.getWaypointConstraint(turn.getApex());
					mergedList.projectRedundantConstraints(apex);
			}
		}
	}

	/**
	 * Returns callsign associated with this flight plan.
	 * @return Callsign.
	 */
	public String getCallsign()
	{
		return callsign;
	}

	/**
	 * Returns initial rate of climb.
	 * @return Rate of climb or 0 if none.
	 */
	public double getInitialClimbRate()
	{
		return initialClimbRate;
	}

	/**
	 * Speed for calculating altitude changes when generating trajectory.
	 * @param phaseSpeedControl Speed for altitude changes.
	 */
	public void setPhaseSpeedControl(PhaseSpeedControl phaseSpeedControl)
	{
		this.phaseSpeedControl = phaseSpeedControl;
	}

	/**
	 * Returns flight tag.
	 * @return Flight tag.
	 */
	public String getTag()
	{
		return tag;
	}

	/**
	 * Modifies the trajectory points to take account of ILS approach.
	 * @return Modified trajectory.
	 */
	private Trajectory generateILSApproach()
	{
		// First generate trajectory for earlier phases using standard method.
	 	Trajectory trajectory = getNonILSTrajectory();
		if (trajectory == null)
			return null;

		// Continuous descent.
		generateDescent(trajectory);
		// Attributes are recomputed because generateDescent has rewritten waypoint altitudes.
		trajectory.setProfileAttributes();

		// Debugging.
		debugTrajectory(trajectory);

		return trajectory;
	}

	/**
	 * Generates a continuous descent to the final waypoint.
	 * @param trajectory Trajectory generated using normal methods.
	 */
	private void generateDescent(Trajectory trajectory)
	{
		// Line from the start waypoint to the last point in trajectory.

		// Start altitude.
		Waypoint startWaypoint = trajectory.getWaypointAfter(0, 32);
		double startAltitude = startWaypoint.getZ();
		double startTime = startWaypoint.getT();

		// Touchdown altitude.
		Waypoint endWaypoint = trajectory.getFinalWaypoint();
		double endTime = endWaypoint.getT();
		double endAltitude = endWaypoint.getZ();

		// Altitude change per unit time from the start waypoint to the final one. For example,
		// 3000 at t=0 down to 0 at t=600 gives -5, so a waypoint at t=300 gets 1500. The loop
		// starts after startWaypoint, so its own altitude is unchanged, and the final waypoint
		// lands on endAltitude.
		double descentRate = (startAltitude - endAltitude) /
			(startTime - endTime);
		for (Waypoint waypoint = startWaypoint.next();
			waypoint != null;
			waypoint = waypoint.next())
		{

			double altitude = startAltitude +
				(descentRate * (waypoint.getT() - startTime));
			waypoint.setAltitude(altitude);
		}
	}

	/**
	 * Outputs list of waypoints from ILS construction.
	 * @param trajectory Trajectory.
	 */
	private void debugTrajectory(Trajectory trajectory)
	{
		// If no waypoint carries the ILS start constraint, the first loop runs to null and nothing
		// is logged.
		Waypoint w;
		// First one should be after ILS start.
		for (w = trajectory.getWaypoint(0);
			(w != null) && ((w.getConstraint() == null)
				|| !w.getConstraint().isILSStartConstraint());
			w = w.next())
			;
		// List subsequent waypoints and the constraints
		// (if any) associated with them.
		for (; w != null; w = w.next())
		{
			Reporter.Debug("ILSFlightPlan: generateILSApproach: Waypoint added: " + w);
		}
	}

	/**
	  Prints a list of trajectory points to System.out
	 */
	public void print(List points)
	{
		Point4D ppos = null;
		double s, z, v, cr;
		for (int p = 0; p < points.size(); p++)
		{
			TrajectoryPoint point = (TrajectoryPoint) points.get(p);
			Point4D pos = point.getPosition();
			// The first row has no predecessor, so range, height change, speed and climb rate
			// print as 0.
			s = ppos != null ? ppos.getRange(pos) : 0;
			z = ppos != null ? pos.z - ppos.z : 0;
			v = ppos != null ? s / (pos.t - ppos.t) : 0;
			cr = ppos != null ? z / (pos.t - ppos.t) : 0;

			ppos = pos;

			System.out.println("TPS: t=" + pos.t + " x=" + pos.x + " y=" + pos.y + " z=" +
				pos.z + " v=" + v + " cr=" + cr);
		}
	}
}
