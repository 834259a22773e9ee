/*
 * Base class for the route, agreement and handover monitoring messages. It adds two manned flags
 * and an abstract test of whether an authority is concerned. Subclasses pass the record's flight
 * identity up, so the event time and flightRef come from that identity.
 */
package atc.coordination.server.messages;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.authority.AtcAuthority;

import gsdk.entity.Reference;

public abstract class MonitoringMessage extends CoordinationMessage {

  /**
   * Both flags start true and change only through the setters. A message whose setters are never
   * called reports both units as manned.
   */
  protected boolean exitingUnitManned = true;
  protected boolean entryUnitManned = true;

  public MonitoringMessage(FlightIdentity flightIdentity) {
    super(flightIdentity);
  }

  public Reference getFlightRef() {
      return this.flightRef;
  }

  public boolean isEntryUnitManned() {
    return entryUnitManned;
  }
  public void setEntryUnitManned(boolean entryUnitManned) {
    this.entryUnitManned = entryUnitManned;
  }

  public boolean isExitingUnitManned() {
    return exitingUnitManned;
  }
  public void setExitingUnitManned(boolean exitingUnitManned) {
    this.exitingUnitManned = exitingUnitManned;
  }

  // Whether the exiting or entry unit of this message belongs to the given authority
  public abstract boolean isConcerned(AtcAuthority atcAuthority);


}
