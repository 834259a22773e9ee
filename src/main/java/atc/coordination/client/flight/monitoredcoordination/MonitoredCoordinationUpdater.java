/*
 * Write side of monitored coordination, kept separate from the read-only MonitoredCoordination
 * interface.
 */
package atc.coordination.client.flight.monitoredcoordination;

import atc.coordination.server.messages.content.HandoverMonitoringRecord;

public interface MonitoredCoordinationUpdater {

	public void setCurrentUnits(HandoverMonitoringRecord monitoringRecord);

	public void setCurrentXfl(int currentXfl);

}
