package atc.coordination.server.agreements;

import atc.coordination.common.agreements.values.LevelValue;
import atc.fm.entity.Flight;

import torretec.airspace.entity.RouteBasedAgreement;
import torretec.airspace.entity.Unit;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class corresponds to information specified in the Resource file.
 */
public final class RouteBasedAgreementList {

	//
	// CONSTANTS
	//

	/** Entry level agreements */
	public static final String ROUTE_UNIT_AGREEMENTS_RESOURCE = "COORDINATION.ROUTE_UNIT_AGREEMENTS";
	/** List of units that flights are not allowed to enter under certain agreements */
	public static final String NO_GO_UNIT_RESOURCE = "COORDINATION.ROUTE_NO_GO_UNITS";

	//
	// PRIVATE INSTANCE DATA
	//

	private HashMap entryLevelMap;
	/**
	 * Both maps key a unit name to an ArrayList of agreements kept in resource-file order, so the
	 * lookups below return on the first applicable entry.
	 */
	private HashMap noGoUnitsMap;

	// WORKING DATA
	private StringBuffer wkgStringBuf;

	//
	// CONSTRUCTORS
	//

	/**
	 * Create the entry-level agreements and the "no-go" units from the resource file.
	 */
	public RouteBasedAgreementList() {

		this.entryLevelMap = new HashMap();
		this.noGoUnitsMap = new HashMap();
		// One buffer is shared by every getResourceGroup call, so group building is not reentrant;
		// each result is copied out by toString before the buffer is reused.
		this.wkgStringBuf = new StringBuffer();

		//
		// Create the entry-level (route-based) agreement list from the resource file.
		//

		String toUnit;
		String origins;
		String destinations;
		Integer copLevel;

		RouteBasedEntryLevelAgreement agreement;
		ResourceIterator agreementIter = Resources.getIterator(null, ROUTE_UNIT_AGREEMENTS_RESOURCE);

		while (!agreementIter.isEmpty()) {
			ResourceIterator agreementElemIter = agreementIter.nextListElement();
			// Entries that do not have exactly four elements are skipped without notice.
			if (agreementElemIter.getSize() == 4) {

				toUnit = agreementElemIter.nextStringElement();
				// A group may be a single string or a list; a list is joined into one
				// space-separated string.
				origins = (agreementElemIter.isListNext() ? getResourceGroup(agreementElemIter.nextListElement()) : agreementElemIter
						.nextStringElement());
				destinations = (agreementElemIter.isListNext() ? getResourceGroup(agreementElemIter.nextListElement())
						: agreementElemIter.nextStringElement());
				// A non-integer fourth element leaves copLevel null, and the agreement then uses
				// the flight's RFL as its entry level.
				copLevel = (agreementElemIter.isIntegerNext() ? new Integer(agreementElemIter.nextIntegerElement()) : null);

				agreement = new RouteBasedEntryLevelAgreement(origins, destinations, copLevel);
				this.addRouteEntryAgreement(toUnit, agreement);
			}
		}

		//
		// Create the "no-go" list from the resource file.
		//
		ResourceIterator noGoUnitIter = Resources.getIterator(null, NO_GO_UNIT_RESOURCE);
		while (!noGoUnitIter.isEmpty()) {

			ResourceIterator noGoUnitElemIter = noGoUnitIter.nextListElement();

			// Only the first three elements are read; any extra elements are ignored.
			if (noGoUnitElemIter.getSize() >= 3) {

				origins = (noGoUnitElemIter.isListNext() ? getResourceGroup(noGoUnitElemIter.nextListElement()) : noGoUnitElemIter
						.nextStringElement());
				destinations = (noGoUnitElemIter.isListNext() ? getResourceGroup(noGoUnitElemIter.nextListElement()) : noGoUnitElemIter
						.nextStringElement());

				// This one instance is shared by every unit listed in the entry.
				RouteBasedAgreement noGoAgreement = new RouteBasedAgreement(origins, destinations);

				if (noGoUnitElemIter.isListNext()) {
					ResourceIterator unitIter = noGoUnitElemIter.nextListElement();
					while (!unitIter.isEmpty()) {
						toUnit = unitIter.nextStringElement();
						this.addNoGoUnit(toUnit, noGoAgreement);
					}
				} else {
					toUnit = noGoUnitElemIter.nextStringElement();
					this.addNoGoUnit(toUnit, noGoAgreement);
				}
			}
		}
	}

