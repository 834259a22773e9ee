package atc.coordination.server.agreements;

import torretec.airspace.entity.RouteBasedAgreement;

/**
 * This class encapsulates a route-based entry level agreement.
 */

public final class RouteBasedEntryLevelAgreement extends RouteBasedAgreement {

	//
	// INSTANCE DATA
	//
	
	public final Integer level;
	private final boolean useRfl;

	public RouteBasedEntryLevelAgreement(String origins, String destinations, Integer level) {

		super(origins, destinations);

		this.level = level;
		// A null level means there is no fixed level, and the entry level follows the RFL passed
		// in.
		this.useRfl = (level == null);
	}

	/**
	 * Get the entry level of this agreement
	 * @param rfl requested flight level
	 * @return entry level that applies to this agreement
	 */
	public int getEntryLevel(int rfl) {
		// With level 0 this returns 0; zero is a fixed level, not a fallback to the RFL.
		return (this.useRfl ? rfl : this.level.intValue());
	}
	
}
