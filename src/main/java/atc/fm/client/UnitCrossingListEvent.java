package atc.fm.client;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.UnitCrossingList;

/**
 * This class is used to generate unit crossing list events.
 */
public class UnitCrossingListEvent extends TaggedTrajectoryEvent {

	/**
	 * The list is stored by reference as given and is set in the constructor.
	 */
	UnitCrossingList unitCrossingList;

	public UnitCrossingListEvent(Flight flight, String tag,
			UnitCrossingList unitCrossingList) {
		super(flight, tag);
		this.unitCrossingList = unitCrossingList;
	}

	/**
	 * Returns the unit crossing list concerned by the event.
	 * 
	 * @return the corresponding unit crossing list object of the event.
	 */
	public UnitCrossingList getUnitCrossingList() {
		return unitCrossingList;
	}
}
