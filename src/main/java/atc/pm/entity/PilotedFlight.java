package atc.pm.entity;

import atc.adsb.entity.GeneratedADSBReport;
import atc.common.asas.entity.PilotedAsasFlight;
import atc.common.entity.FlightIdentity;
import atc.common.entity.TCASFlight;
import atc.common.pilotpreferences.pm.PilotPreferences;
import atc.datalink.entity.PilotedFlightDatalink;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceImpl;
import atc.ils.entity.ILSMonitoredFlight;

import torretec.airspace.entity.Airport;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.Speed;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Position;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.util.List;

/**
* This interface is implemented by classes which describe Piloted Flights.
* It extends FlightIdentity which provides callsign and other identifying characteristics.
*/
public interface PilotedFlight extends FlightIdentity, ILSMonitoredFlight, PilotedFlightDatalink, PilotedAsasFlight, SSRFlight, TCASFlight
{
  //---- Static Variables   ----//
  /** Constant string containing PilotedFight Type's ID. */
  public static final String TYPE_ID = "PILOT";

	/**
	 * Notations used in for Flight State recording.
	 *
	**/
	public static final String PositionChanged = "POSITION_CHANGED";
	/**
	 * The string values below, not the constant names, are what PilotClearanceImpl passes to
	 * notifyChangeEvent, so changing a value changes what is raised.
	 */
	public static final String StartTurn	   = "START_TURN";
	public static final String EndTurn	       = "END_TURN";
  public static final String StartDirect     = "START_DIRECT";
  public static final String EndDirect       = "END_DIRECT";
  public static final String ResumeNavigation = "RESUME_NAVIGATION";
	public static final String StartClimb      = "START_CLIMB";
	public static final String EndClimb	       = "END_CLIMB";
	public static final String BeaconPassed    = "BEACON_PASSED";
	public static final String HeadingChanged  = "HEADING_CHANGED";
  public static final String SpeedAssigned   = "SPEED_ASSIGNED";
  public static final String OffsetAssigned  = "OFFSET_ASSIGNED";
	public static final String SpeedChanged    = "SPEED_CHANGED";
	public static final String TAS  		   = "TAS";
  public static final String RateOfClimbChanged          = "ROCD_CHANGED";
  public static final String CFLAssigned        = "CFLAssigned";
  public static final String CFLAttained        = "CFLAttained";
  public static final String FrequencyChange     = "FrequencyChange";
  public static final String AssignedHeading = "AssignedHeading";
  public static final String AssignedHold = "AssignedHold";
  public static final String NextBeacon = "NextBeacon";

  public static final String NavigationStartAcknowledged = "NavStartAck";

  /**
   * Values for setPositionUpdateSource.
   */
  public static final String CockpitPositionSource = "Cockpit";
  public static final String SimulatedPositionSource = "Simulated";

  //----  Read Access Methods   ----//

  /**
   * Returns the Current Flight Level 'Final' field from ClimbProfile
   * @return  int flight level ICAO?
   */
  int getRFL();
  void setRFL(int RFL);

  /**
   * Turns the flight left or right when the control has been
   * set to manual control. The direction parameter determines
   * whether the flight should turn left or right and is of the
   * type LEFT or RIGHT.
   */
  void turn(int direction);

  /**
   * Returns the Mach Speed of the flight.
   */
  double getMachSpeed();

  /** Returns instrumented air speed from position */
  double getInstrumentedAirSpeed();

  /**
   * Returns the speed of the flight when it turns.
   */
  double getRateOfTurn();

  Clearance getClearance();
  /**
   * Takes a ClearanceImpl but returns a Clearance; PilotClearanceImpl fits both.
   */
  void setClearance(ClearanceImpl clearance);

  // Frequency interface
  void setFrequency(double freq);
  double getFrequency();

  /**
   * Set the flight's InitialFlightPlan.
   *
   * @param initialFlightPlan the FlightPlan to set the flight's plan to.
   */
  public void setInitialFlightPlan(FlightPlan initialFlightPlan);

