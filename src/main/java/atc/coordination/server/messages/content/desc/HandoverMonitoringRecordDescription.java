package atc.coordination.server.messages.content.desc;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.desc.HandoverDialogueDescription;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

/**
 * Serializable description of a HandoverMonitoringRecord, holding references in place of the entities.
 */
public class HandoverMonitoringRecordDescription extends MonitoringRecordDescription
{
    /** description of the handover dialogue of the record, or null if it has none */
    public final HandoverDialogueDescription handoverDialogueDesc;
    /** the unit which currently controls the flight */
    public final Reference currentControllingUnitRef;
    /** the unit which will receive the handover */
    public final Reference handoverUnitRef;
    /** the state of this record from the perspective of handoverUnit */
    public final int handoverUnitState;
    /** the crossing flight-level */
    public final int crossingXfl;
    /** the crossing point */
    public final Point4D crossingPoint;
    
    /**
     * Builds the description from the given HandoverMonitoringRecord.
     * @param monitoringRecord - information upon which the construction will be based
     */
    public HandoverMonitoringRecordDescription(HandoverMonitoringRecord monitoringRecord)
    {
        super(monitoringRecord.flightIdentity);
        
        // A record may have no handover dialogue; null is kept as null so that the rebuilt record
        // also has none.
        this.handoverDialogueDesc = monitoringRecord.handoverDialogue != null? monitoringRecord.handoverDialogue.toDescription() : null;
        // Both units are wrapped in references with no null check, unlike the dialogue above.
        this.currentControllingUnitRef = new Reference(monitoringRecord.currentControllingUnit);
        this.handoverUnitRef = new Reference(monitoringRecord.handoverUnit);
        this.handoverUnitState = monitoringRecord.handoverUnitState;
        this.crossingXfl = monitoringRecord.crossingXfl;
        // The crossing point is stored directly rather than through a Reference.
        this.crossingPoint = monitoringRecord.crossingPoint;
    }
    
    /**
     * Rebuilds the HandoverMonitoringRecord, resolving the flight and both units through
     * entityController. The casts assume the references name a FlightIdentity and two Units.
     */
    public HandoverMonitoringRecord toHandoverMonitoringRecord(EntityController entityController)
    {
        FlightIdentity flight = (FlightIdentity)flightRef.resolve(entityController);
        Unit currentControllingUnit = (Unit)currentControllingUnitRef.resolve(entityController);
        Unit handoverUnit = (Unit)handoverUnitRef.resolve(entityController);
        // Mirrors the constructor: a null description yields a record with no dialogue.
        HandoverDialogue handoverDialogue = handoverDialogueDesc != null? handoverDialogueDesc.toHandoverDialogue(entityController) : null;
        
        HandoverMonitoringRecord handoverMonitoringRecord = new HandoverMonitoringRecord(
                flight,
                handoverDialogue,
                currentControllingUnit,
                handoverUnit,
                handoverUnitState,
                crossingXfl,
                crossingPoint);
        
        return handoverMonitoringRecord;
    }
}
