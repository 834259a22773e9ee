package atc.coordination.server.messages.content.desc;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.common.unit.TransitedUnit;
import atc.coordination.common.unit.desc.TransitedUnitDescription;
import atc.coordination.server.messages.content.TransitedUnits;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

import java.io.Serializable;

/**
 * Serializable description of a TransitedUnits object, holding references and descriptions in place of the entities.
 */
public class TransitedUnitsDescription implements Serializable
{
    /** the flight which is predicted to transit the units */
    public final Reference flightRef;
    
    /** description of the AtcAuthority of the TransitedUnits object */
    public final AtcAuthorityDescription atcAuthorityDescription;
    
    /** descriptions of the transferring units, or null if there are none */
    public final TransitedUnitDescription[] transferringUnitsDescription;
    
    /** descriptions of the own transited units, or null if there are none */
    public final TransitedUnitDescription[] ownTransitedUnitsDescription;
    
    /** description of the unit which is next to be transited by the flight, or null if there is none */
    public final TransitedUnitDescription handoverUnitDescription;
    
    /**
     * @param transitedUnits - the TransitedUnits object to describe
     */
    public TransitedUnitsDescription(TransitedUnits transitedUnits)
    {
        super();
        
        this.flightRef = new Reference(transitedUnits.flightIdentity);
        // The authority is required: it is dereferenced without a null check.
        this.atcAuthorityDescription = transitedUnits.atcAuthority.toDescription();
        
        // A null array stays null and an empty array stays empty, so the rebuilt object keeps the
        // difference between no array and zero units.
        if (transitedUnits.transferringUnits != null)
        {
            TransitedUnit[] tUnits = transitedUnits.transferringUnits;
            this.transferringUnitsDescription = new TransitedUnitDescription[tUnits.length];
            for (int i = 0; i < tUnits.length; i++)
            {
                // Order is preserved, so description i belongs to unit i. Every element is
                // dereferenced, so the array must hold no null entries.
                this.transferringUnitsDescription[i] = tUnits[i].getDescription();
            }
        }
        else
        {
            this.transferringUnitsDescription = null;
        }
        
        // Handled the same way as the transferring units.
        if (transitedUnits.ownTransitedUnits != null)
        {
            TransitedUnit[] tUnits = transitedUnits.ownTransitedUnits;
            this.ownTransitedUnitsDescription = new TransitedUnitDescription[tUnits.length];
            for (int i = 0; i < tUnits.length; i++)
            {
                this.ownTransitedUnitsDescription[i] = tUnits[i].getDescription();
            }
        }
        else
        {
            this.ownTransitedUnitsDescription = null;
        }
        
        TransitedUnit handoverUnit = transitedUnits.handoverUnit;
        // The handover unit is optional; null is kept as null.
        this.handoverUnitDescription = handoverUnit != null? handoverUnit.getDescription() : null;
    }
    
    /**
     * Rebuilds the TransitedUnits object. Each description is resolved against entityController,
     * null arrays stay null and element order is unchanged.
     */
    public TransitedUnits toTransitedUnits(EntityController entityController)
    {
        FlightIdentity flight = (FlightIdentity)this.flightRef.resolve(entityController);
        AtcAuthority atcAuthority = this.atcAuthorityDescription.toAtcAuthority(entityController);

        TransitedUnit[] transferringUnits = null;
        if (this.transferringUnitsDescription != null)
        {
            transferringUnits = new TransitedUnit[this.transferringUnitsDescription.length];
            for (int i = 0; i < transferringUnits.length; i++)
            {
                transferringUnits[i] = this.transferringUnitsDescription[i].toTransitedUnit(entityController); 
            }
        }
        
        // Holds the own transited units; it is passed as the fourth argument, after the
        // transferring units.
        TransitedUnit[] transitedUnits = null;
        if (this.ownTransitedUnitsDescription != null)
        {
            transitedUnits = new TransitedUnit[this.ownTransitedUnitsDescription.length];
            for (int i = 0; i < transitedUnits.length; i++)
            {
                transitedUnits[i] = this.ownTransitedUnitsDescription[i].toTransitedUnit(entityController); 
            }
        }
        
        // A null handover unit description yields no handover unit.
        TransitedUnit handoverUnit = this.handoverUnitDescription != null ? this.handoverUnitDescription.toTransitedUnit(entityController) : null;

        TransitedUnits ptu = new TransitedUnits(
                flight,
                atcAuthority,
                transferringUnits,
                transitedUnits,
                handoverUnit);
        
        return ptu;
    }
}
