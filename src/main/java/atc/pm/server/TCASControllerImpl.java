package atc.pm.server;

import atc.common.entity.TCASAdvisory;
import atc.common.orders.Order;
import atc.common.orders.OrderAdapter;
import atc.common.orders.RAOrder;
import atc.common.orders.desc.OrderDescription;
import atc.pm.entity.PilotedFlightImpl;
import atc.pm.events.BroadcastDelayedTCASAdvisoryEvent;
import atc.pm.events.BroadcastDelayedTCASEndEvent;
import atc.pm.events.BroadcastDelayedTCASStartEvent;
import atc.pm.events.BroadcastTCASAdvisoryEvent;
import atc.pm.events.BroadcastTCASEndEvent;
import atc.pm.events.BroadcastTCASStartEvent;
import atc.pm.server.handlers.BroadcastDelayedTCASAdvisoryDistributor;
import atc.pm.server.handlers.BroadcastTCASAdvisoryDistributor;
import atc.pm.server.messages.BroadcastDelayedTCASAdvisoryMessage;
import atc.pm.server.messages.BroadcastDelayedTCASEndMessage;
import atc.pm.server.messages.BroadcastDelayedTCASStartMessage;
import atc.pm.server.messages.BroadcastTCASAdvisoryMessage;
import atc.pm.server.messages.BroadcastTCASEndMessage;
import atc.pm.server.messages.BroadcastTCASStartMessage;
import atc.pm.server.messages.PilotOrderExecutedMessage;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Represents the PM's interface to TCAS (Traffic Collision Avoidance System).
 *
 */
public class TCASControllerImpl extends ComponentControllerImpl implements PilotedFlightAdvisoryController 
{
	
	// Used to redirect remote calls to this when required
	private PilotedFlightAdvisoryController advisoryRedirectProxy;
	
	/*
	 * Used to convert order descriptions into orders
	 */
	private OrderAdapter orderAdapter;
	
	/*
	 * Lists all of the flights that we are executing RAs on. 
	 * NOTE - Currently only one RA can be active on the flight at any given time.
	 */
	private ArrayList flightsWithRA = new ArrayList();

	/**
	 * Initialise the TCASControllerImpl
	 * @param context  PM ApplicationContext
	 * @throws RemoteException for Java RMI
	 */
	public TCASControllerImpl(ApplicationContext context) throws RemoteException
	{
		// Registers this component as "PM.TCAS" on the application's thread and the scenario's
		// event manager.
		super("PM.TCAS", context.thread, context.database.getEventManager());
		this.context = context;
		// Fetched once. Every public entry point forwards through this proxy whenever
		// redirectNeeded() is true.
		advisoryRedirectProxy = (PilotedFlightAdvisoryController) getRedirectProxy();
		PMDatabase pmDatabase = (PMDatabase) context.database;

		// EntityManager used to convert between order and order description formats
		EntityManager pilotedFlightManager = pmDatabase.getEntityManager("PILOT");
		// Built on the "PILOT" manager, so converted orders refer to piloted flights. executeOrder
		// relies on this when it casts order.getFlight() to PilotedFlightImpl.
		this.orderAdapter = new OrderAdapter(pmDatabase.getController(), pilotedFlightManager);
	}
	
	/**
	 * Initialise the message subscribers for the TCAS part of the PM
	 */
	@Override
	protected void initialiseComponent()
	{
		// Each distributor is initialised before it is registered, so its controller and flight
		// manager are set before any event can reach it.
		BroadcastTCASAdvisoryDistributor advisoryDistributor = new BroadcastTCASAdvisoryDistributor();
		advisoryDistributor.initialise(this);
		this.scheduler.registerForEvent(BroadcastTCASStartEvent.class.getName(), advisoryDistributor);		
		this.scheduler.registerForEvent(BroadcastTCASAdvisoryEvent.class.getName(), advisoryDistributor);
		this.scheduler.registerForEvent(BroadcastTCASEndEvent.class.getName(), advisoryDistributor);
		
		// Delayed events go to a separate distributor, which publishes only the Delayed message
		// types.
		BroadcastDelayedTCASAdvisoryDistributor delayedAdvisoryDistributor = new BroadcastDelayedTCASAdvisoryDistributor();
		delayedAdvisoryDistributor.initialise(this);
		this.scheduler.registerForEvent(BroadcastDelayedTCASStartEvent.class.getName(), delayedAdvisoryDistributor);
		this.scheduler.registerForEvent(BroadcastDelayedTCASAdvisoryEvent.class.getName(), delayedAdvisoryDistributor);
		this.scheduler.registerForEvent(BroadcastDelayedTCASEndEvent.class.getName(), delayedAdvisoryDistributor);
	}

