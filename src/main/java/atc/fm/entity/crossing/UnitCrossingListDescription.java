package atc.fm.entity.crossing;

/**
 * Transmittable counterpart of a Unit Crossing list
 * 
 *
 */
public class UnitCrossingListDescription extends CrossingListDescription {

	/*
	 * Construct a description from a crossing list
	 */
	public UnitCrossingListDescription(UnitCrossingList unitCrossingList) {
		super(unitCrossingList);
		UnitCrossing cross;
		for (int cp=0; cp<unitCrossingList.getSize(); cp++) {
			cross = (UnitCrossing)unitCrossingList.getCrossingPoint(cp);
			// Replaces each slot with a unit-specific description, so the list constructor's cast
			// to UnitCrossingDescription holds.
			crossingPoints[cp] = new UnitCrossingDescription(cross);
		}
	}

}
