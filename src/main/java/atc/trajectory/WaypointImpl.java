package atc.trajectory;

import gsdk.trajectory.Waypoint;

/**
 * ATC waypoint implementation.
 */
public class WaypointImpl extends gsdk.trajectory.WaypointImpl {
	
	/**
     * Constructor
     */
    public WaypointImpl () {
        // Every constructor only forwards to the matching superclass constructor; this class adds
        // no state.
        super();
    }

    /**
     * Constructor
     * @param Name of waypoint
     */
    public WaypointImpl (String Name) {
        super(Name);
    }

    /**
     * Constructor. Sets the previous waypoint and the actual speed and
     * delay at this waypoint.
     *
     * @param vVal actual aircraft IAS (or mach when aircraft is above crossover altitude) at this waypoint
     * @param delayVal some arbitrary delay at this waypoint
     * @param PreviousWayP ref to the previous waypoint (or null when this is the first waypoint)
     */
    public WaypointImpl (double vVal, double delayVal, Waypoint PreviousWayP) {
        super(vVal, delayVal, PreviousWayP);
    }

    /**
     * Constructor
     * @param WaypointName name of the waypoint
     * @param xVal x coordinate of this waypoint
     * @param yVal y coordinate of this waypoint
     * @param zVal z coordinate of this waypoint
     * @param vVal actual aircraft IAS (or mach when aircraft is above crossover altitude) at this waypoint
     * @param PreviousWayP ref to the previous waypoint (or null when this is the first waypoint)
     */
    public WaypointImpl (String WaypointName, double xVal, double yVal, double zVal,
    		double vVal, Waypoint PreviousWayP) {
        // vVal is IAS below the crossover altitude and Mach above it, so how it is read depends on
        // zVal.
        super(WaypointName, xVal, yVal, zVal, vVal, PreviousWayP);
    }
}
