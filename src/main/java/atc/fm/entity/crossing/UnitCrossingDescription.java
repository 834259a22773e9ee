/*
 * Transfer form of a UnitCrossing that adds the active flag to the base crossing point data. It
 * can be built from raw values or taken from a live UnitCrossing, and the UnitCrossing constructor
 * turns it back into a live crossing.
 */
package atc.fm.entity.crossing;

import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

//**********************************************************************
//UnitCrossingDescription
//**********************************************************************
/**
	The UnitCrossingDescription is the transfer version of the UnitCrossing record
 */
// *********************************************************************
public class UnitCrossingDescription extends CrossingPointDescription
{
	/**
	 * Carries UnitCrossing.isActive across the transfer, and UnitCrossing.toDescription sets it
	 * too.
	 */
	public boolean active;

	//=================================================================
	public UnitCrossingDescription(Reference fromRegion, Reference toRegion, Reference loa,
									Reference cop, String copName, int type, int copLevel, boolean isCopLevelConstrained, 
									Point4D crossPosition, double routeDistance, boolean active)
	{
		super(fromRegion,toRegion,loa,cop,copName,type,copLevel,isCopLevelConstrained,crossPosition, routeDistance);
		this.active = active;
		this.isCopLevelConstrained = isCopLevelConstrained;

	}
	//=================================================================
	public UnitCrossingDescription(UnitCrossing unitCrossing)
	{
		// Uses isCopLevelConstrained(), so a constraint from the LOA is stored in the flag. After
		// a rebuild, that constraint stays set even if the LOA later changes.
		super(new Reference(unitCrossing.getFromUnit()), 
			new Reference(unitCrossing.getToUnit()),
			new Reference(unitCrossing.getLOA()), 
			new Reference(unitCrossing.getCOP()),
			unitCrossing.getCopName(),
			unitCrossing.getType(), unitCrossing.getCOPLevel(), unitCrossing.isCopLevelConstrained(), 
			unitCrossing.getCrossPoint(),
			unitCrossing.getRouteDistance());
		// The active state is the one field here beyond the shared crossing point data, so it is
		// set after super.
		this.active = unitCrossing.isActive();
	}

	//=================================================================
}
