/*
 * Converts an AgreementMonitoringRecord into a serializable form and back. The flight is kept as a
 * Reference through the parent class and the agreement dialogue as its own description.
 * toAgreementMonitoringRecord resolves both against an EntityController to build a new record.
 */
package atc.coordination.server.messages.content.desc;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.desc.AgreementDialogueDescription;
import atc.coordination.server.messages.content.AgreementMonitoringRecord;

import gsdk.entity.EntityController;

public class AgreementMonitoringRecordDescription extends MonitoringRecordDescription
{
    public final AgreementDialogueDescription agreementDialogueDescription;
    
    public AgreementMonitoringRecordDescription(AgreementMonitoringRecord agreementMonitoringRecord)
    {
        super(agreementMonitoringRecord.flightIdentity);
        
        // The record must carry an agreement dialogue, since toDescription is called on it without
        // a null check.
        agreementDialogueDescription = agreementMonitoringRecord.agreementDialogue.toDescription();
    }

    public AgreementMonitoringRecord toAgreementMonitoringRecord(EntityController entityController)
    {
        // The cast expects the reference to resolve to a FlightIdentity in the given controller.
        FlightIdentity flight = (FlightIdentity)flightRef.resolve(entityController);
        AgreementDialogue agreementDialogue = agreementDialogueDescription.toAgreementDialogue(entityController);
        AgreementMonitoringRecord agreementMonitoringRecord = new AgreementMonitoringRecord(
                flight,
                agreementDialogue); 
        
        return agreementMonitoringRecord;
    }
}
