package atc.coordination.server.messages.content.desc;

import atc.common.entity.FlightIdentity;
import atc.coordination.server.messages.content.UnitEntry;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

import java.io.Serializable;

/**
 * Serializable description of a UnitEntry, holding references in place of the entities.
 */
public class UnitEntryDescription implements Serializable
{
    /** the flight to which the information relates */
    public final Reference flightRef;
    
    /** the airspace unit given by the message originator as the unit which the flight is exiting */
    public final Reference exitedUnitRef;
    
    /** the airspace unit given by the message originator as the unit which the flight is entering */
    public final Reference enteredUnitRef;

    /**
     * @param unitEntry - the UnitEntry to describe
     */
    public UnitEntryDescription(UnitEntry unitEntry)
    {
        super();
        this.flightRef = new Reference(unitEntry.flightIdentity);
        // Both units are wrapped without null checks, unlike the optional target unit of a
        // HandoverStateChange.
        this.exitedUnitRef = new Reference(unitEntry.exitedUnit);
        this.enteredUnitRef = new Reference(unitEntry.enteredUnit);
    }
    
    /**
     * Rebuilds the UnitEntry by resolving all three references against entityController. The casts
     * assume the flight reference names a FlightIdentity and the other two name Units.
     */
    public UnitEntry toUnitEntry(EntityController entityController)
    {
        FlightIdentity flight = (FlightIdentity)this.flightRef.resolve(entityController);
        Unit exitedUnit = (Unit)this.exitedUnitRef.resolve(entityController);
        Unit enteredUnit = (Unit)this.enteredUnitRef.resolve(entityController);
        return new UnitEntry(flight, exitedUnit, enteredUnit);
    }
}
