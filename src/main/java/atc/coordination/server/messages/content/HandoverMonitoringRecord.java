/*
 * Snapshot of a flight's handover situation: an optional dialogue, the current controlling unit,
 * the handover unit and its state, and a crossing level and point. HandoverMonitoringMessage
 * stores the description built by toDescription and later reads the handover dialogue description
 * from it for its authority checks.
 */
package atc.coordination.server.messages.content;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.server.messages.content.desc.HandoverMonitoringRecordDescription;

import torretec.airspace.entity.Unit;

import gsdk.geometry.Point4D;

public class HandoverMonitoringRecord extends MonitoringRecord {

  public final HandoverDialogue handoverDialogue; // may be null
  public final Unit currentControllingUnit; // may be null
  /**
   * Unlike the dialogue and the controlling unit, this field carries no may-be-null note. toString
   * still prints NULL for it when it is missing.
   */
  public final Unit handoverUnit;
  /**
   * Plain int stored as given. No range check is made here.
   */
  public final int handoverUnitState;

  public final int crossingXfl;
  public final Point4D crossingPoint;

  public HandoverMonitoringRecord(FlightIdentity flightIdentity,
                                  HandoverDialogue handoverDialogue,
                                  Unit currentControllingUnit,
                                  Unit handoverUnit,
                                  int handoverUnitState,
                                  int crossingXfl,
                                  Point4D crossingPoint) {
    // Fields are assigned as passed, with no checks, so every null and value choice belongs to the
    // caller.
    super(flightIdentity);
    this.handoverDialogue = handoverDialogue;
    this.crossingXfl = crossingXfl;
    this.crossingPoint = crossingPoint;
    this.currentControllingUnit = currentControllingUnit;
    this.handoverUnit = handoverUnit;
    this.handoverUnitState = handoverUnitState;
  }

  public HandoverMonitoringRecordDescription toDescription() {
    return new HandoverMonitoringRecordDescription(this);
  }

  /**
   * Every nullable field prints as NULL instead of throwing. crossingPoint and handoverUnitState
   * are not printed; the crossing level prints as a plain number after "XFL =".
   */
  public String toString() {
    StringBuffer buf = new StringBuffer(256);
    buf.append("HandoverMonitoringRecord: ");
    buf.append(this.flightIdentity.getName());
    buf.append(" HandoverDialogue: ");
    buf.append(this.handoverDialogue != null ? this.handoverDialogue.toString() : "NULL");
    buf.append(" Controlling Unit = " + (this.currentControllingUnit != null ? this.currentControllingUnit.getName() : "NULL"));
    buf.append(" Handover Unit = " + (this.handoverUnit != null ? this.handoverUnit.getName() : "NULL"));
    buf.append(" XFL = ");
    buf.append(this.crossingXfl);
    return buf.toString();
  }

}