	//
	// PUBLIC METHODS
	//

	/**
	 * Find the appropriate entry level if flight is entering toUnit by way of route. Otherwise, return null.
	 * 
	 * @param flight Flight
	 * @param toUnit Unit to enter
	 * @return the LevelValue corresponding to the entry level, or null.
	 */
	public LevelValue getEntryLevel(Flight flight, Unit toUnit) {

		// A null unit, or a unit with no agreements, gives null.
		List agreements = (toUnit != null ? (List) this.entryLevelMap.get(toUnit.getName()) : null);
		if (agreements == null) {
			return null;
		} else {

			// Origin and destination come from the initial flight plan, not any later amendment.
			String origin = flight.getInitialFlightPlan().getOriginAirport().getName();
			String destination = flight.getInitialFlightPlan().getDestinationAirport().getName();

			for (int i = 0; i < agreements.size(); ++i) {

				RouteBasedEntryLevelAgreement agreement = (RouteBasedEntryLevelAgreement) agreements.get(i);
				// When several agreements match, the earliest in the resource file wins.
				if (agreement.isApplicable(origin, destination)) {
					return new LevelValue(agreement.getEntryLevel(flight.getRFL()));
				}
			}

			return null;
		}
	}

	/**
	 * Is flight allowed to enter toUnit by way of route?
	 * 
	 * @param flight Flight
	 * @param toUnit Unit to enter
	 * @return <code>true</code> if flight may enter toUnit. <code>false</code> otherwise.
	 */
	public boolean canEnter(Flight flight, Unit toUnit) {

		// A null unit, or a unit with no no-go entries, may always be entered.
		List noGoUnitList = (toUnit != null ? (List) this.noGoUnitsMap.get(toUnit.getName()) : null);
		if (noGoUnitList == null) {
			return true;
		} else {

			String origin = flight.getInitialFlightPlan().getOriginAirport().getName();
			String destination = flight.getInitialFlightPlan().getDestinationAirport().getName();

			for (int i = 0; i < noGoUnitList.size(); ++i) {

				RouteBasedAgreement agreement = (RouteBasedAgreement) noGoUnitList.get(i);
				if (agreement.isApplicable(origin, destination)) {
					return false;
				}
			}

			return true;

		}
	}

	//
	// PRIVATE METHODS
	//

	/**
	 * Add a RouteEntryAgreement. 
	 * 
	 * @param toUnit Unit to enter
	 * @param agreement agreement to be added
	 */
	private void addRouteEntryAgreement(String toUnit, RouteBasedEntryLevelAgreement agreement) {

		ArrayList list;

		list = (ArrayList) this.entryLevelMap.get(toUnit);
		if (list == null) {
			this.entryLevelMap.put(toUnit, list = new ArrayList());
		}
		list.add(agreement);
	}

	/**
	 * Add a no-go agreement for a unit. 
	 * 
	 * @param toUnit Unit that may not be entered
	 * @param agreement agreement to be added
	 */
	private void addNoGoUnit(String toUnit, RouteBasedAgreement agreement) {

		ArrayList list;

		list = (ArrayList) this.noGoUnitsMap.get(toUnit);
		if (list == null) {
			this.noGoUnitsMap.put(toUnit, list = new ArrayList());
		}
		list.add(agreement);
	}

	/**
	 * Get a string that represents a group that is implemented in the resource file as a list.
	 * @param stringIter Resource iterator for the list representing the group
	 * @return a space-separated string representing this group.
	 */
	private String getResourceGroup(ResourceIterator stringIter) {

		// Clearing the buffer drops the previous group. Example: a list of A and B gives "A B "
		// with a trailing space.
		this.wkgStringBuf.setLength(0);
		while (!stringIter.isEmpty()) {

			this.wkgStringBuf.append(stringIter.nextStringElement());
			this.wkgStringBuf.append(' ');
		}

		return this.wkgStringBuf.toString();
	}
}
