package atc.coordination.client.events.requests;

import atc.common.entity.FlightIdentity;
import atc.common.events.RequestEvent;
import atc.coordination.common.dialogues.HandoverDialogues;

/**
 * Event raised when a handover dialogue request is received.
 * The request is handled by a handover request listener class.
 */
public class HandoverRequestEvent extends RequestEvent {

	public final FlightIdentity flight; 
	public final int dialogue;	
	
	/**
	 * Defaults to false. HandoverRequestEventListener copies it onto the dialogue it sends for
	 * requests 3 and 4.
	 */
	private boolean isAlreadyAgreed = false;	// If true, the coordination is marked as agreed verbally.
	
	/**
	 * @param flight
	 * @param dialogue  Handover dialogue type (index into HandoverDialogues.dialogueStrings)
	 */
	public HandoverRequestEvent(FlightIdentity flight, int dialogue) {
		super(flight);		
		this.flight = flight;
		this.dialogue = dialogue;
	}

	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("HandoverRequestEvent: ");
		temp.append(flight.getName());
		temp.append(" dialogue = ");		
		// dialogue must be a valid index into HandoverDialogues.dialogueStrings, otherwise
		// toString throws ArrayIndexOutOfBoundsException.
		temp.append(HandoverDialogues.dialogueStrings[dialogue]);
		return temp.toString();
	}

	public boolean isAlreadyAgreed() {
		return isAlreadyAgreed;
	}

	public void setAlreadyAgreed(boolean isAlreadyAgreed) {
		this.isAlreadyAgreed = isAlreadyAgreed;
	}
}
