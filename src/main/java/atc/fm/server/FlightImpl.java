package atc.fm.server;

import atc.fm.client.ClearanceEvent;
import atc.fm.entity.BasicFlightImpl;
import atc.fm.entity.Clearance;
import atc.fm.entity.FlightDescription;
import atc.fm.entity.FlightTrajectory;
import atc.fm.entity.GroundClearanceImpl;
import atc.fm.entity.ManagedFlight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Airport;
import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.ObjectFactory;

import java.util.Hashtable;

/** Server-side implementation of the Flight.
  *
  * This class uses the methods defined in the implemented interfaces to
  * manage the {@link SystemFlightPlan trajectories} of the flight.
  *
  * It also uses the predefined {@link FlightDescription#initialFlightPlan initial flight plan}
  * to expand the basic route.
  */
public class FlightImpl extends BasicFlightImpl implements ManagedFlight, FlightTrajectory {
	///////////////////////////////////////////////////
	//                                               //
	// Constants                                     //
	//                                               //
	///////////////////////////////////////////////////
	private static final int CLIMBRATE_THRESHOLD = 2;
	/**
	 * Prefix of every tag built by createUniqueWorkingTag.
	 */
	private static final String WORKING = "WORKING";

	private ObjectFactory constraintFactory;
	private Speed routeSpeedControl = null;

	/**
	 * Reacts to AFL change events. While climbing or descending, it looks ahead on the GROUND
	 * trajectory and may move the ground clearance's CFL to a later waypoint's level, announcing
	 * this with a ClearanceEvent.
	 */
	private class FlightLevelMonitor implements EventListener {
			private String requiredTraj = Resources.getString(null, "IAS.TRAJECTORY_TO_FLY","AIRCRAFT");
			private boolean flyingGround = requiredTraj.equals("GROUND");

			@Override
			public void notify(EventObject event) {
				int climbRate = getClimbRate();
				// Rates of -1, 0 and 1 count as level flight. getClimbRate truncates, so 1.9 also
				// arrives here as 1.
				if (Math.abs(climbRate) < CLIMBRATE_THRESHOLD){ // minimum climb/descend rate to begin checking
					return;
				}					
				double timeNow = getTime();
				Clearance clearance = getSystemFlightPlan("GROUND").getClearance();
				int oldcfl = clearance.getCFL();
				// let's check the ground trajectory for a constraint that will cancel the
				// CFL assigned when reached.
				Trajectory groundTraj = getSystemFlightPlan("GROUND").getTrajectory();
				// Rates that reach this point are non-zero, so one branch always runs; endOfClimb
				// stays null only when getWaypointAfter returns null.
				Waypoint endOfClimb = null;
				if (climbRate > 0) {
					endOfClimb = groundTraj.getWaypointAfter(timeNow, 2);
				} else if (climbRate < 0) {
					endOfClimb = groundTraj.getWaypointAfter(timeNow, 4);
				}
				if (requiresCFLChange(endOfClimb)) {
					int newcfl = FlightLevels.toFlightLevel(endOfClimb.getZ());
					// Only a real change updates the clearance and schedules an event, so repeated
					// AFL notifications at the same target do not repeat it.
					if (newcfl != oldcfl){
			            clearance.setCFL(newcfl);
			            EventScheduler scheduler = getEventManager();
			            ClearanceEvent CLE = new ClearanceEvent(FlightImpl.this,clearance);
			            scheduler.scheduleNow (CLE);
					}
				}
			}
			
			private boolean requiresCFLChange(Waypoint endOfClimb) {
				if (endOfClimb != null) {
					if (flyingGround) {
						return true;
					} else {
						// Only the first waypoint carrying a constraint decides. A STAR constraint
						// with automatic SID/STAR gives true and any other constraint gives false;
						// reaching the end with no constraint also gives false.
						for (Waypoint wayP = endOfClimb; wayP != null; wayP = wayP.next()) {
							ConstraintPoint cstr = wayP.getConstraint();
							if (cstr != null) {
								// Looked up on each check rather than taken from
								// FMDefaults.AUTOMATIC_SID_AND_STAR, so a later resource change is
								// seen here.
								boolean automaticSidAndStar = Resources.getBoolean(null, "AUTOMATIC_SID_AND_STAR", true);
								if (cstr.isSTAR() && automaticSidAndStar) {
									// if we are deviating for STAR then it means that the controller will not
									// assign a CFL
									return true;
								} else {
									return false;
								}
							}
						}
						return false;
					}
				} else {
					return false;
				}
			}
		}		
	/** Void Constructor
	  *
	  * The constructor should provide an initialised flight.
	  *
	  * The implementation should provide a default initial position and a base
	  * route as the {@link #createSFPL FM creates a trajectory} on demand, but,
	  * if possible, it should set up all the flight details needed to provide
	  * an accurate trajectory (such as the {@link #setConstraintClass constraint class},
	  * SIDs and STARs, etc) otherwise.
	  */
	public FlightImpl() {
		// The table is set up first, then the GROUND plan with its clearance. The monitor is
		// registered last because every notification reads that plan's clearance and trajectory.
		// Only this constructor registers it.
		systemFlightPlans=new Hashtable<String,SystemFlightPlan>();
		Clearance clearance=new GroundClearanceImpl();
		clearance.setFlight(this);
		SystemFlightPlan sfpl = createSFPL("GROUND");
		sfpl.setClearance(clearance);
		this.constraintFactory = new ConstraintFactory();
		registerForChangeEvent("AFL", new FlightLevelMonitor());
	} // FlightImpl constructor


