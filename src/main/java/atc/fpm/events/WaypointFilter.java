package atc.fpm.events;

import atc.fpm.entity.MonitoredFlight;

import gsdk.trajectory.Waypoint;

import java.io.Serializable;

/**
 * An interface for configuring which points of a flight route trajectory are of 
 * interest to an application.
 */
public interface WaypointFilter
    extends Serializable
{
    /**
     * Indicates whether the contained constraint of the route trajectory lying behind
     * the given flight represented by the given waypoint of that trajectory
     * is of interest to the application that this filter is being applied to.
     * 
     * @param flight the flight from which the route trajectory is to be examined
     * @param waypoint the waypoint for which the filter is applied 
     * @return true if the constraint of the given waypoint is of interest else it returns false
     */
    boolean ofInterest(MonitoredFlight flight, Waypoint waypoint);
}
