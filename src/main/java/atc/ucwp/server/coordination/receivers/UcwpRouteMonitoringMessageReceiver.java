/*
 * Extends route monitoring so a route request involving an unmanned unit is accepted
 * automatically. After the base handling, it builds an authority acting for the unmanned unit and
 * an accept event for the route dialogue, then queues the event on the database event manager
 * using that unit's automatic response delay.
 */
package atc.ucwp.server.coordination.receivers;

import atc.coordination.client.receivers.monitor.RouteMonitoringMessageReceiver;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.common.dialogues.AgreementDialogues;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.messages.content.RouteMonitoringRecord;
import atc.ucwp.server.coordination.events.requests.UcwpAutoRouteAcceptEvent;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;

import java.rmi.RemoteException;

public class UcwpRouteMonitoringMessageReceiver extends RouteMonitoringMessageReceiver
{
	public UcwpRouteMonitoringMessageReceiver(String name, ApplicationContext context) throws RemoteException
	{
		super(name, context);
	}

	protected void notifyRouteMonitoringRecord( RouteMonitoringRecord rmr,
	                                            boolean isExitingUnitManned,
	                                            boolean isEntryUnitManned)
	{
		super.notifyRouteMonitoringRecord(rmr, isExitingUnitManned, isEntryUnitManned);

		// If the message is a request and either the entry unit or the exit unit are unmanned,
		// then generate an automatic response referred to them
        if (AgreementDialogues.isRequest(rmr.routeDialogue.getDialogue()) 
        		&& ( !isExitingUnitManned || !isEntryUnitManned) )
        {
            // which ever one is unmanned will be referred to
            Unit localUnit = !isExitingUnitManned ? rmr.routeDialogue.getExitingUnit() :
                                                rmr.routeDialogue.getEntryUnit();

            // The authority holds exactly one unit, the unmanned one chosen above (the exiting
            // unit when both are unmanned), with role 0.
            AtcAuthority localAuthority = new AtcAuthority(new Role(0), new Unit[]{localUnit});
            
            // The event carries both the authority acting for the unmanned unit and the dialogue
            // being answered.
            UcwpAutoRouteAcceptEvent acceptEvent = new UcwpAutoRouteAcceptEvent(localAuthority, rmr.routeDialogue);

            // need to recompute this because base class only supplies booleans
            Unit respondingUnit = !isExitingUnitManned ? rmr.routeDialogue.getExitingUnit() :
                                                         rmr.routeDialogue.getEntryUnit();

            double autoResponseDelay = CoordinationDefaults.getAutomaticResponseDelay(respondingUnit.getName());

            // A zero or negative delay queues the event now; a delay of 15 at elapsed time 300
            // sets its time to 315 before scheduling.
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