	/**	Constructor providing flight attributes.
	  *
	  * This constructor can be used to assign to the flight the information
	  * provided by an external input (current position and filed flight
	  * plan).
	  */
	public FlightImpl(String name,Position position,Trajectory routePlan,
		EntityManager manager, Airport origin,Airport destination)
	{
		super(name,position,routePlan,manager,origin,destination);
		// Both constructors give the flight a GroundClearanceImpl bound to it, not the plugin from
		// FMDefaults.getClearancePlugin.
		systemFlightPlans = new Hashtable<String,SystemFlightPlan>();
		Clearance clearance=new GroundClearanceImpl();
		clearance.setFlight(this);
		createSFPL("GROUND").setClearance(clearance);
		constraintFactory = new ConstraintFactory();
	} // FlightImpl constructor


	///// Static Description /////

	/** Get the callsign of the flight, which is its name. */
	@Override
	public String getCallsign(){
		return getName();
	} // getCallsign


	/** Define the class to use in constraint management. */
	public void setConstraintClass(String constraintClassName){
		constraintFactory.setClass(constraintClassName);
	} // setConstraintClass


	/** Initialise the entity from an externally created description.
		  *
		  * Besides the general flight details, it sets up the clearance received
		  * and the filed flight plan (initial flight plan attribute).
		  */
	@Override
	public void create(EntityDescription details){
		super.create(details);

		if(details instanceof FlightDescription){
			FlightDescription flightDetails=(FlightDescription)details;

			// The description's clearance always replaces the GROUND one. The initial flight plan
			// is only taken when none is set yet, so the first one received is kept.
			getSystemFlightPlan("GROUND").setClearance(flightDetails.clearance);

			// If the initial flight plan is not yet set, let's set
			// the received one.
			if(getInitialFlightPlan()==null)
				setInitialFlightPlan(flightDetails.initialFlightPlan);
		}
	} // create


	/** Set an updated description to the entity.
	  *
	  * (see {@link #create(EntityDescription) create}.
	  */
	@Override
	public void updateState(EntityDescription details){
		super.updateState(details);
		if(details instanceof FlightDescription){
			FlightDescription flightDetails=(FlightDescription)details;

			// Same rule as create: later updates never replace an initial flight plan that is
			// already set.
			getSystemFlightPlan("GROUND").setClearance(flightDetails.clearance);

			// If the initial flight plan is not yet set, let's set
			// the received one.
			if(getInitialFlightPlan()==null)
				setInitialFlightPlan(flightDetails.initialFlightPlan);
		}
	} // updateState


	/** Retrieves the description of the flight
	  * (see {@link #create(EntityDescription) create}.
	  */
	@Override
	public void writeDescription(EntityDescription details){
		super.writeDescription(details);
		if(details instanceof FlightDescription){
			FlightDescription flightDetails=(FlightDescription)details;

			flightDetails.clearance=getSystemFlightPlan("GROUND").getClearance();
			flightDetails.initialFlightPlan=getInitialFlightPlan();
		}
	} // writeDescription


	/** Returns the Actual Flight Level of the flight.
	  *
	  * The AFL is determined from the current altitude of the flight.
	  *
	  * @return The flight level.
	  */
	public int getAFL(){
		// The +0.5 rounds the altitude, then the level is truncated: Z = 34999.6 gives 35000.1 /
		// 100, so 350, but Z = 34950 gives 349.
		return (int) ((getZ() + 0.5) / 100.0);
	}

	/** Returns the Ground Speed of the flight in knots.
	  *
	  * The Ground Speed is determined from the position speed variable registered in the trajectory,
	  * already a Ground Speed.
	  *
	  * @return The current Ground Speed
	  */
	public int getGroundSpeed(){
		Trajectory trajectory = getSystemFlightPlan("GROUND").getTrajectory();
		if (trajectory == null) return 0;
		Position estimatedPosition = trajectory.getPosition(getTime());
		// Dividing by 0.5144444 m/s per knot takes v in m/s: 128.6 gives 249.98, plus 0.5, so 250
		// knots. Returns 0 without a GROUND trajectory.
		return (int) (estimatedPosition.v / 0.5144444 + 0.5);
	}

