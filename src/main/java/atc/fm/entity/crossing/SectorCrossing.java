package atc.fm.entity.crossing;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

//=============================================================================
// class SectorCrossing
//=============================================================================
/**
 * A SectorCrossing is a crossing between two Sector records, and exits within
 * a Crossing point list. A crossing between two sectors contains additional
 * information that is not required if, for example, the crossing points are 
 * associated with ATC centre traffic load.
 */
//=============================================================================
public class SectorCrossing extends CrossingPoint
{
	private Sector fromSector;
	private Sector toSector;


	//=========================================================================
	/**
	  * A SectorCrossing is a crossing between two Sector records, and exits within
	  * a Crossing point list. A crossing between two sectors contains additional
	  * information that is not required if, for example, the crossing points are 
	  * associated with ATC centre traffic load.
	  */
	//=========================================================================
	public SectorCrossing(Sector fromSector, Sector toSector, LOA loa, int copLevel,
						Point4D crossPoint, double routeDistance)
	{
		super(loa, copLevel, crossPoint, routeDistance);
		this.fromSector = fromSector;
		this.toSector = toSector;
	}
	
	//====================================================================================
	public SectorCrossing(SectorCrossingDescription scd, EntityController controller)
	//===================================================================================
	{
		// A null reference gives a null sector or LOA. Each resolved entity is cast, so a
		// reference to another type throws ClassCastException.
		this(
			(scd.fromRegion == null) ? null : (Sector) scd.fromRegion.resolve(controller),
			(scd.toRegion == null) ? null : (Sector) scd.toRegion.resolve(controller),
			(scd.loa == null) ? null : (LOA) scd.loa.resolve(controller),
			scd.copLevel,
			scd.crossPosition,
			scd.routeDistance
		);
		// Order matters. The LOA set above supplies copFix and copName, then setCOP may replace
		// copFix. Last, copName is taken from the description even when it is null.
		this.setType(scd.type);
		if (scd.cop != null) this.setCOP((Fix) scd.cop.resolve(controller));
		this.setCopName(scd.copName);
		// Restores the raw flag. isCopLevelConstrained() still ORs in the LOA's own constraint.
		this.isCopLevelConstrained = scd.isCopLevelConstrained;
	}
	
	//====================================================================================
	public SectorCrossingDescription toDescription()
	//===================================================================================
	{
		// Every entity is wrapped in a Reference even when null. getCOP() yields the LOA's fix
		// when there is an LOA. The raw constraint flag is passed, so the LOA's constraint is not
		// folded into it.
		return new SectorCrossingDescription(
			new Reference(this.getFromSector()),
			new Reference(this.getToSector()),
			new Reference(this.getLOA()),
			new Reference(this.getCOP()),
			this.getCopName(),
			this.getType(),
			this.getCOPLevel(),
			this.isCopLevelConstrained,
			this.getCrossPoint(),
			this.getRouteDistance()
		);
	}

	//=========================================================================
	/**
	  * Returns the FIR sector from which the aircraft is exiting at this SectorCrossing. 
	  * This can be null, if the flight is originating in this sector.
	  *
	  * @return The FIR sector from which the aircraft is exiting at this SectorCrossing.
	  */
	//=========================================================================
	public Sector getFromSector()
	{
		return this.fromSector;
	}


	//=========================================================================
	/**
	  * Returns the FIR sector that the aircraft is entering at this SectorCrossing. 
	  * This can be null if the aircraft is terminating in its final sector or has reached
	  * its elastic limit during a trajectory calculation.
	  *
	  * @return The FIR sector that the aircraft is entering at this SectorCrossing.
	  */
	//=========================================================================
	public Sector getToSector()
	{
		return this.toSector;
	}


	//===============================================================================
	@Override
	public String toString()
	//===============================================================================
	{
		// A missing sector prints as "NULL".
		String from = (this.fromSector == null) ? "NULL" : this.fromSector.getName();
		String to = (this.toSector == null) ? "NULL" : this.toSector.getName();
		return(from + " -> " + to + " ::  " + super.toString());
	}


}
