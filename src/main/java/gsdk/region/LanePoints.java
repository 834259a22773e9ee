/*
 * Keeps named 2D points in insertion order, read back by index; Lane fills it from a route plan's
 * waypoints and rebuilds a trajectory from it.
 */
package gsdk.region;

import gsdk.geometry.Point2D;

import java.util.List;
import java.util.Vector;

public class LanePoints
{
	class LanePoint
	{
		String name;
		Point2D position;
		
		public LanePoint( String name, double x, double y )
		{
			this.name = name;
			position = new Point2D(x,y);
		}
	}
	
	private List points = new Vector();
	
	public LanePoints()
	{
		
	}

	public void addPoint( String name, double x, double y )
	{
		points.add( new LanePoint( name, x, y ) );
	}
	
	public int size()
	{
		return points.size();
	}
	
	/**
	 * The index must lie from 0 to size()-1, or the list's get throws; the stored Point2D object
	 * itself is returned.
	 */
	public Point2D getPoint( int n )
	{
		LanePoint lp = (LanePoint)points.get(n);
		return lp.position;
	}
	
	public String getName( int n )
	{
		LanePoint lp = (LanePoint)points.get(n);
		return lp.name;
	}
}
