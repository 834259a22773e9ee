package atc.fm.entity;

import torretec.utilities.Speed;

import gsdk.trajectory.ConstraintList;

/**
 * Provides access to all managing planned flights
 */
public interface ManagedFlight extends Flight {

    /**
     * Create a predicted trajectory (working plan) with a given tag
     * @param trajectory - a trajectory to use
     * @param tag - name of working plan
     * @return - the working plan created
     */
    public SystemFlightPlan createWorkingPlan(String trajectory, String tag);

    /**
     * Create an original Trajectory
     * @param strategy - the FP strategy name (can be that of a WP)
     * @return - the SFPL created
     */
    public SystemFlightPlan createOriginalSystemPlan(String strategy);

    /**
     * Expand the basic route into a set of constraints
     * @return the list of constraints representing the route
     */
    public ConstraintList expandBasicRoute();

    /**
     * Set a temporary speed control to be used by the
     * expand basic route method
     * @param ias - the temporary speed control
     */
    public void setRouteSpeedControl(Speed ias);

    /**
     * Get a temporary speed control to be used by the
     * expand basic route method
     * @return - the temporary speed control
     */
    public Speed getRouteSpeedControl();

    /**
     * Checks if forecast wrt a flight being rerouted
     * @param oldTag the code of the tool requesting data
     * @return the tag for the tool otherwise null
     */
    public String checkForecastTag(String oldTag);

    /**
     * Clear forecast wrt to a flight
     * @param tag  clear all forecast with this tag
     */
    public void clearForecastTrajectories(String tag);

    ////////////////////////////////
    ///// ATTRIBUTES
    ////////////////////////////////

    /** Activated COP attribute update message */
    public static final String ActivatedCOP = "ActivatedCOP";

}
