package mivitor.eatmp.reminders;

import atc.cwp.server.CwpDefaults;
import atc.cwp.server.TODWaypointPassedEvent;
import atc.fm.entity.Flight;

import torretec.utilities.FlightLevels;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Class to handle TOD reminders when the PAC passes over a TOD waypoint
 * and the flight ends in one of the airports named in the defaults.
 */

public class TODReminder implements Reminder{
    private static final String TOD_LABEL = "TOD";
    private final int activationDelay;
    private final List destinations; 
    private ReminderManager reminderHandler;
    private Flight flight;
    private EventScheduler eventManager;
    private SubscriptionID cflListenerSubcription;
    private EventObject activationDelayEvent;
    /**
     * -1 means no level has been handled yet, so the first matching level triggers.
     */
    private int todLevel = -1;
    
    
    private class DestinationFilter implements SubscriberFilter{
        public DestinationFilter(){
        }
    
        public boolean matches(EventObject event){
            // Flights with no destination, or with one not in the configured list, never trigger
            // the reminder.
            if( (flight.getDestination() != null) && (destinations.contains(flight.getDestination().getName()))){
                return true;
            }
            return false;
        }
    }
    
    
    /**
     * Checks to see if the flight has passed over the
     * top of descent waypoint for the flight level at
     * which the flight is cleared.
     */
    private class TODWaypointListener implements EventListener{
        public void notify(EventObject eventObject) throws RemoteException {
            // The actual level is the position rounded to the nearest flight level.
            int afl = FlightLevels.getNearestLevel(flight.getPosition().z);
            int cfl = flight.getClearance().getCFL();
            
            // This triggers only when the flight is at its cleared level and that level was not
            // already handled, so each level triggers once.
            if(todLevel != afl && cfl == afl){
                todLevel = afl;
                activateEvents();
            }
        }
        
        /**
         * Once the TOD for the cleared flightlevel is passed,
         * listens for CFL changes and schedules the activation
         * delay to check if the aircraft is at the same
         * flightlevel it is cleared to.
         */
        private void activateEvents(){
            // The subscription is kept so that deactivate can drop it.
            cflListenerSubcription = flight.registerForChangeEvent("CFL", new CFLUpdateListener()); 
            activationDelayEvent = new TODActivationDelayEvent(flight.getTime()+activationDelay, flight.getCallsign()); 
            eventManager.schedule(activationDelayEvent);
        }
        
    }
    
    
    /**
     * After the activation delay, checks to see if the flight is
     * still cleared to the flight level that it is at and
     * activates the reminder if so.
     */
    private class ActivationDelayListener implements EventListener{
        public void notify(EventObject eventObject) throws RemoteException {
            if(!reminderHandler.isReminderActive(TODReminder.this)){
                // Activates only if the cleared level has stayed at the level where the TOD was
                // passed.
                if(flight.getClearance().getCFL() == todLevel ){
                    activate();
                }
            }
        }
    }
    
    
    private class CFLUpdateListener implements EventListener{
        public void notify(EventObject eventObject) throws RemoteException {
            // Any clearance away from the handled level withdraws the reminder.
            if(flight.getClearance().getCFL() != todLevel){
                deactivate();
            }
        }        
    }
    
    
    public TODReminder(ReminderManager reminderHandler, Flight flight){
        this.reminderHandler = reminderHandler;
        this.flight = flight;
        eventManager = flight.getEventManager();
        String componentName = flight.getComponentName();
        activationDelay = CwpDefaults.getTODReminderActivationDelay(componentName);
        destinations = CwpDefaults.getTODReminderDestinations(componentName);
        
        eventManager.registerForEvent(TODWaypointPassedEvent.class.getName(), flight.getCallsign(), new TODWaypointListener(), new DestinationFilter());
        eventManager.registerForEvent(TODActivationDelayEvent.class.getName(), flight.getCallsign(), new ActivationDelayListener());
    }
    
    
    public void button1action(){
        deactivate();
    }


    
   
    private void activate(){
        reminderHandler.requestDisplay(this);
        activationDelayEvent = null;
    }
    
    private void deactivate(){
        // The CFL subscription is dropped on every call, even when the reminder is not active.
        flight.unregisterForEvent(cflListenerSubcription);
        if(reminderHandler.isReminderActive(this)){
            reminderHandler.removeReminder(this);
        }
    }
    
    public String getWarningText(){
        return TOD_LABEL; 
    }
}
