/*
 * Monitoring message for an agreement dialogue. It stores the record's description and tells
 * whether a given authority is involved, by checking the dialogue's exiting and entry units.
 */
package atc.coordination.server.messages;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.content.AgreementMonitoringRecord;
import atc.coordination.server.messages.content.desc.AgreementMonitoringRecordDescription;

public class AgreementMonitoringMessage extends MonitoringMessage {

  public final AgreementMonitoringRecordDescription agreementMonitoringRecordDesc;

  public AgreementMonitoringMessage(AgreementMonitoringRecord agreementMonitoringRecord) {
    super(agreementMonitoringRecord.flightIdentity);
    this.agreementMonitoringRecordDesc = agreementMonitoringRecord.toDescription();
  }

  /**
   * Returns false only when the authority contains neither unit name. For example, if it contains
   * the exiting unit but not the entry unit, the first test fails, so the method returns true.
   */
  public boolean isConcerned(AtcAuthority atcAuthority) {
    if (!atcAuthority.containsUnit(agreementMonitoringRecordDesc.agreementDialogueDescription.exitingUnitRef.getEntityName()) &&
        !atcAuthority.containsUnit(agreementMonitoringRecordDesc.agreementDialogueDescription.entryUnitRef.getEntityName()))
          return false;
    return true;
  }

}
