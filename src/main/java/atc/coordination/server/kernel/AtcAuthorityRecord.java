package atc.coordination.server.kernel;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.handover.TransitedUnitSv;
import atc.coordination.server.flight.handover.UnitTransferList;

import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * AtcAuthorityRecord maintains a record of the units concerned by an ATC 
 * authority on behalf of each flight.
 * 
 * Transited units are the units of the authority, taken from the transfer 
 * list, whose handover state is not 1. Advanced units are units outside 
 * the authority with a handover state above 2.
 */
public class AtcAuthorityRecord {
    /**
     * Read by AtcCoordinationKernel.addAtcAuthority to reject a second authority with the same
     * partnerId.
     */
    public final AtcAuthority atcAuthority;
    private HashMap flightHistory = new HashMap();
    //buffer for storing transit and advanced units while parsing
    //(avoid creating new arrays).
    private ArrayList transitedUnitBuffer = new ArrayList();
    private ArrayList advancedUnitBuffer = new ArrayList();

    public AtcAuthorityRecord(AtcAuthority atcAuthority, TimeManager tm) {
        this.atcAuthority = atcAuthority;
    }

    /**
     * updateFlightRecord performs a number of actions:
     * <br>i)   Creates a new record if the flight becomes concerned.
     * <br>ii)  Removes the flight record if the flight is no longer concerned.
     * <br>iii) Updates the record with the advanced, transited and 
     *          handover units.
     * 
     * @param flight  The flight to update
     * @param transferList The coordination transferList
     * @return The flight record, or null if the flight is not concerned
     */
    public FlightRecord updateFlightRecord(CoordinatedFlightSv flight,
            UnitTransferList transferList) {
        // The buffers are reused across calls, so they must be cleared first. For the same reason
        // this method must not run concurrently on one record.
        transitedUnitBuffer.clear();
        advancedUnitBuffer.clear();
        /* If the unit belongs to the authority and is not in handover 
         * state 1 we store it.*/
        TransitedUnitSv nextUnit = transferList != null ?
            transferList.getFirstConcernedTransitedUnit() : null;
        TransitedUnitSv handoverUnit = null;
        boolean isConcerned = false;
        // Example: A (outside, state 3), B (inside, state 2), C (inside, state 0), D (any). The
        // result is advanced [A], transited [B, C] and handover D. Only the first run of transited
        // units is taken.
        while (nextUnit != null) {
            boolean unitInAuthority = atcAuthority.containsUnit(
                    nextUnit.getUnit());
            if (unitInAuthority && nextUnit.getHandoverState() != 1) {
                isConcerned = true;
                transitedUnitBuffer.add(nextUnit);
            }    
            else {
                if (isConcerned) {
                    /*Get the handover unit if currently Concerned*/
                    handoverUnit =  transitedUnitBuffer.size() > 0 ? nextUnit : null;
                    break;
                }
                else if (!unitInAuthority && nextUnit.getHandoverState() > 2) {
                    advancedUnitBuffer.add(nextUnit);
                }
            }
            nextUnit = nextUnit.getNext();
        }
        TransitedUnitSv[] newTransitedUnits = 
            transitedUnitBuffer.size() > 0 ? 
            (TransitedUnitSv[])transitedUnitBuffer.toArray(
            new TransitedUnitSv[transitedUnitBuffer.size()]) : null;
        //advanced units are only kept when there are transited units.
        if (newTransitedUnits == null) {
            advancedUnitBuffer.clear();
        } 
        TransitedUnitSv[] newAdvancedUnits = advancedUnitBuffer.size() > 0 ?
            (TransitedUnitSv[])advancedUnitBuffer.toArray(
            new TransitedUnitSv[advancedUnitBuffer.size()]) : null;
        FlightRecord rec = (FlightRecord)flightHistory.get(flight);
        // The record is updated one last time with null transited units, so
        // wasConcernedOnLastUpdate turns false. It is then removed and still returned, so the
        // caller sees the final change.
        if (rec != null && !isConcerned) {//flight not concerned
            rec.update(newAdvancedUnits, newTransitedUnits, handoverUnit);
            Reporter.Debug("AtcAuthorityRecord: " +
                 atcAuthority.id + " removing rec for " + flight.getCallsign());
            flightHistory.remove(flight);
            return rec;
        }
        else if (rec == null && isConcerned) {//flight now concerned
            Reporter.Debug("AtcAuthorityRecord: " +
                 atcAuthority.id + " adding rec for " + flight.getCallsign());
            rec = new FlightRecord(flight);
            flightHistory.put(flight, rec);
        }
        // This is null only when the flight was neither recorded nor concerned, and then null is
        // returned.
        if (rec != null) {
            rec.update(newAdvancedUnits, newTransitedUnits, handoverUnit);
        }

        return rec;
    }

    /**
     * Retrieve a flight record given a flight
     */
    public FlightRecord getFlightRecord(CoordinatedFlightSv flight) {
        return (FlightRecord)flightHistory.get(flight);

    }

    /**
     * Remove the flight
     */
    public void removeFlight(CoordinatedFlightSv flight){
        flightHistory.remove(flight);
    }

}
