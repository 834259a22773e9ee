package torretec.airspace.entity;

import torretec.utilities.Speed;

/**
 * A fix element belonging to a STAR. It contains all the usual information
 * regarding a fix as well as its approach phase.
 */

public class STARFix extends ArrivalDepartureSegmentFix {

	public final static String INITIAL = "INITIAL";
	public final static String INTERMEDIATE = "INTERMEDIATE";
	public final static String FINAL = "FINAL";
	public final static String UNKNOWN = "UNKNOWN";

	/** The approach phase this fix belongs to. */
	protected String approachPhase = UNKNOWN;

	/**
	 * Constructs a star fix with the given:
	 * @param fix the fix.
	 * @param flightLevel The flight level which the aircraft should be at when it passes this fix.
	 * @param speed its associated speed.
	 * @param approachPhase the approach phase.
	 */
	public STARFix(Fix fix, int flightLevel, Speed speed, String approachPhase) {
		super(fix, flightLevel, speed);
		// Replaces the UNKNOWN default with whatever is given, including null.
		this.approachPhase = approachPhase;
	}

	/**
	 * Returns the approach phase. 
	 */
	public String getApproachPhase() {
		return approachPhase;
	}

	@Override
	public String toString() {
		// Reads the fix name, so the fix must not be null here.
		return new StringBuilder().append(fix.getName()).append(" fl = ").append(
				flightLevel).append(" phase = ").append(approachPhase)
				.toString();
	}
}
