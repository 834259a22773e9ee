/*
 * Extends agreement monitoring so that a request involving an unmanned unit is answered
 * automatically. After the base class handles the record, an accept event is built for the
 * dialogue and queued on the database event manager, either at once or after the responding unit's
 * configured automatic response delay.
 */
package atc.ucwp.server.coordination.receivers;

import atc.coordination.client.receivers.monitor.AgreementMonitoringMessageReceiver;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.messages.content.AgreementMonitoringRecord;
import atc.ucwp.server.coordination.events.requests.UcwpAutoAgreementAcceptEvent;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;

import java.rmi.RemoteException;

public class UcwpAgreementMonitoringMessageReceiver extends AgreementMonitoringMessageReceiver
{
	public UcwpAgreementMonitoringMessageReceiver(String name, ApplicationContext context) throws RemoteException
	{
		super(name, context);
	}

	protected void notifyAgreementMonitoringRecord( AgreementMonitoringRecord amr,
	                                                boolean isExitingUnitManned,
	                                                boolean isEntryUnitManned)
	{
		super.notifyAgreementMonitoringRecord(amr, isExitingUnitManned, isEntryUnitManned);

		// If the message is a request and either the entry unit or the exit unit are unmanned,
		// then generate an automatic response
        if (AgreementDialogues.isRequest(amr.agreementDialogue.getDialogue()) 
        		&& (!isExitingUnitManned || !isEntryUnitManned))
        {
            UcwpAutoAgreementAcceptEvent acceptEvent = new UcwpAutoAgreementAcceptEvent(amr.agreementDialogue);

            // need to recompute this because base class only supplies booleans
            Unit respondingUnit = !isExitingUnitManned ? amr.agreementDialogue.getExitingUnit() :
                                                         amr.agreementDialogue.getEntryUnit();

            double autoResponseDelay = CoordinationDefaults.getAutomaticResponseDelay(respondingUnit.getName());

            // A zero or negative delay schedules immediately; otherwise the event time is the
            // simulation clock's elapsed time plus the delay, so 120 elapsed and a delay of 30
            // fire at 150.
            if (autoResponseDelay <= 0)
                context.database.getEventManager().scheduleNow(acceptEvent);
            else
            {
                acceptEvent.setTime(context.simClock.getElapsedTime()+autoResponseDelay);
                context.database.getEventManager().schedule(acceptEvent);
            }
        }
	}
}
