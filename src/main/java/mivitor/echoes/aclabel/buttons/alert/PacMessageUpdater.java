/*
 * Decides which of a flight's first two prepared clearances is the current clearance message and
 * which is the next, along with a countdown in seconds to the current one, and passes these to
 * registered listeners. A change to the flight's "PACList" runs setClearanceMessages. That method
 * classifies the clearances by lead time, then has the inner CountdownEvent schedule itself for
 * the next moment the result or the countdown will change. When the event fires, process repeats
 * the classification.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.common.clearances.PreparedClearance;
import atc.common.clearances.PreparedClearanceList;
import atc.fm.entity.Flight;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;

public class PacMessageUpdater
{
    private Flight flight;
    private TimeManager tm;
    private EventScheduler scheduler;
    private PreparedClearance currentClearance;
    private PreparedClearance nextClearance;
    private PreparedClearance pendingClearance;
    private CountdownEvent countdownEvent;
    /**
     * Only rewritten while a current clearance exists. Otherwise it keeps its last value, which
     * starts as Integer.MAX_VALUE.
     */
    private int currentCountdownValue = Integer.MAX_VALUE;
    private ArrayList updateListeners = new ArrayList();

    /**
     * Lead times in seconds, read from resources with defaults of 120 and 60. A clearance becomes
     * the next message once it is within the info lead time, and the current message once it is
     * within the alert lead time.
     */
    public final static double INFO_LEAD_TIME = 
        Resources.getReal("PAC","LEAD_TIME.INFO", 120.0);
    public final static double ALERT_LEAD_TIME = 
        Resources.getReal("PAC","LEAD_TIME.ALERT", 60.0);


    public PacMessageUpdater(Flight flight)
    {
        this.flight = flight;
        tm = flight.getEntityContext().getTimeManager();
        scheduler = flight.getEventManager();
        countdownEvent = new CountdownEvent();
        flight.registerForChangeEvent("PACList", pacListUpdater);
    }


    /**
     *  Register an object to receive notification of clearance message updates.
     *  The object will be notified of events via the notifyPacMessageUpdate method.
     *
     *  @param pacMessageUpdateListener Object implementing the PacMessageUpdateListener interface.
     */
    public void addMessageUpdateListener(PacMessageUpdateListener pacMessageUpdateListener)
    {
        updateListeners.add(pacMessageUpdateListener);
    }
    

    /**
     *  Listener for changes to the PAC list on the flight object, initiates
     *  clearance message update.
     */
    private EventListener pacListUpdater = new EventListener()
    {
        public void notify(EventObject e)
        {
            setClearanceMessages();
        }
    };


    /**
     *  Method responsible for setting the clearance message for the ALP
     *  and courtesy txt date labels.
     */
    private void setClearanceMessages()
    {
        pendingClearance = null;
        nextClearance = null;
        currentClearance = null;

        PreparedClearanceList list = flight.getPACList();
        int size = (list == null) ? 0 : list.getSize();
        PreparedClearance pac_0 = (size > 0) ? list.get(0) : null;
        PreparedClearance pac_1 = (size > 1) ? list.get(1) : null;
        double t0, t1;

        if (pac_0 != null)
        {
            t0 = pac_0.getTime();

            // Example with the defaults: a clearance due at 1000 is current from 940 and next from
            // 880 to 940. Before 880 it is neither.
            if (flight.getTime() >= t0 - ALERT_LEAD_TIME)
                currentClearance = pac_0;
            else if (flight.getTime() >= t0 - INFO_LEAD_TIME)
                nextClearance = pac_0;
        }

        // The second clearance can only become next, and only when the first did not take that
        // slot. The first may still be current.
        if (nextClearance == null && pac_1 != null)
        {
            t1 = pac_1.getTime();

            if (flight.getTime() >= t1 - INFO_LEAD_TIME)
                nextClearance = pac_1;
        }

        // A first clearance too far ahead for either role is kept as pending, so the countdown can
        // wake at its info time.
        if (currentClearance == null && nextClearance == null && pac_0 != null)
            pendingClearance = pac_0;
        
        // Must run before notifying, because programUpdate sets the countdown value that is passed
        // to listeners.
        countdownEvent.programUpdate();
        notifyClearanceMessageUpdateListeners();
    }


    /**
     *  Notify registered listeners of PAC message updates.
     */
    private void notifyClearanceMessageUpdateListeners()
    {
        for (int i=0; i<updateListeners.size(); i++)
            ((PacMessageUpdateListener)updateListeners.get(i))
                .notifyPacMessageUpdate(currentClearance, 
                    currentCountdownValue, nextClearance);
    }


    private class CountdownEvent extends EventObject
    {
        private final double FINAL_COUNT_RATE = 10; // Secs
        private int issueClearanceCountdown;

        /**
         *  Countdown timer to update PAC message.
         */
        public void programUpdate()
        {
            double t = tm.getElapsedTime();
            double currentPacWakeupTime = Double.MAX_VALUE;
            double nextPacUpdateTime = Double.MAX_VALUE;
            issueClearanceCountdown = Integer.MAX_VALUE;

            if (currentClearance != null)
            {
                currentCountdownValue = 0;

                if (t < currentClearance.getTime())
                {
                    double clearanceTime = currentClearance.getTime();
                    double tToGo = clearanceTime - t;
                
                    /* If the issue time is within the final count period, 
                        set the values for the final countdown. */
                    issueClearanceCountdown = 
                        ((int)Math.ceil(tToGo/FINAL_COUNT_RATE) - 1) * (int)FINAL_COUNT_RATE;
            
                    // The countdown moves in 10 second steps. With 37 s to go, ceil(3.7)-1 gives
                    // 3, so issueClearanceCountdown is 30, listeners see 40, and the event wakes
                    // 30 s before the clearance, when the value drops to 30. At the clearance time
                    // the value becomes 0 and this branch sets no wakeup.
                    currentCountdownValue = 
                        issueClearanceCountdown + (int)FINAL_COUNT_RATE;

                    currentPacWakeupTime =
                        clearanceTime - issueClearanceCountdown;
                }
            }

            // With no current clearance, the event wakes when the next clearance reaches its alert
            // lead time and would become current.
            if (currentClearance == null && nextClearance != null)
            {
                if (t < nextClearance.getTime() - ALERT_LEAD_TIME)
                    nextPacUpdateTime = nextClearance.getTime() - ALERT_LEAD_TIME;
            }

            if (nextPacUpdateTime != Double.MAX_VALUE || currentPacWakeupTime != Double.MAX_VALUE)
            {
                setTime(nextPacUpdateTime < currentPacWakeupTime ?
                    nextPacUpdateTime : currentPacWakeupTime);

                scheduler.schedule(this);
            }
            else if (pendingClearance != null)
            {
                // Check for change to pending.
                setTime(pendingClearance.getTime() - INFO_LEAD_TIME);
                // Wakes when the pending clearance enters its info lead time and may become the
                // next message.
                scheduler.schedule(this);
            }
        }


        public void process()
        {
            setClearanceMessages();
        }
    }
}
