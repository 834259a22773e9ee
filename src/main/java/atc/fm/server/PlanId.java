package atc.fm.server;

import java.io.Serializable;

/** This helper class contains the information necessary to {@link SystemFlightPlanMessage request a SystemFlightPlan}.
*/

public class PlanId implements Serializable {
	/** callsign of the flight. */
	public String callsign;
	
	/** tag of the plan requested. */
	public String tag;
	
	/** Constructor*/
	public PlanId(String callsign, String tag) {
		this.callsign = callsign;
		this.tag=tag;
	}

	/** String representation callsign/tag. */
	@Override
	public String toString() {
		// A null callsign or tag prints as "null"; callsign "X1" with tag "GROUND" gives
		// "X1/GROUND".
		return new StringBuilder(String.valueOf(callsign)).append("/").append(tag).toString();
	}
} // PlanId
