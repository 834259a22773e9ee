package atc.coordination.client.events.requests;

import atc.coordination.common.dialogues.AgreementDialogues;
import atc.fm.entity.Flight;

import gsdk.middleware.client.ComponentServiceRequest;

/**
 * Event raised when a PEL agreement dialogue request is received. 
 * The request is handled by a PEL request listener class.
 */
public class PelRequestEvent extends ComponentServiceRequest {

	public final Flight flight; 
	public final int proposedFlightLevel;
	public final int dialogue;	
	
	/**
	 * Constructor
	 * @param flight  Flight plan  
	 * @param level  Proposed flight level (value)
	 * @param dialogue  Agreement dialogue type
	 */
	public PelRequestEvent(Flight flight, int level, int dialogue) {
		// flight must be non-null. Its time is handed to ComponentServiceRequest before any field
		// is set.
		super(flight.getTime());		
		this.flight = flight;
		this.proposedFlightLevel = level;
		this.dialogue = dialogue;
	}

	/**
	 * Does nothing here. PelRequestEventListener reads the public fields instead.
	 */
	public void process() {}

	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("PELRequestEvent: ");
		temp.append(flight.getName());
		temp.append(" level = ");
		temp.append(proposedFlightLevel);
		temp.append(" dialogue = ");		
		// dialogue must be a valid index into AgreementDialogues.dialogueStrings or this throws.
		temp.append(AgreementDialogues.dialogueStrings[dialogue]);
		return temp.toString();
	}
}
