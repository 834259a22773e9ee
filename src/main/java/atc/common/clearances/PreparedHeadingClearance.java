/*
 * A prepared heading clearance toward a target point. Its text is worked out once, in the
 * constructor, from the start-to-target direction and the flight's heading on the GROUND
 * trajectory. The text is then carried through descriptions rather than recomputed, so a restored
 * clearance needs no trajectory lookup.
 */
package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.clearances.desc.PreparedHeadingClearanceDescription;
import atc.common.orders.HeadingOrder;
import atc.common.orders.Order;
import atc.fpm.entity.MonitoredFlight;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

public class PreparedHeadingClearance extends PreparedClearance
{
	private Point2D start, target;
	
	private int heading; 
	
	private String clearanceText;
	
	public PreparedHeadingClearance()
	{
		super();
	}
	public PreparedHeadingClearance (MonitoredFlight flight, double time, Point2D start, Point2D target)
	{
		super (flight, time);
		
		this.start = start;
		this.target = target;
		
		// The direction the clearance asks for runs from start to target.
		Vector2D direction = new Vector2D (start, target);
		
		Trajectory trajectory = (flight.getSystemFlightPlan ("GROUND").getTrajectory());
				
		Waypoint headingWaypoint = trajectory.getWaypointBefore (time);
						
		/* step back to the last fix or turn start before the clearance time */
		while (headingWaypoint != null && !headingWaypoint.isFix() && !headingWaypoint.isAttribute (16))			
		{
			headingWaypoint = headingWaypoint.prev();
		}

		// If the walk back runs off the start of the trajectory, the heading h of the flight's
		// current position is used instead of a waypoint heading.
		Vector2D heading = (headingWaypoint != null) ? headingWaypoint.getHeadingVector() : flight.getPosition().h;

		clearanceText = pacMessages.getHeadingClearanceText (direction, heading);
	}
	
	public String getClearanceText()
	{
		return clearanceText;
	}
	
	public Order createOrder()
	{
		// The order carries only the target coordinates; start matters only for the text.
		return new HeadingOrder (getFlight(), null, target.x, target.y);
	}
	public int getHeading()
	{
		return heading;	
	}
	
	public void writeDescription (PreparedClearanceDescription PCD)
	{
		super.writeDescription (PCD);
		
		if (PCD instanceof PreparedHeadingClearanceDescription)
		{
			PreparedHeadingClearanceDescription PHCD = (PreparedHeadingClearanceDescription)PCD;
			PHCD.heading = heading;
			PHCD.start = start;
			PHCD.target = target;
			PHCD.clearanceText = clearanceText;
		}
	}
	public void updateState (PreparedClearanceDescription PCD, PreparedClearanceAdapter adapter)
	{
		super.updateState (PCD, adapter);

		// Restores the cached text, so getClearanceText works without repeating the constructor's
		// trajectory lookup.
		if (PCD instanceof PreparedHeadingClearanceDescription)
		{
			PreparedHeadingClearanceDescription PHCD = (PreparedHeadingClearanceDescription)PCD;
			
			heading = PHCD.heading;
			start = PHCD.start;
			target = PHCD.target;
			clearanceText = PHCD.clearanceText;
		}
	}
}
