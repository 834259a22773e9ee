package atc.fm.entity.crossing;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

/**
 * This class stores the unit crossing point in an internal list.
 * 
 *
 */
public class UnitCrossingList extends CrossingList {

	/**
	 * Construct an empty list
	 */
	public UnitCrossingList() {
		super();
	}


	/**
	 * Construct the list from its description
	 */
	public UnitCrossingList(UnitCrossingListDescription description, EntityController controller) {
		// Each element must be a UnitCrossingDescription or the cast throws ClassCastException; an
		// empty array yields an empty list.
		UnitCrossingDescription ucd;
		for (int cp=0; cp<description.crossingPoints.length; cp++) {
			ucd = (UnitCrossingDescription)description.crossingPoints[cp];
			add(new UnitCrossing(ucd, controller));
		}
	}

	/**
	 * Return the entry point into the given unit by searching
	 * the unit name in the to units of the crossings.
	 * 
	 * @param unit The unit
	 * @return The point or null if this unit is not found
	 */
	public Fix getEntryCOP(Unit unit) {
		UnitCrossing crossing = null;
		for (int ucp=0; ucp<getSize(); ucp++) {
			UnitCrossing uc = (UnitCrossing) getCrossingPoint(ucp);
			Unit toUnit = uc.getToUnit();
			if (toUnit!=null) {
				// Matches by name, not identity, and keeps the first hit; a null unit throws
				// NullPointerException, and crossings without a to unit are skipped.
				if (toUnit.getName().equals(unit.getName())) {
					crossing = uc;
					break;
				}
			}
		}
		if (crossing!=null)
			return crossing.getCOP();
		else
			return null;
	}
	
	
	/**
	 * Return the exit point from the given unit by searching
	 * the unit name in the from units of the crossings.
	 * 
	 * @param unit The unit
	 * @return The point or null if this unit is not found
	 */
	public Fix getExitCOP(Unit unit) {
		UnitCrossing crossing = null;
		for (int ucp=0; ucp<getSize(); ucp++) {
			UnitCrossing uc = (UnitCrossing) getCrossingPoint(ucp);
			Unit fromUnit = uc.getFromUnit();
			if (fromUnit!=null) {
				// Same as the entry search but on the from side; returns null when no crossing
				// leaves the unit.
				if (fromUnit.getName().equals(unit.getName())) {
					crossing = uc;
					break;
				}
			}
		}
		if (crossing!=null)
			return crossing.getCOP();
		else
			return null;
	}

	
	/**
	 * /!\ If the unit is crossed more than one time it will return the first one
	 * 
	 * Use getExitCrossingAfter by specifying the time instead
	 * 
	 * 
	 * @param unitName
	 * @return CrossingPoint
	 */
	public UnitCrossing getExitCrossing(String unitName){
		for (int cp=0; cp<crossingPoints.size(); cp++) {
			UnitCrossing crossing = (UnitCrossing)crossingPoints.get(cp);
			Unit from = crossing.getFromUnit();
			if (from!=null) {
				// unitName must not be null; the first matching crossing in list order wins.
				if (unitName.equals(from.getName()))
					return crossing;
			}
		}
		return null;
	}
	

	/**
	 * @param unitName
	 * @param time the Time over which we want to retrieve the Exit Crossing Point
	 * @return the first matching crossing or null
	 */
	public UnitCrossing getExitCrossingAfter(String unitName, double time) {
		for (int cp=0; cp<crossingPoints.size(); cp++) {
			UnitCrossing crossing = (UnitCrossing)crossingPoints.get(cp);
			Unit from = crossing.getFromUnit();
			if (from!=null) {
				// Strictly after: with time 100, a crossing at t=100 is skipped and one at t=100.5
				// is returned.
				if (unitName.equals(from.getName()) && crossing.getCrossPoint().t>time)
					return crossing;
			}
		}
		return null;
	}

	
	/**
	 * /!\ If the unit is crossed more than one time it will return the first one
	 * 
	 * Use getEntryCrossingAfter by specifying the time instead
	 * 
	 * 
	 * @param unitName
	 * @return CrossingPoint
	 */
	public UnitCrossing getEntryCrossing(String unitName){
		for (int cp=0; cp<crossingPoints.size(); cp++) {
			UnitCrossing crossing = (UnitCrossing)crossingPoints.get(cp);
			Unit to = crossing.getToUnit();
			if (to!=null) {
				if (unitName.equals(to.getName()))
					return crossing;
			}
		}
		return null;
	}

	public UnitCrossing getEntryCrossing(String fromName, String toName){
		for (int cp=0; cp<crossingPoints.size(); cp++) {
			UnitCrossing crossing = (UnitCrossing)crossingPoints.get(cp);
			Unit to = crossing.getToUnit();
			Unit from = crossing.getFromUnit();
			// A null name matches only a null unit on that side, so (null, "X") finds the first
			// crossing into X with no from unit.
			boolean fromOk = (from==null && fromName==null)
			              || (from!=null && from.getName().equals(fromName));
			boolean toOk = (to==null && toName==null)
			            || (to!=null && to.getName().equals(toName));
			if (fromOk && toOk)
				return crossing;
		}
		return null;
	}

	
	/**
	 * @param unitName
	 * @param time the Time over which we want to retrieve the entry Crossing Point
	 * @return the first matching crossing or null
	 */
	public UnitCrossing getEntryCrossingAfter(String unitName, double time){
		for (int cp=0; cp<crossingPoints.size(); cp++) {
			UnitCrossing crossing = (UnitCrossing)crossingPoints.get(cp);
			Unit to = crossing.getToUnit();
			if (to!=null) {
				// Same strict comparison as the exit search; a crossing exactly at time never
				// matches.
				if (unitName.equals(to.getName()) && crossing.getCrossPoint().t>time)
					return crossing;
			}
		}
		return null;
	}

	
	
	/**
	 * Return a transmittable description of itself
	 * 
	 * @return UnitCrossingListDescription
	 */
	public UnitCrossingListDescription toDescription() {
		return new UnitCrossingListDescription(this);
	}

}
