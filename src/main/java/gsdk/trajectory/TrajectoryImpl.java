/*
 * Keeps a flight path as a time-ordered list of waypoints, built by appending points, by parsing a
 * token stream or from a TrajectoryDescription, and answers questions about it: where the path is
 * at a given time, which waypoint or constraint lies before or after a time, and which leg a point
 * lies abeam of. Walks use both list indexes and each waypoint's next/prev links, so code that
 * inserts or removes entries has to keep both orders in step, as insertWaypointAfter and
 * removeWaypoint do. Shared mutable state sits in passedWaypoint, the cursor most lookups start
 * from, and in waypointPrev and the passed flags that each getPosition call rewrites;
 * updatePosition then moves the cursor to waypointPrev, so it expects non-decreasing times.
 * Copies, slices, parallels and constraint lists are built as new objects. The waypoint and
 * constraint factories are static, so a class chosen through setWaypointClass or
 * setConstraintClass applies to every instance.
 */
package gsdk.trajectory;

import gsdk.entity.EntityController;
import gsdk.format.StringFormat;
import gsdk.geometry.Point2D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Range;
import gsdk.geometry.Vector2D;
import gsdk.utilities.FlightLevelUtilities;
import gsdk.utilities.Reporter;

import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.List;

public class TrajectoryImpl implements Trajectory
	{
	/**
	 * Climb rates whose magnitude is above this count as climbing or descending in
	 * setProfileAttributes; smaller magnitudes count as level flight.
	 */
	private static final double CLIMBRATE_THRESHOLD = 1.0;
	/**
	 * In getConstraintList(Position, boolean), constraints no more than this many time units after
	 * the start position are merged into the initial constraint instead of being listed
	 * separately.
	 */
	private static final double TIME_THRESHOLD_TO_NEXT_CONSTRAINT = 10.0;
	private static final String NULL_STRING = "";

	/**
	 * Sentinel meaning no serial number has been assigned; setSerialNumber reports an error when
	 * overwriting any other value, and equals treats two trajectories that both still hold the
	 * sentinel as equal.
	 */
	private static int NULL_SERIAL_NUMBER = -12345678;
	/**
	 * Static, so shared by all instances; createWaypoint and createConstraint build objects of
	 * whatever class was last set on these factories.
	 */
	private static WaypointFactory waypointFactory = new WaypointFactory();
	private static ConstraintFactory constraintFactory = new ConstraintFactory();

	/**
	 * Waypoints in path order; index order here and the order of the waypoints' next/prev links
	 * are both walked and must agree.
	 */
	protected List waypoints;

	/**
	 * Set from the first appended waypoint; setStartTime shifts it and every waypoint time
	 * together.
	 */
	private double startTime;
	/**
	 * Set from each later appended waypoint's time and shifted by setStartTime; resetEndTime
	 * refreshes it from the final waypoint.
	 */
	private double endTime;
	/**
	 * Factor last applied by setSpeedAdjustment; passed on to every ConstraintList built here.
	 */
	private double speedAdjustment;
	/**
	 * Cursor for the latest waypoint known to be passed; getPosition(double), getNextWaypoint,
	 * getNextNamedWaypoint and getNextConstraintWaypoint start from it, and updatePosition
	 * advances it.
	 */
	private Waypoint passedWaypoint;
	/**
	 * Latest fix and constraint waypoints crossed by a getPosition walk; a call that crosses none
	 * leaves the earlier values in place.
	 */
	private Waypoint passedNamedWaypoint;
	private Waypoint passedConstraint;
	/**
	 * Cached result of getNextNamedWaypoint, recomputed only once passedWaypoint reaches its time.
	 */
	private Waypoint nextNamedWayP;
	/**
	 * Set during each getPosition(double, Waypoint) call, which clears all three first, so they
	 * describe only the most recent call.
	 */
	private boolean constraintPassed,
		namedWaypointPassed,
		waypointPassed;
	/**
	 * Last waypoint at or before the time of the latest getPosition call; updatePosition copies it
	 * into passedWaypoint.
	 */
	private Waypoint waypointPrev;
	/**
	 * isConstrained treats 2 as constrained and isGenerated treats anything but 0 as generated;
	 * new trajectories start at 2.
	 */
	private int generationStatus;

	private int serialNumber;
	/**
	 * Held by reference; copy and getSlice hand the same object to the new trajectory.
	 */
	private PhaseSpeedControl phaseSpeedControl;

/* Constructors */

	public TrajectoryImpl()
		{
		// Creates an empty trajectory; start and end times stay 0 until the first waypoint is
		// added or setStartTime is called.
		this.constraintPassed = false;
		this.namedWaypointPassed = false;
		this.waypointPassed = false;
		waypoints = new ArrayList();
		this.waypointPrev = null;
		this.generationStatus = 2;
		serialNumber = NULL_SERIAL_NUMBER;
		}

	/**
	 * Leaves the waypoint list to setAttributes, which creates it and fills every other field from
	 * the description.
	 */
	public TrajectoryImpl(TrajectoryDescription description, EntityController controller)
		{
		this.constraintPassed = false;
		this.namedWaypointPassed = false;
		this.waypointPassed = false;
		this.waypointPrev = null;
		this.generationStatus = 2;
		serialNumber = NULL_SERIAL_NUMBER;

		setAttributes(description, controller);
		}

/* Factory Methods */

	public void setWaypointClass(String waypointClassName)
		{
		// Changes the shared static factory, so waypoints created afterwards by any trajectory use
		// this class.
		waypointFactory.setClass(waypointClassName);
		}

	/**
	 * Builds waypoints through the factory so that the class chosen by setWaypointClass is used; a
	 * null factory is replaced with a default one first.
	 */
	private Waypoint createWaypoint()
		{
		if(waypointFactory == null) waypointFactory = new WaypointFactory();
		return (Waypoint)waypointFactory.createObject();
		}

	public void setConstraintClass(String constraintClassName)
		{
		constraintFactory.setClass(constraintClassName);
		}

	/**
	 * Same as createWaypoint, but for constraint points and the class chosen by
	 * setConstraintClass.
	 */
	private ConstraintPoint createConstraint()
		{
		if(constraintFactory == null) constraintFactory = new ConstraintFactory();
		return (ConstraintPoint)constraintFactory.createObject();
		}

	/**
	 * Appends a waypoint unless it has the same x and y as the current last one; then that last
	 * waypoint is updated in place with the new altitude, speed, heading and distance, keeping its
	 * name and previous link, and it is returned instead. E.g. adding A at (100,200) then B at
	 * (100,200,z=3000) leaves one waypoint named A at altitude 3000. A merged entry leaves
	 * startTime and endTime as they were.
	 */
	public Waypoint addWaypoint(String name, double xVal, double yVal, double zVal, Vector2D heading, double sVal, double vVal)
		{
		Waypoint wayP, prevWayP;
		if(waypoints.isEmpty())
			prevWayP = null;
		else prevWayP = (Waypoint)waypoints.get(waypoints.size()-1);
		// Exact double comparison, so only identical coordinates are merged.
		if(prevWayP != null && prevWayP.getX() == xVal && prevWayP.getY() == yVal)
			{ // Multiple entry for the same point.
			wayP = prevWayP;
			prevWayP.setAttributes(prevWayP.getName(), xVal, yVal, zVal, vVal, heading, sVal,prevWayP.prev());
			}
		else
			{
			wayP = createWaypoint();
			wayP.setAttributes(name, xVal, yVal, zVal, vVal, heading, sVal,prevWayP);
			waypoints.add(wayP);
			// The first waypoint sets startTime and becomes the passed cursor; later ones only
			// move endTime forward.
			if(prevWayP == null)
				{ // First Waypoint
				startTime = wayP.getT();
				passedWaypoint = wayP;
				}
			else endTime = wayP.getT();
			}
		return wayP;
		}
	/**
	 * Same merge-or-append rule as the overload above, without heading or distance.
	 */
	public Waypoint addWaypoint(String name, double xVal, double yVal, double zVal, double vVal)
		{
		Waypoint wayP, prevWayP;
		if(waypoints.isEmpty())
			prevWayP = null;
		else prevWayP = (Waypoint)waypoints.get(waypoints.size()-1);
		if(prevWayP != null && prevWayP.getX() == xVal && prevWayP.getY() == yVal)
			{ // Multiple entry for the same point.
			wayP = prevWayP;
			prevWayP.setAttributes(prevWayP.getName(), xVal, yVal, zVal, vVal, prevWayP.prev());
			}
		else
			{
			wayP = createWaypoint();
			wayP.setAttributes(name, xVal, yVal, zVal, vVal, prevWayP);
			waypoints.add(wayP);
			if(prevWayP == null)
				{ // First Waypoint
				startTime = wayP.getT();
				passedWaypoint = wayP;
				}
			else endTime = wayP.getT();
			}
		return wayP;
		}
	/**
	 * Appends the waypoint as given, without linking it, merging duplicates or touching the times
	 * or cursor; copy relies on this because each copied waypoint already carries its predecessor.
	 */
	public Waypoint addWaypoint(Waypoint waypoint)
		{
		waypoints.add(waypoint);
		return waypoint;
		}
	/**
	 * Builds a waypoint from a speed, a time and the previous waypoint, and always appends it,
	 * even when it adds no new coordinates; read uses it for the second point of a DELAY entry.
	 */
	public Waypoint addWaypoint(double vVal, double tVal)
		{
		Waypoint PrevWayP;
		if(waypoints.size() == 0) PrevWayP = null;
		else PrevWayP = (Waypoint)waypoints.get(waypoints.size()-1);
		Waypoint WayP = createWaypoint();
		WayP.setAttributes(vVal, tVal, PrevWayP);
		waypoints.add(WayP);
		if(PrevWayP == null)
			{ // First Waypoint
			startTime = WayP.getT();
			passedWaypoint = WayP;
			}
		else endTime = WayP.getT();
		return WayP;
		}
	/**
	 * Splices a new unnamed waypoint into both the list and the next/prev links. A null
	 * afterWaypoint puts it at the front and copies the current first waypoint's speed, so the
	 * list must not be empty then; otherwise it takes afterWaypoint's speed. Start and end times
	 * are not changed.
	 */
	public Waypoint insertWaypointAfter(Waypoint afterWaypoint, Point4D pos)
		{
		Waypoint beforeWaypoint = afterWaypoint != null?afterWaypoint.next():getFirstWaypoint();
		double speed = afterWaypoint != null?afterWaypoint.getV():beforeWaypoint.getV();
		Waypoint newWaypoint = createWaypoint();
		newWaypoint.setAttributes(null, pos.x, pos.y, pos.z, speed, afterWaypoint);
		newWaypoint.setNext(beforeWaypoint);
		newWaypoint.setPrev(afterWaypoint);
		if(afterWaypoint != null) afterWaypoint.setNext(newWaypoint);
		if(beforeWaypoint != null) beforeWaypoint.setPrev(newWaypoint);
		int index = 0;
		// If afterWaypoint is not in this list, indexOf gives -1 and the new waypoint goes to
		// index 0.
		if(afterWaypoint != null)index = waypoints.indexOf(afterWaypoint) + 1;
		waypoints.add(index, newWaypoint);
		return newWaypoint;
		}
	/**
	 * Adds an ordinary waypoint through addWaypoint; no ConstraintPoint is attached here.
	 */
	public void addConstraint(String name, double xVal, double yVal, double zVal, double vVal)
		{
		addWaypoint(name, xVal, yVal, zVal, vVal);
		}
	public void addConstraint(double vVal, double tVal)
		{
		addWaypoint(vVal, tVal);
		}
	public Waypoint getFinalWaypoint()
		{
		if(waypoints.isEmpty()) return null;
		else return (Waypoint)waypoints.get(waypoints.size()-1);
		}
	public Waypoint getPrevPassedWaypoint()
		{
		return passedWaypoint;
		}
	public Waypoint getPassedNamedWaypoint()
		{
		return passedNamedWaypoint;
		}
	public Waypoint getNextWaypoint()
		{
		// Successor of the passed cursor, or null before any waypoint has been added.
		if(passedWaypoint != null) return passedWaypoint.next();
		else return null;
		}

	/**
	 * Walks from the first waypoint up to, but not including, the final one and returns the first
	 * whose integer longitudinal displacement from pos is non-zero; the final waypoint is never
	 * returned, and an empty or one-point trajectory gives null.
	 */
	public Waypoint getNextWaypoint(Position pos)
		{
		Waypoint tempWaypoint;
		Waypoint nextWaypoint = null;
		int disp;
		for(tempWaypoint = getFirstWaypoint() ; tempWaypoint != getFinalWaypoint() && nextWaypoint == null ; tempWaypoint = tempWaypoint.next())
			{
			disp = tempWaypoint.getPosition().getLongitudinalDisplacementFrom(pos);
			if(disp != 0) nextWaypoint = tempWaypoint;
			}
		return nextWaypoint;
		}

	/**
	 * Lazily sets the cursor to the first waypoint, then reuses the cached answer until the cursor
	 * reaches its time. E.g. with the cursor at t=100 and the cached point at t=250 the cache is
	 * returned; once the cursor is at t=250, the search restarts just after it.
	 */
	public Waypoint getNextNamedWaypoint()
		{
		if(passedWaypoint == null && waypoints.size() > 0)
			passedWaypoint = (Waypoint)waypoints.get(0);
		if(passedWaypoint != null)
			{
			if(nextNamedWayP == null || passedWaypoint.getT() >= nextNamedWayP.getT())
				{
				nextNamedWayP = passedWaypoint.next();
				// Waypoints with a null or empty name are skipped.
				while(nextNamedWayP != null && (nextNamedWayP.getName() == null || nextNamedWayP.getName().equals("")))
					nextNamedWayP = nextNamedWayP.next();
				}
			return nextNamedWayP;
			}
		else return null;
		}

	/**
	 * Starts at the first waypoint strictly after time and returns the ConstraintPoint of the
	 * first constraint waypoint that also has a non-empty name.
	 */
	public ConstraintPoint getConstraintAfter(double time)
		{
		Waypoint nextWaypoint;
		nextWaypoint = getWaypointAfter(time) ;

		while(nextWaypoint != null)
			{
			if(nextWaypoint.isConstraint())
				if(nextWaypoint.getName() != null && ! nextWaypoint.getName().equals("")) return nextWaypoint.getConstraint();
			nextWaypoint = nextWaypoint.next();
			}
		return null;
		}
	/**
	 * Matches against the constraint's name, not the waypoint's; name must not be null because
	 * equals is called on it.
	 */
	public Waypoint getWaypointConstraint(String name)
		{
		Waypoint w;
		for(w = getFirstWaypoint() ; w != null ; w = w.next())
			if(w.isConstraint())
				if (name.equals(w.getConstraint().getName()))
					return w;
		return null;
		}
	/**
	 * Matches by identity of the ConstraintPoint object.
	 */
	public Waypoint getWaypointConstraint(ConstraintPoint cstr)
		{
		for(Waypoint wayP = getFirstWaypoint() ; wayP != null ; wayP = wayP.next())
			if (wayP.getConstraint() == cstr) return wayP;
		return null;
		}
	/**
	 * A null afterWaypoint searches from the first waypoint inclusive; otherwise the search starts
	 * strictly after afterWaypoint.
	 */
	public Waypoint getNextNamedWaypoint(Waypoint afterWaypoint)
		{
		Waypoint nextNamedWaypoint = afterWaypoint == null ? getFirstWaypoint() : afterWaypoint.next();
		while((nextNamedWaypoint != null) && (nextNamedWaypoint.getName() == null || nextNamedWaypoint.getName().equals("")))
			nextNamedWaypoint = nextNamedWaypoint.next();
		return nextNamedWaypoint;
		}
	/**
	 * Searches strictly before beforeWaypoint, which must not be null; the loop ends with null
	 * when no earlier waypoint has a name.
	 */
	public Waypoint getPreviousNamedWaypoint(Waypoint beforeWaypoint)
		{
		Waypoint prevNamedWaypoint = beforeWaypoint.prev();
		while(prevNamedWaypoint != null)
			if(prevNamedWaypoint.getName() != null && prevNamedWaypoint.getName().length() > 0)
				return prevNamedWaypoint;
			else prevNamedWaypoint = prevNamedWaypoint.prev();
		return prevNamedWaypoint;
		}
	/**
	 * Like getNextNamedWaypoint, it sets the cursor to the first waypoint if none is set, then
	 * looks strictly after it; no result is cached here.
	 */
	public Waypoint getNextConstraintWaypoint()
		{
		Waypoint constraintPt = null;
		if(passedWaypoint == null && waypoints.size() > 0)
			passedWaypoint = (Waypoint)waypoints.get(0);
		if(passedWaypoint != null)
			{
			constraintPt = passedWaypoint.next();
			while(constraintPt != null && ! constraintPt.isConstraint())
				constraintPt = constraintPt.next();
			return constraintPt;
			}
		else return constraintPt;
		}
	/**
	 * afterWaypoint must not be null; the search starts at its successor.
	 */
	public Waypoint getNextConstraintWaypoint(Waypoint afterWaypoint)
		{
		Waypoint constraintPt = afterWaypoint.next();
		while(constraintPt != null && ! constraintPt.isConstraint())
			constraintPt = constraintPt.next();
		return constraintPt;
		}
	/**
	 * Walks backwards from beforeWaypoint's predecessor and gives null when no constraint lies
	 * before it.
	 */
	public Waypoint getPreviousConstraintWaypoint(Waypoint beforeWaypoint)
		{
		Waypoint prevWaypoint = beforeWaypoint.prev();
		while(prevWaypoint != null)
			if(prevWaypoint.isConstraint())
				return prevWaypoint;
			else prevWaypoint = prevWaypoint.prev();
		return prevWaypoint;
		}
	/**
	 * Returns the literal text "NULL", not a null reference, when no named waypoint lies ahead.
	 */
	public String getNextWaypointName()
		{
		Waypoint NextWayP = getNextNamedWaypoint();
		if(NextWayP != null) return NextWayP.getName();
		else return "NULL";
		}
	public double getStartTime()
		{
		return startTime;
		}
	public double getEndTime()
		{
		return endTime;
		}
	public Waypoint getFirstWaypoint()
		{
		if(waypoints.isEmpty()) return null;
		else return (Waypoint)waypoints.get(0);
		}
	public int getSize()
		{
		return waypoints.size();
		}
	/**
	 * Out-of-range indexes give null; copy depends on this when getIndexOf returns -1.
	 */
	public Waypoint getWaypoint(int waypointIndex)
		{
		if((waypointIndex >= 0)&&(waypointIndex < waypoints.size()))
			return (Waypoint)waypoints.get(waypointIndex);
		else return null;
		}
	public Waypoint getWaypoint(String name)
		{
		Waypoint WayP;
		if(name == null) return null;
		for(int w = 0 ; w < waypoints.size() ; w++)
			{
			WayP = (Waypoint)waypoints.get(w);
			if(name.equals(WayP.getName())) return WayP;
			}
		return null;
		}
	public Waypoint nextWaypoint(Waypoint WayP)
		{
		if(WayP != null) return WayP.next();
		else return null;
		}
	/**
	 * The last index has no successor and gives null, as does any negative index.
	 */
	public Waypoint nextWaypoint(int waypointIndex)
		{
		if((waypointIndex >= 0)&&(waypointIndex < waypoints.size() - 1))
			return (Waypoint)waypoints.get(waypointIndex+1);
		else return null;
		}
	public Waypoint prevWaypoint(Waypoint WayP)
		{
		if(WayP != null) return WayP.prev();
		else return null;
		}
	public Waypoint prevWaypoint(int waypointIndex)
		{
		if((waypointIndex > 0)&&(waypointIndex < waypoints.size()))
			return (Waypoint)waypoints.get(waypointIndex-1);
		else return null;
		}
	/**
	 * Each waypoint is copied with the previous copy passed in, so the new chain links to itself
	 * rather than to this one. The cursors are mapped by list index: a null or absent cursor gives
	 * index -1 and so null in the copy. The serial number is not copied and stays the sentinel.
	 */
	public Trajectory copy()
		{
		TrajectoryImpl newTraj = new TrajectoryImpl();
		Waypoint PrevWayP = null, WayP, CopyWayP;
		newTraj.startTime = startTime;
		newTraj.endTime = endTime;
		newTraj.speedAdjustment = speedAdjustment;
		newTraj.constraintPassed = constraintPassed;
		newTraj.waypointPassed = waypointPassed;
		newTraj.namedWaypointPassed = namedWaypointPassed;
		newTraj.generationStatus = generationStatus;
		newTraj.phaseSpeedControl = phaseSpeedControl;
		for(int i=0 ; i < waypoints.size() ; i++)
			{
			WayP = (Waypoint)waypoints.get(i);
			CopyWayP = WayP.copy(PrevWayP);
			PrevWayP = CopyWayP;
			newTraj.addWaypoint(CopyWayP);
			}
		// Cursor waypoints are found again by position in the list, since the copies are different
		// objects.
		newTraj.passedWaypoint = newTraj.getWaypoint(getIndexOf(passedWaypoint));
		newTraj.passedNamedWaypoint = newTraj.getWaypoint(getIndexOf(passedNamedWaypoint));
		newTraj.passedConstraint = newTraj.getWaypoint(getIndexOf(passedConstraint));
		newTraj.nextNamedWayP = newTraj.getWaypoint(getIndexOf(nextNamedWayP));
		newTraj.waypointPrev = newTraj.getWaypoint(getIndexOf(waypointPrev));
		// A copy always has a passed cursor when it has waypoints, even if this trajectory had
		// none.
		if(newTraj.passedWaypoint == null) newTraj.passedWaypoint = newTraj.getWaypoint(0);
		return newTraj;
		}
	/**
	 * Shifts every waypoint by the difference between the new start and the first waypoint's own
	 * time, not the old startTime field, and moves endTime by the same amount. E.g. first waypoint
	 * at 100, end 500, setStartTime(160) gives a shift of 60 and an end of 560. With no waypoints,
	 * the end is set equal to the start.
	 */
	public void setStartTime(double startTime)
		{
		double deltaTime;
		Waypoint WayP;
		this.startTime = startTime;
		if(waypoints.size() == 0) { endTime = startTime ; return; }
		deltaTime = startTime - ((Waypoint)waypoints.get(0)).getT();
		endTime += deltaTime;
		for(int wp = 0 ; wp < waypoints.size() ; wp++)
			{
			WayP = (Waypoint)waypoints.get(wp);
			WayP.setAdjustedTime(deltaTime);
			}
		}

	/**
	 * Builds a trajectory whose lateral path is shifted by Offset, keeping each waypoint's
	 * altitude and speed with empty names. The end points are offset square to their legs, and
	 * each interior corner becomes the meeting point of the two offset legs found by testWaypoint;
	 * if any corner has no forward meeting point, the whole result is null. Fewer than two
	 * waypoints also give null.
	 */
	public Trajectory getLateralParallel(double Offset)
		{
		Trajectory Parallel;
		Waypoint Wp,Wn,Wm;
		Point2D Po;
		Position Pos;
		Vector2D Vp,Vn;

		if(waypoints.size() >= 2)
			{
			Parallel = new TrajectoryImpl();
			Wp = (Waypoint)waypoints.get(0);
			Pos = Wp.getPosition();
			Vp = getUnitVector(Wp,(Waypoint)waypoints.get(1));
			// With a unit direction (dx,dy), the point moves by Offset along (dy,-dx), which is to
			// the right of travel when x points east and y north.
			Po = getOffsetPoint(new Point2D(Pos.x,Pos.y),Vp,Offset);
			Parallel.addWaypoint("",Po.x,Po.y,Pos.z,Pos.v);
			if(waypoints.size() > 2)
				{
				for(int n = 2 ; n < waypoints.size() ; n++)
					{
					Wn = (Waypoint)waypoints.get(n - 1);
					Wm = (Waypoint)waypoints.get(n);
					Vn = getUnitVector(Wn,Wm);
					// Wp and Vp carry the previous leg's start and direction into the next corner
					// test, so they only advance when a corner is accepted.
					Po = testWaypoint(Wp,Vp,Wn,Vn,Wm,Offset);
					if(Po != null)
						{
						Pos = Wn.getPosition();
						Parallel.addWaypoint("",Po.x,Po.y,Pos.z,Pos.v);
						Wp = Wn;
						Vp = Vn;
						}
					else return(null);
					}
				}
			Wn = (Waypoint)waypoints.get(waypoints.size() - 1);
			Pos = Wn.getPosition();
			Po = getOffsetPoint(new Point2D(Pos.x,Pos.y),Vp,Offset);
			Parallel.addWaypoint("",Po.x,Po.y,Pos.z,Pos.v);
			// Realigns the new waypoint times so the parallel starts at this trajectory's start
			// time.
			Parallel.setStartTime(startTime);
			return(Parallel);
			}
		else
			{
			Reporter.Message("Trajectory.getParallel: trajectory has too few waypoints");
			return(null);
			}
		}
	/**
	 * Copies every waypoint with its altitude raised by Offset, then realigns the start time;
	 * fewer than two waypoints give null.
	 */
	public Trajectory getVerticalParallel(double Offset)
		{
		Trajectory Parallel;
		Waypoint WayP;
		Position Pos;

		if(waypoints.size() >= 2)
			{
			Parallel = new TrajectoryImpl();
			for(int w = 0 ; w < waypoints.size() ; w++)
				{
				WayP = (Waypoint)waypoints.get(w);
				Pos = WayP.getPosition();
				Parallel.addWaypoint("",Pos.x,Pos.y,Pos.z + Offset,Pos.v);
				}
			Parallel.setStartTime(startTime);
			return(Parallel);
			}
		else
			{
			Reporter.Error("Trajectory.getParallelProfile: trajectory has too few waypoints");
			return(null);
			}
		}
	/**
	 * Offsets a point perpendicular to a unit direction. E.g. point (0,0), direction (1,0) and
	 * offset 10 give (0,-10).
	 */
	private Point2D getOffsetPoint(Point2D Position,Vector2D Direction,double Offset)
		{
		Point2D Result = new Point2D();
		Result.x = Position.x + Offset*Direction.getY();
		Result.y = Position.y - Offset*Direction.getX();
		return(Result);
		}

	/**
	 * Unit vector from one waypoint's plan position to the next's, ignoring altitude.
	 */
	private Vector2D getUnitVector(Waypoint Wayp,Waypoint NextWayp)
		{
		Position pos = Wayp.getPosition();
		Position nextPos = NextWayp.getPosition();
		Vector2D result;
		result = new Vector2D(nextPos.x - pos.x,nextPos.y - pos.y);
		result.makeUnit();
		return(result);
		}
	/**
	 * Intersects the offset line through W1 along U1 with the offset line through W3 along U2.
	 * E.g. W1 (0,0), W2 (100,0), W3 (100,100) and offset 10 give P1 (0,-10), P2 (110,100),
	 * denominator 1, S1 110 and S2 -110, so the corner is (110,-10).
	 */
	private Point2D testWaypoint(Waypoint W1,Vector2D U1,Waypoint W2,Vector2D U2,Waypoint W3,double Offset)
		{
		/* Given the segment W1-W2 and the shifted parallel segment,
		   will the parallel segment from W2 to W3 intersect? */

		Point2D P1,P2,Intersection;
		Position Pos1,Pos2,Pos3;
		double Denominator;
		double DX,DY;
		double S1,S2;

		Pos1 = W1.getPosition();
		Pos2 = W2.getPosition();
		Pos3 = W3.getPosition();
		P1 = getOffsetPoint(new Point2D(Pos1.x,Pos1.y),U1,Offset);
		P2 = getOffsetPoint(new Point2D(Pos3.x,Pos3.y),U2,Offset);
		// Cross product of the two directions; near zero means the legs are parallel and no single
		// intersection exists.
		Denominator = U1.getX()*U2.getY() - U2.getX()*U1.getY();
		if(Math.abs(Denominator) > 1.0E-6)
			{
			// Intersection in front on both lines?
			DX = P2.x - P1.x;
			DY = P2.y - P1.y;
			// Solves P1 + S1*U1 = P2 + S2*U2 by Cramer's rule; S1 is the distance along the first
			// line from P1 and S2 the distance along the second line from P2.
			S1 = (U2.getY()*DX - U2.getX()*DY)/Denominator;
			S2 = (U1.getY()*DX - U1.getX()*DY)/Denominator;
			// Accepts the corner only if it lies ahead of P1 and at or before P2, meaning between
			// the offset start of the first leg and the offset end of the second.
			if(S1 >= 0.0 && S2 <= 0.0)
				{
				// Intersection is in front:
				Intersection = new Point2D();
				Intersection.x = P1.x + S1*U1.getX();
				Intersection.y = P1.y + S1*U1.getY();
				return(Intersection);
				}
			else return(null);
			}
		else
			{ // Lines are parallel:
			// For parallel legs, a positive dot product means both face the same way, so W2 can be
			// offset directly; a reversal gives null.
			if(U1.getX()*U2.getX() + U1.getY()*U2.getY() > 0.0)
				{ // Same heading
				return(getOffsetPoint(new Point2D(Pos2.x,Pos2.y),U2,Offset));
				}
			else return(null);
			}
		}
/* IO Methods */
	public String toString()
		{
		// Emits the UNIQUE_ID line, then one name,z,t,x,y,heading line per waypoint between POINTS
		// and END.
		String points="";

		for(int index = 0 ; index < waypoints.size() ; index++)
			{
			Waypoint waypoint = (Waypoint)waypoints.get(index);
			points += waypoint.getName() + "," +
						waypoint.getZ() + "," +
						waypoint.getT() + "," +
						waypoint.getX() + "," +
						waypoint.getY() + "," +
						waypoint.getHeading() + "\n";
			}
		return ("\tUNIQUE_ID " + serialNumber + "\n" +
				"\tPOINTS\n" +
				points +
				"\tEND\n");
		}

	/**
	 * Header row first, then one row per waypoint in the same column order as the header.
	 */
	public String toCSV()
		{
		String points="Name,X,Y,Z,T,HDG,RoCD,RoT,V\n";

		for(int index = 0 ; index < waypoints.size() ; index++)
			{
			Waypoint waypoint = (Waypoint)waypoints.get(index);
			points += waypoint.getName() + "," +
						waypoint.getX() + "," +
						waypoint.getY() + "," +
						waypoint.getZ() + "," +
						waypoint.getT() + "," +
						waypoint.getHeading() + "," +
						waypoint.getClimbRate() + "," +
						waypoint.getTurnRate() + "," +
						waypoint.getV() + "\n";
			}
		return points;
		}

	/**
	 * Parses records until the word END or a non-word token. Each record is a name, two numbers
	 * projected through Transformer when one is given, then optionally an altitude, then
	 * optionally a speed in knots that may be followed by DELAY and a number. z and v are declared
	 * outside the loop, so a record without them keeps the previous record's values or the
	 * defaults. Each record's waypoint gets a new constraint; any exception is reported and ends
	 * parsing, keeping the waypoints already added.
	 */
	public void read(StreamTokenizer TokenStream, Projector Transformer)
		{
		String Name;
		double x,y;
		double z = 0.0;
		double v = 87.45554800000001; // default speed in m/s
		double U,V,t;
		boolean AltCstr = false,TimeCstr = false;
		ConstraintPoint Cstr;
		Waypoint WayP;
		Point2D p;
		try
			{
			// One token of lookahead: after each record, Token already holds the next record's
			// name, which the loop test checks.
			int Token = TokenStream.nextToken();
			while(Token == StreamTokenizer.TT_WORD && ! TokenStream.sval.equals("END"))
				{
				Name = new String(TokenStream.sval);
				AltCstr = false;
				TimeCstr = false;
				Token = TokenStream.nextToken();
				U = TokenStream.nval;
				Token = TokenStream.nextToken();
				V = TokenStream.nval;
				if(Transformer == null) p = new Point2D(U,V);
				else p = Transformer.toProjection(U,V);
				// Projected coordinates are cut to whole numbers toward zero before use.
				x = (int)p.x;
				y = (int)p.y;
				Token = TokenStream.nextToken();
				// A number here is the altitude; otherwise the token just read is the next
				// record's name.
				if(Token == StreamTokenizer.TT_NUMBER)
					{ //Altitude constraint
					z = TokenStream.nval;
					Token = TokenStream.nextToken();
					if(Token == StreamTokenizer.TT_NUMBER)
						{ //Altitude and speed constraint (knots to m/s):
						// A speed makes the constraint timed as well as altitude-bound.
						v = TokenStream.nval*0.5144444;
						Token = TokenStream.nextToken();
						// The token after the speed is either DELAY or the next record's name.
						if(TokenStream.sval.equals("DELAY"))
							{
							Token = TokenStream.nextToken();
							t = TokenStream.nval;
							// DELAY adds the named point with speed 0, then an extra point whose
							// speed is v and whose time argument is the number after DELAY; the
							// constraint is attached to that second point.
							addWaypoint(Name,x,y,z,0.0);
							WayP = addWaypoint(v,t);
							AltCstr = true;
							TimeCstr = true;
							Token = TokenStream.nextToken();
							}
						else
							{
							WayP = addWaypoint(Name,x,y,z,v);
							AltCstr = true;
							TimeCstr = true;
							}
						}
					else
						{
						WayP = addWaypoint(Name,x,y,z,v);
						AltCstr = true;
						}
					}
				else
					{
					WayP = addWaypoint(Name,x,y,z,v);
					}
				// If addWaypoint merged this record into the previous point, that earlier waypoint
				// receives this constraint.
				Cstr = createConstraint();
				Cstr.setConstraintAttributes(Name, x, y, AltCstr, z, TimeCstr, WayP.getT());
				WayP.setConstraint(Cstr);
				}
			}
		catch (Exception fileError)
			{
			Reporter.Error(fileError.toString());
			}
		}

/* Trajectory Methods */

	// Starts from passedWaypoint unless the time is before it, then from the first waypoint.
	// Use the two-argument version below to choose the starting waypoint.

	public Position getPosition(double TimeNow)
		{
		// The two-argument version does the work, so waypointPrev, the passed flags and the passed
		// fix and constraint are updated here as well.
		if(passedWaypoint != null && TimeNow >= passedWaypoint.getT())
			return getPosition(TimeNow, passedWaypoint);
		else return getPosition(TimeNow, (Waypoint)waypoints.get(0));
		}

	/**
	 * Walks forward from startWayP's successor while waypoint times are at or before timeNow,
	 * noting passed fixes and constraints, then interpolates between the last passed waypoint and
	 * the first later one. E.g. starting at t=0 with waypoints at 60 and 120, time 90 passes the
	 * 60 waypoint and interpolates between it and 120 with Manoeuvred set. Past the last waypoint,
	 * the position is built from the last waypoint.
	 */
	public Position getPosition(double timeNow, Waypoint startWayP)
		{
		Position p0, p1, p;
		Waypoint w;

		if(waypoints.size() > 0)
			{
			// Cleared before the early null return, so a call with a null start still resets the
			// flags.
			waypointPassed = false;
			namedWaypointPassed = false;
			constraintPassed = false;
			if(startWayP == null) return null;
			// waypointPrev starts at startWayP, so it names the interpolation start even when no
			// later waypoint is passed.
			waypointPrev = startWayP;
			for(w = startWayP.next(); w != null; w = w.next())
				{
				if(w.getT() > timeNow) break;
				else
					{
					waypointPassed = true;
					if(w.isConstraint())
						{
						passedConstraint = w;
						constraintPassed = true;
						}
					if(w.isFix())
						{
						passedNamedWaypoint = w;
						namedWaypointPassed = true;
						}
					waypointPrev = w;
					}
				}
			if(w != null)
				{ // Interpolate
				p1 = w.getPosition();
				p0 = null;
				if(waypointPrev != null)
					{
					p0 = waypointPrev.getPosition();
					p = new Position(p0, p1, timeNow);
					// Manoeuvred marks that at least one waypoint after startWayP was crossed
					// during this call.
					p.Manoeuvred = waypointPassed;
					}
				else p = new Position(p1);
				return p;
				}
			else
				{
				if(waypointPrev != null)
					return new Position(waypointPrev.getPosition());
				else return null;
				}
			}
		else return null;
		}

	/**
	 * The search never goes back before the current cursor, so a time earlier than the cursor is
	 * evaluated on the leg after it.
	 */
	public Position updatePosition(double timeNow)
		{
		Position pos = getPosition(timeNow, passedWaypoint);
		// update the start looking for the next iterator (for monotonically increasing times , this will be more efficient and the passed waypoint will change).
		passedWaypoint = waypointPrev;
		return pos;
		}
	/**
	 * Sets the level on WayP and every waypoint after it; a null WayP changes nothing.
	 */
	public void setFlightLevel(int FlightLevel, Waypoint WayP)
		{
		for ( ; WayP != null; WayP = WayP.next())
			WayP.setAltitude(FlightLevel);
		}
	/**
	 * Starts after the passed cursor, which must be set.
	 */
	public void setFlightLevel(int FlightLevel)
		{
		Waypoint WayP = (Waypoint)passedWaypoint.next();
		setFlightLevel(FlightLevel, WayP);
		}
	/**
	 * Returns the last waypoint strictly before time, or null when the first waypoint is at or
	 * after it.
	 */
	public Waypoint getWaypointBefore(double time)
		{
		Waypoint wayP = getFirstWaypoint();
		Waypoint prevWayP = null;
		while(wayP != null && wayP.getT() < time)
			{
			prevWayP = wayP;
			wayP = wayP.next();
			}
		return prevWayP;
		}
	/**
	 * Steps back from the first waypoint after time to the nearest earlier one with the
	 * attributes; when no waypoint lies after time, the result is null.
	 */
	public Waypoint getWaypointBefore(double time, int attributes)
		{
		Waypoint wayP;
		wayP = getWaypointAfter(time);
		if (wayP!=null) wayP = wayP.prev();
		while((wayP != null) && ( ! wayP.isAttribute(attributes))) wayP = wayP.prev();
		return wayP;
		}
	/**
	 * Strictly after: a waypoint exactly at time is skipped, so the result is its successor.
	 */
	public Waypoint getWaypointAfter(double time)
		{
		Waypoint wayP = getFirstWaypoint();
		while(wayP != null && ! (wayP.getT() > time)) wayP = wayP.next();
		return wayP;
		}
	/**
	 * First waypoint that is both strictly after time and carries the attributes.
	 */
	public Waypoint getWaypointAfter(double time, int attributes)
		{
		Waypoint wayP = getFirstWaypoint();
		while(wayP != null && ! (wayP.getT() > time && wayP.isAttribute(attributes))) wayP = wayP.next();
		return wayP;
		}
	/**
	 * Exact double equality on time, so only a waypoint at exactly that time matches.
	 */
	public Waypoint getWaypointAt(double time)
		{
		Waypoint wayP = getFirstWaypoint();
		while(wayP != null && (wayP.getT() != time)) wayP = wayP.next();
		return wayP;
		}
	/**
	 * Plain minimum and maximum of waypoint altitudes; with no waypoints the range comes back as
	 * min 1000000.0 and max -100000.0.
	 */
	public Range getAltitudeRange()
		{
		double MaxAlt=-100000.0, MinAlt=1000000.0;
		double z;
		Waypoint WayP;
		for(WayP = getFirstWaypoint() ; WayP != null ; WayP = WayP.next())
			{
			z = WayP.getZ();
			if(z < MinAlt) MinAlt = z;
			if(z > MaxAlt) MaxAlt = z;
			}
		return new Range(MinAlt,MaxAlt);
		}
	/**
	 * Considers only waypoints strictly after fromTime. Each new extreme is stored as its nearest
	 * flight level times 100, and later altitudes are compared against that rounded value. With no
	 * qualifying waypoint, the range is Double.MAX_VALUE to -Double.MAX_VALUE.
	 */
	public Range getAltitudeRange(double fromTime)
		{
		double maxAlt = -Double.MAX_VALUE,
			minAlt = Double.MAX_VALUE,
			z;
		Waypoint wayP;
		for(int w = 0 ; w < waypoints.size() ; w++)
			{
			wayP = (Waypoint)waypoints.get(w);
			if(wayP.getT() > fromTime)
				{
				z = wayP.getZ();
				if(z < minAlt)
					{
					minAlt =
						FlightLevelUtilities.getNearestLevel(z) * 100.0;
					}
				if(z > maxAlt)
					{
					maxAlt =
						FlightLevelUtilities.getNearestLevel(z) * 100.0;
					}
				}
			}
		return new Range(minAlt, maxAlt);
		}
	/**
	 * Lists a fresh copy of each constraint that passes constraintFiltered, in path order, with
	 * the list's start time taken from startTime.
	 */
	public ConstraintList getConstraintList()
		{
		ConstraintList constraints = new ConstraintList(startTime);
		Waypoint wayP;
		ConstraintPoint cstr;
		for (int p = 0; p < waypoints.size(); p++) // build Set of points
			{
			wayP = (Waypoint)waypoints.get(p);
			if(constraintFiltered(wayP) )
				{
				cstr = createConstraint();
				cstr.setConstraintAttributes(wayP.getConstraint());
				constraints.add(cstr);
				}
			}
		constraints.setSpeedAdjustment(speedAdjustment);
		return constraints;
		}
	public ConstraintList getConstraintList(double fromTime)
		{
		ConstraintList constraints = new ConstraintList(fromTime);
		// This getPosition call also moves waypointPrev and the passed flags of this trajectory.
		Position p = getPosition(fromTime);
		int tas;
		Waypoint wayP;
		ConstraintPoint cstr;
		// Initial constraint from the position at fromTime, with its true airspeed in knots
		cstr = createConstraint();
		cstr.setInitialAttributes(p);
		tas = (int)(Math.sqrt(((p.v-p.alongTrackWind)*(p.v-p.alongTrackWind) + p.cr*p.cr))*1.9438446603753485 + 0.5);
		if(tas > 0)
			{
			cstr.setOldSpeed(new Speed(tas,2));
			}
		// Keeps filtered constraints strictly after fromTime, except one named ACPOS.
		for (int w = 0; w < waypoints.size(); w++) // build Set of points
			{
			wayP = (Waypoint)waypoints.get(w);
			if(
					constraintFiltered(wayP) &&
					wayP.getT() > fromTime &&
					!"ACPOS".equals(wayP.getConstraint().getName()))
					{
					cstr = createConstraint();
					cstr.setConstraintAttributes(wayP.getConstraint());
					constraints.add(cstr);
					}
			}
		constraints.setSpeedAdjustment(speedAdjustment);
		return constraints;
		}
	public ConstraintList getConstraintList(Position fromPosition)
		{
		return getConstraintList(fromPosition, false);
		}
	/**
	 * The first entry is an initial constraint at fromPosition, or at the first waypoint when
	 * fromPosition is null. Because times ascend, every filtered constraint up to fromPosition.t
	 * plus the threshold has its attribute changes merged into that initial entry; later ones, and
	 * the final waypoint in any case, are added as copies. E.g. with a start at t=100, a
	 * constraint at 105 is merged and one at 111 is listed.
	 */
	public ConstraintList getConstraintList(Position fromPosition, boolean retainAttributes)
		{
		Waypoint wayP, firstWayP;
		ConstraintPoint cstr, firstCstr, waypCstr;
		ConstraintList constraints;
		boolean afterTime;
		if(fromPosition == null)
			fromPosition = ((Waypoint)waypoints.get(0)).getPosition();
		constraints = new ConstraintList(fromPosition.t);
		// Writes into the caller's Position object, copying orientation into h.
		if(fromPosition.orientation != null) fromPosition.h = fromPosition.orientation;
		cstr = createConstraint();
		cstr.setInitialAttributes(fromPosition);
		// retainAttributes copies the first waypoint's constraint attributes, so that waypoint
		// must have a constraint.
		if(retainAttributes)
			{
			firstWayP = (Waypoint)waypoints.get(0);
			firstCstr = firstWayP.getConstraint();
			cstr.setAttribute(firstCstr.getAttributes());
			}
		constraints.add(cstr);
		constraints.setInitialPosition(fromPosition);
		for(int w = 0; w < waypoints.size(); w++) // build Set of points
			{
			wayP = (Waypoint)waypoints.get(w);
			afterTime = wayP.getT() > fromPosition.t + TIME_THRESHOLD_TO_NEXT_CONSTRAINT;
			if(constraintFiltered(wayP))
				{
				// The final waypoint is never merged, so the list always ends with the
				// destination's own constraint.
				if( ! afterTime && wayP.next() != null)
					mergeAttributes(cstr, wayP.getConstraint());
				else
					{
					waypCstr = wayP.getConstraint();
					cstr = createConstraint();
					cstr.setConstraintAttributes(waypCstr);
					constraints.add(cstr);
					}
				}
			}
		constraints.setSpeedAdjustment(speedAdjustment);
		return constraints;
		}

	/**
	 * True only for constraint waypoints whose constraint lacks attribute bit 524288; other
	 * waypoints are left out of every constraint list.
	 */
	private boolean constraintFiltered(Waypoint wayP)
		{
		ConstraintPoint cstr;
		if (wayP.isConstraint())
			{
			cstr = wayP.getConstraint();
			return !cstr.isAttribute(524288);
			}
		return false;
		}

	/**
	 * Applies at most one change per call, checked in this order: 16 sets 16, 32 clears 16, 64
	 * sets 64, 128 clears 64, 512 copies the speed constraint, and 1024 removes it. A constraint
	 * carrying both 16 and 512 passes on only the 16.
	 */
	private void mergeAttributes(ConstraintPoint initialCstr, ConstraintPoint obsoleteCstr)
		{
		if (obsoleteCstr.isAttribute(16))
			initialCstr.setAttribute(16);
		else if	(obsoleteCstr.isAttribute(32))
			initialCstr.unsetAttribute(16);
		else if (obsoleteCstr.isAttribute(64))
			initialCstr.setAttribute(64);
		else if	(obsoleteCstr.isAttribute(128))
			initialCstr.unsetAttribute(64);
		else if (obsoleteCstr.isAttribute(512))
			initialCstr.setSpeedConstraint(obsoleteCstr.getSpeedConstraint());
		else if	(obsoleteCstr.isAttribute(1024))
			initialCstr.unsetSpeedConstraint();
		}
	/**
	 * Scales speeds by adjustment and stretches times about the first waypoint: a waypoint d after
	 * the start moves to d/adjustment after it. E.g. factor 1.25 turns 100 time units after the
	 * start into 80. Zero is ignored, leaving the stored factor unchanged, and at least one
	 * waypoint is needed.
	 */
	public void setSpeedAdjustment(double adjustment)
		{
		if(adjustment == 0.0) return;
		speedAdjustment = adjustment;
		Waypoint wayP = getFirstWaypoint();
		Waypoint nextWayP;
		double tStart = wayP.getT();
		double t1;
		double tnew = tStart;
		double vnew = wayP.getV() * adjustment;
		for(int w = 1; w < waypoints.size() ; w++)
			{
			nextWayP = (Waypoint)waypoints.get(w);
			t1 = nextWayP.getT();
			// Each waypoint is set one step behind the loop index, because the next waypoint's new
			// time is only derived after the current one is written.
			vnew =  wayP.getV() * adjustment;
			wayP.setAdjustedSpeed(vnew, tnew);
			tnew = (t1 - tStart) / adjustment + tStart;
			wayP = nextWayP;
			}
		// The loop stops one short, so the last waypoint is set here with the last computed speed
		// and time.
		wayP.setAdjustedSpeed(vnew, tnew);
		}
	public double getSpeedAdjustment()
		{
		return speedAdjustment;
		}
	/**
	 * A first pass stores each leg's climb and turn rate on its starting waypoint. A second pass
	 * compares each leg's climb rate with the one before it to set bits 1, 2, 4 and 8 (BOC, TOC,
	 * BOD, TOD) on the waypoint between them, and marks speed-constraint changes and named
	 * constraints. Fewer than two waypoints leave everything unchanged.
	 */
	public void setProfileAttributes()
		{
		Waypoint wayp0, wayp1;
		double cr0, cr1, product, dz, dt, dh;
		Speed prevSpeedCstr = null,
			cstrSpeed;
		ConstraintPoint cstr;
		if(waypoints.size() < 2) return;
		wayp0 = (Waypoint)waypoints.get(0);
		wayp1 = null;
		for(int w = 1; w < waypoints.size() ; w++)
			{ // pre-loop
			wayp1 = (Waypoint)waypoints.get(w);
			dz = wayp1.getZ() - wayp0.getZ();
			dt = wayp1.getT() - wayp0.getT();
			wayp0.setClimbRate(dz/dt);

			// Heading change wrapped to [-pi, pi]. E.g. 350 to 10 degrees in radians gives -5.934,
			// then +2*pi gives 0.349, a 20 degree right turn.
			dh = wayp1.getHeading()-wayp0.getHeading();
			if (dh>Math.PI) dh = dh - Math.PI*2;
			if (dh<-Math.PI) dh = Math.PI*2 + dh;
			wayp0.setTurnRate(dh/dt);

			wayp0 = wayp1;
			}
		/* Now, walk along the calculating profile attributes */
		wayp0 = (Waypoint)waypoints.get(0);
		wayp1 = null;
		// The first waypoint has no earlier leg, so only its own climb rate decides BOC or TOD.
		cr0 = wayp0.getClimbRate();
		if(cr0 > CLIMBRATE_THRESHOLD)
			wayp0.setAttribute(1); // BOC
		if(cr0 < -CLIMBRATE_THRESHOLD)
			wayp0.setAttribute(8); // TOD
		cstr = wayp0.getConstraint();
		if(cstr != null)
			prevSpeedCstr = cstr.getSpeedConstraint();
		for(int w = 1; w < waypoints.size() ; w++)
			{ // post loop - BOC, TOC, BOD, TOD
			wayp1 = (Waypoint)waypoints.get(w);
			cr1 = wayp1.getClimbRate();
			// Level after climbing is TOC, level after descending is BOD, climbing after level is
			// BOC, and descending after level is TOD.
			if(Math.abs(cr1) < CLIMBRATE_THRESHOLD && cr0 > CLIMBRATE_THRESHOLD)
				wayp1.setAttribute(2); // TOC
			if(Math.abs(cr1) < CLIMBRATE_THRESHOLD && cr0 < -CLIMBRATE_THRESHOLD)
				wayp1.setAttribute(4); // BOD
			if(Math.abs(cr0) < CLIMBRATE_THRESHOLD && cr1 > CLIMBRATE_THRESHOLD)
				wayp1.setAttribute(1); // BOC
			if(Math.abs(cr0) < CLIMBRATE_THRESHOLD && cr1 < -CLIMBRATE_THRESHOLD)
				wayp1.setAttribute(8); // TOD
			product = cr1*cr0;
			// A direct reversal marks both events at once. E.g. cr0 -5 and cr1 +5 give product -25
			// and cr1 positive, so bits 5 (BOC|BOD) are set.
			if(Math.abs(cr1) > CLIMBRATE_THRESHOLD &&
				Math.abs(cr0) > CLIMBRATE_THRESHOLD && product < 0)
				{
				if(cr1 > 0.0)
					wayp1.setAttribute(5); // BOC | BOD
				else wayp1.setAttribute(10); // TOC | TOD
				}
			cstr = wayp1.getConstraint();
			if(cstr != null)
				{
				cstrSpeed = cstr.getSpeedConstraint();
				// Only a speed constraint that differs from the last one seen marks a change;
				// repeats of the same value are ignored.
				if(cstrSpeed != null && ! cstrSpeed.equals(prevSpeedCstr))
					{
					Waypoint nextWp;
					// With matching speed types, bit 256 marks a drop from the previous
					// constrained speed and 64 a rise or equal value; otherwise the waypoint's
					// speed is compared with the next waypoint's speed, and the final waypoint
					// gets neither bit.
					if(prevSpeedCstr != null && cstrSpeed.getSpeedType() == prevSpeedCstr.getSpeedType())
						{
						if(prevSpeedCstr.getSpeed() > cstrSpeed.getSpeed())
							wayp1.setAttribute(256);
						else wayp1.setAttribute(64);
						}
					else
						{
						nextWp = (Waypoint)wayp1.next();
						if(nextWp != null)
							{
							if(wayp1.getV() > nextWp.getV())
								wayp1.setAttribute(256);
							else wayp1.setAttribute(64);
							}
						}
					prevSpeedCstr = cstrSpeed;
					}
				// Bit 2048 marks constraints that have a non-empty name.
				if (cstr.getName() != null && ! cstr.getName().equals(NULL_STRING))
					wayp1.setAttribute(2048);
				}
			cr0 = cr1;
			}
		}

	/**
	 * First waypoint at or after currentTime, not strictly after, that carries the attributes.
	 */
	public Waypoint getAttributedWaypointAfter(double currentTime, int attributes)
		{
		Waypoint wpt;
		for(int i = 0 ; i < waypoints.size() ; i++)
			{
			wpt = (Waypoint)waypoints.get(i);
			if( ! (wpt.getT() < currentTime))
				{
				if(wpt.isAttribute(attributes)) return wpt;
				}
			}
		return null;
		}

	/**
	 * Scans backwards for the last waypoint at or before currentTime that carries the attributes.
	 */
	public Waypoint getAttributedWaypointBefore(double currentTime, int attributes)
		{
		Waypoint wpt;
		for(int i = waypoints.size() ; i > 0 ; i--)
			{
			wpt = (Waypoint)waypoints.get(i - 1);
			if(! (wpt.getT() > currentTime))
				{
				if(wpt.isAttribute(attributes)) return wpt;
				}
			}
		return null;
		}

	public int getSerialNumber()
		{
		return serialNumber;
		}
	/**
	 * Reports an error when a number was already set, but assigns the new one anyway.
	 */
	public void setSerialNumber(int serialNumber)
		{
		if(this.serialNumber != NULL_SERIAL_NUMBER)
			Reporter.Error("Cannot reset trajectory serial number from "
								+ this.serialNumber + " to " + serialNumber);
		this.serialNumber = serialNumber;
		}
	public int getGenerationStatus()
		{
		return generationStatus;
		}
	public void setGenerationStatus(int generationStatus)
		{
		this.generationStatus = generationStatus;
		}
	/**
	 * Only status 2 counts as constrained.
	 */
	public boolean isConstrained()
		{
		if(generationStatus == 2) return true;
		else return false;
		}
	/**
	 * Any status other than 0 counts as generated, including 2.
	 */
	public boolean isGenerated()
		{
		if(generationStatus != 0) return true;
		else return false;
		}
	/**
	 * Prints one row per waypoint, or with cstrOnly only constraints, waypoints with any attribute
	 * bit, and the final waypoint. Plan values are divided by 1000, speed is multiplied by the
	 * inverse of the knots factor used in read, and climb and turn rates are scaled by 60, the
	 * turn rate after converting radians to degrees.
	 */
	public void print(boolean cstrOnly)
		{
		int p;
		Waypoint w;
		StringFormat altf = new StringFormat("##,##0.0", 10);
		StringFormat posf = new StringFormat("##,##0.0",  8);
		StringFormat timf = new StringFormat("##,##0.0",  7);
		StringFormat disf = new StringFormat("##,##0.0",  7);
		StringFormat wpnf = new StringFormat("0",  4);
		StringFormat velf = new StringFormat("##0.0",  6);
		StringFormat clrf = new StringFormat("#,##0.0",  9);
		StringFormat tnrf = new StringFormat("0.0",  8);
		StringFormat wnsf = new StringFormat(8);

		System.out.println("TRAJ Start at " + startTime);
		for(p = 0 ; p < waypoints.size() ; p++)
			{
			w = (Waypoint)waypoints.get(p);
			if(w.isConstraint() ||
				w.getAttributes() != 0 ||
				! cstrOnly ||
				w.next() == null)
				{
				System.out.print(
					wpnf.leftJustify(p) +
					wnsf.leftJustify(w.getName()) +
					posf.rightJustify(w.getX()/1000.0) +
					posf.rightJustify(w.getY()/1000.0) +
					altf.rightJustify(w.getZ()) +
					disf.rightJustify(w.getPosition().s/1000.0) +
					" @ " + timf.rightJustify(w.getT()) +
					velf.rightJustify(w.getV()*1.9438446603753485) +
					clrf.rightJustify(w.getClimbRate()*60.0) +
					tnrf.rightJustify(w.getTurnRate()*(180.0/Math.PI)*60.0) +
					" " + (w.isConstraint() ? 'C' : ' '));
				printAttributes(w);
				if(w.getRegionEntry()!=null)
					System.out.println(" " + w.getRegionEntry().getName());
				else System.out.println();
				}
			}
		}
	/**
	 * Eight fixed three-character columns, "..." when a bit is absent; TOD is printed before BOD.
	 */
	public void printAttributes(Waypoint w)
		{
		System.out.print((w.isAttribute(1) ? "BOC" : "..."));
		System.out.print((w.isAttribute(2) ? "TOC" : "..."));
		System.out.print((w.isAttribute(8) ? "TOD" : "..."));
		System.out.print((w.isAttribute(4) ? "BOD" : "..."));
		System.out.print((w.isAttribute(16) ? "SOT" : "..."));
		System.out.print((w.isAttribute(32) ? "EOT" : "..."));
		System.out.print((w.isAttribute(2048) ? "CRX" : "..."));
		System.out.print((w.isAttribute(1024) ? "OVF" : "..."));
		}
	// get attributes from the description
	public void setAttributes(TrajectoryDescription description, EntityController controller)
		{
		// Rebuilds the list from the description, which must hold at least one waypoint.
		// Constraints are chained as they are built, and an offset with a rejoin index is held
		// until the constraint with that index appears. A second pass links constraints again and
		// accumulates plan distances along the chain.
		Waypoint wayP, prevWaypoint;
		ConstraintPoint cstr, prevCstr;
		ConstraintPointDescription desc;
		int w;
		Waypoint lastOffset = null;
		double offset = 0;
		int rejoinIndex=-1;
		int cstrIndex = -1;
		// Uses the factory directly rather than createWaypoint; start and end times come from the
		// description, not from the waypoints.
		waypoints = new ArrayList();
		startTime = description.startTime;
		endTime = description.endTime;
		speedAdjustment = description.speedAdjustment;
		generationStatus = description.generationStatus;
		serialNumber = description.serialNumber;
		phaseSpeedControl = description.phaseSpeedControl;
		prevWaypoint = null;
		prevCstr = null;
		for(w = 0; w < description.waypoints.length; w++)
			{
			wayP = (Waypoint)waypointFactory.createObject();
			wayP.setAttributes(description.waypoints[w], prevWaypoint, controller);
			waypoints.add(wayP);
			if(wayP.isConstraint())
				{
				// Counts constraint waypoints from 0, so it matches the rejoinIndex numbering used
				// below.
				cstrIndex++;
				cstr = wayP.getConstraint();
				cstr.setPrev(prevCstr);
				if(prevCstr != null)
					prevCstr.setNext(cstr);
				// Checked before the current constraint's own offset is read. E.g. an offset on
				// constraint 2 with rejoin 5 is attached when the constraint with index 5 is
				// built, pointing at it; a later pending offset replaces an earlier unresolved
				// one.
				if(lastOffset!=null && cstrIndex == rejoinIndex){
					ConstraintPoint offsetCstr=lastOffset.getConstraint();
					offsetCstr.setOffset(new ConstraintOffset(offset,cstr));
					lastOffset=null;
				}
				desc = description.waypoints[w].cstrPoint;
				if(desc.offset != null){
					// A rejoin index of -1 means the offset has no rejoin constraint and is
					// attached at once.
					if(desc.offset.rejoinIndex ==-1)
						cstr.setOffset(new ConstraintOffset(desc.offset.offset,null));
					else{
						lastOffset=wayP;
						offset=desc.offset.offset;
						rejoinIndex=desc.offset.rejoinIndex;
					}
				}
				prevCstr = wayP.getConstraint();
				}
			prevWaypoint = wayP;
			}
		// The cursor starts at the first waypoint, and the named-waypoint cache is filled from it.
		passedWaypoint = (Waypoint)waypoints.get(0);
		passedConstraint = null;
		nextNamedWayP = getNextNamedWaypoint();
		// Link the constraints and accumulate their plan distances
		Waypoint waypoint = getFirstWaypoint();
		// cstr is the first waypoint's constraint, which may be null; the first plan distance is
		// left as it is.
		cstr = waypoint.getConstraint();
		ConstraintPoint nextCstr;
		nextCstr = null;
		waypoint = waypoint.next();
		while(waypoint != null)
			{
			if(waypoint.isConstraint())
				{
				nextCstr = waypoint.getConstraint();
				nextCstr.setPrev(cstr);
				// With no earlier constraint to chain to, the waypoint name is reported and no
				// plan distance is set for it.
				if(cstr == null) Reporter.Message((waypoint).getName());
				else
					{
					cstr.setNext(nextCstr);
					// Plan distance is the running sum of plan ranges between successive
					// constraints. E.g. 0, then +10000, then +8000 gives 18000 at the third.
					nextCstr.setPlanDistance(cstr.getPlanDistance()+cstr.getRange2D(nextCstr));
					}
				cstr = nextCstr;
				}
			waypoint = waypoint.next();
			}
		}

	public TrajectoryDescription createDescription()
		{
		TrajectoryDescription description = new TrajectoryDescription(this);
		return description;
		}

	/**
	 * Searches only named waypoints from the next named one onward, by straight-line distance; on
	 * a tie the earlier waypoint wins. Calling getNextNamedWaypoint may set the cursor and refresh
	 * the cache.
	 */
	public Waypoint getClosestWaypoint(double xVal, double yVal)
		{
		double smallestDistance = Double.MAX_VALUE;
		double distanceFromPoint = 0;
		Waypoint closestWaypoint = null;

		for(Waypoint nextNamedWaypoint = getNextNamedWaypoint(); nextNamedWaypoint != null;nextNamedWaypoint = nextNamedWaypoint.next()){
			if(nextNamedWaypoint.getName() != null && !nextNamedWaypoint.getName().equals("")){
				distanceFromPoint = nextNamedWaypoint.getDistanceFrom(xVal, yVal);
				if(distanceFromPoint < smallestDistance){
					smallestDistance = distanceFromPoint;
					closestWaypoint = nextNamedWaypoint;
					}
				}
			}
		return closestWaypoint;
		}

	/**
	 * Starts at the last waypoint before time minus timeThreshold and returns the first named
	 * constraint in time order that is within rangeThreshold in plan and within timeThreshold in
	 * time, not the nearest one; null if none.
	 */
	public ConstraintPoint getClosestConstraintWithinThreshold(double xVal, double yVal, double rangeThreshold, double time, double timeThreshold)
		{
		double distanceFromPoint = 0;
		ConstraintPoint  closestCon = null;
		Waypoint waypoint = getWaypointBefore(time-timeThreshold);
		if (waypoint == null) waypoint = getFirstWaypoint();
		while(waypoint != null)
			{
			if(waypoint.isConstraint() && waypoint.getName() != null && waypoint.getConstraint().getName() == waypoint.getName() && !waypoint.getName().equals(""))
				{
				distanceFromPoint = waypoint.getConstraint().getRange2D(new Position(xVal,yVal));
				if(distanceFromPoint < rangeThreshold && Math.abs(waypoint.getT() - time) < timeThreshold)
					return waypoint.getConstraint();
				}
			waypoint = waypoint.next();
			}
		return closestCon;
		}

	/**
	 * Finds the leg a point lies abeam of. It walks key legs between waypoints with bits 16, 32,
	 * 1024 or 2048 (3120) or the final waypoint, and picks the one where the point's along-leg
	 * projection turns from ahead to behind. Within that key leg it finds the single sub-leg the
	 * point projects onto and keeps the smallest lateral offset. The search stops once the offset
	 * is within 2 nautical miles; a quick search from the cursor falls back to a full search when
	 * it finds nothing that close.
	 */
	public AbeamPosition getAbeamTrajectoryPosition(Point2D point2D, boolean startAtPassedWpt)
		{
		double QUICK_SEARCH_ACCEPT_THRESHOLD = 3704.0; // 2 nautical miles
		int attributes=3120;
		Vector2D unitLegVector = new Vector2D();
		Vector2D pointVector = new Vector2D();
		Waypoint prevWaypoint=null;
		Waypoint refWaypoint=null;
		Waypoint nextWaypoint=null;
		Waypoint bestWaypoint=null;
		Waypoint finalWaypoint = getFinalWaypoint();
		double dotProduct, lateralOffset;
		double bestOffset = Double.MAX_VALUE;
		double bestTrackDistance=Double.MAX_VALUE;
		double lastDotProduct;
		// A quick search needs a cursor with a successor.
		boolean quickSearch = startAtPassedWpt && passedWaypoint != null && passedWaypoint.next() != null;

		if(waypoints.size()<2) return null;

		refWaypoint = quickSearch ? passedWaypoint : getFirstWaypoint();
		nextWaypoint = getNextKeyWaypoint(refWaypoint, attributes);
		lastDotProduct = Double.NEGATIVE_INFINITY;

		if (refWaypoint != null && nextWaypoint != null)
			lastDotProduct = setBeamPointVectors(refWaypoint.getPosition(), nextWaypoint.getPosition(), point2D, unitLegVector, pointVector);

		// Each pass handles one key leg; a best offset within the threshold ends the search.
		while(refWaypoint != null && (nextWaypoint = getNextKeyWaypoint(refWaypoint, attributes)) != null && Math.abs(bestOffset) > QUICK_SEARCH_ACCEPT_THRESHOLD)
			{
			dotProduct = setBeamPointVectors(refWaypoint.getPosition(), nextWaypoint.getPosition(), point2D, unitLegVector, pointVector);
			// Keeps moving forward until the previous leg saw the point ahead and this one sees it
			// at or behind its start, or the final leg is reached.
			if(! (lastDotProduct > 0 && (dotProduct <= 0 || nextWaypoint == finalWaypoint)))
				{ lastDotProduct = dotProduct; prevWaypoint = refWaypoint; refWaypoint=nextWaypoint; continue; }

			// A negative projection means the point belongs to the previous key leg, so the search
			// steps back one key leg.
			if(dotProduct < 0) { nextWaypoint=refWaypoint; refWaypoint=prevWaypoint; }

			// Don't just rely on name - use attributes
			while(refWaypoint.next() != nextWaypoint && (dotProduct = setBeamPointVectors(refWaypoint.next().getPosition(), nextWaypoint.getPosition(), point2D, unitLegVector, pointVector)) > 0) { refWaypoint = refWaypoint.next(); }
			// The loop above advances refWaypoint while the point still projects ahead of its
			// successor, so this is the sub-leg containing the projection.
			nextWaypoint = refWaypoint.next();
			dotProduct = setBeamPointVectors(refWaypoint.getPosition(), nextWaypoint.getPosition(), point2D, unitLegVector, pointVector);

			// Cross product of the point vector and the unit leg: the signed distance of the point
			// from the leg line.
			lateralOffset = pointVector.zCrossProduct(unitLegVector);

			// Skip points beyond the final waypoint
			if((nextWaypoint == finalWaypoint && dotProduct >= nextWaypoint.getPosition().s - refWaypoint.getPosition().s + 20.0) || (Math.abs(lateralOffset) >= Math.abs(bestOffset)))
				{ refWaypoint = nextWaypoint; lastDotProduct = Double.NEGATIVE_INFINITY; continue; }

			// the new best cross product for this waypoint
			bestWaypoint = refWaypoint;
			// The along-leg distance is kept, so the abeam point can be rebuilt after the loop.
			bestOffset = lateralOffset;
			bestTrackDistance = dotProduct;

			refWaypoint = nextWaypoint;
			lastDotProduct = Double.NEGATIVE_INFINITY;
			}
		// A quick-search result is accepted only within the threshold; otherwise the full search
		// below runs.
		if (bestWaypoint != null && (!quickSearch || Math.abs(bestOffset) <= QUICK_SEARCH_ACCEPT_THRESHOLD))
			{
			Waypoint next=bestWaypoint.next();
			Vector2D legVector=new Vector2D(unitLegVector);
			legVector.setLength(bestTrackDistance);
			// The abeam point lies bestTrackDistance along the unit leg direction from the best
			// waypoint.
			Point2D abeamPoint=new Point2D(bestWaypoint.getPosition().x+legVector.x, bestWaypoint.getPosition().y+legVector.y);
			return new AbeamPosition(bestWaypoint, next, abeamPoint, bestOffset, legVector.length());
			}
		else if (quickSearch)
			return getAbeamTrajectoryPosition(point2D, false);
		else return null;
		}

	/**
	 * Same abeam search as getAbeamTrajectoryPosition, but over constraint waypoints only, using
	 * their constraint positions, and accepting once the offset is within 3 nautical miles. The
	 * first waypoint needs a following constraint.
	 */
	public AbeamPosition getAbeamRoutePosition(Point2D point2D)
		{
		if(waypoints.size()<2) return null;
		double OPTIMISED_OFFSET_THRESHOLD = 5556.0; // 3 nautical miles
		Vector2D unitLegVector = new Vector2D();
		Vector2D pointVector = new Vector2D();
		Waypoint wp1 = getFirstWaypoint();
		// Used right away below, so the first waypoint must have a following constraint waypoint.
		Waypoint nextWaypoint = wp1.nextConstraint();
		Waypoint bestWaypoint=null;
		Waypoint finalWaypoint = getFinalWaypoint();
		boolean isBeamPointAhead;
		double dotProduct, lateralOffset;
		double bestOffset = Double.MAX_VALUE;
		double bestTrackDistance=Double.MAX_VALUE;

		// Decides whether the point starts ahead of the first constraint leg.
		dotProduct = setBeamPointVectors(wp1.getCstrPosition(), nextWaypoint.getCstrPosition(), point2D, unitLegVector, pointVector);
		isBeamPointAhead = dotProduct >= 0.0;
		while(wp1 != null && (nextWaypoint = wp1.nextConstraint()) != null && Math.abs(bestOffset) > OPTIMISED_OFFSET_THRESHOLD)
			{
			dotProduct = setBeamPointVectors(wp1.getCstrPosition(), nextWaypoint.getCstrPosition(), point2D, unitLegVector, pointVector);
			// Moves forward until the point switches from ahead of a leg to at or behind the next,
			// or the final leg is reached.
			if(! (isBeamPointAhead && (dotProduct <= 0.0 || nextWaypoint == finalWaypoint)))
				{ isBeamPointAhead = dotProduct > 0.0; wp1 = nextWaypoint; continue; }

			/* The beam is projectively above the section of the route between these two nodes: */
			if(dotProduct < 0) { nextWaypoint=wp1; wp1=nextWaypoint.prevConstraint(); }
			// Recomputed for the leg chosen above, which may be one leg back.
			dotProduct = setBeamPointVectors(wp1.getCstrPosition(), nextWaypoint.getCstrPosition(), point2D, unitLegVector, pointVector);
			lateralOffset = pointVector.zCrossProduct(unitLegVector);
			// Points more than 20 beyond the end of the final leg, or no better than the best
			// offset so far, are skipped. Plan range between constraint positions is used here
			// instead of distance along the path.
			if((nextWaypoint == finalWaypoint && dotProduct >= wp1.getCstrPosition().getRange(nextWaypoint.getCstrPosition()) + 20.0) || (Math.abs(lateralOffset) >= Math.abs(bestOffset)))
				{ wp1 = nextWaypoint;  isBeamPointAhead = false; continue; }
				/* The forms above account for tiny offsets between the actual position */
							 /* and the stored constraint positions along the route. */
			// the new best cross product for this waypoint
			bestWaypoint = wp1;
			bestOffset = lateralOffset;
			bestTrackDistance = dotProduct;

			wp1 = nextWaypoint;
			isBeamPointAhead = false;
			}
		// The abeam point is measured from the best waypoint's constraint position, not its path
		// position.
		if (bestWaypoint != null)
			{
			Waypoint next=bestWaypoint.next();
			Vector2D legVector=new Vector2D(unitLegVector);
			legVector.setLength(bestTrackDistance);
			Point2D abeamPoint=new Point2D(bestWaypoint.getCstrPosition().x+legVector.x, bestWaypoint.getCstrPosition().y+legVector.y);
			return new AbeamPosition(bestWaypoint, next, abeamPoint, bestOffset, legVector.length());
			}
		else return null;
		}
	public int getIndexOf(Waypoint waypoint)
		{
		return waypoints.indexOf(waypoint);
		}

	/**
	 * Slices from startTime to this trajectory's own end time.
	 */
	public gsdk.trajectory.Trajectory getSlice(double startTime)
		{
		return getSlice(startTime, endTime);
		}

	/**
	 * Builds a trajectory from the waypoint before startTime to the one after endTime, falling
	 * back to the first and final waypoints. The first copy is moved to the position at startTime
	 * and given a new initial constraint, and the last copy is moved to the position at endTime,
	 * keeping its constraint if it had one. E.g. with waypoints at 0, 60, 120 and 180, slice(90,
	 * 150) gives 60 moved to 90, 120, and 180 moved to 150.
	 */
	public Trajectory getSlice(double startTime, double endTime)
		{
		Waypoint w0 = getWaypointBefore(startTime);
		Waypoint w1 = getWaypointAfter(endTime);
		if(w0 == null)
			w0 = getFirstWaypoint();
		if(w1 == null)
			w1 = getFinalWaypoint();

		List slice = new ArrayList();
		Waypoint w = w0;

		// Copied with no predecessor so the slice's chain starts here.
		Waypoint firstWaypoint = (Waypoint)w0.copy(null);
		// Calls to getPosition also move this trajectory's waypointPrev and passed flags.
		Position firstPosition = getPosition(startTime);
		ConstraintPoint firstCstr = createConstraint();
		firstCstr.setInitialAttributes(firstPosition);
		firstWaypoint.setConstraint(firstCstr);
		firstWaypoint.setPosition(firstPosition);

		Waypoint lastWaypoint = (Waypoint)w1.copy(null);
		Position lastPosition = getPosition(endTime);
		ConstraintPoint lastCstr = lastWaypoint.getConstraint();
		if(! lastWaypoint.isConstraint())
			{
			lastCstr = createConstraint();
			lastCstr.setInitialAttributes(lastPosition);
			}
		lastWaypoint.setConstraint(lastCstr);
		lastWaypoint.setPosition(lastPosition);

		Waypoint prevWaypoint;
		Waypoint nextWaypoint;

		prevWaypoint = firstWaypoint;
		slice.add(prevWaypoint);
		w = w.next();
		// Copies the waypoints in between, each linked to the previous copy, up to and including
		// endTime.
		while(w != null && w.getT() <= endTime)
			{
			nextWaypoint = w.copy(prevWaypoint);
			slice.add(nextWaypoint);
			w = w.next();
			prevWaypoint = nextWaypoint;
			}
		// The end point is appended only when its time differs from the last copied waypoint,
		// which avoids a duplicate when a waypoint sits at endTime.
		if(lastWaypoint.getPosition().t != prevWaypoint.getPosition().t)
			{
			lastWaypoint.setPrev(prevWaypoint);
			prevWaypoint.setNext(lastWaypoint);
			slice.add(lastWaypoint);
			}

		// The slice gets fresh bookkeeping: no serial number, no speed adjustment, status 2, and a
		// cursor at its first waypoint.
		TrajectoryImpl trajectory = new TrajectoryImpl();
		trajectory.waypoints = slice;
		trajectory.startTime = (firstWaypoint).getT();
		trajectory.endTime = (lastWaypoint).getT();
		trajectory.speedAdjustment = 0;
		trajectory.generationStatus = 2;
		trajectory.serialNumber = NULL_SERIAL_NUMBER;
		trajectory.passedWaypoint = firstWaypoint;
		trajectory.passedConstraint = null;
		trajectory.nextNamedWayP = trajectory.getNextNamedWaypoint();
		trajectory.phaseSpeedControl = phaseSpeedControl;
		return trajectory;
		}

	// Returns the last waypoint of the leading run of constraints that carry the SID attribute

	public Waypoint getEndOfSID()
		{
		// Non-constraint waypoints in between are skipped; null if the first constraint lacks the
		// attribute.
		Waypoint waypoint = getFirstWaypoint();
		Waypoint sidPoint = null;
		ConstraintPoint constraint;
		while(waypoint != null)
			{
			if(waypoint.isConstraint())
				{
				constraint = waypoint.getConstraint();
				if(! constraint.isAttribute(2048))
					break;
				else sidPoint = waypoint;
				}
			waypoint = waypoint.next();
			}
		return sidPoint;
		}

	/**
	 * Mirror of getEndOfSID: walks back from the final waypoint through constraints carrying bit
	 * 8192 and returns the earliest of that trailing run, or null.
	 */
	public Waypoint getStartOfSTAR()
		{
		Waypoint prevWaypoint = getFinalWaypoint();
		Waypoint starPoint = null;
		ConstraintPoint constraint;
		while(prevWaypoint != null)
			{
			if(prevWaypoint.isConstraint())
				{
				constraint = prevWaypoint.getConstraint();
				if(! constraint.isAttribute(8192))
					break;
				else starPoint = prevWaypoint;
				}
			prevWaypoint = prevWaypoint.prev();
			}
		return starPoint;
		}
	public void setPhaseSpeedControl(PhaseSpeedControl phaseSpeedControl)
		{
		this.phaseSpeedControl = phaseSpeedControl;
		}
	public PhaseSpeedControl getPhaseSpeedControl()
		{
		return phaseSpeedControl;
		}
	/**
	 * Returns null when no phase speed control is set.
	 */
	public Speed getNormalSpeed(double altitude, double climbRate)
		{
		if(phaseSpeedControl == null) return null;
		return phaseSpeedControl.getNormalSpeed(altitude, climbRate);
		}

	/**
	 * For each leg, measures the point's lateral and along-leg distance from the leg start and
	 * keeps the leg with the smallest lateral distance whose projection falls within the leg. The
	 * time is the leg start time plus along-distance over the start speed. E.g. a start at t=100,
	 * speed 200 and distance 1000 give 105. Returns 0.0 when no leg qualifies.
	 */
	public double getPassingTime(Point2D point)
		{
		double minimumDistance = Double.MAX_VALUE;
		double time = 0.0;
		double d;
		double l;
		Waypoint w1, w2 = null;
		Position p1, p2 = null;

		w1 = getFirstWaypoint();
		if(w1 == null)
			{
			Reporter.Error("Cannot esimate passing time with no points in trajectory");
			return time;
			}
		p1 = w1.getPosition();
		w2 = (Waypoint)w1.next();
		if(w2 != null)
			p2 = w2.getPosition();
		// The loop needs two waypoints; a single one gives 0.0.
		while(w2 != null)
			{
			d = Math.abs(w1.getPosition().getLateralDistanceFrom(point));
			// The sign is flipped so that a point ahead of the leg start has positive l.
			l = -w1.getPosition().getLongitudinalDistanceFrom(point);
			if(d < minimumDistance && l >= 0.0 && l <= p1.getRange(p2))
				{
				minimumDistance = d;
				time = w1.getT() + l/w1.getV();
				}
			w1 = w2;
			p1 = p2;
			w2 = (Waypoint)w2.next();
			if(w2 != null)
				p2 = w2.getPosition();
			}
		return time;
		}

	// Time at which this trajectory diverges from the given one beyond the
	// lateral, altitude or speed tolerances.
	public double getDivergingTime(Trajectory trajectory, double planError, double zError, double vError)
		{
		// This is a first cut - should interpolate the segments
		double divergingTime = 0.0;
		// For each leg of this trajectory, moves through the other trajectory's waypoints to the
		// first one not behind the leg start. It then compares lateral distance, interpolated
		// altitude and start speed against the tolerances. The first leg that exceeds any
		// tolerance returns the time of the waypoint before the leg start, or of the first
		// waypoint on the first leg. Running out of target waypoints returns this trajectory's
		// final time; no divergence returns 0.0.
		double d;
		double l;
		double z, v, r;
		Waypoint w0, w1, w2 = null;
		Position p1, p2 = null, target = null;
		Waypoint targetWayP;

		// w0 trails w1 by one waypoint, so a divergence reports the time one leg earlier.
		w0 = getFirstWaypoint();
		w1 = w0;
		if(w1 == null)
			{
			Reporter.Error("Cannot estimate diverging time with no points in trajectory");
			return divergingTime;
			}
		p1 = w1.getPosition();
		w2 = (Waypoint)w1.next();
		if(w2 != null)
			p2 = w2.getPosition();
		/* assumes both the current and target trajectories have the same start time */
		targetWayP = trajectory.getFirstWaypoint();
		// The target cursor only moves forward across legs and is never reset.
		while(w2 != null)
			{ // Polygon i.e. route Pi Pi+1
			d = z = 0.0;
			l = 0.0;
			r = 1.0;
			v = 0.0;
			// Stops at the first target waypoint that is at or ahead of the leg start.
			while(targetWayP != null)
				{
				target = targetWayP.getPosition();
				l = -w1.getPosition().getLongitudinalDistanceFrom(target);
				if(l >= 0.0) break; // exit when the latest waypoint is behind the target
				else targetWayP = targetWayP.next(); // update with next waypoint with the target trajectory
				}
			// No target waypoint lies ahead of this leg, so the final time is returned.
			if(targetWayP == null)
				return getFinalWaypoint().getT();
			d = Math.abs(w1.getPosition().getLateralDistanceFrom(target));
			r = p1.getRange(p2);
			// Altitude interpolated l along the leg. E.g. 3000 to 5000 over 10000 with l 2500
			// gives 3500, compared with the target altitude.
			z = Math.abs(p1.z + (p2.z - p1.z)*l/r - target.z);
			v = Math.abs(p1.v - target.v);
			// Tolerances are checked only when the target falls within the leg's length.
			if(l <= r && (d > planError || z > zError || v > vError))
				{
				divergingTime = w0.getT();
				return divergingTime;
				}
			w0 = w1;
			w1 = w2;
			p1 = p2;
			w2 = (Waypoint)w2.next();
			if(w2 != null)
				p2 = w2.getPosition();
			}
		return divergingTime;
		}

	/**
	 * Removes the waypoint from the list and joins its neighbours' links; start and end times and
	 * the cursors are left as they were, and resetEndTime refreshes endTime.
	 */
	public void removeWaypoint(Waypoint w)
		{
		if(waypoints.remove(w))
			{
			Waypoint prev = w.prev();
			Waypoint next = w.next();
			if(next != null)
				next.setPrev(prev);
			if(prev != null)
				prev.setNext(next);
			}
		else Reporter.Error("TrajectoryImpl: removeWaypoint: cannot remove waypoint, it isn't in the list " + w);
		}
	/**
	 * Takes endTime from the final waypoint; an empty trajectory keeps the old value.
	 */
	public void resetEndTime()
		{
		Waypoint w = getFinalWaypoint();
		if(w != null)
			endTime = w.getT();
		}

	/* Object methods */
	public boolean equals(Object o)
		{
		// Equal when it is the same object, or another TrajectoryImpl with the same serial number.
		if(o == null) return false;
		if(this != o
				&& ! (o instanceof TrajectoryImpl &&
				((TrajectoryImpl)o).serialNumber == serialNumber))
			return false;
		return true;
		}


	/* Private Methods */
	private Waypoint getNextKeyWaypoint(Waypoint wpt, int attributes)
		{
		// Next waypoint with the attributes, else the final waypoint, so the key-leg walk always
		// ends at the final waypoint; from the final waypoint itself it gives null.
		Waypoint next = wpt.nextAttribute(attributes);
		return (next != null) ? next : (wpt != getFinalWaypoint()) ? getFinalWaypoint() :  null;
		}
	/**
	 * Fills the two output vectors and returns the point's projection along the unit leg. E.g. p1
	 * (0,0), p2 (100,0) and point (30,40) give unit (1,0), point vector (30,40) and projection 30.
	 */
	private double setBeamPointVectors(Point2D p1, Point2D p2, Point2D offBeamPoint, Vector2D unitLegVector,Vector2D offBeamPointVector)
		{
		unitLegVector.set(p2.x - p1.x, p2.y - p1.y);
		offBeamPointVector.set(offBeamPoint.x - p1.x, offBeamPoint.y - p1.y);
		unitLegVector.makeUnit();
		return offBeamPointVector.dotProduct(unitLegVector);
		}

	}
