/*
 * Server side of the ILS component. initialiseComponent() creates the airspace and piloted-flight
 * services and the ILSMonitor, and wires listeners. startComponent() loads airspace and hooks
 * state-vector updates, each of which runs ILSMonitor.update(). When the monitor schedules a
 * LocaliserInterceptedEvent, LockOnDistributor turns it into a LocaliserInterceptedMessage for
 * remote subscribers. Flights begin monitoring through establishOnLocaliser() or, with automatic
 * lock-on, when STARListener sees a flagged waypoint passed.
 */
package atc.ils.server;

import atc.ils.entity.ILSMonitoredFlight;
import atc.ils.events.LocaliserInterceptedEvent;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;
import atc.pm.entity.PilotedFlight;
import atc.pm.events.WaypointPassedEvent;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.trajectory.ConstraintPoint;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class ILSControllerImpl 
    extends ComponentControllerImpl 
    implements ILSController 
{
  private class LockOnDistributor 
			implements EventListener 
	{
		public LockOnDistributor() 
		{			
		}

		public void notify(EventObject e) 
				throws RemoteException 
		{
			LocaliserInterceptedEvent LLE = (LocaliserInterceptedEvent) e;
			// The event carries only the runway name, so a Reference of type RUNWAY is built to
			// identify the runway in the outgoing message.
			Reference runwayReference = new Reference(LLE.getRunwayName(),"RUNWAY");
			// The message is stamped with the database's current time, not the event's time.
			LocaliserInterceptedMessage ILM = new LocaliserInterceptedMessage(
						ilsDatabase.getTime(),
						LLE.getCallsign(),
						runwayReference);
			
			notifySubscribers(ILM);
			Reporter.Debug("ILSControllerImpl: LockOnDistributor: Distributing Lockon for flight " + LLE.getCallsign()); 
		}		
	}
	
	private class STARListener 
				implements EventListener
	{
		public void notify(EventObject e) 
					throws RemoteException
		{
			WaypointPassedEvent wpe = (WaypointPassedEvent)e;
			PilotedFlight pilotedFlight = wpe.getFlight();
			ConstraintPoint constraint = wpe.getPassedWaypoint().getConstraint();
			// Attribute 8192 marks a waypoint at which to start monitoring the localiser
			if ( ( constraint!= null && constraint.isAttribute(8192)) && 
						  (!pilotedFlight.isMonitoringLocaliser()))
			{
				Reporter.Debug(pilotedFlight.getCallsign() + " monitoring localiser");
				pilotedFlight.setMonitorLocaliser(true);				
			}					
		}
		
	}
    
  /**
   * For each state vector update the ILS monitor is updated.
   */
  private class TrackUpdateReceiver
      implements EventListener
  {
    public void notify(EventObject e)
    {
        //Update ILS Monitor with flight(s) currently under control 
        ilsMonitor.update();
    }
  }


  private ILSDatabase ilsDatabase;
  private ILSMonitor ilsMonitor;
  private AirspaceService airspaceService;
  private PilotedFlightService pilotedFlightService;
  
	public ILSControllerImpl(ApplicationContext context)
		throws RemoteException
	{
		super(context);	
		// The cast relies on the context database being the ILSDatabase that ILS.createDatabase
		// builds.
		ilsDatabase = (ILSDatabase)context.database;
	}

	protected void initialiseComponent() 
	{
		airspaceService = new AirspaceServiceImpl("ILS_AirspaceService", ilsDatabase);
        
		// Enable the services. This is required before connecting listeners.
		enableService(airspaceService);

		// The monitor shares the database's RUNWAY and PILOT managers, so flights flagged through
		// establishOnLocaliser or STARListener are the same entities it tests.
		ilsMonitor = new ILSMonitor(ilsDatabase.getEntityManager("RUNWAY"),
                                ilsDatabase.getEntityManager("PILOT"),
                     		        ilsDatabase.getEventManager(),
                                ilsDatabase.getTimeManager());
		pilotedFlightService = new PilotedFlightServiceImpl("ILS_PilotedFlight",
																												ilsDatabase,
																												null,
																												false);
    enableService(pilotedFlightService);
    
    pilotedFlightService.registerForInitialFlightPlanEvent(null);
    pilotedFlightService.registerForTrajectoryEvent(null);
		// The flag is a resource setting read once when ILSDefaults loads; when it is false,
		// flights only start monitoring through establishOnLocaliser().
		if (ILSDefaults.AUTOMATIC_LOCKON) {
			Reporter.Message("*******ILSControllerImpl: Automatic lock on");
			pilotedFlightService.registerForWaypointPassedEvent(new STARListener());
		}
			
		// This listener is what forwards intercept events scheduled by ILSMonitor to remote
		// subscribers.
		scheduler.registerForEvent( LocaliserInterceptedEvent.class.getName(),
																new LockOnDistributor());
	}

	protected void startComponent() 
	{
		// The state-vector hook is registered here rather than in initialiseComponent(), so
		// ILSMonitor.update() first runs only after loadAirspace() has returned.
		airspaceService.loadAirspace();
    pilotedFlightService.registerForStateVectorEvent( 
      new TrackUpdateReceiver()); 
  }
	

	public SubscriptionID subscribeLocaliserInterceptedMessage(EventListener action)
    throws RemoteException
	{
		// Subscribers are keyed by the message class name, matching the messages LockOnDistributor
		// passes to notifySubscribers.
		return registerFor(LocaliserInterceptedMessage.class.getName(),
					   action);
	}

	public void establishOnLocaliser(String callsign) throws RemoteException
	{
		EntityManager flights = ilsDatabase.getEntityManager("PILOT");		
		// The entity found for the callsign is used directly as an ILSMonitoredFlight.
		ILSMonitoredFlight flight = (ILSMonitoredFlight)flights.getEntity(callsign);
		Reporter.Debug(flight.getCallsign() + " wishes to establish on ILS");
		// Only the monitoring flag is set here; lock-on itself happens later, in
		// ILSMonitor.testLockon on a state-vector update.
		flight.setMonitorLocaliser(true);		
	}
}
