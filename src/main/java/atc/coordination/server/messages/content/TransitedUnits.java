/*
 * Groups, for one flight and one authority, the transferring units, the authority's own transited
 * units and an optional handover unit. toDescription builds the form that TransitedUnitsMessage
 * carries, and TransitedUnitsMessage reads the partner identifier from that form's authority
 * description. toString prints each part only when it is set.
 */
package atc.coordination.server.messages.content;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.unit.TransitedUnit;
import atc.coordination.server.messages.content.desc.TransitedUnitsDescription;

public class TransitedUnits {

    public final FlightIdentity flightIdentity;
    public final AtcAuthority atcAuthority;
    /**
     * Arrays are stored by reference as passed, so a later change the caller makes to them shows
     * here too.
     */
    public final TransitedUnit[] transferringUnits;
    public final TransitedUnit[] ownTransitedUnits;
    /**
     * May be null: toString leaves out the handover part in that case.
     */
    public final TransitedUnit handoverUnit;


    /**
     * Stores all arguments as given, with no null or length checks.
     */
    public TransitedUnits(FlightIdentity flightIdentity, AtcAuthority atcAuthority, TransitedUnit[] transferringUnits, TransitedUnit[] ownTransitedUnits, TransitedUnit handoverUnit) {
        this.flightIdentity = flightIdentity;
        this.atcAuthority = atcAuthority;
        this.transferringUnits = transferringUnits;
        this.ownTransitedUnits = ownTransitedUnits;
        this.handoverUnit = handoverUnit;
    }

    public TransitedUnitsDescription toDescription() {
        return new TransitedUnitsDescription(this);
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("TransitedUnits: ");
      buf.append(this.flightIdentity.getCallsign());
      buf.append(" authority = ");
      // The authority is printed with no null check, so it must be set.
      buf.append(this.atcAuthority.toString());
      // A null array is skipped. An empty array prints its label with no units after it, for
      // example " Transferring units =". Each element is printed without a null check.
      if (this.transferringUnits != null) {
        buf.append(" Transferring units =");
        for (int i=0; i<this.transferringUnits.length; i++) {
          buf.append(" ");
          buf.append(this.transferringUnits[i].toString());
        }
      }
      if (this.ownTransitedUnits != null) {
        buf.append(" Own transited units =");
        for (int i=0; i<this.ownTransitedUnits.length; i++) {
          buf.append(" ");
          buf.append(this.ownTransitedUnits[i].toString());
        }
      }
      // Handover clause appears only when a handover unit is set.
      if (this.handoverUnit != null) {
        buf.append(" Handover to: ");
        buf.append(this.handoverUnit.toString());
      }
      return buf.toString();
    }

}
