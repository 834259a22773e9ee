/*
 * Extends handover monitoring so flights with unmanned units are handled automatically. Before the
 * base class applies a record it captures the next unit's handover state and whether any unit
 * controlled the flight. It then branches on the handover dialogue number, either transferring
 * through the shared auto-handover manager, scheduling auto-activation or auto-assume events on
 * the flight's event manager, or updating the flight's unmanned-assumed-unit flag.
 */
package atc.ucwp.server.coordination.receivers;

import atc.coordination.client.receivers.monitor.HandoverMonitoringMessageReceiver;
import atc.coordination.common.handover.AtcHandoverState;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;
import atc.ucwp.server.UCWPFlightImpl;
import atc.ucwp.server.coordination.events.requests.UcwpAutoActivationEvent;
import atc.ucwp.server.coordination.events.requests.UcwpAutoAssumeEvent;
import atc.ucwp.server.coordination.events.requests.UcwpAutoHandoverManager;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

public class UcwpHandoverMonitoringMessageReceiver extends HandoverMonitoringMessageReceiver
{
    private UcwpAutoHandoverManager handoverManager;

    public UcwpHandoverMonitoringMessageReceiver(String name, ApplicationContext context, UcwpAutoHandoverManager handoverManager) throws RemoteException
    {
        super(name, context);

        this.handoverManager = handoverManager;
    }

    
    protected void notifyHandoverMonitoringRecord(HandoverMonitoringRecord hmr, boolean isExitingUnitManned, boolean isEntryUnitManned)
    {
        UCWPFlightImpl flight = (UCWPFlightImpl)hmr.flightIdentity;

        // Need to know the state of the assumed unit before we act on the message
        // in case we need to pass on the information
        int previousHandoverState = flight.getMonitoredCoordination().getNextControllingUnitHandoverState();
        // Both values are read before super handles the record so they describe the flight as it
        // was; a null current unit means no unit had assumed the flight yet.
        boolean firstAssumedUnit = flight.getMonitoredCoordination().getCurrentControllingUnit() == null;

        // Let the coordination object respond to the message
        super.notifyHandoverMonitoringRecord(hmr, isExitingUnitManned, isEntryUnitManned);


        // A missing dialogue is treated as dialogue 0
        int handoverDialogue = hmr.handoverDialogue != null ? hmr.handoverDialogue.getDialogue() :
                                    0;


        if (handoverDialogue == 8)
        {
            if (!isExitingUnitManned)
                handoverManager.transferFlight(flight);
        }
        else if (handoverDialogue == 9)
        {
            if (!isExitingUnitManned)
            {
                // The delay is looked up by the current controlling unit's name and added to the
                // flight's own time, not the simulation clock.
                double autoResponseDelay = CoordinationDefaults.getAutomaticResponseDelay(hmr.currentControllingUnit.getName());
                UcwpAutoActivationEvent activationEvent = new UcwpAutoActivationEvent(flight, hmr.currentControllingUnit, hmr.handoverUnit);

                scheduleFutureEvent(flight, activationEvent, flight.getTime()+autoResponseDelay);
            }
        }
        else if (handoverDialogue == 4 || handoverDialogue == 5)
        {
            // Cleared for both dialogue numbers before deciding whether an unmanned entry unit
            // should assume the flight automatically after its configured assume delay.
            flight.setHasUnmannedAssumedUnit(false);

            if (!isEntryUnitManned)
            {
                double autoAssumeDelay = CoordinationDefaults.getAutomaticAssumeDelay(hmr.handoverUnit.getName());
                UcwpAutoAssumeEvent assumeEvent = new UcwpAutoAssumeEvent(flight, hmr.currentControllingUnit, hmr.handoverUnit);

                scheduleFutureEvent(flight, assumeEvent, flight.getTime()+autoAssumeDelay);
            }
        }
        else if (handoverDialogue == 3)
        {
            
            flight.setHasUnmannedAssumedUnit(!isEntryUnitManned);
        }
        else if (handoverDialogue == 0)
        {
            // With no earlier controlling unit the flag follows whether the exiting unit is
            // unmanned; otherwise the two-argument form is used only when the next unit's state
            // goes from assumable to not assumable, and every other case is passed to the handover
            // manager.
            if(firstAssumedUnit)
            {
                flight.setHasUnmannedAssumedUnit(!isExitingUnitManned);
            }
            else if(AtcHandoverState.isAssumable(previousHandoverState) && 
            		 !AtcHandoverState.isAssumable(hmr.handoverUnitState))
            {
            	
                flight.setHasUnmannedAssumedUnit(!isExitingUnitManned, true);
            }
            else
                handoverManager.updateFlight(flight);
        }
        
    }

    private boolean scheduleFutureEvent(UCWPFlightImpl flight, EventObject event, double eventTime)
    {
        // A time at or before the flight's time runs at once and returns false; flight time 100
        // with a delay of 0 gives 100, so it is scheduled now. Later times are stamped on the
        // event and queued, returning true.
        if (eventTime <= flight.getTime())
        {
            flight.getEventManager().scheduleNow(event);
            return false;
        }
        else
        {
            event.setTime(eventTime);
            flight.getEventManager().schedule(event);
            return true;
        }
    }
}
