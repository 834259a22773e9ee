package atc.pm.entity;

import atc.adsb.entity.ADSBFlight;
import atc.adsb.entity.ADSBHistory;
import atc.adsb.entity.GeneratedADSBReport;
import atc.common.asas.pm.AsasState;
import atc.common.entity.TCASAdvisory;
import atc.common.entity.TCASFlight;
import atc.common.pilotpreferences.pm.PilotPreferences;
import atc.datalink.entity.DatalinkedPilotedFlight;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceImpl;
import atc.fm.entity.FlightTrajectory;
import atc.ias.entity.AircraftKinematics;
import atc.ias.entity.dap.DAP;
import atc.pm.events.WaypointPassedEvent;
import atc.pm.server.PMDefaults;

import torretec.airspace.entity.Airport;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.FlightLevels;
import torretec.utilities.SSRMode;
import torretec.utilities.Speed;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntityImpl;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.EndOfTrajectoryEvent;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Container for all data held by Pilot Model on behalf of a flight.
 */
public class PilotedFlightImpl extends MobileEntityImpl implements PilotedFlight, ADSBFlight, FlightTrajectory,
		SSRFlight, TCASFlight {
	
	private boolean navigationStartAcknowledged;
	private boolean acknowledgedPassedLastPlanPoint;
	private FlightPlan initialFlightPlan;
	private HashMap trajectories;
	private int state;
	private PilotClearance clearance;
	
	/** The next named waypoint on the flight's route. */
	private Waypoint nextBeacon;
	/** The last named waypoint the flight was navigating to. */
	private Waypoint passedBeacon;
	private int heading;
	private double frequency = -1;


	private EntityManager fixManager;
    private static WaypointHandler waypointHandler = new WaypointHandler();    
	private String positionUpdateSource;
	private GeneratedADSBReport adsbReport;
	private DatalinkedPilotedFlight pilotDatalink;
	private static final boolean ExcludeUnachievableTurns =  Resources.getBoolean(null,"PWP.EXCLUDE_UNACHIEVABLE_TURNS",false);
	private static final double TanNominalBankAngle = Math.tan(Math.toRadians(35));
	private AsasState asasState;
	private PilotPreferences pilotPreferences;
	
	/** Indicates whether the flight has locked on to its cleared approach. */
	private boolean lockedOn;
	/** Indicates whether the flight is monitoring its cleared approach. */
	private boolean monitoring;
	/** ADS-B Flight Level monitor listener. */
	protected SubscriptionID flMonitorSubID; 
	/** For a conflict, links whether the flight has received clearance from the controller. */
	private boolean advisoryCleared;

	private FlightControlUnit flightControlUnit;
    
	private boolean speedIsChanging;
	private EndOfTrajectoryEvent deleteTrackEvent;
	protected DAP dap;
	
	//TCAS
	private boolean hasAdvisory;
	private boolean hadAdvisory;
	private int advisorySource;
	private TCASAdvisory advisory;
	
	protected AircraftKinematics aircraftKinematics;
		
	//Radar
	protected boolean active;
	protected boolean tracking;
	protected boolean squawkingIdent;
	
	private boolean transponderOn;
		
	protected SSRMode ssrMode = SSRMode.C;
	protected int SSRcode;
    
    
    /** Schedules the notification that the aircraft has passed a waypoint,
     * which depends on the clearance.
     */
    private static class WaypointHandler implements EventListener {
    	public void notify(EventObject e) {
    		EntityChangeEvent ECE = (EntityChangeEvent) e;
    		PilotedFlight flight = (PilotedFlight) ECE.getSubject();
    		Waypoint passedWaypoint = flight.getPassedPlanPoint();
			// Events are raised only when no heading is assigned and the passed point is a fix or
			// carries attributes. This listener is static and shared by every flight.
			if (passedWaypoint != null && !flight.getClearance().hasAssignedHeading() &&
					(passedWaypoint.isFix() || passedWaypoint.getAttributes() != 0)) {
				// We do not want to trigger WAYPOINT_PASSED events for unnamed route points.
    			WaypointPassedEvent WPE = new WaypointPassedEvent(flight,flight.getPassedPlanPoint(),flight.getTime());
    			flight.getEventManager().scheduleNow(WPE);
    		}
    	}
    }
    
    

	/** Default constructor. */ 
	public PilotedFlightImpl() {
		super();
        registerForChangeEvent("WAYPOINT_PASSED", waypointHandler);       

		positionUpdateSource = "Simulated";

		asasState = new AsasState(this);
		
		advisoryCleared = true;
		flightControlUnit = new FlightControlUnit(this);
		
		//create and register a new Pilot Clearance plug-in on Flight
		initialiseClearance();
		
		aircraftKinematics = new AircraftKinematics();
	}
	
	/** Initialise the clearance plugin */
	public void initialiseClearance(){
		clearance = PMDefaults.getClearancePlugin();
		clearance.setFlight(this);
	}

	/** @see atc.pm.entity.PilotedFlight#start() */ 
	public void start() {
		super.start();
		EntityController controller = getController();
		// The fix manager is available only after start(); until then the remaining-beacon list is
		// empty.
		fixManager = controller.getEntityManager("FIX");
	}

	/** Returns the flights's call-sign. */
	public String getCallsign() {
		return getName();
	}

	public void setInitialFlightPlan(FlightPlan initialFlightPlan) {
		this.initialFlightPlan = initialFlightPlan;
		// The transponder state follows each new plan, and pilot preferences are rebuilt for the
		// flight whenever a plan is set.
		transponderOn = initialFlightPlan.isTransponderOn();
		pilotPreferences = new PilotPreferences(this);  
	}
	
	/** Returns the initial flight plan for the flight. */
	public FlightPlan getInitialFlightPlan() {
		return initialFlightPlan;
	}

	/*- Clearance Commands -------------------------------------------------*/

	/** Command to turn the aircraft left or right by "angle" degrees. */ 
	public void turn(int angle) {
		// Turns are limited to ±90 degrees, so one wrap keeps the heading in 0–359. For example,
		// 350 + 30 gives 380, which wraps to 20, and 10 − 40 gives −30, which wraps to 330.
		if ((angle > 90) | (angle < -90)) {
			Reporter.Error("Cannot turn through " + angle + " degrees!");
			return;
		}
		Vector2D headingVector = getHeading();
		int heading = headingVector.getBearing();
		heading += angle;
		if (heading > 359)
			heading = heading - 360;
		else if (heading < 0)
			heading = heading + 360;
		clearance.setAssignedHeading(heading);
	}

	/** Returns the clearance of the flight. */
	public Clearance getClearance() {
		return clearance;
	}

	/** @see atc.pm.entity.PilotedFlight#getFrequency() */ 
	public double getFrequency() { 
		return frequency;
	}

	/** @see atc.pm.entity.PilotedFlight#setFrequency(double) */ 
	public void setFrequency(double frequency) {
		double oldFrequency = this.frequency;
		this.frequency = frequency;
		// The value -2.0 always raises FrequencyChange, even when it is unchanged; other values
		// notify only when they differ.
		if (frequency == -2.0 || frequency != oldFrequency){
			notifyChangeEvent("FrequencyChange");
		}
	}
	
	
	/**
	 * Returns the next beacon point that the flight plans to navigate to,
	 * unless that is an anonymous waypoint, in which case this is the beacon it
	 * navigates to in the sequence.
     * @see atc.common.entity.Flight#getNextBeacon()
	 */
	public Waypoint getNextBeacon() {
		// Computed lazily from the current trajectory and cached; it changes only through
		// setNextBeacon.
		if(nextBeacon == null){
			Trajectory trajectory = getTrajectory();
			if(trajectory != null){
				nextBeacon = trajectory.getNextNamedWaypoint();
			}
		}
		return nextBeacon;
	}

	/** Returns the last beacon the flight was navigating to. */
	public Waypoint getPassedBeacon() {
		return passedBeacon;
	}

    /** @see atc.common.entity.Flight#setNextBeacon(gsdk.trajectory.Waypoint) */
	public void setNextBeacon(Waypoint nextBeacon) {
		// Beacons are compared by name. Null is ignored, and BEACON_PASSED fires only when the
		// name changes.
		if (nextBeacon != null && (this.nextBeacon == null || !nextBeacon.getName().equals(this.nextBeacon.getName()))) {
			this.nextBeacon = nextBeacon;
			notifyChangeEvent("BEACON_PASSED");
		}
	}
	
	/** Sets the last beacon the flight navigated to. */
	public void setPassedBeacon(Waypoint passedBeacon) {
		this.passedBeacon = passedBeacon;
	}

	/** @see atc.pm.entity.PilotedFlight#expandBasicRoute() */ 
	public ConstraintList expandBasicRoute() {
		return initialFlightPlan.expandBasicRoute();
	}

	/** @see atc.pm.entity.PilotedFlight#getRemainingBeacons() */ 
	public Waypoint[] getRemainingBeacons() {
		// Before start() sets the fix manager this returns an empty array. Otherwise it lists the
		// fixes after the passed point, or after the first AIRCRAFT waypoint if none has been
		// passed.
		ArrayList fixes = new ArrayList();
		if (fixManager != null) {
			Waypoint waypoint = getPassedPlanPoint();
			if (waypoint == null) {
				Trajectory aircraftTrajectory = getTrajectory("AIRCRAFT");
				if (aircraftTrajectory != null) {
					waypoint = aircraftTrajectory.getFirstWaypoint();
				}
			}
			if (waypoint != null) {
				waypoint = waypoint.next();
			}
			while (waypoint != null) {
				if (waypoint.isFix()) {
					fixes.add(waypoint);
				}
				waypoint = waypoint.next();
			}
		}
		Waypoint[] fixArray = new Waypoint[fixes.size()];
		for (int f = 0; f < fixArray.length; f++) {
			fixArray[f] = (Waypoint) fixes.get(f);
		}
		return fixArray;
	}

	/** @see atc.pm.entity.PilotedFlight#getTrajectory(String) */ 
	public Trajectory getTrajectory(String tag) {
		if (trajectories == null)
			return null;
		return (Trajectory) trajectories.get(tag);
	}

	/** @see atc.pm.entity.PilotedFlight#getTrajectory() */ 
	public Trajectory getTrajectory() {
		if (trajectories == null)
			return null;
		
		Trajectory trajectory;
		// Precedence is MILITARY (only for military flights), then AIRCRAFT_FORECAST, then
		// AIRCRAFT. Returns null if none is set.
		if (isMilitary()) {
			trajectory = (Trajectory) trajectories.get("MILITARY");
			if (trajectory != null)
				return trajectory;
		}
		trajectory = (Trajectory) trajectories.get("AIRCRAFT_FORECAST");
		if (trajectory != null)
			return trajectory;
		return (Trajectory) trajectories.get("AIRCRAFT");
	}
	
	
	/** Returns the tag of the trajectory returned by getTrajectory(). */
	public String getTrajectoryTag() {
		return trajectories == null ? null 
				: trajectories.get("MILITARY") != null ? "MILITARY" 
				: trajectories.get("AIRCRAFT_FORECAST") != null ? "AIRCRAFT_FORECAST" 
				: trajectories.get("AIRCRAFT") != null ? "AIRCRAFT" : null;
	}

	/** @see atc.pm.entity.PilotedFlight#hasTrajectory(java.lang.String) */ 
	public boolean hasTrajectory(String tag) {
		if (trajectories == null) {
			return false;
		} else {
			Object trajectory = trajectories.get(tag);
			if (trajectory != null) {
				return true;
			} else {
				return false;
			}
		}
	}

	
	/** @see atc.pm.entity.PilotedFlight#setTrajectory(gsdk.trajectory.Trajectory, java.lang.String) */ 
	public void setTrajectory(Trajectory trajectory, String tag) {
		if (trajectories == null) {
			trajectories = new HashMap();
		}
		// Setting a primary AIRCRAFT trajectory blanks any forecast, so getTrajectory() falls back
		// to the new AIRCRAFT one. The null entry counts as absent for hasTrajectory.
		if (hasTrajectory("AIRCRAFT_FORECAST") && tag.equals("AIRCRAFT")) {
			// Clear forecast trajectories if a primary trajectory is set on a flight.
			trajectories.put("AIRCRAFT_FORECAST", null);
		}
		trajectories.put(tag, trajectory);
		// Every AIRCRAFT* tag, including AIRCRAFT_FORECAST, and MILITARY replaces routePlan, even
		// when the new trajectory is null.
		if (tag.startsWith("AIRCRAFT") || tag.equals("MILITARY")) {
			routePlan = trajectory;
			//Schedule removal of a flight after its route has been completed.
			if (deleteTrackEvent != null) {
				eventManager.cancel(deleteTrackEvent);
				deleteTrackEvent = null;
			}
			if (routePlan != null) {
				deleteTrackEvent = new EndOfTrajectoryEvent(this, routePlan.getEndTime());
				eventManager.schedule(deleteTrackEvent);
			}
		}
		notifyChangeEvent(tag);
	}

	/** @see atc.pm.entity.PilotedFlight#getConstraintList(java.lang.String) */
	public ConstraintList getConstraintList(String tag) {
		Trajectory trajectory = (Trajectory) trajectories.get(tag);
		if (trajectory == null) {
			return null;
		}
		return trajectory.getConstraintList();
	}

	/** @see atc.pm.entity.PilotedFlight#getConstraintList(java.lang.String, Position) */
	public ConstraintList getConstraintList(String tag, Position position) {
		Trajectory trajectory = (Trajectory) trajectories.get(tag);
		if (trajectory == null) {
			return null;
		}
		ConstraintList constraints = trajectory.getConstraintList(position);
		// Cruise Mach and CAS from the initial plan are copied onto the returned constraints when
		// the plan defines them.
		if(initialFlightPlan != null && constraints != null){
			if(initialFlightPlan.hasCruiseMach()){
				constraints.setCruiseMach(initialFlightPlan.getCruiseMach());
			}
			if(initialFlightPlan.hasCruiseCAS()){
				constraints.setCruiseCAS(initialFlightPlan.getCruiseCAS());
			}
		}
		return constraints;
	}

	/** @see atc.pm.entity.PilotedFlight#getMachSpeed() */ 
	public double getMachSpeed() {
		Position position = getPosition();
		return getAircraftKinematics().getFlightSpeed().getMach(position.z);
	}

	/** @see atc.pm.entity.PilotedFlight#getInstrumentedAirSpeed() */ 
	public double getInstrumentedAirSpeed() {
		Position position = getPosition();
		// With no position this returns 0.0, unlike getMachSpeed, which reads the position
		// directly.
		if(position == null)return 0.0;
		return getAircraftKinematics().getFlightSpeed().getCAS(position.z);
	}

	/** @see atc.pm.entity.PilotedFlight#getRateOfTurn() */ 
	public double getRateOfTurn() {
		Position position = getPosition();
		// The rate of turn is stored in radians and returned in degrees: 0.05 becomes about 2.86.
		return Math.toDegrees(position.tr);
	}

	/** @see gsdk.entity.MobileEntity#create(gsdk.entity.EntityDescription) */
	public void create(EntityDescription details) {
	 	super.create(details);
		if (details instanceof PilotedFlightDescription) {
			PilotedFlightDescription pilotedFlightDetails = (PilotedFlightDescription) details;
			state = pilotedFlightDetails.state;
			// The initial plan is adopted only once; state is copied on every description.
			if (getInitialFlightPlan() == null) {
				setInitialFlightPlan(pilotedFlightDetails.initialFlightPlan);
			}
		}
	} 
	
	/** @see gsdk.entity.MobileEntity#updateState(gsdk.entity.EntityDescription) */
	public void updateState(EntityDescription details) {
		super.updateState(details);
		if (details instanceof PilotedFlightDescription) {
			PilotedFlightDescription pilotedFlightDetails = (PilotedFlightDescription) details;
			state = pilotedFlightDetails.state;
			if (getInitialFlightPlan() == null) {
				setInitialFlightPlan(pilotedFlightDetails.initialFlightPlan);
			}
		}		
	}
	
	/** @see gsdk.entity.MobileEntity#writeDescription() */
	public void writeDescription(EntityDescription details) {
		super.writeDescription(details);
		if (details instanceof PilotedFlightDescription) {
			PilotedFlightDescription pilotedFlightDetails = (PilotedFlightDescription) details;
			pilotedFlightDetails.state = state;
			pilotedFlightDetails.initialFlightPlan = getInitialFlightPlan();
		}
	}
	/**
	 * Acknowledges the start of navigation.
	 */
	public void acknowledgeNavigationStart() {
		navigationStartAcknowledged = true;
		notifyChangeEvent("NavStartAck");
	}

	/** @see PilotedFlight#acknowledgePassedLastPlanPoint() */
	public void acknowledgePassedLastPlanPoint() {
		acknowledgedPassedLastPlanPoint = true;
	}

	/** @see PilotedFlight#acknowledgedPassedLastPlanPoint() */
	public boolean acknowledgedPassedLastPlanPoint() {
		return acknowledgedPassedLastPlanPoint;
	}

	public boolean navigationStartAcknowledged() {
		return navigationStartAcknowledged;
	}
	
	/*-- Implementation of Flight Interface ----------------------------------*/



	public Airport getOrigin() {
		if(initialFlightPlan == null){
			return null;
		}
		return initialFlightPlan.getOriginAirport();
	}

	public Airport getDestination() {
		if(initialFlightPlan == null){
			return null;
		}
		return initialFlightPlan.getDestinationAirport();
	}

	public String getAircraftType() {
		if(initialFlightPlan == null){
			return null;
		}
		return initialFlightPlan.getAircraftModel();
	}

	public String getAirline() {
		if(initialFlightPlan == null){
			return null;
		}
		return initialFlightPlan.getAirlineName();
	}

	/** Return the Requested Flight Level of this flight. */
	public int getRFL() {
		if(initialFlightPlan == null){
			return -675;
		}
		return initialFlightPlan.getRFL();
	}
	
	/** Set the Requested Flight Level of the flight. */
	public void setRFL(int rfl){
		if(initialFlightPlan != null) {
			initialFlightPlan.setRFL(rfl);
		}
	}

	/** Returns the latitude/longitude position of the flight. */
	public LatLongPosition getLatLongPosition() {
		Projector projector = getController().getProjector();
		Position position = getPosition();
		if(position == null){
			return null;
		}
		return projector.toLatLong(position);
	}
	
	/** Remove any forecast trajectories from the flight. */
	public void clearForecastTrajectories(String tag){
		if (hasTrajectory("AIRCRAFT_FORECAST")) {
			setTrajectory(null, "AIRCRAFT_FORECAST");
		}
	}
	
	/** Return the trajectory tag that this pilot should use for the given main trajectory tag:
	 * AIRCRAFT, MILITARY, GROUND FORECAST */
	public String validateTag(String tag) {
		// Military flights always use MILITARY, whatever tag is given. Other tags are switched to
		// their forecast variant only when one is set.
		if (isMilitary()) {
			return "MILITARY";
		} else if (tag.equals("AIRCRAFT")) {
			if (hasTrajectory("AIRCRAFT_FORECAST")) {
				return "AIRCRAFT_FORECAST";
			}
			return tag;
		} else if (tag.equals("GROUND")) {
			if (hasTrajectory("GROUND_FORECAST")) {
				return "GROUND_FORECAST";
			}
			return tag;
		}
		return tag;
	}

	/**
	 * Set the position of the flight. Override is needed to catch special
	 * events.
	 */
	public void setPosition(Position position) {
		// The superclass stores the position first so getPosition() below returns the new one; the
		// old TAS and heading are captured before they are recomputed.
		super.setPosition(position);
		AircraftKinematics aircraftKinematics = getAircraftKinematics();
		int oldtas = aircraftKinematics.getTAS();
		int oldHeading = heading;
		Position p = getPosition();
		if (p != null && p.h != null) {
			heading = p.h.getBearing();
		}

		if (heading != oldHeading)
			notifyChangeEvent("HEADING_CHANGED");

		//surveillance
		if (aircraftKinematics != null) {
			// Update surveillance data.
			int oldAFL = aircraftKinematics.getAFL();
			int oldClimbRate = aircraftKinematics.getClimbRate();
			int oldTAS = aircraftKinematics.getTAS();
			
			// Altitude is owned by the kinematics while a source-2 advisory is active or has just
			// ended, and the position is overwritten from it. In every other case the kinematics
			// are rebuilt from the position. A flight with a current advisory from another source
			// takes the else branch.
			if((!hasAdvisory && !hadAdvisory) || (advisorySource == 2)) { 
				if(!hasAdvisory && !hadAdvisory) {
					// Even with no advisory flags set, a stored "NO_ADVISORY" resolution keeps the
					// kinematic level and rate authoritative over the incoming position.
					if(advisory != null && advisory.getResolution().equals("NO_ADVISORY")) {
						position.z = FlightLevels.toAltitude(aircraftKinematics.getAFL());
						// Integer division truncates, so a climb rate of 1000 per minute becomes
						// 16 per second here, not 16.67.
						position.cr = aircraftKinematics.getClimbRate()/60;
					} else {
						aircraftKinematics.setAFL(FlightLevels.toFlightLevel(position.z));
						aircraftKinematics.setClimbRate((int)(position.cr * 60.0 + 0.5));
					} 
				}  
		
				if(hasAdvisory) {
					position.z = FlightLevels.toAltitude(aircraftKinematics.getAFL());
					position.cr = aircraftKinematics.getClimbRate()/60;
				} 
				// When an advisory has ended, the flight is held at its advised level with zero
				// climb rate instead of resuming the position's vertical motion.
				if(hadAdvisory) { 
					position.z = FlightLevels.toAltitude(aircraftKinematics.getAFL());
					aircraftKinematics.setClimbRate(0);
					position.cr = 0;
				}
			} else {
				aircraftKinematics.setAFL(FlightLevels.toFlightLevel(position.z));
				aircraftKinematics.setClimbRate((int)(position.cr * 60.0 + 0.5));
			}
		    // Ground speed in knots from m/s, rounded to nearest: 100 m/s gives 194.4, which
		    // becomes 194.
		    aircraftKinematics.setGroundSpeed((int)((position.v / 0.5144444) + 0.5));
			// TAS comes from air-relative speed, so along-track wind is removed from ground speed
			// and combined with vertical speed before the m/s-to-knots factor. With v = 200, wind
			// = 20 and cr = 0 this gives 180 × 1.94384 + 0.5, which truncates to 350.
			aircraftKinematics.setTAS((int)(Math.sqrt(((position.v - position.alongTrackWind) * (position.v - position.alongTrackWind)) + (position.cr * position.cr)) * 1.9438446603753485 + 0.5));
		
			active = true;
			tracking =true;
			
			
			
			if (oldAFL != aircraftKinematics.getAFL()) {
				notifyChangeEvent("AFL");
			}
			if (oldTAS != aircraftKinematics.getTAS()) {
				notifyChangeEvent("TAS");
			}
			if (oldClimbRate != aircraftKinematics.getClimbRate()) {
				notifyChangeEvent("ClimbRate");
			}

		}
		// SPEED_CHANGED fires once more on the first update after TAS stops changing, so listeners
		// also see the settled value.
		if (aircraftKinematics.getTAS() != oldtas){
			notifyChangeEvent("SPEED_CHANGED");			
			speedIsChanging = true;}
		else if(speedIsChanging){
			notifyChangeEvent("SPEED_CHANGED");
			speedIsChanging = false;}

		if(aircraftKinematics.getFlightSpeed() == null){
			// The flight speed follows the latest TAS with speed type 2 and is created on first
			// use.
			aircraftKinematics.setFlightSpeed(new Speed(aircraftKinematics.getTAS(),2));
		} else {
			aircraftKinematics.getFlightSpeed().setSpeed(aircraftKinematics.getTAS(), 2);
		}
		
		// send cflattained message
		if (clearance.hasCFL() && (clearance.getCFL() == (aircraftKinematics.getAFL()))) {
			clearance.unsetCFL();
			// Reset the clearance on the FCU
			getFlightControlUnit().setSelectedHeightRate(-101010101);
			notifyChangeEvent("CFLAttained");
		}
		active = true;
		tracking = true;
		notifyChangeEvent("POSITION_CHANGED");
	}


	public void setClearance(ClearanceImpl clearance) {
		// A CFL equal to the current AFL is not kept, since it would already count as attained.
		if (clearance.hasCFL()) {
			if (clearance.getCFL() != (getAircraftKinematics().getAFL())) {			
				this.clearance.setCFL(clearance.getCFL());
			} else {
				this.clearance.unsetCFL();
			}
		} else
			this.clearance.unsetCFL();
		if (clearance.hasAssignedRateOfClimb())
			this.clearance.setAssignedRateOfClimb(clearance.getAssignedRateOfClimb());
		this.clearance.setAssignedSpeed(clearance.getAssignedSpeed());
		this.clearance.setAssignedHeading(clearance.getAssignedHeading(),
				clearance.getAssignedHeadingDirection());
		this.clearance.setAssignedHold(clearance.getAssignedHold(),
				clearance.getAssignedHoldDuration());
		if (clearance.hasDirectTo() || clearance.hasRejoin()) {
			if (clearance.hasDirectTo())
				this.clearance.setDirectTo(clearance.getDirectTo());
			if (clearance.hasRejoin())
				this.clearance.setRejoin(clearance.getRejoinPoint());
			notifyChangeEvent("AssignedHeading");
		}
		// The ASAS part is copied when the new clearance has one or when either clearance reports
		// isResuming(512), so a resume can clear the state.
		if (clearance.hasAsasClearance() || 
				this.clearance.isResuming(512) || 
				clearance.isResuming(512)) {
			this.clearance.setAsasClearance(clearance.getAsasClearance());
			asasState.update(clearance.getAsasClearance());
		}
	}
	
    /** @see atc.pm.entity.PilotedFlight#setPassedPlanPoint(gsdk.trajectory.Waypoint) */ 
    public void setPassedPlanPoint(Waypoint waypoint) {
    	super.setPassedPlanPoint(waypoint);
    	// Passing a new point means any earlier last-plan-point acknowledgement no longer applies.
    	acknowledgedPassedLastPlanPoint = false;
		Trajectory trajectory = getTrajectory("AIRCRAFT");
		if(waypoint.isFix()){
			setPassedBeacon(waypoint);
		}
		Waypoint nextBeacon = trajectory.getNextNamedWaypoint(waypoint);
		setNextBeacon(nextBeacon);
		// Attributes are checked in this order and only the first match raises an event, so a
		// point with both 16 and 1 raises only START_TURN.
		if (waypoint.isAttribute(16)) {
			notifyChangeEvent("START_TURN");
		} else if (waypoint.isAttribute(32)) {
			notifyChangeEvent("END_TURN");
		} else if (waypoint.isAttribute(1) || waypoint.isAttribute(8)) {
			notifyChangeEvent("START_CLIMB");
		} else if (waypoint.isAttribute(4) || waypoint.isAttribute(2)) {
			notifyChangeEvent("END_CLIMB");
		}
    }
	
	/** @see atc.pm.entity.PilotedFlight#getNormalSpeed() */
	public Speed getNormalSpeed() {
		Trajectory trajectory = getTrajectory();
		Position position = getPosition();
		if (trajectory != null && position != null) {
			double altitude = position.z;	
			double climbRate = position.cr;
			gsdk.trajectory.Speed speed = trajectory.getNormalSpeed(altitude, climbRate);
			return new Speed(speed.getSpeed(),speed.getSpeedType());
		} else {
			return null;
		}
	}
	
	public boolean isDatalinkEquipped() {
		if(initialFlightPlan == null){
			return false;
		}
		return initialFlightPlan.getDatalinkEquipmentStatus();
	}
	
	public boolean isAsasCapable() {
		return initialFlightPlan != null ?  initialFlightPlan.getAsasCapable() : false;
	}

	public AdsbEquipmentEnum getAdsbEquipment() {
		return  initialFlightPlan != null ? initialFlightPlan.getAdsbEquipment() : AdsbEquipmentEnum.NON_EQUIPPED;
	}

	public String getPositionUpdateSource() {
		return positionUpdateSource;
	}

	public void setPositionUpdateSource(String updateSource) {
		// updateSource must not be null. Switching to "Cockpit" drops the ADS-B flight-level
		// monitor subscription.
		if (!updateSource.equals(positionUpdateSource)) {
			positionUpdateSource = updateSource;
			if (positionUpdateSource.equals("Cockpit") && flMonitorSubID != null) {
				unregisterForEvent(flMonitorSubID);
				flMonitorSubID = null;
			}
		}
	}

	public GeneratedADSBReport getLastGeneratedADSBReport() {
		return adsbReport;
	}

	public void addGeneratedADSBReport(GeneratedADSBReport report) {
		adsbReport = report;
	}	

	public int getADSBReportCount() {
		// Only the most recent generated report is held, so the count is 0 or 1.
		return adsbReport != null ? 1 : 0;
	}

	public ADSBHistory getAllGeneratedADSBReports() {
		return null;
	}

	/** @see atc.pm.entity.PilotedFlight#setLockedOn(boolean) */ 
	public void setLockedOn(boolean lockOn) {
		lockedOn = lockOn;
	}

	/** @see atc.pm.entity.PilotedFlight#isLockedOn() */ 
	public boolean isLockedOn() {
		return lockedOn;
	}
	
	/** @see atc.pm.entity.PilotedFlight#setMonitorLocaliser(boolean) */
	public void setMonitorLocaliser(boolean b){
		monitoring = b;
	}
	
	/** @see atc.pm.entity.PilotedFlight#isMonitoringLocaliser() */
	public boolean isMonitoringLocaliser(){
		return monitoring;
	}
	
	/** @see atc.pm.entity.PilotedFlight#getPilotDatalink() */
	public DatalinkedPilotedFlight getPilotDatalink() {
		// The datalink is created and initialised on first request and reused afterwards.
		if (pilotDatalink == null) {
			pilotDatalink = DatalinkDefaults.getPilotDatalink();
			pilotDatalink.initialise(this);
		}
		return pilotDatalink;
	}

	public AsasState getAsasState() {
		return asasState;
	}

	public boolean isAdvisoryCleared() {
		return advisoryCleared;
	}

	public void setAdvisoryCleared(boolean advisoryCleared) {
		this.advisoryCleared = advisoryCleared;
	}
	
	public boolean isMilitary(){
		if(initialFlightPlan == null){
			return false;
		}
		return initialFlightPlan.isMilitary();
	}
	
	private boolean canAchieveTurn(ConstraintPoint constraint) {
		double range;
		double radius;
		Position flightPosition = getPosition();
		if(ExcludeUnachievableTurns) {
			range = flightPosition.getRange(constraint.getPosition());
			// Turn radius is v² / (g · tan 35°). At 150 m/s this is about 3275 m, so the
			// constraint must lie beyond about 7206 m. When the setting is off, every turn counts
			// as achievable.
			radius = (flightPosition.v * flightPosition.v)/(9.81 * TanNominalBankAngle);  // remember flightPosition.v is in m/s
			
			if(range > radius*2.2){
				return true;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}


	private boolean isConstraintAhead(ConstraintPoint nearestCstr,ConstraintPoint nextCstr) {
		//Get reference vector between the two nearest constraints.
		boolean ahead = true;
		if(nextCstr != null && nearestCstr != null){
			Vector2D routeVector = new Vector2D(nearestCstr.getPosition(),nextCstr.getPosition());
			Position fixPosition = new Position();
			fixPosition.h = routeVector;
			fixPosition.x = nearestCstr.getX();
			fixPosition.y = nearestCstr.getY();
			int displacement = fixPosition.getLongitudinalDisplacementFrom(getPosition());
			// Both constraints are needed to form the route direction. With either missing, the
			// constraint is assumed to be ahead.
			ahead = displacement == 2;
		}
		return ahead;
	}
	
	/** @see atc.pm.entity.PilotedFlight#getPilotPreferences() */
	public PilotPreferences getPilotPreferences() {
		return pilotPreferences;
	}
	
	/** @see atc.pm.entity.PilotedFlight#getFlightControlUnit() */
	public FlightControlUnit getFlightControlUnit() {
		return flightControlUnit;
	}
	
	/** @see atc.pm.entity.PilotedFlight#getRemainingValidBeaconNames() */
	public List getRemainingValidBeaconNames() {
		boolean gotNearest = false;
		List validBeacons = new ArrayList();
		ConstraintList constraints = getConstraintList("AIRCRAFT");
		// Without either exclusion, every named constraint from the next beacon onward is listed
		// once, skipping attribute 67108864.
		if(!PMDefaults.EXCLUDE_FIXES_BEHIND && !ExcludeUnachievableTurns){  // return all named waypoints.
			Waypoint waypoint = getNextBeacon();
			while(waypoint != null){
				if(waypoint.isConstraint()){
					ConstraintPoint cstr = waypoint.getConstraint();
					if(!cstr.isAttribute(67108864)){
						if(!validBeacons.contains(waypoint.getName())){
							validBeacons.add(waypoint.getName());
						}
					}
				}	
				waypoint = waypoint.next();
			}
		}else{  // Only return named waypoints after nearest waypoint ahead.
			ConstraintPoint nearestCstr;
			if(PMDefaults.EXCLUDE_FIXES_BEHIND){
				nearestCstr = constraints.getConstraintNearestTo(getPosition4D(),Double.MAX_VALUE);
			}else{
				// Without the behind-exclusion, the scan starts at the next beacon's constraint
				// instead of the nearest one in 4D.
				Waypoint waypoint = getNextBeacon();
				nearestCstr = waypoint.getConstraint();
			}
			while ((nearestCstr != null)) {
				if(canAchieveTurn(nearestCstr)){
					// Try adding nearest constraint first.
					ConstraintPoint nextCstr = nearestCstr.getNext();
					boolean ahead = isConstraintAhead(nearestCstr,nextCstr);
					boolean validConstraint = ahead && !gotNearest;
					// Once one constraint has been accepted, every later one passes the ahead
					// test. Without the behind-exclusion, the ahead test is never applied.
					if(!PMDefaults.EXCLUDE_FIXES_BEHIND || gotNearest){
						validConstraint = true;
					}
					if (!nearestCstr.isAttribute(67108864) && validConstraint) {
						// This wpt is valid - record it.
						gotNearest = true;
						if(!validBeacons.contains(nearestCstr.getName())){
							validBeacons.add(nearestCstr.getName());
						}
					}
					if (!gotNearest && PMDefaults.EXCLUDE_FIXES_BEHIND) {  // consider next
						if (nextCstr != null && !nextCstr.isAttribute(67108864)) {
							// This wpt is valid - record it.
							if(!validBeacons.contains(nextCstr.getName())){
								validBeacons.add(nextCstr.getName());
							}				
						}
					}
				}
				nearestCstr = nearestCstr.getNext();
			}
		}
		return validBeacons;
	}

	/** @see atc.pm.entity.PilotedFlight#setGeneratedTrajectory(gsdk.trajectory.Trajectory, java.lang.String) */
	public void setGeneratedTrajectory(Trajectory trajectory, String tag) {
		setTrajectory(trajectory, tag);
	}
	
	/** @see atc.pm.entity.PilotedFlight#getDAP() */
	public DAP getDAP() {
		return dap;
	}

	/** @see atc.pm.entity.PilotedFlight#setDAP(atc.ias.entity.dap.DAP) */
	public void setDAP(DAP dap) {
		this.dap = dap;
		notifyChangeEvent("DAPReport");
	}
	
	/** Return true if a DAP sequence has been set on the aircraft */
	public boolean hasDAP() {
		if (dap != null) {
			return true;
		}	
		return false;
	}

	public TCASAdvisory getAdvisory() {
		return advisory;
	}

	public boolean hasAdvisory() {
		return hasAdvisory;
	}
	
	public void setAdvisory(TCASAdvisory tcasAdvisory) {
		if(tcasAdvisory != null && tcasAdvisory.getSource() == 2) {
			int oldClimbRate = aircraftKinematics.getClimbRate();
			double timeDifference = -1;
			double oldAltitude = -1;
			if(advisory == null) {
				// no advisories yet - assume new advisory was made one time step ago...
				timeDifference = getController().getScenario().getBasicTimeStep();
				oldAltitude = FlightLevels.toAltitude(aircraftKinematics.getAFL());
			}
			
			if(advisory != null && tcasAdvisory != null) { // both advisories exist
				timeDifference = tcasAdvisory.getManouevreTime() - advisory.getManouevreTime();
				oldAltitude = advisory.getAltitude();
			}
			
			advisory = tcasAdvisory;
			if(tcasAdvisory != null) {
				hasAdvisory = true;
				hadAdvisory = false;
				advisorySource = tcasAdvisory.getSource();
				aircraftKinematics.setAFL(FlightLevels.toFlightLevel((advisory.getAltitude())));
				double dz = advisory.getAltitude() - oldAltitude;
				double dt = timeDifference/60;
				// The rate is altitude change per minute. For example, 500 over 30 seconds gives
				// dt = 0.5 and a rate of 1000. A zero time difference makes the quotient infinite
				// or NaN, and the int cast then saturates or gives 0.
				aircraftKinematics.setClimbRate((int)(dz/dt + 0.5));
			} else {
				if(hasAdvisory) {
					hadAdvisory = true;
					hasAdvisory = false;
				}
			}
			
			if(FlightLevels.toFlightLevel(oldAltitude) != aircraftKinematics.getAFL()) {
				notifyChangeEvent("AFL");
			}
			if(oldClimbRate != aircraftKinematics.getClimbRate()) {
				notifyChangeEvent("ClimbRate");
			}			
			
		} else {
			// Advisories from other sources, and cleared advisories, are only stored and flagged;
			// the kinematics are left alone.
			if(tcasAdvisory == null && hasAdvisory && advisory != null && advisory.getSource() == TCASAdvisory.DATA_FILE) {
				hadAdvisory = true;
			}
			advisory = tcasAdvisory;
			hasAdvisory = tcasAdvisory != null;
		}
		notifyChangeEvent("TCAS");
	}
	
	/** Return true if this flight is currently "active" that is, is in the air. */
	public boolean isActive() {
		// Once a position has been set the flight stays active. Before that it counts as active
		// from its route plan's start time.
		if (active) {
			return true;
		} else {
 			double timeNow = getTime();
			Trajectory route = getRoutePlan();
			if (route != null) {
				double startTime = route.getStartTime();
				if(timeNow >= startTime) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/** Return true if this flight is currently part of the surveillance image, that is, 
	 * is being tracked on a surveillance system (ADS-B or Radar). */
	public boolean isTracking() {
		return tracking;
	}

	/** Return true if this flight is currently squawking ident */
	public boolean isSquawkingIdent() {
		return squawkingIdent;
	}

	/** Set the squawkingIdent flag */
	public void setSquawkingIdent(boolean squawkingIdent) {
		// The setters below notify only on an actual change, so repeating a value raises no event.
		if(this.squawkingIdent != squawkingIdent) {
			this.squawkingIdent = squawkingIdent;
			notifyChangeEvent("SquawkingIdent");
		}
	}

	/** Set the Mode of the flight */
	public void setSSRMode(SSRMode ssrMode) {
		if(this.ssrMode != ssrMode) {
			this.ssrMode = ssrMode;
			notifyChangeEvent("Mode");
		}
	}

	/** Get the Mode of the flight */
	public SSRMode getSSRMode() {
		return ssrMode;
	}
	
	/** Return the flight's aircraft kinematics */
	public AircraftKinematics getAircraftKinematics() {
		return aircraftKinematics;
	}
	
	/** Get the SSR Code of the flight */
	public int getSSRCode() {
		return SSRcode;
	}

	/** Set the SSR Code of the flight */
	public void setSSRCode(int SSRcode) {
		if(this.SSRcode != SSRcode) {
			this.SSRcode = SSRcode;
			notifyChangeEvent("SSRCode");
		}
	}	
	
	/** Update this flight. Implemented to handle automatic levering off at transition altitudes after departure. */
	public void update(double timeNow) {
		super.update(timeNow);
		if (PMDefaults.AUTOMATIC_SID_AND_STAR && routePlan != null) {
			if (getPosition() != null && getPosition().cr != 0) {
				double rocd = getPosition().cr;
				double cflAlt = FlightLevels.toAltitude(getClearance().getCFL());
				double altNow = getPosition().z;
				// If the aircraft is climbing or descending away from its cleared flight level...
				if (((altNow < cflAlt) && (rocd < 0)) || ((altNow > cflAlt) && (rocd > 0))) {
					// Check the route plan from the next waypoint for a SID or STAR attribute.
					Waypoint nextWaypoint = routePlan.getWaypointAfter(getTime());
					ConstraintPoint startCstr = null;
					if (nextWaypoint.isConstraint()) {
						startCstr = nextWaypoint.getConstraint();
					} else {
						startCstr = nextWaypoint.nextConstraint().getConstraint();
					}
					if (startCstr != null) {
						// Attribute 2048 takes precedence; attribute 8192 is searched only when no
						// 2048 constraint follows.
						ConstraintPoint firstSidCstr = startCstr.isAttribute(2048) ? startCstr : startCstr.findAttribute(2048);
						ConstraintPoint firstStarCstr = null;
						if (firstSidCstr == null) {
							firstStarCstr = startCstr.isAttribute(8192) ? startCstr : startCstr.findAttribute(8192);
						}
						ConstraintPoint newCflCstr = null;
						if (firstSidCstr != null) {
							// If we find a SID waypoint, find the first subsequent altitude constraint.
							if (firstSidCstr.isAltitudeConstraint()) {
								newCflCstr = firstSidCstr;
							} else {
								newCflCstr = firstSidCstr.getNextAltitude();
							}
							if (newCflCstr != null) {
								// We must have another altitude at a SID waypoint to use as the new CFL.
								if (!newCflCstr.isAttribute(2048)) {
									newCflCstr = null;
								}
							} 
						} else if (firstStarCstr != null) {
							// If we don't have a SID, we should use any STAR waypoints.
							if (firstStarCstr.isAltitudeConstraint()) {
								newCflCstr = firstStarCstr;
							} else {
								newCflCstr = firstStarCstr.getNextAltitude();
							}
						}
						// If we have found a new cleared flight level, clear the flight to it.
						if (newCflCstr != null) {
							getClearance().setCFL(FlightLevels.toFlightLevel(newCflCstr.getAltitudeConstraint()));
						}
					}
				}
			}
		}
    }

	/** Destroy this flight. */ 
	public void destroy() {
		// Trajectories are dropped and the plan destroyed before the superclass tears down the
		// entity.
		trajectories = null;
		destroyInitialFlightPlan();
		super.destroy();
	}

	/** Destroy the initial flight plan */
	 protected void destroyInitialFlightPlan() {
		 if (initialFlightPlan != null) { 
			 initialFlightPlan.destroy(); 
		} 
	}
	 
	/** Switch the transponder on or off. */
	public void setTransponderOn(boolean transponderOn) {
		if (transponderOn != this.transponderOn) {
			this.transponderOn = transponderOn;
			if (transponderOn) {
				notifyChangeEvent("TransponderActivated");
			} else {
				notifyChangeEvent("TransponderDeactivated");
			}
		}
	}

	/** Return true if the transponder is on. */
	public boolean isTransponderOn() {
		return transponderOn;
	}
}