	/** Returns the True Air Speed of the flight in knots (currently not calculated or accurate).
	  *
	  * For now, same value as ground speed.
	  *
	  * @return The current True Air Speed
	  */
	public int getTrueAirSpeed() {
		Trajectory trajectory = getSystemFlightPlan("GROUND").getTrajectory();
		if (trajectory == null) return 0;
		Position estimatedPosition = trajectory.getPosition(getTime());
		return (int) (estimatedPosition.v / 0.5144444 + 0.5);
	}

	/** Returns the climb rate of the flight from its ground trajectory.
	  *
	  * @return int climb rate, positive if climbing and negative if descending
	  */
	public int getClimbRate() {
		Trajectory  trajectory = getSystemFlightPlan("GROUND").getTrajectory();
		if (trajectory == null) return 0;
		Position estimatedPosition = trajectory.getPosition(getTime());
		// The cast truncates toward zero: 1.9 becomes 1 and -1.9 becomes -1.
		return (int)estimatedPosition.cr;
	}

	public String getNextWaypointName() {
		Trajectory groundTrajectory = getSystemFlightPlan("GROUND").getTrajectory();
		if(groundTrajectory != null) {
			return groundTrajectory.getNextWaypointName();
		}
		// The literal text "NULL", not null, is returned when there is no ground trajectory.
		return "NULL";
	}

	///// Flight Trajectory Implementation /////

	/** Unique working plan creator.
	  *
	  * It generates a new unique tag that starts with the {@link #WORKING}
	  * constant and creates a working SystemFlightPlan with the selected tag.
	  *
	  * <hr>
	  *
	  * The tag template is: "WORKING"+[ATCUser]+[seed plan]+"_I",
	  * being [ATCUser] the user requesting for the plan, [seed plan] the
	  * tag of the received seed trajectory and _I, an incremental number
	  * so that every plan generated is unique for each flight.
	*/
	
	private int workingPlanNumber;
	@Override
	public SystemFlightPlan createWorkingPlan
		(String tag,String userTag)
	{
		// The tag must name an existing plan that has a trajectory, or this throws
		// NullPointerException.
		SystemFlightPlan sfpl=getSystemFlightPlan(tag);
		Trajectory trajectory=sfpl.getTrajectory();

		// Create a unique new tag for the working trajectory
	   String workingTag=createUniqueWorkingTag(tag,userTag);

		// Obtain the remaining part of the trajectory and copy
		// it to the new generated trajectory id.
		double startTime=getTime();
		// Only the part from the current time onward goes into the working plan; a null slice
		// leaves the plan without a trajectory.
		Trajectory workingTrajectory=trajectory.getSlice(startTime);

		// Copy the sector crossing list to the new working plan.
		SectorCrossingList sectorCrossings=sfpl.getSectorCrossingList();
		UnitCrossingList unitCrossings=sfpl.getUnitCrossingList();
		// Set the new working plan.
		SystemFlightPlan workingPlan=createSFPL(workingTag);
		if (workingTrajectory != null)
		    workingPlan.setTrajectory(workingTrajectory);
		if(sectorCrossings!=null)
			workingPlan.setSectorCrossingList(sectorCrossings);
		if(unitCrossings!=null) {
			workingPlan.setUnitCrossingList(unitCrossings);
		}
		return workingPlan;
	} // createWorkingPlan

	@Override
	public SystemFlightPlan createOriginalSystemPlan(String tag) {
		Trajectory trajectory=getSystemFlightPlan(tag).getTrajectory();
		// Unlike working plans, the tag is fixed, so every call builds its plan under the same
		// ORIGINAL_SYSTEM tag.
		String originalSystemTag = "ORIGINAL_SYSTEM";
		// Obtain the remaining part of the trajectory and copy
		// it to the new generated trajectory id.
		double startTime = getTime();
		Trajectory originalSystemTrajectory = trajectory.getSlice(startTime);

		// Copy the sector crossing list to the new original system plan.
		SystemFlightPlan sfpl = getSystemFlightPlan(tag);
		SectorCrossingList sectorCrossings = sfpl != null ? sfpl.getSectorCrossingList() : null;
		UnitCrossingList unitCrossings = getSystemFlightPlan(tag).getUnitCrossingList();

		// Set the new original system plan.
		SystemFlightPlan systemPlan = createSFPL(originalSystemTag);
		if (originalSystemTrajectory != null) {
		    systemPlan.setTrajectory(originalSystemTrajectory);
			systemPlan.setConstraints(getConstraintList(originalSystemTag));
		}
		if(sectorCrossings!=null)
			systemPlan.setSectorCrossingList(sectorCrossings);
		if(unitCrossings!=null) {
			systemPlan.setUnitCrossingList(unitCrossings);
		}
		return systemPlan;
	}

