/*
 * Turns each incoming agreement dialogue message into a UnitAgreementDialogue seen from the local
 * authority, applies it to the flight's agreement coordination state, and then announces the
 * change. internalNotify first lets the superclass create the flight entity if it is missing, then
 * builds the dialogue and passes it to notifyAgreementDialogue, which subclasses override to act
 * after the base update.
 */
package atc.coordination.client.receivers;

import atc.coordination.client.dialogues.UnitAgreementDialogue;
import atc.coordination.client.events.notification.AgreementDialogueEvent;
import atc.coordination.client.flight.agreements.AgreementCoordinationUpdater;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.AgreementDialogueMessage;
import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Message receiver for the unit to unit agreement dialogue messages.
 */
public class AgreementDialogueMessageReceiver extends CoordinationReceiver {
    /**
     * Authority from whose side each dialogue is built and in whose name the notification event is
     * raised.
     */
    protected final AtcAuthority localAtcAuthority;

    public AgreementDialogueMessageReceiver(String name, ApplicationContext context, AtcAuthority localAtcAuthority) throws RemoteException {
        super(context, name + "/AgreementDialogueMessageReceiver");
        this.localAtcAuthority = localAtcAuthority;
    }

    public void internalNotify(EventObject e) {
        super.internalNotify(e);
        AgreementDialogueMessage adm = (AgreementDialogueMessage) e;
        UnitAgreementDialogue uad = new UnitAgreementDialogue(localAtcAuthority,
        		adm.agreementDialogueDesc, context.database.getController());
        notifyAgreementDialogue(uad);
    }
  
    protected void notifyAgreementDialogue(UnitAgreementDialogue uad) {
        // The flight's unit coordination object is cast to its updater, so a flight holding any
        // other kind of object ends here with a ClassCastException.
        Flight flight = (Flight) uad.flightIdentity;
        AgreementCoordinationUpdater agreementUpdater = (AgreementCoordinationUpdater) flight.getUnitCoordination();
        agreementUpdater.updateAgreementDialogue(uad);
        // Change events fire only after the dialogue update, so listeners read the new state; the
        // AgreementDialogueEvent is then scheduled at the current time.
        agreementUpdater.fireEntityChangeEvents();
        context.database.getEventManager().scheduleNow(new AgreementDialogueEvent(localAtcAuthority, uad));
        Reporter.Debug("AgreementDialogueMessageReceiver: " + localAtcAuthority.id + " agreement: " + uad.toString()); 
    }
    
}
