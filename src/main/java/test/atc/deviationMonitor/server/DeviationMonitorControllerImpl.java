package test.atc.deviationMonitor.server;

import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.fpm.client.MonitorService;
import atc.fpm.client.MonitorServiceImpl;
import atc.fpm.events.BasicDeviationFilter;
import atc.fpm.events.DeviationsUpdateEvent;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.ArrayList;

import test.atc.deviationMonitor.graphics.DeviationMonitorWindow;

/**
 * class DeviationMonitorControllerImpl
 * <P>
 * Deviation monitoring component: 
 * In this example, DeviationMonitorWindows are created - these windows are used to display graphical information 
 * about the deviations of the flights in the simulation.
 * One window uses a catch-all filter, the other a BasicDeviationFilter with
 * custom deviation values for each flight component.
 * <P>
 * Deviation updates received from the monitor are forwarded to every subscribed window.
 * <P>
 *  - see DeviationMonitorWindow.java
 */

public class DeviationMonitorControllerImpl extends ComponentControllerImpl
                                      implements DeviationMonitorController {

	private EntityManager flightManager, fixManager, deviationManager;
	protected DeviationMonitorDatabase deviationMonitorDatabase;	
	protected MonitorService monitorService;
	protected FlightService flightService;

	private DeviationUpdateReceiver deviationUpdateReceiver;

	public DeviationMonitorControllerImpl (ApplicationContext context)
													throws RemoteException {
		super(context);
		
		// Throws ClassCastException unless the context's database is a DeviationMonitorDatabase,
		// whose constructor registers the FLIGHT, FIX and DEVIATION managers looked up in
		// initialiseComponent.
		deviationMonitorDatabase = (DeviationMonitorDatabase)context.database;
		
	}   // end of constructor()

	

	/**
	 * Fans out a single monitor registration to many listeners, notified in the order they
	 * subscribed.
	 */
	private class DeviationUpdateReceiver implements EventListener
	{
		private ArrayList subscribers;

		private DeviationUpdateReceiver()
		{
			subscribers = new ArrayList();
		}
		/**
		 * Only DeviationsUpdateEvent is accepted; any other event type throws ClassCastException
		 * out of notify, because only RemoteException is caught.
		 */
		public void notify(EventObject e)
		{
			try
			{
				DeviationsUpdateEvent due = (DeviationsUpdateEvent)e;
				for(int i=0; i<subscribers.size(); i++)
				{
					EventListener el = (EventListener)subscribers.get(i);
					el.notify(due);
				}
			}
			catch(RemoteException re)
			{
				// A RemoteException from one subscriber ends the loop, so subscribers after it
				// miss this event.
				Reporter.Error("Exception raised in DeviationUpdateReceiver.Notify");
			}
		}
		public void subscribe(EventListener el)
		{
			subscribers.add(el);
		}
	}


	protected void initialiseComponent()
	{
		// Create Service instances for the monitor and flight providers
		// and enable them.

		// here we get the managers for the entities. Notice in the
		// DeviationMonitorDatabase we added entity managers for Flights,
		// Deviations, and Fixes.
		flightManager    = deviationMonitorDatabase.getEntityManager("FLIGHT");
		fixManager       = deviationMonitorDatabase.getEntityManager("FIX");
		// These keys must match the names registered in
		// DeviationMonitorDatabase.addEntityManagers.
		deviationManager = deviationMonitorDatabase.getEntityManager("DEVIATION");

		// The MonitorService is used to communicate with the Monitor module
		monitorService = new MonitorServiceImpl(
			"FPM_DeviationService", flightManager, fixManager, deviationManager);
		enableService(monitorService);

		// The FlightService provides access to the flights in
		// the simulation.
		flightService = new FlightServiceImpl(
			"FPM_FlightService", flightManager);
		enableService(flightService);
		
		// Create an object that will receive event notifications from
		// the Monitor and notify the subscribed windows.
		deviationUpdateReceiver = new DeviationUpdateReceiver();
		// The receiver is registered once with a catch-all filter so it gets every deviation; each
		// window is given its own filter when it is created.
		monitorService.registerForDeviationsUpdateEvent(
			deviationUpdateReceiver, new CatchAllDeviationFilter());
		
	} // end of initialiseComponent()
	


	protected void startComponent()
	{
		// Create and display a DeviationMonitorWindow, which receive
		// DeviationUpdateEvent events from the monitor as well as display
		// the flights in a graphical display
		DeviationMonitorWindow dmWindow = new DeviationMonitorWindow(new CatchAllDeviationFilter());
		// deviationUpdateReceiver is created in initialiseComponent; if startComponent runs first,
		// this throws NullPointerException.
		deviationUpdateReceiver.subscribe(dmWindow);

		// Create and display another DeviationMonitorWindow, which received
		// DeviationUpdateEvents, but with custom deviation values for
		// each of its fields.

		DeviationMonitorWindow dmWindow2 = new DeviationMonitorWindow(new BasicDeviationFilter(0.5,10.0,300.0,3.0,30.0));
		// The five values are positional, one per deviation component, in the order
		// BasicDeviationFilter's constructor defines.
		deviationUpdateReceiver.subscribe(dmWindow2);
		
	}

}  // end of class DeviationMonitorControllerImpl
