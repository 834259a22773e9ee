package mivitor.echoes.aclabel.buttons.alert;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;

import torretec.utilities.FlightLevels;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.trajectory.WaypointImpl;

import java.rmi.RemoteException;

public class TodReminderButton extends FieldButton
{
    /**
     * Seconds before ToD at which the alert fires, 60 by default.
     */
    private static final int TOD_ALERT_LEAD_TIME = Resources.getInteger(
        "FLIGHTLEG", "SYSTEM.TOD.ALERT.LEAD_TIME", 60);
    private static final String name = "ALERT.TOD";
    private static final String LABEL = "TOD";
    private Flight flight;
    private SubscriptionID trajUpdateSubscription;
    private SubscriptionID handoverSubscription;
    private EventScheduler eventScheduler;
    private AlertEvent alertEvent = new AlertEvent();


    /******************************************************************************************
     *************************************  Creator Methods  **************************************
     *******************************************************************************************/


    /**
     * Constructor
     *
     * @param parent AwsWindow
     * @param flight Flight
     */

    public TodReminderButton(AwsWindow parent, Flight flight) 
    {
        super(parent, parent.getName() + name);
        this.flight = flight;
        eventScheduler = flight.getEventManager();
        setLabel(LABEL);
    }


    public void validate()
    {
        if (isInitialised())
        {
            super.validate();
            addButtonListener(mouseListener);
            // Computes the initial alert from the current plan before change events start
            // arriving.
            alertEvent.set();
            // Every GROUND plan or handover change runs set() again, which withdraws any earlier
            // schedule.
            trajUpdateSubscription = flight.registerForChangeEvent("GROUND", updateListener);
            handoverSubscription = flight.registerForChangeEvent("HANDOVER_STATE", updateListener);
        }
    }

    
    public void destroy()
    {
        // Subscriptions exist only if validate ran while initialised.
        if (trajUpdateSubscription != null)
            flight.unregisterForEvent(trajUpdateSubscription);

        if (handoverSubscription != null)
            flight.unregisterForEvent(handoverSubscription);

        alertEvent.cancel();

        super.destroy();
    }


    /**
     * Determines if the object should be displayed.
     *
     * @return boolean
     */

    public boolean isDisplayable()
    {
        // Visible only after the alert has fired or the at-level-before-BoD case has been
        // detected.
        if (super.isDisplayable() && alertEvent.showTodMessage)
            return true;
        else
            return false;
    }

    
    /**
     *  Mouse listeners
     */
    private AwsButtonAdaptor mouseListener = new AwsButtonAdaptor()
    {
        // Mouse buttons pressed
        public void button3Pressed(AwsEvent e)
        {
            // The dismissal lasts until the next set(), which a plan or handover change triggers.
            alertEvent.showTodMessage = false;
            getParent().requestFormat(); 
        }
    };
    

    /**
     *  Listener for changes to the current plan or handover state, resets
     *  the ToD alert.
     */
    private EventListener updateListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            alertEvent.set();
        }
    };


    /**
     *  Local method to get the trajectory associated with the current SystemPlan ("GROUND")
     *
     *  @return Trajectory corresponding to current plan, or null if no current plan exists
     *  for flight.
     */
    private Trajectory getGroundTrajectory()
    {
        SystemFlightPlan sfpl = 
            flight.getSystemFlightPlan("GROUND");

        return (sfpl != null ) ? sfpl.getTrajectory() : null;
    }


    /*
     *  FlightLeg ToD alerter.  Triggers an alert message (activates button) that
     *  is viewable until manually reset by controller.  Updates activation times
     *  on trajectory updates on current active plan.
     */
    private class AlertEvent extends EventObject
    {
        private final double SENSITIVITY_MARGIN_TIME = 30.0; // secs.
        private boolean active = false;
        public boolean showTodMessage;

        
        /**
         *  Alert event process method schedules message to be displayed on button and disables this 
         *  alert event.
         */
        public void process()
        {
            // The scheduler has already fired this event, so a later cancel() must not try to
            // withdraw it.
            active = false;
            showTodMessage = true;
            requestUpdate();
        }


        /**
         *  Sets the alert event based on the current trajectory.  If an alert is already set, any
         *  previous event will be cancelled.
         */
        public void set()
        {
            // Cancelling first keeps at most one scheduled alert and hides any message currently
            // shown.
            cancel();

            Trajectory groundTraj = getGroundTrajectory();
            Position acPosn = flight.getPosition();

            // With no GROUND plan nothing is scheduled and the message stays hidden.
            if (groundTraj == null)
                return;
            else if (acPosn == null)
                acPosn = groundTraj.getFirstWaypoint().getPosition();
            
             // Waypoints less than 30 s ahead are skipped, so a ToD that is about to be passed
             // does not schedule an alert.
             double timeNow = flight.getTime();
             // Attribute 8: top of descent
             Waypoint tod = groundTraj.getAttributedWaypointAfter(
                 timeNow + SENSITIVITY_MARGIN_TIME, 8);

            // Attribute 4: bottom of descent
            Waypoint bod = groundTraj.getAttributedWaypointAfter(
                timeNow + SENSITIVITY_MARGIN_TIME, 4);

            /* Check for virtual ToD close to BoD */
            if (bod != null && (tod == null || (bod.getT() < tod.getT())) &&
                flight.getClearance().getCFL() == FlightLevels.toFlightLevel(acPosn.z))
            {
                    // The aircraft is already at its cleared level and BoD comes before any later
                    // ToD. A ToD is placed at the aircraft's position at the current time, and the
                    // message shows immediately with nothing scheduled.
                    tod = new WaypointImpl("acposn", acPosn.x, acPosn.y, acPosn.z, acPosn.v, null);
                    tod.getPosition().t = timeNow;

                // Actually only display message if past or close to BoD.
                showTodMessage = true;
            }

            if (tod != null && !showTodMessage)
            {
                // Example: ToD at 1000 gives an alert at 940. If BoD is at 960, before the ToD,
                // the alert moves to 960 so it never fires before BoD.
                double alertTime = tod.getT() - TOD_ALERT_LEAD_TIME;

                if (bod != null &&
                    bod.getT() < tod.getT() && alertTime < bod.getT())
                    alertTime = bod.getT();

                setTime(alertTime);
                eventScheduler.schedule(this);
                // Marks a scheduled event that cancel() must withdraw.
                active = true;
            }
        }


        /**
         *  Cancels an active ToD alert event.
         */
        public void cancel()
        {
            showTodMessage = false;

            if (active)
            {
                eventScheduler.cancel(this);
                active = false;
            }
        }
   }
}
