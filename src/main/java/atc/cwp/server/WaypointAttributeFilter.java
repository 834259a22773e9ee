/*
 * Accepts a waypoint only when a BasicWaypointFilter built with 4 accepts it and the waypoint also
 * carries the constructor's attribute. The basic check runs first, so the attribute is tested only
 * on waypoints that pass it.
 */
package atc.cwp.server;

import atc.fpm.entity.MonitoredFlight;
import atc.fpm.events.BasicWaypointFilter;
import atc.fpm.events.WaypointFilter;

import gsdk.trajectory.Waypoint;

/**
 * Filters and combines all waypoint events with the criteria given in the constructor. 

 */

class WaypointAttributeFilter implements WaypointFilter
{
	private BasicWaypointFilter basicWaypointFilter = new BasicWaypointFilter(4);
	private int attribute;

	public WaypointAttributeFilter(int attribute)
	{
		super();
		this.attribute = attribute;
	}

	public boolean ofInterest(MonitoredFlight flight, Waypoint waypoint)
	{
		if (basicWaypointFilter.ofInterest(flight, waypoint))
		{
			if (waypoint.isAttribute(attribute))
			{
				return true;
			}
		}
		return false;
	}

}
