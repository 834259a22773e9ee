/*
 * Shows a fixed "TRANSFER" reminder while the flight's handover reports a handover reminder, and
 * removes it otherwise. Two change subscriptions on the entity context's manager, one for the
 * handover reminder and one for the handover state, each re-check that condition. When the flight
 * is assumed and both units are known, actioning the reminder schedules a handover request and a
 * change-frequency order.
 */
package mivitor.eatmp.reminders;

import atc.common.orders.ChangeFrequencyOrder;
import atc.coordination.client.events.requests.HandoverRequestEvent;
import atc.coordination.common.unit.TransitedUnit;
import atc.fm.entity.Flight;
import atc.pm.client.PilotOrderRequestEvent;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

/**
 * Class to handle Transfer reminders. Actioning the reminder requests
 * the transfer of control and issues a change frequency order to the
 * handover unit.
 * 
 */
public class TransferReminder implements Reminder{
    private static final String WARNING_TEXT = "TRANSFER";
    private ReminderManager reminderManager;
    private Flight flight;
    
    
    private class HandoverListener implements EventListener{
        public void notify(EventObject event) throws RemoteException {
            if(flight.getHandover().hasHandoverReminder()){
                // Repeated activation is harmless: the manager's TreeSet compares reminders by
                // class, so adding the same reminder again changes nothing, and only the label is
                // refreshed.
                activate();
            }
            else{
                deactivate();
            }
        }
    }


    public TransferReminder(ReminderManager reminderManager, Flight flight){
        this.reminderManager = reminderManager;
        this.flight = flight;
        flight.getEntityContext().getManager().registerForChangeEvent("HANDOVER_REMINDER", new HandoverListener());
        flight.getEntityContext().getManager().registerForChangeEvent("HANDOVER_STATE", new HandoverListener());
    }
    
    
    private void activate(){
        reminderManager.requestDisplay(this);

    }
    
    private void deactivate(){
        // The check keeps removeReminder from running when the reminder is not shown, since that
        // call always relabels or reformats the button.
        if(reminderManager.isReminderActive(this)){
            reminderManager.removeReminder(this);
        }
    }

    
    /**
     * This does not remove the reminder; removal is left to HandoverListener.
     */
    public void button1action(){
        TransitedUnit assumedUnit = flight.getHandover().getAssumedUnit();
        TransitedUnit handoverUnit = flight.getHandover().getHandoverUnit();
        
        // Both units are checked because each is dereferenced below, the handover unit for its
        // frequency and the assumed unit for the order.
        if(flight.getHandover().isAssumed() && assumedUnit != null && handoverUnit != null){
            // Send request to initiate transfer of control.
            flight.getEventManager().scheduleNow(new HandoverRequestEvent(flight, 4));
            
            // Issue change frequency order.
            double frequency =  handoverUnit.getUnit().getFrequencies()[0];
            // The frequency is the first one listed by the handover unit, and the order is built
            // with the assumed unit.
            ChangeFrequencyOrder CFO = new ChangeFrequencyOrder(flight, assumedUnit.getUnit(), frequency);
            flight.getEventManager().scheduleNow(new PilotOrderRequestEvent(CFO));
        }
    }
    
    public String getWarningText(){
        return WARNING_TEXT; 
    }
}
