package atc.fm.entity.crossing;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

// ****************************************************************************
// UnitCrossing 
// ****************************************************************************
/**
  * A UnitCrossing is a crossing between two Unit records. This is used to describe the
  * crossings traversed by an aircraft ATC centre traffic load.
 */
//===============================================================================
public class UnitCrossing extends CrossingPoint
{
	private Unit fromUnit;
	private Unit toUnit;
	/**
	 * Defaults to false and is carried across in UnitCrossingDescription.
	 */
	private boolean active;
	/**
	 * Compared against differences of Point4D.t, in the same units as those times.
	 */
	private static final double MATCHED_CROSSING_TIME_TOLERANCE = 300.0;

	// ===================================================================
	public UnitCrossing(Unit fromUnit, Unit toUnit, LOA loa, int copLevel,
						Point4D crossPoint, double routeDistance)
	// ===============================================================
	{
		super(loa, copLevel, crossPoint, routeDistance);
		this.fromUnit = fromUnit;
		this.toUnit = toUnit;
	}

	// ====================================================================================
	public UnitCrossing(UnitCrossingDescription ucd, EntityController controller)
	// ===================================================================================
	{
		// A null reference gives a null unit or LOA. Resolved entities are cast, so a wrong type
		// throws ClassCastException.
		this(
			(ucd.fromRegion == null) ? null : (Unit) ucd.fromRegion.resolve(controller),
			(ucd.toRegion == null) ? null : (Unit) ucd.toRegion.resolve(controller),
			(ucd.loa == null) ? null : (LOA) ucd.loa.resolve(controller),
			ucd.copLevel,
			ucd.crossPosition,
			ucd.routeDistance
		);
		this.setType(ucd.type);
		// Sets the raw flag. isCopLevelConstrained() also ORs in the LOA's constraint.
		this.isCopLevelConstrained = ucd.isCopLevelConstrained;
		// The LOA's fix and name are set first, then setCOP may replace copFix. Last, copName is
		// taken from the description even when it is null.
		if (ucd.cop != null) this.setCOP((Fix) ucd.cop.resolve(controller));
		this.setCopName(ucd.copName);
	}

	// ====================================================================================
	public UnitCrossingDescription toDescription()
	// ===================================================================================
	{
		// Reads the copFix field directly, so a fix set with setCOP is kept even when an LOA is
		// present. The raw constraint flag is passed.
		return new UnitCrossingDescription(
			new Reference(this.fromUnit),
			new Reference(this.toUnit),
			new Reference(this.loa),
			new Reference(this.copFix),
			this.getCopName(),
			this.getType(), 
			this.getCOPLevel(),
			this.isCopLevelConstrained,
			this.getCrossPoint(),
			this.getRouteDistance(),
			this.isActive()
		);

	}

	// ===============================================================
	public Unit getFromUnit()
	// ===============================================================
	{
		return fromUnit;
	}


	// ===============================================================
	public Unit getToUnit()
	// ===============================================================
	{
		return toUnit;
	}
	
	/**
	 * Replaces only the unit, leaving the LOA, cop and list links as they were.
	 */
	public void resetFromUnit(Unit fromUnit){this.fromUnit = fromUnit;}
	public void resetToUnit(Unit toUnit){this.toUnit = toUnit;}

	// ===============================================================
	@Override
	public String toString()
	// ===============================================================
	{
		String from = (this.fromUnit == null) ? "NULL" : this.fromUnit.getName();
		String to = (this.toUnit == null) ? "NULL" : this.toUnit.getName();
		return(from + " -> " + to + " :: " + super.toString());
	}
	
	public void setActive(boolean active)
	{
		this.active = active;
	}
	
	public boolean isActive()
	{
		return active;
	}

	// asks if two UnitCrossing entries contain the same to unit and refer to virtually the same 
	// crossing time. can be used to determine if two unit crossings are in fact the same. 
	// because any trajectory modification may move the crossing time of two trajectories but they are 
	// still the same crossing, it is necessary to compare the crossing times within an error bound 
	// instead of relying on a precise match of crossing times.
	public boolean unitsMatch(UnitCrossing crossing)
	{
		// Units are compared by identity, and a null unit never matches.
		boolean toUnitMatches = toUnit != null && toUnit == crossing.toUnit;
		boolean fromUnitMatches = fromUnit != null && fromUnit == crossing.fromUnit;
		
		// both the to and the from units match
        if (toUnitMatches && fromUnitMatches)
        {
            // When both units match, the crossings match whatever their times.
            return true;
        }

		// maybe just the toUnits are matching (could be turnarounds)
		if(toUnitMatches)
		{
			// we assume that if the units match the crossing times must agree to within a couple of 
			// trajectory points.
			if(Math.abs(crossing.getCrossingTime() - getCrossingTime()) < MATCHED_CROSSING_TIME_TOLERANCE)
			{
				return true;
			}
		}
		return false;
	}



}
