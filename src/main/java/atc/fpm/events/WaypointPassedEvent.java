package atc.fpm.events;

import atc.fpm.entity.MonitoredFlight;

import torretec.airspace.entity.Fix;

import gsdk.events.EventObject;
import gsdk.trajectory.Waypoint;

/**
 * An <code>EventObject</code> which encapsulates a flight passing a waypoint and entering
 * a fix.
 */
public class WaypointPassedEvent
    extends EventObject
{
    /**
     * The MonitoredFlight to which this WaypointPassedEvent pertains.
     */
    private MonitoredFlight flight;
    /**
     * The fix that corresponds to this event.
     */
    private Fix fix;
    /**
     * The fix point for the flight that corresponds to this event.
     */
    private Waypoint fixPoint;
    /**
     * The index of the fix point, or -1 if there is no fix point.
     */
    private int fixIndex;
    /**
     * The waypoint that was passed to trigger this event (may be the
     * same as the fix point).
     */
    private Waypoint waypoint;
    /**
     * The index of the waypoint.
     */
    private int index;

    /**
     * Default constructor.
     */
    public WaypointPassedEvent()
    {
    }

    /**
     * Constructs a new <code>WaypointPassedEvent</code> with the given flight, fix, fix point and
     * passed waypoint at the specified scheduled time.
     * 
     * @param flight the <code>MonitoredFlight</code> entity for which this event pertains
     * @param fix the Fix that this MonitoredFlight is entering
     * @param fixPoint the Waypoint that represents the first point at which the
     * flight is deemed to be in Fix
     * @param waypoint the waypoint that flagged this event
     * @param index the index of the waypoint in the flights existing waypoint collection
     * @param time the time at which this event will be scheduled
     */
    public WaypointPassedEvent(MonitoredFlight flight, Fix fix, Waypoint fixPoint, Waypoint waypoint, int index, double time)
    {
        // The event is scheduled at the given time, not at the time of the waypoint.
        super(time);
        this.flight = flight;
        this.fix = fix;
        this.fixPoint = fixPoint;
        // The index is read once at construction; -1 marks a missing fix point.
        this.fixIndex = (fixPoint == null ? -1 : fixPoint.getIndex());
        this.waypoint = waypoint;
        // The index is stored as passed and is not checked against the waypoint.
        this.index = index;
    }

    /**
     * Gets the flight to which this WaypointPassedEvent pertains.
     *
     * @return the flight to which this WaypointPassedEvent pertains
     */
    public MonitoredFlight getFlight()
    {
        // This is null when the event was built with the default constructor.
        return this.flight;
    }

    /**
     * Gets the Fix to which this WaypointPassedEvent corresponds.
     *
     * @return the Fix to which this WaypointPassedEvent corresponds
     */
    public Fix getFix()
    {
        return this.fix;
    }

    /**
     * Gets the Waypoint at which the flight is deemed to be within the Fix.
     *
     * @return the Waypoint at which the flight is deemed to be within the Fix
     */
    public Waypoint getFixPoint()
    {
        return this.fixPoint;
    }

    /**
     * Gets the index of the fix point.
     * 
     * @return the index of the fix point, or -1 if there is no fix point
     */
    public int getFixPointIndex()
    {
        // After the default constructor this is 0, not -1, even though there is no fix point.
        return this.fixIndex;
    }

    /**
     * Gets the waypoint at which the flight triggered the event.
     *
     * @return the waypoint at which the flight triggered the event
     */
    public Waypoint getWaypoint()
    {
        return this.waypoint;
    }

    /**
     * Gets the index of the waypoint at which the flight triggered the event.
     * 
     * @return the index of the waypoint at which the flight triggered the event
     */
    public int getWaypointIndex()
    {
        return this.index;
    }

    /**
     * Performs no processing.
     */
    public void process()
    {
    }
}
