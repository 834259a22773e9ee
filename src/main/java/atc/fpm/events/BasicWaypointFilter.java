package atc.fpm.events;

import atc.fpm.entity.MonitoredFlight;

import gsdk.trajectory.Waypoint;

/**
 * The default <code>WaypointFilter</code> implementation, which filters waypoints
 * depending on whether they are in some way of interest to this application.
 */
public class BasicWaypointFilter
    implements WaypointFilter
{
    /**
     * The bitfield denoting the filtering to apply to waypoint. A filter value of <code>0</code>
     * (<code>ALL_WAYPOINTS</code>) denotes that all waypoints are to be used.
     */
    public static final int ALL_WAYPOINTS = 0x00;
    /**
     * A bitfield value indicating that only waypoints with associated constraints are of interest.
     */
    public static final int CONSTRAINT_WAYPOINTS = 0x01;
    /**
     * A bitfield value indicating that only waypoints with associated fix names are of
     * interest.
     */
    public static final int FIX_WAYPOINTS = 0x02;
    /**
     * A bitfield value indicating that only waypoints with attributes associated are of
     * interest.
     */
    public static final int ATTRIBUTE_WAYPOINTS = 0x04;
    /**
     * A bitfield value encapsulating all the different types of interesting
     * waypoints that this default filter recognises.
     */
    public static final int ALL_INTERESTING_WAYPOINTS = 0x07;

    /**
     *  The field which defines how the default filter is defined.
     */
    private int filter;

    /**
     * Constructs a new <code>BasicWaypointFilter</code> object. By default the filter
     * allows all interesting waypoints through.
     */
    public BasicWaypointFilter()
    {
        // 0x07 combines the constraint, fix and attribute bits.
        filter = ALL_INTERESTING_WAYPOINTS;
    }

    /**
     * Constructs a new <code>BasicWaypointFilter</code> object using the given
     * filter.
     *
     * @param filter setting to apply waypoints (see {@link #ALL_WAYPOINTS}, etc.)
     */
    public BasicWaypointFilter(int filter)
    {
        this.filter = filter;
    }

    /**
     * Indicates whether the given waypoint of the route trajectory associated with the
     * given flight is of interest.
     *
     * @param flight the flight for which the trajectory is being examined
     * @param waypoint the waypoint to examine
     *
     * @return true if all waypoints are of interest, or if the waypoint has a constraint,
     * a name or attributes that this filter selects, else false
     */
    public boolean ofInterest(MonitoredFlight flight, Waypoint waypoint)
    {
        // This must come before the bit tests, because with a filter of 0 the private ofInterest
        // is false for every nonzero bit and nothing would pass.
        if (filter == ALL_WAYPOINTS)
        {
            return true;
        }

        // The checks run in order and the first selected kind that matches returns true; bits
        // above 0x07 are ignored.
        if (ofInterest(CONSTRAINT_WAYPOINTS) && waypoint.isConstraint())
        {
            return true;
        }

        // A null or empty name does not count as a fix.
        if (ofInterest(FIX_WAYPOINTS) && waypoint.getName() != null && !waypoint.getName().equals(""))
        {
            return true;
        }

        // Only a positive attribute value counts; zero or negative values do not.
        if (ofInterest(ATTRIBUTE_WAYPOINTS) && waypoint.getAttributes() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Tests the given bitfield against this filter's defined bitfield.
     *
     * @param filterType the bitfield to test against the filter defined for this <code>WaypointFilter</code>
     *
     * @return true if all bits of the given filter type are set in the filter
     * defined in this object
     */
    private boolean ofInterest(int filterType)
    {
        // Every bit of filterType must be set; for a single-bit type this is the same as testing
        // that one bit.
        if ((filter & filterType) == filterType)
        {
            return true;
        }

        return false;
    }

    public boolean equals(Object o)
    {
        if (o instanceof BasicWaypointFilter)
        {
            BasicWaypointFilter other = (BasicWaypointFilter) o;
            // Equality depends only on the filter bits.
            if (other.filter == this.filter)
            {   
                return true;
            }
        }

        return false;
    }

    /**
     * Gets a string representation of this default waypoint filter.
     *
     * @return a String representation of this default waypoint filter
     */
    public String toString()
    {
        return new StringBuilder("[BasicWaypointFilter filter=").append(filter).append("]").toString();
    }
}
