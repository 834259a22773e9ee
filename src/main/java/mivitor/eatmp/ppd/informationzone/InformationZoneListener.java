/*
 * Carries out problem-symbol actions on a conflict. transfer and setWarning change the conflict's
 * state and schedule a communication request naming the action. The flight-leg methods open or
 * close a problem-oriented or airspace-oriented set of flight legs on a PVD. displayFlightLeg
 * saves the displayed set on the manager's stack and removeFlightLeg pops it back, so the two are
 * called as a pair.
 */
package mivitor.eatmp.ppd.informationzone;

import atc.mtcd.ccs.client.ConflictDelegationEvent;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import torretec.ccs.client.CommRequestEvent;

import mivitor.eatmp.ppd.problemsymbol.ConflictListener;
import mivitor.eatmp.ppd.problemsymbol.FlightLegListener;
import mivitor.graphics.flightleg.flightlegmanager.FlightLegManager;
import mivitor.screenmanager.displays.PvdManager;

public class InformationZoneListener implements ConflictListener,
  FlightLegListener {

    public void transfer(AbstractConflict conflict) {
        
        conflict.transfer();
        conflict.getEventManager().scheduleNow(new CommRequestEvent(new ConflictDelegationEvent(conflict,
          "TRANSFER")));
        // Only pairwise conflicts are lowlighted on transfer, and the isLowlighted check avoids
        // setting it a second time.
        if (conflict instanceof Conflict) {
            if (!conflict.isLowlighted()) {
                conflict.setLowlighting();
            }
        }
    }

    public void setWarning(AbstractConflict conflict) {
        
        conflict.setWarning();
        conflict.getEventManager().scheduleNow(new CommRequestEvent(new ConflictDelegationEvent(conflict,
          "WARNING")));
    }

    public void setLowlighting(AbstractConflict conflict) {
        
        conflict.setLowlighting();
    }

    /**
     * @see mivitor.eatmp.ppd.problemsymbol.FlightLegListener#displayFlightLeg(PvdManager,
     *      AbstractConflict)
     */
    public void displayFlightLeg(PvdManager pvdManager,
                                 AbstractConflict conflict) {

        FlightLegManager flightLegManager = pvdManager.getFlightLegManager();

        // Pushing the current set first lets removeFlightLeg restore it with popFlightLegSet once
        // the conflict's legs are closed.
        flightLegManager.pushFlightLegSet(flightLegManager.getDisplayedFlightLegSetId());
        if (conflict instanceof Conflict) {
            flightLegManager.openFlightLegs("PROBLEM_ORIENTED",
                conflict, null);
        } else if (conflict instanceof AirspaceConflict) {
            flightLegManager.openFlightLegs("AIRSPACE_ORIENTED",
                conflict, null);
        }
    }

    /**
     * @see mivitor.eatmp.ppd.problemsymbol.FlightLegListener#removeFlightLeg(PvdManager,
     *      AbstractConflict)
     */
    public void removeFlightLeg(PvdManager pvdManager,
                                AbstractConflict conflict) {

        FlightLegManager flightLegManager = pvdManager.getFlightLegManager();
        if (conflict instanceof Conflict) {
            flightLegManager.closeFlightLegSet("PROBLEM_ORIENTED");
            flightLegManager.popFlightLegSet();

            // Closing a pairwise conflict's legs marks the conflict as consulted, and only once.
            if (!conflict.isConsulted()) {
                conflict.setConsulted();
            }            
        } else if (conflict instanceof AirspaceConflict) {
            flightLegManager.closeFlightLegSet("AIRSPACE_ORIENTED");
            flightLegManager.popFlightLegSet();
        }
    }
}
