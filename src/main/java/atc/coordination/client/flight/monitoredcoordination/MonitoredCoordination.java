/*
 * Read-only view of a flight's monitored handover coordination: the current and next controlling
 * units, the handover state, the entry point and the crossing level.
 */
package atc.coordination.client.flight.monitoredcoordination;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.geometry.Point4D;

public interface MonitoredCoordination {
	/**
	 * These are the event names that MonitoredCoordinationImpl passes to Flight.notifyChangeEvent
	 * when the matching values change.
	 */
	public static final String CONTROLLING_UNIT = "CONTROLLING_UNIT";
	public static final String HANDOVER_UNIT = "HANDOVER_UNIT";
	public static final String CURRENT_XFL = "CURRENT_XFL";

	public void initialise(ApplicationContext context, Flight flight);

	public Unit getCurrentControllingUnit();

	public Unit getNextControllingUnit();

	public int getNextControllingUnitHandoverState();

	public Point4D getNextControllingUnitEntryPoint();

	public int getCurrentXfl();
}