	/**
	 * Execute a new order description.
	 */
	@Override
	public void executeOrder(OrderDescription orderDescription) throws RemoteException 
	{
		// When redirected, nothing below runs here, so flightsWithRA is only updated on the
		// instance that handles the call locally.
		if(redirectNeeded())
		{
			advisoryRedirectProxy.executeOrder(orderDescription);
		}
		else
		{
			// Convert the OrderDescription into an Order and notify the subscribers.
			Order order = orderAdapter.toOrder(orderDescription);
	
			PilotedFlightImpl flight =(PilotedFlightImpl) order.getFlight();
			// Every converted order is announced, RA or not, before any TCAS handling. It is
			// stamped with the flight's time.
			this.notifySubscribers(new PilotOrderExecutedMessage( orderDescription, flight.getTime())); 
			Reporter.Debug("PMController :  Executing order " + order);
			
			// Check to see if we need to send out a TCAS advisory...
			if(order instanceof RAOrder) 
			{
				RAOrder RO = (RAOrder) order;
					 
				// An end advisory for a flight that is not listed has nothing to end and is not
				// reported. Otherwise the first RAOrder for a flight reports a start, and a second
				// start-type order for that flight is reported as a corrective advisory. contains()
				// uses equals() and scans the whole list.
				if(!flightsWithRA.contains(flight))
				{	// Flight does not already have an active RA => TCAS RA Advisory has been reported
					if(RO.isEndAdvisory())
					{
						return;
					}
					// Record that we now have an RA executing on this flight
					flightsWithRA.add(flight);
					reportTCASStartAdvisory(RO.getAdvisory());
				}
				else
				{	// Flight already has an active RA.
					// The flight is removed before the end is reported, so the next RAOrder for it
					// starts a new RA.
					if(RO.isEndAdvisory())
					{
						// Remove that RA from the list of outstanding RAs
						flightsWithRA.remove(flight);
						reportTCASEndAdvisory(RO.getAdvisory());
					}
					else
					{	// This is a corrective RA.
						// The flight stays in flightsWithRA until an end advisory arrives.
						reportTCASAdvisory(RO.getAdvisory());
					}
				}			
			}
		}
	}

	/*
	 * Schedule the TCAS start advisory at the manoeuvre time, and a delayed
	 * copy after the RA delay.
	 */
	@Override
	public void reportTCASStartAdvisory(TCASAdvisory advisory) throws RemoteException 
	{
		if(redirectNeeded())
		{
			advisoryRedirectProxy.reportTCASStartAdvisory(advisory);
		}
		else
		{
			System.out.println("++ BroadcastingTCAS Start advisory for '" + advisory.getCallsign() + "' with resolution: '" + advisory.getResolution() + "'.");			

			// Each advisory schedules two events: an immediate one at the manoeuvre time and a
			// delayed one at manoeuvre time + TCAS_RA_DELAY. For example, if the delay were 5, a
			// manoeuvre time of 100 would give events at 100 and 105.
			BroadcastTCASStartEvent TSE = new BroadcastTCASStartEvent(advisory, advisory.getManouevreTime());
			this.scheduler.schedule(TSE);		// Report TCAS "At Now" advisory 
			BroadcastDelayedTCASStartEvent DTSE = new BroadcastDelayedTCASStartEvent(advisory, advisory.getManouevreTime() + PMDefaults.TCAS_RA_DELAY);
			this.scheduler.schedule(DTSE);		// Schedule a PM Delayed TCAS Advisory
		}
	}

