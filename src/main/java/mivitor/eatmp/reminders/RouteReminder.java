package mivitor.eatmp.reminders;

import atc.common.clearances.PreparedClearance;
import atc.common.clearances.PreparedDirectClearance;
import atc.common.clearances.PreparedHeadingClearance;
import atc.common.clearances.PreparedResumePlanClearance;
import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

/**
 * Class to handle route reminders when the PAC passes over a new 
 * waypoint to a different destination.
 */

public class RouteReminder implements Reminder{
    private ReminderManager reminderHandler;
    private Flight flight;
    /**
     * Both values come from CwpDefaults for this flight's component and are fixed once
     * constructed.
     */
    private final int pacAlertDelay;
    private final int pacUpdateInterval;
    private String warningText;
    private PreparedClearance displayedPAC;
    /**
     * Grace period past the PAC time during which the reminder stays up, in the same units as
     * flight.getTime().
     */
    private static final double CONTROLLER_ACTION_MARGIN = 30;
    
    private class PACEventFliter implements SubscriberFilter{
        public PACEventFliter(){
        }
    
        public boolean matches(EventObject event){
            PreparedClearance currentPAC = flight.getCurrentPAC();
            if( (currentPAC != null) && (currentPAC instanceof PreparedResumePlanClearance) || 
                                        (currentPAC instanceof PreparedHeadingClearance)    ||
                                        (currentPAC instanceof PreparedDirectClearance)){
                return true;
            }
            return false;
        }
    }
    
    
    /**
     * This class will listen for the PAC to change and
     * then scedule the next time for it to be re-issued.
     * So that the controller can be alerted to change 
     * it.
     */
    private class PACListener implements EventListener{
        private PACUpdateEvent updateEvent;
        
        public void notify(EventObject eventObject){
            PreparedClearance currentPAC = flight.getCurrentPAC();
            // A pending event for an equivalent PAC that has not yet fired is cancelled, so only
            // the newest one stays scheduled.
            processPACTimeUpdate(currentPAC, flight.getTime());
            // The event fires pacAlertDelay before the PAC time. For example, a PAC time of 600
            // with a delay of 120 fires at 480.
            updateEvent = new PACUpdateEvent(currentPAC.getTime() - pacAlertDelay, flight.getCallsign(), currentPAC);
            flight.getEventManager().schedule(updateEvent);
        }
        
        /**
         * Checks to see if the next PAC matches the new one and if 
         * so cancels it.
         */
        private void processPACTimeUpdate(PreparedClearance currentPAC, double simulationTime){
            if( (updateEvent != null) && currentPAC.isEquivalentTo(updateEvent.getTargetPAC()) && simulationTime < updateEvent.getTime()){
                flight.getEventManager().cancel(updateEvent);
            }
        }        
    }
    

    /**
     * Listens for the update of the PAC event being fired
     * and depending on whether the flight still passes 
     * over the new defined route, will either activate 
     * or deactivate the reminder.
     */
    private class PACUpdateListener implements EventListener{
        public void notify(EventObject eventObject){
            PACUpdateEvent pacEvent = (PACUpdateEvent) eventObject;
            double simulationTime = flight.getTime();
            boolean reminderActive = reminderHandler.isReminderActive(RouteReminder.this);
            PreparedClearance currentPAC = flight.getCurrentPAC();
            PreparedClearance targetPAC = pacEvent.getTargetPAC();           
            
            // The reminder holds only while the PAC is unchanged and time is before PAC time plus
            // the margin. For example, with a PAC time of 600 it runs until 630.
            if( (currentPAC != null) && (currentPAC.isEquivalentTo(targetPAC)) && (simulationTime < (targetPAC.getTime() + CONTROLLER_ACTION_MARGIN))){
                if(!reminderActive){
                    activate();
                }
                // Reschedules itself every pacUpdateInterval to refresh the countdown text until
                // the condition fails.
                flight.getEventManager().schedule(new PACUpdateEvent(flight.getTime()+pacUpdateInterval, flight.getCallsign(), targetPAC));
                updateWarningText(targetPAC);
            }
            else if(reminderActive && (displayedPAC != null) && targetPAC.isEquivalentTo(displayedPAC)){
                deactivate();
            }
        }
    }



    //constructor
    public RouteReminder(ReminderManager reminderHandler, Flight flight){
        this.reminderHandler = reminderHandler;
        this.flight = flight;
        String componentName = flight.getComponentName();

        pacAlertDelay = CwpDefaults.getRouteReminderAlertDelay(componentName);
        pacUpdateInterval = CwpDefaults.getRouteReminderUpdateInterval(componentName);
        
        // PAC changes reach PACListener only while the filter accepts the current PAC.
        flight.registerForChangeEvent("PAC", new PACListener(), new PACEventFliter());
        flight.getEventManager().registerForEvent(PACUpdateEvent.class.getName(), flight.getCallsign(), new PACUpdateListener());
    }
    
    
    /**
     * Updates the text for this reminder with the time 
     * till the next PAC is to be issued and a PAC id
     * so that the controller knows what PAC will be 
     * issued.
     */
    private void updateWarningText(PreparedClearance pac){
        if(pac != null){
            // Produces text of the form "RTE 90s " followed by the clearance text.
            warningText = EATMPPreparedClearanceMessages.ROUTE_CLEARANCE + getTimeString(pac.getTime(), flight.getTime()) + pac.getClearanceText();                
            displayedPAC = pac;
            reminderHandler.updateDisplay(this);
        }
    }
    
    
    /**
     * Formats the time till the next update as a 
     * time text string using seconds.
     */
    private String getTimeString(double time, double simulationTime){
        double timeTillUpdate = time - simulationTime;
        // The remaining time is rounded to a whole multiple of the interval. For example, 95 with
        // an interval of 30 gives round(3.17) = 3, and 3 × 30 = 90.
        int roundedTimeTillUpdate = (int)Math.round(timeTillUpdate/pacUpdateInterval)*pacUpdateInterval;
        return roundedTimeTillUpdate + "s ";
    }
    
    
    public void button1action(){
        // The PAC is issued first, then the reminder is removed.
        flight.issuePAC();
        deactivate();
    }
    
    private void activate()    {
        reminderHandler.requestDisplay(this);
    }
    
    private void deactivate()    {
        reminderHandler.removeReminder(this);
    }
    
    public String getWarningText(){
        return warningText; 
    }
    
}
