/*
 * Monitoring message for a route dialogue. It stores the record's description, and isConcerned
 * compares that dialogue's exiting and entry unit names with an authority's units.
 */
package atc.coordination.server.messages;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.content.RouteMonitoringRecord;
import atc.coordination.server.messages.content.desc.RouteMonitoringRecordDescription;

public class RouteMonitoringMessage extends MonitoringMessage {

  public final RouteMonitoringRecordDescription routeMonitoringRecordDesc;

  public RouteMonitoringMessage(RouteMonitoringRecord routeMonitoringRecord) {
    super(routeMonitoringRecord.flightIdentity);
    this.routeMonitoringRecordDesc = routeMonitoringRecord.toDescription();
  }

  /**
   * True when the authority contains the exiting unit, the entry unit or both. The method returns
   * false only when both containsUnit calls fail.
   */
  public boolean isConcerned(AtcAuthority atcAuthority) {
    if (!atcAuthority.containsUnit(routeMonitoringRecordDesc.routeDialogueDescription.exitingUnitRef.getEntityName()) &&
        !atcAuthority.containsUnit(routeMonitoringRecordDesc.routeDialogueDescription.entryUnitRef.getEntityName()))
          return false;
    return true;
  }

}