	/*
	 * Schedule the TCAS advisory at the manoeuvre time, and a delayed
	 * copy after the RA delay.
	 */
	@Override
	public void reportTCASAdvisory(TCASAdvisory advisory) throws RemoteException 
	{
		if(redirectNeeded())
		{
			advisoryRedirectProxy.reportTCASAdvisory(advisory);
		}
		else
		{
			System.out.println("++ BroadcastingTCAS advisory for '" + advisory.getCallsign() + "' with resolution: '" + advisory.getResolution() + "'.");			

			// Same immediate and delayed pair as the start advisory, using the general advisory
			// event types.
			BroadcastTCASAdvisoryEvent TAE = new BroadcastTCASAdvisoryEvent(advisory, advisory.getManouevreTime());
			this.scheduler.schedule(TAE);
			BroadcastDelayedTCASAdvisoryEvent DTAE = new BroadcastDelayedTCASAdvisoryEvent(advisory, advisory.getManouevreTime() + PMDefaults.TCAS_RA_DELAY);
			this.scheduler.schedule(DTAE);
		}
	}

	/*
	 * Schedule the end of the TCAS advisory at the manoeuvre time, and a
	 * delayed copy after the RA delay.
	 */
	@Override
	public void reportTCASEndAdvisory(TCASAdvisory advisory) throws RemoteException 
	{
		if(redirectNeeded())
		{
			advisoryRedirectProxy.reportTCASEndAdvisory(advisory);
		}
		else
		{
			System.out.println("++ BroadcastingTCAS End advisory for '" + advisory.getCallsign() + "' with resolution: '" + advisory.getResolution() + "'.");			

			// broadcast to subscribers that the RA is over
			BroadcastTCASEndEvent TEE = new BroadcastTCASEndEvent(advisory, advisory.getManouevreTime());
			// The immediate and delayed end events are independent. The delayed end still fires
			// after TCAS_RA_DELAY even though the flight has already left flightsWithRA.
			this.scheduler.schedule(TEE);
			BroadcastDelayedTCASEndEvent DTEE = new BroadcastDelayedTCASEndEvent(advisory, advisory.getManouevreTime() + PMDefaults.TCAS_RA_DELAY);
			this.scheduler.schedule(DTEE);
		}
	}

	/**
	 * Listeners are keyed by message class name. This must match the message class that the
	 * distributors pass to notifySubscribers, or no messages will arrive.
	 */
	@Override
	public SubscriptionID subscribeBroadcastTCASStartMessage(EventListener action) throws RemoteException 
	{
		return registerFor(BroadcastTCASStartMessage.class.getName(), action);
	}

	@Override
	public SubscriptionID subscribeBroadcastTCASAdvisoryMessage(EventListener action) throws RemoteException 
	{
		return registerFor(BroadcastTCASAdvisoryMessage.class.getName(), action);
	}

	@Override
	public SubscriptionID subscribeBroadcastTCASEndMessage(EventListener action) throws RemoteException 
	{
		return registerFor(BroadcastTCASEndMessage.class.getName(), action);
	}

	/**
	 * Delayed subscriptions receive the same advisories stamped TCAS_RA_DELAY later than the
	 * immediate ones.
	 */
	@Override
	public SubscriptionID subscribeBroadcastDelayedTCASStartMessage(EventListener action) throws RemoteException 
	{
		return registerFor(BroadcastDelayedTCASStartMessage.class.getName(), action);
	}

	@Override
	public SubscriptionID subscribeBroadcastDelayedTCASAdvisoryMessage(EventListener action) throws RemoteException 
	{
		return registerFor(BroadcastDelayedTCASAdvisoryMessage.class.getName(), action);
	}

	@Override
	public SubscriptionID subscribeBroadcastDelayedTCASEndMessage(EventListener action) throws RemoteException 
	{
		return registerFor(BroadcastDelayedTCASEndMessage.class.getName(), action);
	}

}
