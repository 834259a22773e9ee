/*
 * A flight passing from one unit into another. It can be built directly or rebuilt from its
 * description by resolving references through an EntityController. UnitEntryMessage carries the
 * description form to a partner authority.
 */
package atc.coordination.server.messages.content;

import atc.common.entity.FlightIdentity;
import atc.coordination.server.messages.content.desc.UnitEntryDescription;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

public class UnitEntry {

    public final FlightIdentity flightIdentity;
    public final Unit exitedUnit;
    public final Unit enteredUnit;

    public UnitEntry(FlightIdentity flightIdentity, Unit exitedUnit, Unit enteredUnit) {
        this.flightIdentity = flightIdentity;
        this.exitedUnit = exitedUnit;
        this.enteredUnit = enteredUnit;
    }

    /**
     * Resolves the flight reference and both unit references through the entity controller. None
     * of the three references is checked for null, so the description must carry all three.
     */
    public UnitEntry(UnitEntryDescription desc, EntityController entityController) {
        this.flightIdentity = (FlightIdentity)desc.flightRef.resolve(entityController);
        this.exitedUnit = (Unit)desc.exitedUnitRef.resolve(entityController);
        this.enteredUnit = (Unit)desc.enteredUnitRef.resolve(entityController);
    }

    public UnitEntryDescription toDescription() {
        return new UnitEntryDescription(this);
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("UnitEntry: ");
      buf.append(this.flightIdentity.getCallsign());
      buf.append(" exited unit = ");
      // Only the exited unit is guarded. A null exited unit prints as NULL.
      buf.append(this.exitedUnit != null ? this.exitedUnit.getName() : "NULL");
      buf.append(" entered unit = ");
      // No null guard here, so toString requires the entered unit to be set.
      buf.append(this.enteredUnit.getName());
      return buf.toString();
    }

}
