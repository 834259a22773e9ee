/*
 * Turns a PEL agreement request event into agreement dialogue traffic for the flight, comparing
 * the event with the flight's current PEL dialogue. The branches are checked in order and the
 * first match wins. A request sends a new dialogue, code 3 updates the current dialogue locally
 * without sending, and a response to a remotely started dialogue is sent back on the current
 * dialogue.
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

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

public class PelRequestEventListener implements EventListener {

	private final CoordinationService atcCoordinationService;
	private final AtcAuthority atcAuthority;

	public PelRequestEventListener(CoordinationService atcCoordinationService) {		
		this.atcCoordinationService = atcCoordinationService;
		this.atcAuthority = atcCoordinationService.getAtcAuthority();	
	}
	
	public void notify(EventObject e) throws RemoteException {
		
		PelRequestEvent pre = (PelRequestEvent)e; 			
		Flight flight = pre.flight;
		FlightHandover handover = flight.getHandover();		
		UnitFlightLevelDialogue currentAgreementDialogue = flight.getUnitCoordination().getPelDialogue();
		
		// An implicit accept means both sides are requesting the same level. For example, if the
		// current PEL dialogue is a request for 350 and a request for 350 arrives, no new request
		// is built, and the third branch may answer with code 2.
		boolean implictAccept = 
			currentAgreementDialogue != null && 
			AgreementDialogues.isRequest(pre.dialogue) &&				
			currentAgreementDialogue.isRequest() && 
			(pre.proposedFlightLevel == currentAgreementDialogue.getFlightLevel());
			
		AgreementDialogue newPelDialogue = null;
		
		// Incoming agreement REQUEST but no implicit ACCEPT
		if (AgreementDialogues.isRequest(pre.dialogue) && !implictAccept) {			
			// The new request runs from the assumed unit to the entry unit and carries the
			// proposed level.
			newPelDialogue = new AgreementDialogue(pre.flight, atcAuthority,  handover.getAssumedUnit().getUnit(), handover.getEntryUnit().getUnit(), 
				new LevelValue(pre.proposedFlightLevel), pre.dialogue);
		}
		
		// Update the current agreement dialogue locally
		else if (currentAgreementDialogue != null && pre.dialogue == 3) {
			// The cast requires the flight's unit coordination to be an
			// AgreementCoordinationUpdater. Firing change events after the update lets listeners
			// see code 3. This branch leaves newPelDialogue null, so nothing is sent.
			AgreementCoordinationUpdater coordUpdater = (AgreementCoordinationUpdater)flight.getUnitCoordination();
			currentAgreementDialogue.setDialogue(3);
			coordUpdater.updateAgreementDialogue(currentAgreementDialogue);
			coordUpdater.fireEntityChangeEvents();
		}
					
		// Explicit or implicit response to a remotely initiated agreement dialogue
		else if (currentAgreementDialogue != null && currentAgreementDialogue.dialogueContext.isInitiatedRemotely && 
			( implictAccept || AgreementDialogues.isResponse(pre.dialogue)) ) {
			
			newPelDialogue = flight.getUnitCoordination().getPelDialogue();
			// Code 2 is used for an implicit accept, and otherwise the incoming response code is
			// copied onto the current dialogue before it is sent.
			newPelDialogue.setDialogue((implictAccept) ? 2 : pre.dialogue);
		}
		
		if (newPelDialogue != null) {
			atcCoordinationService.makeAgreementDialogue(newPelDialogue);
		}
	}
}