  /**
   * Returns the flight's InitialFlightPlan.
   *
   * @return the flight's FlightPlan
   */
  public FlightPlan getInitialFlightPlan();

  /**
   * Returns the Trajectory object for which this flight is a target.
   */
  public Trajectory getTrajectory();
  public String getTrajectoryTag();

  /**
   * Support for multiple overlapping trajectories set up:
   *    Real time pilot action is done w.r.t. "PILOT" tag.
   *    Monitoring/advisory is done w.r.t. some set of "SYSTEM" tags, tags of the form "SYS1", "SYS2",
   *    Conflict check constraints and ForecastArea constraints are not currently trajectory based
   *    Trajectory based queries may have to be handled specially if no corresponding tag can be found
   */

  public Trajectory getTrajectory(String tag);
  /**
   * Trajectories are kept per tag; see the notes on getTrajectory(String).
   */
  public void setTrajectory(Trajectory traj, String tag);
  /**
   * Returns true if the flight has a trajectory w.r.t. the input tag.
   */
  public boolean hasTrajectory(String tag);

  public Airport getDestination();
  public Airport getOrigin();

  public Waypoint getPassedBeacon();
  /**
   * Returns the next Beacon the aircraft can get to by direct
   * from the current aircraft position.
   * if auto or not direct navigating the returned beacon is the
   * next beacon along the flight plan
   * if diract navigation that has been assigned returns the next waypoint
   * in its current constrained flight plan
   * @return Waypoint
   */
  public Waypoint getNextBeacon();
  public void setNextBeacon(Waypoint nextBeacon);

  /**
   * Returns an array of remaining beacons from in the flightPlan.
   * @return array of Beacons
   */
  public Waypoint[] getRemainingBeacons();

  /**
   * Expands the flight's basic route, changing its internal state
   * but returns the execution of that plan as a ConstraintList
   * for recording.
   * The ConstraintList is not constrained by any previous constrains
   */
  public ConstraintList expandBasicRoute();

  /**
   * Returns the ConstraintList of the trajectory
   */
  public ConstraintList getConstraintList(String tag);
  public ConstraintList getConstraintList(String tag, Position position );

  /**
   * Acknowledge the navigation start event driven by the PM to
   * provide positions.
   * The flight object will acknowledge the event only occurs once.
   */
  public void acknowledgeNavigationStart();

  /**
   * Flag pair: the first call sets it, and the query below reads it.
   */
  public void acknowledgePassedLastPlanPoint();
  public boolean acknowledgedPassedLastPlanPoint();

  public boolean navigationStartAcknowledged();

  public LatLongPosition getLatLongPosition();

  public Speed getNormalSpeed();

  /**
   * This method will clear all trajectories from tag to end that are forecast
   */
  public void clearForecastTrajectories(String tag);

  /**
   * Returns a list of valid beacons. Used mostly for eye candy. Don't change us,
   * don't make us convert list to Beacon[], it will break
   * @return list of valid beacons, List
   */
  public java.util.List getRemainingValidBeaconNames();

  /**
   * Validates the tag
   */
  public String validateTag(String tag);




  public String getPositionUpdateSource();
  public void setPositionUpdateSource(String positionUpdateSource);

  public void addGeneratedADSBReport(GeneratedADSBReport generatedADSBReport);
  public GeneratedADSBReport getLastGeneratedADSBReport();

  boolean isAdvisoryCleared();
  void setAdvisoryCleared(boolean advisoryCleared);

  boolean isMilitary();
  boolean isDatalinkEquipped();
  boolean isAsasCapable();
  AdsbEquipmentEnum getAdsbEquipment();
  String getAirline();
  String getAircraftType();
  public PilotPreferences getPilotPreferences();

  /**
   * PilotClearanceImpl.setFlight caches this unit, so it must be non-null and remain the same
   * object for the flight.
   */
  FlightControlUnit getFlightControlUnit();

  boolean isTracking();
} // PilotedFlight definition
