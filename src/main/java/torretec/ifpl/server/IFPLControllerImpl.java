package torretec.ifpl.server;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanCreationEvent;
import torretec.ifpl.entity.FlightPlanDescription;
import torretec.ifpl.events.FlightPlanDeleteEvent;
import torretec.ifpl.events.FlightPlanEvent;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * <code>IFPLControllerImpl</code> is the implementation of the IFPL server interface.
 * The <code>IFPLControllerImpl</code> is a thin layer around the I-FPL
 * distribution service in the middleware server.
 *
 */
public class IFPLControllerImpl
extends ComponentControllerImpl
implements IFPLController
{

    /**
     * Smallest activation time used when subtracting the delta would give zero or less.
     */
    protected static final double IFPL_STARTUP_TIME = 0.001;
    protected IFPLDatabase ifplData;
    protected EntityManager flightManager;
    protected AirspaceService airspace;
    protected double activationDelta;
    protected boolean activateImmediately;
    protected TimeService timer;
    protected TimeManager timeManager;
    protected IFPLController IFPLredirectProxy;

    private class FlightPlanCreator implements EventListener
    {
        public void notify(EventObject e)
        {
            FlightPlanCreationEvent flightPlanCreationEvent = (FlightPlanCreationEvent)e;
            FlightPlan flightPlan = (FlightPlan)flightPlanCreationEvent.getSubject();

            // Activation is scheduled activationDelta before the plan's own time. For example, 600
            // minus 300 gives 300, while 30 minus 60 gives -30, which is replaced by 0.001.
            double activationTime = flightPlan.getActivationTime() - activationDelta;
            // Ensure that the time is greater than 0. This can occur if the flight plan 
            // has an activation time at 0.0 seconds and plan creation is at 0.0 seconds.
            if(activationTime <= 0.0)
            {
                activationTime = IFPL_STARTUP_TIME;
            }
            FlightPlanEvent flightPlanEvent = new FlightPlanEvent(flightPlan, activationTime);
            // Placed in schedule to activate it.
            if(activateImmediately)
            {
                Reporter.Debug("++++ scheduling IFPL " +flightPlan.getName() +" @ IMMEDIATELY");
                scheduler.scheduleNow(flightPlanEvent);
            }
            else
            {
                Reporter.Debug("IFPL creator scheduleing flight plan " +flightPlan.getName() + " @ " +activationTime) ;
                // Keyed by plan name. A later plan with the same name replaces the entry, so only
                // the latest activation can be cancelled.
                flightPlanScheduledActivations.put(flightPlan.getName(),flightPlanEvent);
                scheduler.schedule(flightPlanEvent);
            }
        }
    }
    
    private HashMap flightPlanScheduledActivations = new HashMap();

    private class FlightPlanDistributor implements EventListener
    {
        public void notify(EventObject e)
        {
            if (e instanceof FlightPlanEvent)
            {
                FlightPlanEvent flightPlanEvent = (FlightPlanEvent)e;
                FlightPlan flightPlan = (FlightPlan)flightPlanEvent.getFlightPlan();

                //Create a description for the event.
                Reporter.Debug("IFPL distributor notifying flight plan for " +flightPlan.getName());
                // A fresh description is created from the FLIGHTPLAN manager for every activation,
                // so subscribers see the plan's state at that moment.
                EntityManager planManager = context.database.getEntityManager("FLIGHTPLAN");
                FlightPlanDescription description = (FlightPlanDescription)
                         planManager.createEntityDescription(flightPlan);
                flightPlan.writeDescription(description);
                // The message carries the event's time, not the plan's activation time.
                notifySubscribers(new FlightPlanMessage(description,flightPlanEvent.getTime()));
            }
            else if (e instanceof FlightPlanDeleteEvent)
            {
                FlightPlanDeleteEvent deleteEvent = (FlightPlanDeleteEvent)e;
                String callsign = deleteEvent.getCallsign();
                // Looks up by callsign an activation that was stored under the plan name.
                FlightPlanEvent scheduledEvent = (FlightPlanEvent)flightPlanScheduledActivations.get(callsign);
                // Only a pending activation is cancelled. A fired one has already been
                // distributed, and its delete message still follows.
                if(scheduledEvent != null && !scheduledEvent.hasFired())
                {
                    scheduler.cancel(scheduledEvent);
                }

                Reporter.Debug("IFPL distributor notifying deletion of flight plan for " +callsign);
                notifySubscribers(new FlightPlanDeleteMessage(callsign,deleteEvent.getTime()));
            }
        }
    }

    /**
     * Constructor for the I-FPL controller.
     * @param context in which the I-FPL controller is running.
     */
    public IFPLControllerImpl(ApplicationContext context) throws RemoteException
    {
        // Calls must stay in this order: the superclass sets up the context before the proxy and
        // database are read from it. context.database must be an IFPLDatabase, or the cast fails.
        super(context);
        // proxy used when calls must be redirected
        IFPLredirectProxy = (IFPLController)getRedirectProxy();
        ifplData = (IFPLDatabase) context.database;
        timeManager = ifplData.getTimeManager();
        flightManager = ifplData.getEntityManager("FLIGHTPLAN");
        IFPLDefaults defaults = new IFPLDefaults(getName());
        activateImmediately = defaults.canActivateImmediately();
        activationDelta = defaults.activationDelta();
    }

    /**
     * Hook method for the component to perform it's initialisation.
     */
    protected void initialiseComponent()
    {
        // Services are created here, not in the constructor. startComponent relies on
        // initialiseAirspace having run, because it uses airspace.
        timer = new TimeServiceImpl("IFPL_TimeService",ifplData);
        enableService(timer);
        // Create subscribers for various ifpl events
        scheduler.registerForEvent(FlightPlanCreationEvent.class.getName(),
                                   new FlightPlanCreator());
        FlightPlanDistributor flightplanDistributor = new FlightPlanDistributor();
        // One distributor handles both event types and branches on the event class.
        scheduler.registerForEvent(FlightPlanEvent.class.getName(),flightplanDistributor);
        scheduler.registerForEvent(FlightPlanDeleteEvent.class.getName(),flightplanDistributor);

        initialiseAirspace();
    }

    protected void initialiseAirspace()
    {
        airspace = new AirspaceServiceImpl("IFPL_AirspaceService",ifplData);
        enableService(airspace);
    }

    protected void startComponent()
    {
        // trigger airspace loading here
        airspace.loadAirspace();
        ifplData.start();
    }

    /**
     * Get an array of strings containing callsigns of all the flights currently
     * active.
     */
    public String[] getFlights()
    throws RemoteException
    {
        // Every remote method forwards to the redirect proxy when a redirect is needed, and uses
        // local state only otherwise.
        if (redirectNeeded())
        {
            return IFPLredirectProxy.getFlights();
        }
        else
        {
            // The count is read once, and entities are then fetched by index from 0 to count minus
            // 1.
            String[] callsigns = new String[flightManager.getEntityCount()];
            for (int f=0;f<callsigns.length;f++)
            {
                callsigns[f] =  flightManager.getEntity(f).getName();
            }
            return callsigns;
        }
    }

     /**
     * Modify the flightPlan matching the callsign of the passed in IFPL.
     * If none can be found it creates a new flight plan.
     *
     * @param flightPlanDescription new state of the flight plan to be
     * modified.
     *
     * @throws RemoteException
     */
    public void modifyIFPL(FlightPlanDescription flightPlanDescription)
    throws RemoteException
    {
        if (redirectNeeded())
        {
            IFPLredirectProxy.modifyIFPL(flightPlanDescription);
        }
        else
        {
            String callsign = flightPlanDescription.getCallsign();
            FlightPlan flightPlan = (FlightPlan) flightManager.getEntity(callsign);
            // An existing plan is updated in place, and the event is scheduled now so subscribers
            // receive the new state.
            if (flightPlan != null)
            {
                // update the flightplan details
                flightPlan.updateState(flightPlanDescription);
                // cause subscription update
                scheduler.scheduleNow(new FlightPlanEvent(flightPlan));
            }
            else
            {
                // if there is no flight plan with this callsign in the entity manager
                // assume that this flight plan is new, and should be added
                flightPlan = (FlightPlan) flightManager.createEntity(flightPlanDescription);
            }
        }
    }

    /**
     * Remove the flightPlan associated with a specified callsign from the
     * database. This automatically has the effect of sending a FlightPlanDeleteMessage
     * to this subscribers.
     *
     * @param flightPlan to be deleted from the database.
     * @exception java.rmi.RemoteException if comms related problems arise.
     */
    public void deleteIFPL(FlightPlanDescription flightPlan) throws RemoteException
    {
        if (redirectNeeded())
        {
            IFPLredirectProxy.deleteIFPL(flightPlan);
        }
        else
        {
            String callsign = flightPlan.getCallsign();
            FlightPlan fp = (FlightPlan)flightManager.getEntity(callsign);
            // An unknown callsign is ignored without any message.
            if (fp != null)
            {
                // The time is taken before destroy, so the delete event carries the plan's time.
                double time = fp.getTime();
                flightManager.destroy(fp);
                // this will force a flight plan delete message to be sent.
                scheduler.scheduleNow(new FlightPlanDeleteEvent(callsign,time));
            }
        }
    }

    /**
     * Get an array of flight plans for all the active civilian flights. This will not return military flight plans.
     * @return array of flight plan descriptions
     * @exception java.rmi.RemoteException
     */
    public EntityDescriptionList getFlightPlans() throws RemoteException
    {
        if (redirectNeeded())
        {
            return IFPLredirectProxy.getFlightPlans();
        }
        else
        {
            EntityDescriptionList plans = new EntityDescriptionList();
            for (int f=0;f<flightManager.getEntityCount();f++)
            {
                FlightPlan fp = (FlightPlan)flightManager.getEntity(f);
                // Military plans are left out. getMilitaryFlightPlans returns exactly the
                // complementary set.
                if (!fp.isMilitary())
                {
                    FlightPlanDescription flightPlanDescription = new FlightPlanDescription();
                    fp.writeDescription(flightPlanDescription);
                    plans.add(flightPlanDescription);
                }
            }
            return plans;
        }
    }

    /**
     * Get an array of flight plans for all the active military flights.
     * @return array of flight plan descriptions
     * @exception java.rmi.RemoteException
     */
    public EntityDescriptionList getMilitaryFlightPlans() throws RemoteException
    {
        if (redirectNeeded())
        {
            return IFPLredirectProxy.getMilitaryFlightPlans();
        }
        else
        {
            EntityDescriptionList plans = new EntityDescriptionList();
            for (int f=0;f<flightManager.getEntityCount();f++)
            {
                FlightPlan fp = (FlightPlan)flightManager.getEntity(f);
                if (fp.isMilitary())
                {
                    FlightPlanDescription flightPlanDescription = new FlightPlanDescription();
                    fp.writeDescription(flightPlanDescription);
                    plans.add(flightPlanDescription);
                }
            }
            return plans;
        }
    }

    /**
     * Method to get the flightPlanDescription associated with the passed in
     * flight <code>callsign</code>.
     * @param callsign flight callsign.
     * @return flight plan for specified callsign or null of none found.
     * @exception java.rmi.RemoteException
     */
    public FlightPlanDescription getFlightPlan(String callsign) throws RemoteException
    {
        if (redirectNeeded())
        {
            return IFPLredirectProxy.getFlightPlan(callsign);
        }
        else
        {
            FlightPlan flightPlan = (FlightPlan) flightManager.getEntity(callsign);
            if (flightPlan == null)
            {
                // Logs the error and returns null instead of throwing.
                Reporter.Error("Could not find flight plan for flight " + callsign + "." +
                               "There are " +flightManager.getEntityCount() +" entities in the manager");
                return null;
            }
            FlightPlanDescription fp = new FlightPlanDescription();
            flightPlan.writeDescription(fp);
            return fp;
        }
    }

    /**
     * Subscribe method that registers a listener for flight plan messages.
     * @param action to be performed on receipt of flight plan message.
     * @return sub ID for the occurence.
     * @exception java.rmi.RemoteException
     */
    public SubscriptionID subscribeFlightPlanMessage(EventListener action) throws RemoteException
    {
        return registerFor(FlightPlanMessage.class.getName(), action,new SubscriberFilter()
        {
            public boolean matches(EventObject e)
            {
                // The cast relies on registration under FlightPlanMessage's class name. Military
                // plans are filtered out here.
                FlightPlanMessage fpMessage = (FlightPlanMessage) e;
                FlightPlanDescription fp = fpMessage.getFlightPlanDescription();
                return !(fp.isMilitary());
            }
        });
    }

    /**
     * Subscribe method that registers a listener for flight plan delete
     * messages.
     * @param action to be performed on receipt of flight plan message.
     * @return sub ID for the occurence.
     * @exception java.rmi.RemoteException
     */
    public SubscriptionID subscribeFlightPlanDeleteMessage(EventListener action) throws RemoteException
    {
        // No filter is applied, so delete subscribers receive deletions of both civil and military
        // plans.
        return registerFor(FlightPlanDeleteMessage.class.getName(), action);
    }

    /**
     * Subscribe method that registers a listener for military flight plan
     * messages.
     *
     * @param action to be performed on receipt of flight plan message.
     *
     * @return sub ID for the occurence.
     *
     * @exception java.rmi.RemoteException
     */
    public SubscriptionID subscribeMilitaryFlightPlanMessage(EventListener action) throws RemoteException
    {
        return registerFor(FlightPlanMessage.class.getName(), action,new SubscriberFilter()
        {
            public boolean matches(EventObject e)
            {
                FlightPlanMessage fpMessage = (FlightPlanMessage) e;
                FlightPlanDescription fp = fpMessage.getFlightPlanDescription();
                // Passes only military plans, the exact complement of the filter in
                // subscribeFlightPlanMessage.
                return (fp.isMilitary());
            }
        });
    }
}
