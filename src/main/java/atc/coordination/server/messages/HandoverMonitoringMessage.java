/*
 * Monitoring message for a handover dialogue. It keeps the record's description, and isConcerned
 * tests the handover dialogue description's exiting and entry units against an authority.
 */
package atc.coordination.server.messages;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;
import atc.coordination.server.messages.content.desc.HandoverMonitoringRecordDescription;

public class HandoverMonitoringMessage extends MonitoringMessage {

  public final HandoverMonitoringRecordDescription handoverMonitoringRecordDesc;

  public HandoverMonitoringMessage(HandoverMonitoringRecord handoverMonitoringRecord) {
    super(handoverMonitoringRecord.flightIdentity);
    this.handoverMonitoringRecordDesc = handoverMonitoringRecord.toDescription();
  }

  /**
   * The result is true as soon as either unit name belongs to the authority. It is false only when
   * neither does.
   */
  public boolean isConcerned(AtcAuthority atcAuthority) {
    if (!atcAuthority.containsUnit(handoverMonitoringRecordDesc.handoverDialogueDesc.exitingUnitRef.getEntityName()) &&
        !atcAuthority.containsUnit(handoverMonitoringRecordDesc.handoverDialogueDesc.entryUnitRef.getEntityName()))
          return false;
    return true;
  }

}
