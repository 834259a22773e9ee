/*
 * Turns an XFL agreement request event into agreement dialogue traffic for the flight, comparing
 * the event with the flight's current XFL dialogue. The branches are checked in order and the
 * first match wins. A request sends a new exit-to-handover-unit dialogue, code 3 updates the
 * current dialogue locally without sending, and a response to a remotely started dialogue is sent
 * back on the current dialogue.
 */
package atc.coordination.client.events.requests;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitFlightLevelDialogue;
import atc.coordination.client.flight.agreements.AgreementCoordinationUpdater;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.coordination.common.agreements.values.LevelValue;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

public class XflRequestEventListener implements EventListener {

	private final CoordinationService atcCoordinationService;
	private final AtcAuthority atcAuthority;

	public XflRequestEventListener(CoordinationService atcCoordinationService) {		
		this.atcCoordinationService = atcCoordinationService;
		this.atcAuthority = atcCoordinationService.getAtcAuthority();	
	}
	
	public void notify(EventObject e) throws RemoteException {
		
		XflRequestEvent xre = (XflRequestEvent)e; 			
		Flight flight = xre.flight;
		FlightHandover handover = flight.getHandover();		
		UnitFlightLevelDialogue currentAgreementDialogue = flight.getUnitCoordination().getXflDialogue();
		
		// Unlike the PEL check, this does not require the current dialogue to be a request. An
		// incoming request for, say, level 310 is an implicit accept whenever the current XFL
		// dialogue is at 310, whatever its own code.
		boolean implictAccept = 
			currentAgreementDialogue != null && 
			AgreementDialogues.isRequest(xre.dialogue) &&				
			xre.proposedFlightLevel == currentAgreementDialogue.getFlightLevel();
				
		AgreementDialogue newXflDialogue = null;
		
		// Incoming agreement REQUEST but no implicit ACCEPT
		if (AgreementDialogues.isRequest(xre.dialogue) && !implictAccept) {	
			// With no handover unit, the new dialogue is still built, with a null receiving unit.
			Unit handoverUnit = (handover.getHandoverUnit() != null) ? handover.getHandoverUnit().getUnit() : null; 
			newXflDialogue = new AgreementDialogue(xre.flight, atcAuthority, handover.getExitUnit().getUnit(), handoverUnit, 
				new LevelValue(xre.proposedFlightLevel), xre.dialogue);
		}
		
		// Update the current agreement dialogue locally
		else if (currentAgreementDialogue != null && xre.dialogue == 3) {
			// The cast requires the flight's unit coordination to be an
			// AgreementCoordinationUpdater. Firing change events after the update lets listeners
			// see code 3. This branch leaves newXflDialogue null, so nothing is sent.
			AgreementCoordinationUpdater coordUpdater = (AgreementCoordinationUpdater)flight.getUnitCoordination();
			currentAgreementDialogue.setDialogue(3);
			coordUpdater.updateAgreementDialogue(currentAgreementDialogue);
			coordUpdater.fireEntityChangeEvents();
		}
					
		// Explicit or implicit response to a remotely initiated agreement dialogue
		else if (currentAgreementDialogue != null && currentAgreementDialogue.dialogueContext.isInitiatedRemotely && 
			( implictAccept || AgreementDialogues.isResponse(xre.dialogue)) ) {
			
			newXflDialogue = flight.getUnitCoordination().getXflDialogue();
			// Code 2 is used for an implicit accept, and otherwise the incoming response code is
			// copied. If the current dialogue was not started remotely, no branch matches and
			// nothing is sent.
			newXflDialogue.setDialogue((implictAccept) ? 2 : xre.dialogue);
		}
		
		if (newXflDialogue != null) {
			atcCoordinationService.makeAgreementDialogue(newXflDialogue);
		}
	}
}
