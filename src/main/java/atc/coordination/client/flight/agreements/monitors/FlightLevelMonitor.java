/*
 * Flight-level monitor that takes the level out of a LevelAgreement or out of a dialogue's
 * LevelValue and passes it to each registered listener in list order.
 */
package atc.coordination.client.flight.agreements.monitors;

import atc.coordination.common.agreements.Agreement;
import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.common.agreements.values.LevelValue;
import atc.coordination.common.dialogues.AgreementDialogue;

import torretec.airspace.entity.Unit;

public class FlightLevelMonitor extends AgreementMonitor {
	public void notifyAgreementUpdate(Unit unit, Agreement agreement) {
		// Callers must pass a LevelAgreement; any other Agreement type throws ClassCastException
		// before any listener is called.
		LevelAgreement levelAgreement = (LevelAgreement)agreement;

		for (int i = 0; i < listeners.size(); i++) {
			// register accepts any AgreementListener, so every listener registered here must also
			// implement FlightLevelListener for this cast to succeed.
			FlightLevelListener flListener = (FlightLevelListener)listeners.get(i);
			flListener.notifyUpdate(unit, levelAgreement.getLevelValue().flightLevel); 
		}
	}

	public void notifyAgreementDialogue(AgreementDialogue agreementDialogue) {
		for (int i = 0; i < listeners.size(); i++) {
			FlightLevelListener pelListener = (FlightLevelListener)listeners.get(i);
			pelListener.notifyDialogue(agreementDialogue.requestingAtcAuthority,
						  			   agreementDialogue.getExitingUnit(), 
									   agreementDialogue.getEntryUnit(), 
									   agreementDialogue.getDialogue(),
									   ((LevelValue)agreementDialogue.agreementValue).flightLevel);
		}
	}

    public String getAgreementKind() {
    	return "FLIGHT_LEVEL";
    }  	
}
