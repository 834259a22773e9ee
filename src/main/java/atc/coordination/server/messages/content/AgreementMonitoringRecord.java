/*
 * Monitoring record pairing a flight identity with an optional agreement dialogue. toDescription
 * builds the description form, which AgreementMonitoringMessage stores and later reads for its
 * unit checks.
 */
package atc.coordination.server.messages.content;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.server.messages.content.desc.AgreementMonitoringRecordDescription;

public class AgreementMonitoringRecord extends MonitoringRecord {

  public final AgreementDialogue agreementDialogue; // may be null

  public AgreementMonitoringRecord(FlightIdentity flightIdentity, AgreementDialogue agreementDialogue) {
    super(flightIdentity);
    this.agreementDialogue = agreementDialogue;
  }

  public AgreementMonitoringRecordDescription toDescription() {
    // Builds a new description from this record on each call.
    return new AgreementMonitoringRecordDescription(this);
  }

  public String toString() {
    StringBuffer buf = new StringBuffer(256);
    buf.append("AgreementMonitoringRecord: ");
    buf.append(this.flightIdentity.getName());
    buf.append(" AgreementDialogue: ");
    // A missing dialogue prints as NONE, so toString works when agreementDialogue is null.
    buf.append(this.agreementDialogue != null ? this.agreementDialogue.toString() : "NONE");
    return buf.toString();
  }

}
