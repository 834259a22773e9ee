/*
 * Base for monitors that turn generic agreement updates and dialogues into calls on typed
 * listeners. Subclasses implement the notify methods and name their agreement kind, and the
 * untyped listeners list holds registered listeners in registration order.
 */
package atc.coordination.client.flight.agreements.monitors;

import atc.coordination.client.flight.agreements.AgreementListener;
import atc.coordination.common.agreements.Agreement;
import atc.coordination.common.dialogues.AgreementDialogue;

import torretec.airspace.entity.Unit;

import java.util.ArrayList;

public abstract class AgreementMonitor {
	protected ArrayList listeners = new ArrayList();
	  
	public abstract void notifyAgreementUpdate(Unit unit, Agreement agreement);
		  
	public abstract void notifyAgreementDialogue(AgreementDialogue agreementDialogue);
	
	public abstract String getAgreementKind();
	
    public void register(AgreementListener agreementListener)  {
    	// A listener registered twice is kept once, so it is notified once per update.
    	if (!listeners.contains(agreementListener))
    		listeners.add(agreementListener);
    }

    public void unregister(AgreementListener agreementListener)  {
        listeners.remove(agreementListener);
    }
}
