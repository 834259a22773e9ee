package atc.fm.entity;

import atc.common.asas.entity.AsasFlight;
import atc.common.entity.FlightIdentity;
import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.coordination.client.flight.CoordinatedFlight;
import atc.coordination.client.flight.CoordinationMonitorFlight;
import atc.datalink.entity.FlightDatalink;
import atc.fm.entity.plugin.FlightPlugin;
import atc.fpm.entity.MonitoredFlight;
import atc.ias.entity.Track;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.TrackSource;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.FlightPlan;

import gsdk.geometry.Position;
import gsdk.trajectory.ConstraintList;

/**
 * Provides access to all flight related information
 */
public interface Flight extends FlightIdentity, CoordinatedFlight,
        CoordinationMonitorFlight, MonitoredFlight, FlightSTCA, atc.fm.entity.FlightAPW, FlightDatalink, 
        AsasFlight {
 
    /**
     * Entity type identifier for flights. Flight plans are referenced under a separate type
     * string, "FLIGHTPLAN", as in FlightDescription.
     */
    String TYPE_ID = "FLIGHT";


    // Callsign for getUniqueName, getName and getCode
    public String getCallsign();

    //----------------------------------------------------------------------------
    //  Initial flight plan & clearance
    //----------------------------------------------------------------------------


    /**
     * Returns the flight planned position at the current time
     */
    public Position getPlannedPosition();

    /**
     * Returns the flight planned position at a given time
     */
    public Position getPlannedPosition(double time);

    /**
     * Returns the flight planned level
     */
    public int getPlannedLevel(String strategy, Fix fix);

    /**
     * Returns the requested flight level of the flight
     */
    public int getRFL();

    /**
     * Sets the initial flight plan attribute
     */
    public void setInitialFlightPlan(FlightPlan initialFlightPlan);

    /**
     * Returns the initial flight plan attribute
     */
    public FlightPlan getInitialFlightPlan();

    /**
     * Sets the initial constraint list attribute
     */
    public void setInitialConstraintList(ConstraintList initialConstraintList);

    /**
     * Returns the initial constraint list attribute
     */
    public ConstraintList getInitialConstraintList();

    /**
     * Returns the constraint list for the input tag
     * @param strategy - The FP strategy tag
     * @return - the flight constraints
     */
    public ConstraintList getConstraintList(String strategy);

	/**
	 * Returns the constraint list of the flight's current SFPL 
	 * beyond the input time
	 */
	public ConstraintList getConstraintList(String strategy,
						double afterTime);
	
    /**
     * Returns the constraint list of the flight since it has passed the input point
     * @param strategy - The FP strategy tag
     * @param otp - The flight point
     * @return - the flight constraints
     */
    public ConstraintList getConstraintList(String strategy, Position otp);


    /**
     * Creates a system flight plan under the given tag. hasSystemFlightPlan and deleteSFPL take
     * the same tag string. SystemFlightPlan treats a tag with an underscore after its first
     * character as a working plan. It treats the tag "INITIAL" as the one that records an
     * activation time.
     */
    public SystemFlightPlan createSFPL(String name);

    /**
     * Returns whether the flight has an associated SFPL (working or original)
     */
    public boolean hasSystemFlightPlan(String strategy);
	
	/**
	 * Returns the flight planned destination
	 */
    public Airport getDestination();
	
	/**
	 * Returns the flight planned origin
	 */
    public Airport getOrigin();
	
	/**
	 * Remove a SFPL from the current flight
	 */
 	public void deleteSFPL(String tag);
 	

    //----------------------------------------------------------------------------
    //  Cotrac
    //----------------------------------------------------------------------------

    /**
     * Returns the CotracAgreement interface if it exists
     */
    public CotracAgreement getCotracAgreement();

        
    /**
	 * Does this flight fly military procedures.
	 */
	public boolean isMilitary();
	
	/**
	 * Checks if the aircraft is datalink equipped
	 */
	public boolean isDatalinkEquipped();
	
	/**
	 * Checks if the aircraft is adhering to in flight separation
	 */
     public boolean isAsasCapable();

    /**
     * Returns the flight's ADS-B equipped status set by the ATCO
     */
    public AdsbEquipmentEnum getAdsbEquipment();
    
    /**
     * Returns the aircraft type from the plans
     */
    public String getAircraftType();

    /**
     * Returns the latest PilotPreferencesReport received or captured by the IAS Assistant
     * @return the latest pilot preference report
     */
    public PilotPreferencesReport getPilotPreferenceReport();

    /**
     * Sets the flight's current Pilot's Preferences Report
     * @param report the new report
     */
    public void setPilotPreferenceReport(PilotPreferencesReport report);
	
	/**
	 * Inform the flight object the interface is now climbing or descending.
	 */
	public void setClimbingDescending(boolean climbing);
	
	/**
	 * A flight built from a FlightDescription with a flight plan starts with a
	 * GroundClearanceImpl. Once that clearance is attached to a flight, its setters fire the
	 * change events named by the constants below.
	 */
	public Clearance getClearance();
	 
	/**
	 * Replaces the clearance object itself. SystemFlightPlan.setClearance instead copies values
	 * into the clearance it already holds.
	 */
	public void setClearance(Clearance clearance);
	
    /**
     * Adds a track (e.g. from a radar) for this object
     */
    public void addTrack(Track track);

    /**
     * Removes a track for this object from the particular track source
     */
    public void removeTrack(TrackSource source);

    /**
     * Returns the most recent track of this flight from the
     * specified track source
     */
    public Track getTrack(TrackSource source);

    /**
     * Returns the most recent track of this flight from any source
     */
    public Track getTrack();

    /**
     * Returns true if this flight has
     * any tracks from any source
     */
    public boolean hasTrack();

    /**
     * Returns true if flight is being tracked by
     * any EXTERNAL source
     */
    public boolean isTracking();

    //------------------------------------------------------------------------------
    //  Initial callsign
    //------------------------------------------------------------------------------
    
    /**
     * Sets the assigned (initial) callsign
     */
    public void setAssignedCallsign(String callsign);
    
    /**
     * Returns the assigned (initial) callsign
     */
    public String getAssignedCallsign();
    
    /**
     * Add a plugin using the specified key
     */
    public void addPlugin(String name, FlightPlugin plugin);

    /**
     * Gets the plugin tagged with the specified name
     */
    public FlightPlugin getPlugin(String name);

    /**
     * Removes the flight plugin tagged with the specified name
     */
    public FlightPlugin removePlugin(String name);

    //----------------------------------------------------------------------------
    //  Attributes
    //----------------------------------------------------------------------------

	public static final String STARTED_TRACKING  = "STARTED_TRACKING";
    /**
     * Change event fired by GroundClearanceImpl.setCFL only when the level actually changes. The
     * same call then marks the flight as climbing or descending.
     */
    public static final String CFL = "CFL";
    /**
     * Fired when an assigned rate of climb is set to a new value. Setting the same value again
     * fires nothing.
     */
    public static final String AssignedRateOfClimb = "AssignedRateOfClimb";
    /**
     * Fired when a new assigned speed is set and when an existing one is unset.
     */
    public static final String AssignedSpeed = "AssignedSpeed";
    /**
     * Fired by GroundClearanceImpl only when an existing offset is unset.
     */
    public static final String AssignedOffset = "AssignedOffset";
    /**
     * Fired for heading changes and also for direct-to and rejoin changes, so listeners on this
     * name see every lateral clearance change.
     */
    public static final String AssignedHeading = "AssignedHeading";
    /**
     * Fired by GroundClearanceImpl only when an existing hold is unset.
     */
    public static final String AssignedHold = "AssignedHold";
    public static final String ModificationStatus = "ModificationStatus";
    public static final String PilotPreferences = "PilotPreferences";

    /** Flight plan for planning module update message */
    public static final String INITIAL_PLAN_UPDATE = "INITIAL_PLAN_UPDATE";

    /**
     * Update event name for the ground plan. Listeners match these names as strings, so each one
     * must stay distinct from the others.
     */
    public static final String GROUND_PLAN_UPDATE = "GROUND_PLAN_UPDATE";

    /** Flight plan for planning module update message */
    public static final String PROPOSAL_PLAN_UPDATE = "PROPOSAL_PLAN_UPDATE";

    /** Flight plan for planning module update message */
    public static final String SYSTEM_PLAN_UPDATE = "SYSTEM_PLAN_UPDATE";

    /** Trajectory for aircraft module update event */
    public static final String AIRCRAFT_PLAN_UPDATE = "AIRCRAFT_PLAN_UPDATE";

    /** System flight plan delete event */
    public static final String DELETE_SFPL = "DELETE_SFPL";

	public static final String CotracTrajectory = "CotracTrajectory";
    
    /** Assigned Callsign changed 
     */
	public final static String ASSIGNED_CALLSIGN_CHANGED = "Assigned Callsign Change Event";
    
    /** Null or None airport, represented by "****" (4 stars)
     */
    public final static String NULL_AIRPORT = "****";
}
