/*
 * Monitoring record pairing a flight identity with an optional route dialogue.
 * RouteMonitoringMessage stores the description built by toDescription and reads its route
 * dialogue description when checking authorities.
 */
package atc.coordination.server.messages.content;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.server.messages.content.desc.RouteMonitoringRecordDescription;

public class RouteMonitoringRecord extends MonitoringRecord {

  public final RouteDialogue routeDialogue; // may be null

  public RouteMonitoringRecord(FlightIdentity flightIdentity, RouteDialogue routeDialogue) {
    super(flightIdentity);
    this.routeDialogue = routeDialogue;
  }

  public RouteMonitoringRecordDescription toDescription() {
    // Each call builds a new RouteMonitoringRecordDescription from this record.
    return new RouteMonitoringRecordDescription(this);
  }

  public String toString() {
    StringBuffer buf = new StringBuffer(256);
    buf.append("RouteMonitoringRecord: ");
    buf.append(this.flightIdentity.getName());
    buf.append(" RouteDialogue: ");
    // A null route dialogue prints as NONE instead of causing an exception.
    buf.append(this.routeDialogue != null ? this.routeDialogue.toString() : "NONE");
    return buf.toString();
  }

}
