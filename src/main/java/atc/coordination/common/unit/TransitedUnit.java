/*
 * Holds the coordination data for one unit: the unit, its handover state, named agreements, entry
 * point, transit time and an entry-level flag. It can be rebuilt from a TransitedUnitDescription,
 * which resolves the unit reference and converts each agreement description through the same
 * EntityController. getDescription does the reverse. Entry level and entry COP come from the
 * FLIGHT_LEVEL and COP agreements when present, with fallbacks otherwise. The static
 * getHandoverState reduces an array of units to its highest state.
 */
package atc.coordination.common.unit;

import atc.coordination.common.agreements.Agreement;
import atc.coordination.common.agreements.AgreementContainer;
import atc.coordination.common.agreements.CopAgreement;
import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.common.agreements.desc.AgreementDescription;
import atc.coordination.common.handover.AtcHandoverState;
import atc.coordination.common.unit.desc.TransitedUnitDescription;
import atc.fm.server.FMDefaults;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;
import torretec.utilities.FlightLevels;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Point4D;

import java.util.List;

/**
 * Represents the ATC-coordination data of a unit <br>
 * <br>
 * (ATC - Air Traffic Control) <br>
 */

public class TransitedUnit {

    public static final String NULL_UNIT = "NO_UNIT";

    protected Unit unit;

    /**
     * Starts at 1, the same floor used by the static getHandoverState. toString uses it as an
     * index into AtcHandoverState.stateStrings, so it must stay within that array.
     */
    protected int handoverState = 1;

    /**
     * Agreements are looked up by name (for example "COP" or "FLIGHT_LEVEL") and also by position
     * in toString.
     */
    protected AgreementContainer agreements = new AgreementContainer(null);

    protected Point4D entryPoint;

    private double transitTime;

    /**
     * Only set from a description and handed back by getDescription; nothing else in this class
     * reads it.
     */
    private boolean isEntryLevelConstrained;

    public TransitedUnit() {
    }

    public TransitedUnit(Unit unit) {
        this.unit = unit;
    }

    public TransitedUnit(EntityController entityController,
                         TransitedUnitDescription description) {

        // The cast assumes the reference resolves to a Unit.
        unit = (Unit) description.unitRef.resolve(entityController);

        entryPoint = description.entryPoint;
        isEntryLevelConstrained = description.isEntryLevelConstrained;

        transitTime = description.transitTime;

        handoverState = description.handoverState;

        // Each description is converted in array order against the same controller, so the
        // container ends up holding only the described agreements.
        agreements.clear();
        for (int i = 0; i < description.agreementsDescriptions.length; i++)
            agreements.add(description.agreementsDescriptions[i]
                    .toAgreement(entityController));

    }

    public Unit getUnit() {
        return unit;
    }

    public int getHandoverState() {
        return handoverState;
    }

    public void setHandoverState(int handoverState) {
        this.handoverState = handoverState;
    }

    /**
     * Resolution order: the FLIGHT_LEVEL agreement's level, then the entry point's altitude z
     * converted by FlightLevels.toFlightLevel, then -675 when neither is available.
     */
    public int getEntryLevel() {
        LevelAgreement levelAgreement = (LevelAgreement) getAgreement("FLIGHT_LEVEL");
        return levelAgreement != null ? levelAgreement.getLevelValue().flightLevel
                : entryPoint != null ? FlightLevels
                        .toFlightLevel(entryPoint.z) : -675;
    }

    /**
     * Returns null when there is no COP agreement.
     */
    public Fix getEntryCop() {
        CopAgreement copAgreement = (CopAgreement) getAgreement("COP");
        return copAgreement != null ? copAgreement.getCopValue().cop : null;
    }

    /**
     * Falls back to FMDefaults.COP_ANONYMOUS_NAME instead of null, so equals can call equals on
     * the result without a null check.
     */
    public String getEntryCopName() {
        CopAgreement copAgreement = (CopAgreement) getAgreement("COP");
        return copAgreement != null ? copAgreement.getCopValue().copName
                : FMDefaults.COP_ANONYMOUS_NAME;
    }

    public Point4D getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(Point4D point4D)
    {
        entryPoint = point4D;
    }
    
    /**
     * Unlike addAgreement, nothing is removed before adding.
     */
    public void addAgreements(List agreements) {
        this.agreements.add(agreements);
    }

    public List getAgreements() {
        return agreements.getAgreementList();
    }

    public List getNonStandardAgreements() {
        return agreements.getNonStandardAgreementList();
    }

    public Agreement getAgreement(String agreementName) {
        return agreements.get(agreementName);
    }

    /**
     * Removing first means an existing entry that matches this agreement is replaced, not kept
     * alongside the new one.
     */
    public void addAgreement(Agreement agreement) {
        agreements.remove(agreement);
        agreements.add(agreement);
    }

    /**
     * Agreements are converted in list order, and the unit is wrapped in a new Reference so the
     * description can be resolved again elsewhere.
     */
    public TransitedUnitDescription getDescription() {
        List agreementList = agreements.getAgreementList();
        AgreementDescription[] agreementsDesc = new AgreementDescription[agreementList
                .size()];
        for (int i = 0; i < agreementList.size(); i++)
            agreementsDesc[i] = ((Agreement) agreementList.get(i))
                    .toDescription();

        return new TransitedUnitDescription(new Reference(unit),
        		entryPoint,
        		isEntryLevelConstrained,
        		transitTime,
        		handoverState,
                agreementsDesc);

    }

    /**
     * Returns the highest state in the array, or 1 for a null or empty array. For example, states
     * {1, 3, 2} give 3.
     */
    public static int getHandoverState(TransitedUnit[] transitedUnits) {
        int state = 1;

        if (transitedUnits != null) {
            for (int i = 0; i < transitedUnits.length; i++) {
                if (transitedUnits[i].handoverState > state)
                    state = transitedUnits[i].handoverState;
            }
            return state;
        } else {
            return state;
        }
    }

    /**
     * Prints NO_UNIT when no unit is set, followed by each agreement in container order.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("name = ");
        buf.append(unit != null ? unit.getName() : NULL_UNIT);
        buf.append(" state = ");
        buf.append(AtcHandoverState.stateStrings[handoverState]);

        for (int i = 0; i < agreements.size(); i++) {
            buf.append(" ");
            buf.append(agreements.get(i).toString());
        }
        return buf.toString();
    }

    /**
     * Two instances are equal when they hold the same Unit instance (reference comparison) and the
     * same entry COP name. State, entry point and other agreements are ignored.
     */
    public boolean equals(Object object) {

        if (object instanceof TransitedUnit) {

            TransitedUnit tUnit = (TransitedUnit) object;

            if (tUnit.unit == this.unit
                    && tUnit.getEntryCopName().equals(getEntryCopName())) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }
    
    public void setTransitTime(double time)
    {
    	transitTime = time;
    }
    
    public double getTransitTime()
    {
    	return transitTime;
    }

}
