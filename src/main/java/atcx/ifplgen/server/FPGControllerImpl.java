/*
 * Wires up the flight-plan generator component. The constructor takes the shared FPGDatabase from
 * the application context, looks up its clock and FLIGHTPLAN entity manager, and reads activation
 * defaults. initialiseComponent creates and enables the time, airspace, performance and
 * flight-plan services, and hooks a listener that hands each newly created plan to the flight-plan
 * service. startComponent then loads the scenario data, builds a FlightPlanGenerator and opens its
 * LoadWindow. It reads the airspace and performance fields, so it has to run after
 * initialiseComponent. The subscribe methods split FlightPlanMessage events into civil and
 * military by the description's military flag.
 */
package atcx.ifplgen.server;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.ifpl.client.IFPLService;
import torretec.ifpl.client.IFPLServiceImpl;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanCreationEvent;
import torretec.ifpl.entity.FlightPlanDescription;
import torretec.ifpl.server.FlightPlanDeleteMessage;
import torretec.ifpl.server.FlightPlanMessage;
import torretec.ifpl.server.IFPLDefaults;
import torretec.performance.client.PerformanceService;
import torretec.performance.client.PerformanceServiceImpl;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import atcx.ifplgen.graphics.LoadWindow;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

public class FPGControllerImpl extends ComponentControllerImpl
					       implements FPGController
{
	protected static final double FPG_STARTUP_TIME = 0.001;
	
	protected FPGDatabase fpgData;
	protected EntityManager flightManager;
	
	protected AirspaceService      airspace;
	protected PerformanceService   performance;
	/**
	 * Both activation settings are read once in the constructor from IFPLDefaults under this
	 * component's name.
	 */
	protected double activationDelta;
	protected boolean activateImmediately;
	protected TimeService timer;
	protected TimeManager timeManager;
	protected IFPLService flightplans;


	/**
	 * Casts every event it receives to FlightPlanCreationEvent, so it must only be registered for
	 * that event class, as initialiseComponent does.
	 */
	private class FlightPlanCreator implements EventListener
	{
		public void notify(EventObject e)
		{
			FlightPlanCreationEvent FPCE = (FlightPlanCreationEvent)e;
			FlightPlan flightplan = (FlightPlan) FPCE.getSubject();
			flightplans.modifyFlightPlan(flightplan);
		}
	}

	public FPGControllerImpl(ApplicationContext context)
	throws RemoteException
	{
		super(context);
		// The context's database must be an FPGDatabase, or this cast throws ClassCastException.
		fpgData = (FPGDatabase) context.database;
		timeManager = fpgData.getTimeManager();
		// The same FLIGHTPLAN manager is later given to IFPLServiceImpl, so the service and this
		// controller share one store of plans.
		flightManager = fpgData.getEntityManager("FLIGHTPLAN");
		IFPLDefaults defaults = new IFPLDefaults(getName());
		activateImmediately = defaults.canActivateImmediately();
		activationDelta = defaults.activationDelta();
	}
	
	protected void initialiseComponent()
	{
		timer = new TimeServiceImpl("FPG_TimeService",fpgData);
		enableService(timer);
		scheduler.registerForEvent(FlightPlanCreationEvent.class.getName(),
												new FlightPlanCreator());
		airspace = new AirspaceServiceImpl("FPG_AirspaceService", fpgData);
		enableService(airspace);
		performance = new PerformanceServiceImpl("FPG_PerformanceService",
												 fpgData);
		enableService(performance);
		flightplans = new IFPLServiceImpl("FPL_FlightPlans",flightManager);
		enableService(flightplans);
	}
	
	protected void startComponent()
	{
		airspace.loadAirspace();
		performance.loadAircraftPerformance();
		// Airspace and aircraft performance are loaded before the database starts and before the
		// generator is built.
		fpgData.start();
		// FlightPlanGenerator copies the ROUTE, AIRCRAFT_TYPE, AIRPORT and FIX entities into
		// arrays in its constructor, so entities added to those managers after this line are not
		// seen by it.
		FlightPlanGenerator fpg = new FlightPlanGenerator(fpgData);
		fpgData.getEventManager().processInitialEvents();
		new LoadWindow(fpg);
	}
	/**
	 * Subscribe to receive information about any new Civil flight plans added.
	 */
	public SubscriptionID subscribeFlightPlanMessage(EventListener action)
	throws RemoteException
	{
		return registerFor(
				FlightPlanMessage.class.getName(),
				action,
				new SubscriberFilter()
				{
					public boolean matches(EventObject e)
					{
						FlightPlanDescription FPD = ((FlightPlanMessage) e)
													.getFlightPlanDescription();
						// Civil here means any plan whose description is not flagged military.
						return (FPD.isMilitary() == false);
					}
				});
	}
	/**
	 * Subscribe to receive information about any new Military flight plans
	 * added.
	 */
	public SubscriptionID subscribeMilitaryFlightPlanMessage(
													  EventListener action)
	throws RemoteException
	{
		return registerFor(
				FlightPlanMessage.class.getName(),
				action,
				new SubscriberFilter()
				{
					public boolean matches(EventObject e)
					{
						FlightPlanDescription FPD = ((FlightPlanMessage) e)
													.getFlightPlanDescription();
						return FPD.isMilitary();
					}
				});
	}
	/**
	 * This can be used to subscribe to receiving information about when a
	 * flightplan has been deleted.
	 */
	public SubscriptionID subscribeFlightPlanDeleteMessage(
													EventListener action)
	throws RemoteException
	{
		// Unlike the two plan subscriptions, no filter is passed, so the listener is registered
		// for every delete message.
		return registerFor(
				FlightPlanDeleteMessage.class.getName(),
				action);
	}
}
