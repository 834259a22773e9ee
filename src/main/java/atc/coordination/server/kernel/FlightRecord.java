package atc.coordination.server.kernel;

import atc.common.entity.FlightIdentity;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.handover.TransitedUnitSv;

import torretec.airspace.entity.Unit;

/**
 * FlightRecord is a snapshot of the current state of a flight that an 
 * {@link atc.coordination.server.kernel.AtcAuthorityRecord} is interested
 * in. The record contains a list of upstream units, the units it transits
 * through and the unit through which the flight is currently being 
 * transferred.
 * 
 * The isUnitListChanged method checks whether the units of the new lists 
 * differ from the previous ones.
 */
public class FlightRecord {
    /**
     * AtcAuthorityRecord supplies a CoordinatedFlightSv here, and isInterestedInDialogue receives
     * the flight separately.
     */
    public final FlightIdentity flight;
    /**
     * The upstream units are the advanced units from AtcAuthorityRecord; either array may be null.
     */
    private TransitedUnitSv[] upstreamUnits, transitedUnits;
    private TransitedUnitSv handoverUnit;//this is the unit through
    //which a flight is currently being transferred
    private boolean wasConcernedOnLastUpdate = false;
    private boolean isUnitListChanged;

    public FlightRecord(FlightIdentity flight) {
        this.flight = flight;
    }

    public void update(TransitedUnitSv[] upstreamUnits, TransitedUnitSv[] transitedUnits, TransitedUnitSv handoverUnit) {
        // The comparison must run before the fields below are overwritten, because it reads the
        // previous arrays and handover unit.
        wasConcernedOnLastUpdate = transitedUnits != null && transitedUnits.length > 0;
        isUnitListChanged = isUnitListChanged(upstreamUnits, transitedUnits, handoverUnit);
        this.upstreamUnits = upstreamUnits;
        this.transitedUnits = transitedUnits;
        this.handoverUnit = handoverUnit;
    }

    public TransitedUnitSv[] getUpstreamUnits() {
        return upstreamUnits;

    }

    public TransitedUnitSv[] getTransitedUnits() {
        return transitedUnits;

    }

    public TransitedUnitSv getHandoverUnit() {
        return handoverUnit;
    }

    /**
     * Indicates if the last update contained any transited units
     */
    public boolean wasConcernedOnLastUpdate() {
        return wasConcernedOnLastUpdate;

    }

    /**
     * Indicates if the list of units changed on the last update, 
     * by addition, removal or replacement of any unit.
     */
    public boolean isUnitListChanged() {
        return isUnitListChanged;
    }

    /**
     * Returns true if the passed in unit is:
     *        i) Upstream unit
     *        ii) Transited unit
     *        iii) Pending handover unit
     * This can be used to determine if the record should be updated.
     */
    public boolean isInterested(Unit unit) {
        if (upstreamUnits != null) {
            for (int i = 0; i < upstreamUnits.length; i++) {
                TransitedUnitSv tu = upstreamUnits[i];
                // Units are compared by reference, not by equals.
                if (tu.getUnit() == unit) {
                    return true;
                }
            }
        }
        if (transitedUnits != null) {
            for (int i = 0; i < transitedUnits.length; i++) {
                TransitedUnitSv tu = transitedUnits[i];
                if (tu.getUnit() == unit) {
                    return true;
                }
            }
        }
        if (handoverUnit != null && handoverUnit.getUnit() == unit) {
            return true;
        }
        return false;
    }

    /**
     * Tells whether a route dialogue for the passed in exit and entry unit 
     * is of any interest: exactly one of the two units must be a transited 
     * unit with a handover state of at least 2. 
     * Upstream units are not checked. Returns false if there is no match 
     * or both units match.
     */
    public boolean isInterestedInDialogue(CoordinatedFlightSv flight, 
            Unit exitingUnit, Unit entryUnit) {
        boolean interestedInExit = false, interestedInEntry = false;
        if (transitedUnits == null) {
            return false;
        }
        // Only transited units in handover state 2 or above count; upstream units and the handover
        // unit are ignored.
        for (int i = 0; i < transitedUnits.length; i++) {
            if (transitedUnits[i].getUnit() == exitingUnit 
            		&& transitedUnits[i].getHandoverState() >= 2) {
                interestedInExit = true;
            }
            if (transitedUnits[i].getUnit() == entryUnit
            		&& transitedUnits[i].getHandoverState() >= 2) {
                interestedInEntry = true;
            }

        }
        // If both units match, or neither does, the result is false.
        return (interestedInExit ^ interestedInEntry);
    }

    private boolean isUnitListChanged(TransitedUnitSv[] newUpstreamUnits, TransitedUnitSv[] newTransitedUnits, TransitedUnitSv newHandoverUnit) {
        // A null array counts as length 0, so null and empty lists are treated as equal.
        int newUpstreamLength = newUpstreamUnits == null ? 0 : newUpstreamUnits.length, prevUpstreamLength = upstreamUnits == null ? 0 : upstreamUnits.length, newTransitedLength = newTransitedUnits == null ? 0 : newTransitedUnits.length, prevTransitedLength = transitedUnits == null ? 0 : transitedUnits.length;
        boolean handoverChanged = false;
        // Both null means unchanged, exactly one null means changed, and both set compares their
        // units by reference.
        if (newHandoverUnit == null && handoverUnit == null || newHandoverUnit != null && handoverUnit != null) {
            handoverChanged = newHandoverUnit != null && newHandoverUnit.getUnit() != handoverUnit.getUnit();

        } else {
            handoverChanged = true;

        }
        // Checking lengths first keeps the index loops below within both arrays.
        if (newTransitedLength != prevTransitedLength || newUpstreamLength != prevUpstreamLength || handoverChanged) {
            return true;
        }
        // The comparison is order-sensitive. Previous [A, B] against new [B, A] reports a change.
        for (int i = 0; i < newUpstreamLength; i++) {
            if (newUpstreamUnits[i].getUnit() != upstreamUnits[i].getUnit()) {
                return true;
            }
        }
        for (int i = 0; i < newTransitedLength; i++) {
            if (newTransitedUnits[i].getUnit() != transitedUnits[i].getUnit()) {
                return true;
            }
        }
        return false;
    }
}