	/** Retrieve the list of constraints of the expanded initial flight plan (lateral profile)
	  *
	  * Although this list will be included in the {@link ConstraintManager trajectory initialisation},
	  * this method gets it separately in case it also needs other data.
	  */
	@Override
	public ConstraintList getInitialConstraintList ()
	{
		// Index 0 is skipped, so the first point keeps its altitude constraint; lists with zero or
		// one entry come back unchanged.
		ConstraintList constraints = expandBasicRoute();
		// Remove the altitude constraints set at the initial predicted flight plan, except on the first point
		for (int c = 1; c < constraints.getSize (); c++)
		{
			ConstraintPoint cstr = constraints.getConstraint (c);
			if (cstr.isAltitudeConstraint ())
				cstr.unsetAltitudeConstraint();
		}
		return constraints;
	}

	/** Expand the route using the predefined {@link #getInitialFlightPlan() initial flight plan}. */
	@Override
	public ConstraintList expandBasicRoute(){
		// initialFlightPlan must be set first, through create, updateState or
		// setInitialFlightPlan, or this throws NullPointerException.
		return initialFlightPlan.expandBasicRoute();
	}
	// expandBasicRoute

	private String createUniqueWorkingTag(String tag, String userTag){
		workingPlanNumber++;
		// workingPlanNumber is per flight and starts at 0, so the first tag ends in _1: userTag
		// "U1" with tag "GROUND" gives "WORKINGU1GROUND_1".
		return new StringBuilder(WORKING).append(userTag).append(tag).append("_").append(workingPlanNumber).toString();
	} // createUniqueWorkingTag


	/** Assigns the heading of the vector from the current position to the
	  * specified position in the ground clearance of the flight.
	  */
	public void setRedirectHeading(Point2D position)
	{
  		Vector2D headingVector=new Vector2D
			(position.x-getX(),position.y-getY());
		int bearing = headingVector.getBearing();
		getSystemFlightPlan("GROUND").getClearance().setAssignedHeading(bearing);
	}

	/** Removes the ground forecast trajectory
	  *
	  * It is only removed for the ground tag, when the ground clearance
	  * has no assigned heading.
	  */
	@Override
	public void clearForecastTrajectories(String tag) {
		if (tag.equals("GROUND")) {
			SystemFlightPlan sfpl = getSystemFlightPlan("GROUND");
			SystemFlightPlan fsfpl = getSystemFlightPlan("GROUND_FORECAST");
			// The forecast is dropped only for GROUND, and only while the ground clearance has no
			// assigned heading. The GROUND_FORECAST plan stays, just without a trajectory.
			if (fsfpl != null && fsfpl.hasTrajectory()
					&& sfpl != null && !sfpl.getClearance().hasAssignedHeading())
				fsfpl.setTrajectory(null);
		}
	}

	/** Check if there is a forecast trajectory that conflict with the conventional trajectory
	  *
	  * @return returns the appropriate tag to be used to generate the
	  * trajectory. By default, the incoming tag is return unless this is
	  * GROUND and there is a forecast trajectory available.
	  */
	@Override
	public String checkForecastTag(String tag) {
		// Only GROUND is redirected; every other tag, GROUND_FORECAST included, is returned as
		// given. A null tag throws NullPointerException.
		if (tag.equals("GROUND")) {
			SystemFlightPlan sfpl = getSystemFlightPlan("GROUND_FORECAST");
			if (sfpl != null && sfpl.hasTrajectory())
				return "GROUND_FORECAST";
			else
				return tag;
		} else
			return tag;
	}

	@Override
	public void setRouteSpeedControl(Speed speed) {
		routeSpeedControl = speed;
	}

	@Override
	public Speed getRouteSpeedControl() {
		return routeSpeedControl;
	}

	@Override
	public void setLastCrossedConstraint(ConstraintPoint constraint) {
		Clearance clearance = getSystemFlightPlan("GROUND").getClearance();
		// A direct-to ends when the crossed constraint has the same name; unnamed constraints
		// never end it. The base class records the constraint in every case, after any event.
		if (clearance.hasDirectTo()) {
			String cstrName = constraint.getName();
			if (cstrName != null && cstrName.equals(clearance.getDirectTo().getName())) {
				clearance.unsetDirectTo();
				ClearanceEvent CLE = new ClearanceEvent(this, clearance);
				getEventManager().scheduleNow(CLE);
			}
		}
		super.setLastCrossedConstraint(constraint);
	}

	@Override
	public void setGeneratedTrajectory(Trajectory trajectory, String tag) {
		SystemFlightPlan sfpl = createSFPL(tag);
		sfpl.setTrajectory(trajectory);
	}
} // FlightImpl
