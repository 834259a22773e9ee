/*
 * Turns a handover request event into coordination actions for its flight, choosing the action
 * from the event's dialogue code and the flight's handover state. Each case either builds or
 * updates a handover dialogue and passes it to the coordination service, or asks the service to
 * transfer the flight or skip a unit. A case whose state check fails does nothing, and an unknown
 * code is only reported.
 */
package atc.coordination.client.events.requests;

import atc.coordination.client.CoordinationService;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.HandoverDialogues;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class HandoverRequestEventListener implements EventListener {

	private final CoordinationService atcCoordinationService;
	private final AtcAuthority atcAuthority;

	public HandoverRequestEventListener(CoordinationService atcCoordinationService) {		
		this.atcCoordinationService = atcCoordinationService;
		this.atcAuthority = atcCoordinationService.getAtcAuthority();	
	}
	
	/**
	 * The event must be a HandoverRequestEvent whose flight is a Flight, or the casts throw
	 * ClassCastException.
	 */
	public void notify(EventObject e) throws RemoteException {
		HandoverRequestEvent HRE = (HandoverRequestEvent) e;
		int request = HRE.dialogue;
		Flight flight = (Flight) HRE.getFlight();
		FlightHandover handover = flight.getHandover();
		HandoverDialogue handoverDialogue = null;
		switch (request) {

		// Update the existing handover dialogue of a flight transferred in
		case 3:	
			// This case reuses the dialogue already held by the handover instead of creating one,
			// and it acts only when that dialogue exists and the flight is transferred in.
			handoverDialogue = handover.getHandoverDialogue();
			if (handoverDialogue != null && handover.isTransferredIn()) {
				handoverDialogue.setDialogue(3);		
				handoverDialogue.setCoordinationAgreedVerbally(HRE.isAlreadyAgreed());
				atcCoordinationService.makeHandoverDialogue(handoverDialogue);
			}
			break;

		// New handover dialogue from the exit unit to the handover unit
		case 4:
			if (handover.isAssumed() && handover.getHandoverUnit() != null) {
				// The dialogue runs from the exit unit to the handover unit and carries code 5,
				// not the request code 4.
				handoverDialogue = new HandoverDialogue(flight, atcAuthority, handover.getExitUnit().getUnit(), handover.getHandoverUnit().getUnit(), 5);
				handoverDialogue.setCoordinationAgreedVerbally(HRE.isAlreadyAgreed()); 
				atcCoordinationService.makeHandoverDialogue(handoverDialogue);
			}
			break; 

		// New handover dialogue from the previous unit to the entry unit
		case 8:
			// Requires an advanced flight, and the dialogue runs from the previous unit to the
			// entry unit.
			if (handover.isAdvanced()) {
				handoverDialogue = new HandoverDialogue(flight, atcAuthority, handover.getPreviousUnit().getUnit(), handover.getEntryUnit().getUnit(), 8);
				atcCoordinationService.makeHandoverDialogue(handoverDialogue);
			}
			// Nothing is sent when the flight is not advanced.
			break;

		// Unlike code 8, this case has no handover state check and always builds and sends a
		// previous-to-entry dialogue.
		case 9:
			handoverDialogue = new HandoverDialogue(flight, atcAuthority, handover.getPreviousUnit().getUnit(), handover.getEntryUnit().getUnit(), 9);
			atcCoordinationService.makeHandoverDialogue(handoverDialogue);
			break;
			
		// Transfer the flight to the handover unit
		case 10:
			// Transfers the flight only when it is advanced or assumed.
			if (!handover.isAdvanced() && !handover.isAssumed()) break;
			atcCoordinationService.sendAct(flight, handover.getHandoverUnit().getUnit());
			break; 

		// Skip the entry unit
		case 11:
			// Acts only on an advanced flight that has an entry unit to skip.
			if (handover.isAdvanced()) {
				Unit skippedUnit = handover.getEntryUnit().getUnit();
				if (skippedUnit != null) {
					atcCoordinationService.skipUnit(flight, handover.getEntryUnit().getUnit());
				}
			}
			break;
			
		// The code is used as an index into dialogueStrings, so a code outside that array's range
		// throws instead of being reported.
		default:			
			Reporter.Error("HandoverRequestEventListener: Unexpected handover request " + HandoverDialogues.dialogueStrings[request]);			
			break;
		}
	}
}
