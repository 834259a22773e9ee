/*
 * Serializable transfer form of a crossing point. The regions, LOA and fix are held as References,
 * which the SectorCrossing and UnitCrossing constructors resolve against an EntityController to
 * rebuild live points. The class is abstract, so only the sector and unit subclasses are created.
 */
package atc.fm.entity.crossing;

import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

import java.io.Serializable;

// *************************************************************
// CrossingPointDescription
// *************************************************************
/**
	The CrossingPointDescription contains the data that describes a CrossingPoint. 
 */
// *************************************************************

public abstract class CrossingPointDescription implements Serializable
{
	/**
	 * The from and to regions point to Sectors or Units, depending on the subclass that filled
	 * them.
	 */
	public Reference fromRegion;
	public Reference toRegion;
	public Reference loa;
	public Reference cop;
	/**
	 * Sent alongside the cop reference so a rebuilt point keeps the fix name even when the
	 * reference is null.
	 */
	public String copName;
	public int type;
	public int copLevel;
	public boolean isCopLevelConstrained;
	public Point4D crossPosition;
	public double routeDistance;

	// =====================================================================
	/**
	 * The CrossingPointDescription contains the data that describes a
	 * CrossingPoint.
	 */
	// =====================================================================
	public CrossingPointDescription(Reference fromRegion, Reference toRegion, Reference loa,
			Reference cop, String copName, int type, int copLevel, boolean isCopLevelConstrained, Point4D crossPosition,
			double routeDistance)
	{
		this.fromRegion = fromRegion;
		this.toRegion = toRegion;
		this.loa = loa;
		this.cop = cop;
		this.copName = copName;
		this.type = type;
		this.copLevel = copLevel;
		this.crossPosition = crossPosition;
		this.routeDistance = routeDistance;
		this.isCopLevelConstrained = isCopLevelConstrained;
	}


	/**
	 * Shows only the regions, the LOA and the position. The fix, level, type and distance are left
	 * out of this string.
	 */
	@Override
	public String toString()
	{
		return (this.fromRegion + " -> " + this.toRegion + " @ " + this.loa + " : "
				+ this.crossPosition);
	}
	// =====================================================================
}
