/*
 * Extends the flight entity with a per-flight handover coordinator and declares string constants,
 * each equal to its own name, as keys for coordination data kept about a flight.
 */
package atc.coordination.server.flight;

import atc.fm.entity.Flight;

public interface CoordinatedFlightSv extends Flight {

	public static final String TRANSITED_UNITS = "TRANSITED_UNITS";
	
	public static final String PENDING_AGREEMENT_DIALOGUES = "PENDING_AGREEMENT_DIALOGUES";
	
	public static final String PENDING_ROUTE_DIALOGUES = "PENDING_ROUTE_DIALOGUES";

	public static final String HANDOVER_STATE_CHANGE = "HANDOVER_STATE_CHANGE";

	public static final String CURRENT_UNIT = "CURRENT_UNIT";

	public static final String COORDINATION_MONITORING = "COORDINATION_MONITORING";

	HandoverCoordinator getHandoverCoordinator();

}
