/*
 * Immutable snapshot of a TransitedUnit's data, with the unit held as a Reference and agreements
 * held as descriptions. TransitedUnit.getDescription produces it. It turns back into a live unit
 * either through toTransitedUnit or through the TransitedUnit constructor that takes a
 * description; both resolve references against a given EntityController.
 */
package atc.coordination.common.unit.desc;

import atc.coordination.common.agreements.Agreement;
import atc.coordination.common.agreements.desc.AgreementDescription;
import atc.coordination.common.unit.TransitedUnit;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

public class TransitedUnitDescription
        extends EntityDescription
{

    public final Reference unitRef;
    public final Point4D entryPoint;
    public final boolean isEntryLevelConstrained;
    public final int handoverState;
    /**
     * Array order is kept by both conversions.
     */
    public final AgreementDescription[] agreementsDescriptions;
    public final double transitTime;

    public TransitedUnitDescription(Reference unitRef, 
    		Point4D entryPoint,
    		boolean isEntryLevelConstrained,
    		double transitTime,
            int handoverState,
            AgreementDescription[] agreementsDescriptions) 
    {
        this.unitRef = unitRef;
        this.entryPoint = entryPoint;
        this.isEntryLevelConstrained = isEntryLevelConstrained;
        this.transitTime = transitTime;
        this.handoverState = handoverState;
        this.agreementsDescriptions = agreementsDescriptions;

    }

    /**
     * Converts every agreement description before creating the unit. The agreements are then
     * appended, and handover state, entry point and transit time are set through setters.
     */
    public TransitedUnit toTransitedUnit(EntityController entityController)
    {

        Unit unit = (Unit) unitRef.resolve(entityController);

        Agreement[] agreements = new Agreement[agreementsDescriptions.length];

        for (int i = 0; i < agreements.length; i++)
            agreements[i] = agreementsDescriptions[i]
                    .toAgreement(entityController);

        TransitedUnit transitedUnit = new TransitedUnit(unit);
        for (int i = 0; i < agreements.length; i++)
            transitedUnit.getAgreements().add(agreements[i]);
        
        transitedUnit.setHandoverState(handoverState);
        transitedUnit.setEntryPoint(entryPoint);
        transitedUnit.setTransitTime(transitTime);
        
        return transitedUnit;
    }

}
