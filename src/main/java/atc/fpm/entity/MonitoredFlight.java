package atc.fpm.entity;

import atc.common.clearances.PreparedClearance;
import atc.common.clearances.PreparedClearanceList;
import atc.common.entity.FlightIdentity;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.UnitCrossing;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Sector;

import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;

/**
 * MonitoredFlight represents an abstraction of a flight being monitored
 * against its plan.
 */
public interface MonitoredFlight
        extends FlightIdentity {
    /**
     * The unique type ID of monitored flights.
     */
    public static final String TYPE_ID = "FLIGHT";

    /**
     * The unique type ID of the PAC changed topic to register with.
     */
    public static final String PACTopic = "PAC";

    /**
     * The unique type ID of the PAC List changed topic to register with.
     */
    public static final String PACListTopic = "PACList";

    /**
     * The unique type ID of the PAC ISSUED changed topic to register with.
     */
    public static final String PACIssuedTopic = "PACIssued";

    /**
     * The unique topic ID for deviation changes.
     */
    public static final String DeviationTopic = "Deviation";

    /**
     * The unique topic ID for last crossed fix changes.
     */
    public static final String LastCrossedFixTopic = "LastCrossedFix";

    /**
     * The unique topic ID for last crossed waypoint changes.
     */
    public static final String LastCrossedWaypointTopic = "LastCrossedWaypoint";

    /**
     * The unique topic ID for last crossed constraint changes.
     */
    public static final String LastCrossedConstraintTopic = "LastCrossedConstraint";

    /**
     * The unique topic ID for last sector crossing changes.
     */
    public static final String LastSectorCrossingTopic = "LastSectorCrossing";

    /**
     * The unique topic ID for last unit crossing changes.
     */
    public static final String LastUnitCrossingTopic = "LastUnitCrossing";

    /**
     * Deviation keeps this link in step. setFlight and updateState point it at the deviation, and
     * Deviation.destroy sets it to null only while it still points at that deviation, so callers
     * must handle null.
     */
    public Deviation getDeviation();

    /**
     * Set the dynamic deviation for this monitored flight
     *
     * @param deviation The Deviation to set
     */
    public void setDeviation(Deviation deviation);

    /**
     * Set the last fix crossed by this flight.
     */
    public void setLastCrossedFix(Fix fix);

    /**
     * Set the last waypoint crossed by this flight.
     */
    public void setLastCrossedWaypoint(Waypoint waypoint);

    /**
     * Set the last constraint point crossed by this flight.
     */
    public void setLastCrossedConstraint(ConstraintPoint constraint);

    /**
     * Set the last sector crossing of this flight.
     */
    public void setLastSectorCrossing(SectorCrossing crossing);

    /**
     * Set the last unit crossing of this flight.
     */
    public void setLastUnitCrossing(UnitCrossing crossing);

    public Fix getLastCrossedFix();

    public Waypoint getLastCrossedWaypoint();

    public ConstraintPoint getLastCrossedConstraint();

    public SectorCrossing getLastSectorCrossing();

    public UnitCrossing getLastUnitCrossing();

    public Sector getCurrentSector();

    public ConstraintPoint getNextConstraint();

    public Waypoint getNextNamedWaypoint();

    /**
     * Set the prepared clearance list for this flight.
     *
     * @param preparedClearanceList The clearance list to set.
     */
    public void setPreparedClearanceList(PreparedClearanceList preparedClearanceList);

    /**
     * Adds the given PAC to the prepared clearance list for this flight.
     */
    public void addPAC(atc.common.clearances.PreparedClearance preparedClearance);

    /**
     * Get the current PAC of this flight.
     *
     * @return The current PAC, or null if there is none.
     */
    public atc.common.clearances.PreparedClearance getCurrentPAC();

    /**
     * Get the next PAC on the flight.
     *
     * @return The next PAC on the flight or
     *         null if there is no next PAC in the prepared clearance list.
     */
    public atc.common.clearances.PreparedClearance getNextPAC();

    /**
     * Issue the next PAC on the flight.
     *
     * @return The issued PAC or
     *         null if there is no next PAC in the prepared clearance list.
     */
    public atc.common.clearances.PreparedClearance issuePAC();

    public boolean hasPAC();

    /**
     * Get the prepared clearance list for this flight.
     *
     * @return The clearance list for this flight.
     */
    public PreparedClearanceList getPACList();

    /**
     * Get the list of pilot conformance alerts being issued to this flight.
     *
     * @return The pilot conformance alerts being issued to this flight.
     */
    public PilotConformanceAlerts getPilotConformanceAlerts();

    /**
     * Returns the SystemFlightPlan with the given name
     * or null if it is not set.
     *
     * @return The SystemFlightPlan with the given name, or null.
     */
    public atc.fm.entity.SystemFlightPlan getSystemFlightPlan(String name);
}
