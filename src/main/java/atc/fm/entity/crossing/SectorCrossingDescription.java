/*
 * Transfer form of a SectorCrossing, which adds nothing to the base description. The from and to
 * regions refer to Sectors.
 */
package atc.fm.entity.crossing;

import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

// *************************************************************
// SectorCrossingDescription
// *************************************************************
/**
	The SectorCrossingDescription is the transfer version of the SectorCrossing record
*/
// *************************************************************

public class SectorCrossingDescription extends CrossingPointDescription
{
	//=====================================================================
	/**
	  * Is a Transfer object containing all of the data needed to create a SectorCrossing 
	  */
	//=====================================================================
	public SectorCrossingDescription(Reference fromRegion, Reference toRegion, Reference loa,
								 Reference cop, String copName, int type, int copLevel, boolean isCopLevelConstrained, 
								 Point4D crossPosition, double routeDistance)
	{
		// Passes the values straight through, so the caller must keep the from and to references
		// pointing at Sectors.
		super(fromRegion,toRegion,loa,cop,copName,type,copLevel,isCopLevelConstrained,crossPosition, routeDistance);
	}

	/**
	 * Wraps every entity in a Reference, even when the sector, LOA or fix is null. It reads the
	 * isCopLevelConstrained field directly, so the LOA's own level constraint is not folded in,
	 * unlike UnitCrossingDescription.
	 */
	public SectorCrossingDescription(SectorCrossing sectorCrossing)
	{
		super(new Reference(sectorCrossing.getFromSector()), 
			new Reference(sectorCrossing.getToSector()), 
			new Reference(sectorCrossing.getLOA()), 
			new Reference(sectorCrossing.getCOP()),
			sectorCrossing.getCopName(), sectorCrossing.getType(), 
			sectorCrossing.getCOPLevel(), sectorCrossing.isCopLevelConstrained, 
			sectorCrossing.getCrossPoint(), 
			sectorCrossing.getRouteDistance());
	}
}
