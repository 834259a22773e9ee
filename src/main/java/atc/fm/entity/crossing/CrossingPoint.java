/*
 * Holds one point where a route crosses from one region to the next. It carries the LOA, the
 * coordination fix and its name, the level at that fix, a 4D position and the route distance.
 * CrossingList.add sets the prev and next links that chain points in list order. The LOA, when
 * present, governs the fix and adds its level constraint. Transfer classes rebuild these points
 * from descriptions and write them back.
 */
package atc.fm.entity.crossing;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;

import gsdk.geometry.Point4D;
import gsdk.trajectory.Waypoint;

// ****************************************************************************
// CrossingPoint
// ****************************************************************************
/**
  * A CrossingPoint is the working counterpart of the CrossingPointDescription object that provides
  * context specific methods rather than simply data.
 */
//=============================================================================
public class CrossingPoint
{
	
	/**
	 * Values for the type field. setType stores any int without checking it, and an unset type
	 * reads as 0 (HORIZONTAL).
	 */
	public static final int HORIZONTAL = 0;
	public static final int CLIMBING = 1;
	public static final int DESCENDING = 2;
	
	protected LOA loa;
	protected Fix copFix;
	
	// this is a copy of the copFix name, kept even when no copFix is known.
	protected String copName;
	protected int type;
	
	protected int copLevel;
	protected boolean isCopLevelConstrained; // combined with the loa level constraint in isCopLevelConstrained()
	
	protected Point4D crossPoint;
	private double routeDistance;
	private Waypoint waypoint;
	/**
	 * Only CrossingList.add sets these links, and only when a point is added after an existing
	 * one. A point added to an empty list keeps null links.
	 */
	protected CrossingPoint next;
	protected CrossingPoint prev; 


	public CrossingPoint(LOA loa, int copLevel, Point4D crossPoint, double routeDistance)
	{
		// Going through setLOA also copies the LOA's fix and name into copFix and copName. A null
		// LOA leaves both null.
		this.setLOA(loa);
		this.copLevel = copLevel;
		this.crossPoint = crossPoint;
		this.routeDistance = routeDistance;
	}
	
	public void setWaypoint(Waypoint waypoint)
	{
		this.waypoint = waypoint;
	}
	
	public Waypoint getWaypoint()
	{
		return waypoint;
	}
	
	public Fix getCOP()
	{
		// A set LOA always wins here, so a fix given through setCOP is returned only while the LOA
		// is null.
		return ((loa == null) ? copFix : loa.getCopFix());
	}
	
	public LOA getLOA()
	{
		return loa;
	}
	
	public double getCrossingTime()
	{
		// Reads the time field of the 4D point, so a point built with a null crossPoint throws
		// NullPointerException.
		return crossPoint.t;
	}
	
	public int getCOPLevel()
	{
		return copLevel;
	}
	
	public Point4D getCrossPoint()
	{
		return crossPoint;
	}
	
	public double getRouteDistance()
	{
		return routeDistance;
	}

	public void setLOA(LOA loa)
	{
		this.loa = loa;
		// A null LOA leaves the earlier copFix and copName in place rather than clearing them.
		if (loa != null) { copFix = loa.getCopFix(); copName = loa.getCopName(); }
	}

	public void setCOP(Fix copFix)
	{
		this.copFix = copFix;
		if (copFix != null) { copName = copFix.getName(); }
	}


	public void setCOPLevel(int copLevel){this.copLevel = copLevel;}

	public int getType() {return type;}
	public void setType(int type) {this.type = type;}	

	public CrossingPoint next(){return next;}
	public CrossingPoint prev(){return prev;}
	
	//===============================================================================
	@Override
	public String toString()
	//===============================================================================
	{
		String loaStr;
		if (loa != null) {
			loaStr = loa.getName();
		} else {
			// With no LOA the label falls back to the stored name, for example "NULL[ABC]", or
			// "NULL[NULL]" when no name is known.
			loaStr = "NULL[" + ((copName == null) ? "NULL" : copName) + "]";
		}

		return(loaStr + " " + crossPoint + " distance "+this.routeDistance);
	}

	public String getCopName() {return copName;} 
	public void setCopName(String copName)
	{
		this.copName = copName;
	}
	
	public boolean isCopLevelConstrained()
	{
		// True if either this point's own flag or its LOA's level constraint is set, so clearing
		// the flag doesn't unconstrain a point whose LOA is constrained.
		if(isCopLevelConstrained || (loa != null && loa.isLevelConstrained()))
		{
			return true;
		}
		return false;
	}
	
	public void setCopLevelConstrained(boolean isCopLevelConstrained)
	{
		this.isCopLevelConstrained = isCopLevelConstrained;
	}

}
