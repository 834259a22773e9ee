/*
 * Server component that, when initialised, builds and enables the airspace, IFPL, track and
 * performance services over the shared PVTDatabase scenario. Depending on the scenario's flight
 * tag, it also adds either the flight management and conflict services or the piloted flight
 * service. Two inner listeners turn scheduler events into service calls. Agreement change requests
 * go to the airspace service, while flight plan updates, deletion requests and system flight plan
 * deletions go to the IFPL and flight management services. Both listeners read the service fields,
 * so they depend on initialiseComponent having set them.
 */
package atc.tools.pvt.server;

import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.fm.entity.Flight;
import atc.fm.events.SFPLDeletedEvent;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;
import atc.mtcd.client.ConflictService;
import atc.mtcd.client.ConflictServiceImpl;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.FlightPlanUpdateEvent;
import atc.tools.pvt.event.RequestAgreementChangeEvent;
import atc.tools.pvt.event.RequestFlightPlanDeletionEvent;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.ifpl.client.IFPLService;
import torretec.ifpl.client.IFPLServiceImpl;
import torretec.ifpl.entity.FlightPlan;
import torretec.performance.client.PerformanceService;
import torretec.performance.client.PerformanceServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class PVTControllerImpl
    extends ComponentControllerImpl 
    implements PVTController 
{
	//
	// F I E L D S 
	//
	
	protected AirspaceService _airspace;
	/**
	 * Set only when the flight tag is GROUND; otherwise it stays null.
	 */
	protected FlightService _flightManagement;
	protected PVTDatabase _scenario;
	protected ConflictService _conflictService;
    protected IFPLService _ifplService;
	protected PerformanceService _performanceService;
	/**
	 * Set only when the flight tag is AIRCRAFT; otherwise it stays null.
	 */
	protected PilotedFlightService _pilotedFlightService;
	
	//
	// C O N S T R U C T O R S
	//
    
    public PVTControllerImpl(ApplicationContext context)
        throws RemoteException
    {
        super(context);
		// The context's database must be a PVTDatabase, or this cast throws ClassCastException;
		// the same object later backs the track service through context.database.
		_scenario = (PVTDatabase)context.database;
    }

	//
	// I N S T A N C E    M E T H O D S
	//

	/**
	 *	 Explicit instantiation and initialisation of all context services.  
	 */
    //
    // ComponentController
    //
    protected void initialiseComponent()
    {
		//
		// Airspace service
		//
		_airspace = new AirspaceServiceImpl(
			getName()+"_ASP",
			_scenario);
        enableService(_airspace);
		_airspace.loadAirspace();
		
		EventListener agreementListener = new AgreementListener();
		
		// The listener is registered by event class name, and its notify calls _airspace, which is
		// already set at this point.
		scheduler.registerForEvent(RequestAgreementChangeEvent.class.getName(), agreementListener);
	
        //
        // IFPL Editing
        //
        _ifplService = new IFPLServiceImpl(
            getName()+"_IFPL", 
            _scenario.getEntityManager("FLIGHTPLAN"));
        // The IFPL service works on the FLIGHTPLAN entity manager, which the flight management
        // service also receives in GROUND mode.
        enableService(_ifplService);
        
        // One listener instance serves three event types: update and deletion requests from the
        // scheduler in both modes, and SFPL deletions only in GROUND mode.
        EventListener listener = new FlightPlanEventListener();
		// PVTDatabase itself stores only GROUND or AIRCRAFT here, falling back to GROUND for other
		// configured values.
		String flightTag = _scenario.getFlightTag();
		// Case-insensitive match. Only one of the flight or piloted flight services is
		// created, so the other field stays null.
		if (flightTag.equalsIgnoreCase("GROUND"))
        {
	        //
			// Flight management service
			//
			_flightManagement = new FlightServiceImpl(
				getName()+"_FlightService", 
				_scenario.getEntityManager("FLIGHT"),
				_scenario.getEntityManager("FLIGHTPLAN"));
			enableService(_flightManagement);

			// Register this service to all 
			// the required initial flightplan, 
			// system flight plan and clearance events
			_flightManagement.registerForSystemFlightPlanEvent(null,_scenario.getFlightTag());
			_flightManagement.registerForInitialFlightPlanEvent(null);
			_flightManagement.registerForClearanceEvent(null);
	
			//
			// Conflict Detection Service
			//
			_conflictService = new ConflictServiceImpl(
			    context,
			    context.name+"_ConflictSevice");
			enableService(_conflictService);
			// System flight plan deletions reach FlightPlanEventListener only in this branch, so
			// the AIRCRAFT mode never receives them.
			_flightManagement.registerForSFPLDeletedEvent(listener,_scenario.getFlightTag());
		}
		else if (flightTag.equalsIgnoreCase("AIRCRAFT"))
		{
		    //
		    // PilotedFlightService
		    //
		    boolean validateAircraftType = false;
		    _pilotedFlightService = new PilotedFlightServiceImpl(
		            getName()+"_PilotedFlightService",
		            _scenario,
		            null,
		            validateAircraftType
		            );
		    enableService(_pilotedFlightService);
		    
		    // Register this service to the PilotedFlightService 
		    // it needs those events
		    _pilotedFlightService.registerForInitialFlightPlanEvent(null);
		    _pilotedFlightService.registerForTrajectoryEvent(null);
		    _pilotedFlightService.registerForMilitaryTrajectoryEvent(null);
		    _pilotedFlightService.registerForStateVectorEvent(null);

		}
		else
		{
		    // No flight service is created in this case, but the track and performance services
		    // and the scheduler registrations below still go ahead.
		    Reporter.Message("PVTControllerImpl - Unknown PVT display mode.");
		}
        
		//
		// Track service
		//
		TrackService trackService = new TrackServiceImpl(
			"PVT_TrackService",
			context.database);
		// Enable the track service
		enableService(trackService);
		

        // These registrations sit outside the mode branches, so both modes route plan updates and
        // deletion requests to the listener.
        scheduler.registerForEvent(FlightPlanUpdateEvent.class.getName(), listener);
        scheduler.registerForEvent(RequestFlightPlanDeletionEvent.class.getName(),listener);
		
		//
		// Performance service
		//
		_performanceService = new PerformanceServiceImpl(
			context.name+"_PerformanceService",				
			_scenario);
		enableService(_performanceService);
		// Aircraft performance is loaded last, after every other service has been enabled.
		_performanceService.loadAircraftPerformance();

    }

	/**
	 * Dispatches flight plan events by their runtime type; an event of any other type is ignored.
	 */
	public final class FlightPlanEventListener implements EventListener
	{
		public void notify(EventObject eventObj) 
            throws RemoteException
		{
			if (eventObj instanceof FlightPlanUpdateEvent)
            {
				FlightPlan ifpl = ((FlightPlanUpdateEvent)eventObj).getFlightPlan();
				// The edited plan from the display is passed to the IFPL service as it is.
				_ifplService.modifyFlightPlan(ifpl);
            }
            else if (eventObj instanceof RequestFlightPlanDeletionEvent)
            {
                PVTFlight flight = ((RequestFlightPlanDeletionEvent)eventObj).getFlight();
                // A PVTFlight that is not a Flight is ignored; deletion uses the flight management
                // service with the fixed GROUND tag.
                if (flight instanceof Flight)
                {
    				_flightManagement.deleteWorkingPlan((Flight)flight, "GROUND");
                }
            }
            else if (eventObj instanceof SFPLDeletedEvent)
            {
                Flight flight = (Flight)((SFPLDeletedEvent)eventObj).getFlight();
                // The initial plan is read from the flight and destroyed before the flight itself
                // is destroyed.
                FlightPlan ifpl =  flight.getInitialFlightPlan();
                ifpl.destroy();
                flight.destroy();
            }   
		}
	}    
    
    /**
     * Applies agreement create, update or delete requests to the airspace service.
     */
    public final class AgreementListener implements EventListener
	{
		public void notify(EventObject eventObj) 
            throws RemoteException
		{
			if (eventObj instanceof RequestAgreementChangeEvent)
            {
				RequestAgreementChangeEvent evt = (RequestAgreementChangeEvent)eventObj;
				// Any status other than 1, 2 or 3 matches no case, so the request is dropped
				// without effect.
				int status = evt.getStatus();
				// 1 = create, 2 = update, 3 = delete
				switch(status)
				{
					case 1:
					{
						_airspace.createAgreement(evt.getAgreement());
						break;
					}
					case 2:
					{
						_airspace.updateAgreement(evt.getAgreement());
						break;
					}	
					case 3:
					{
						_airspace.deleteAgreement(evt.getAgreement());
						break;
					}					
				}
					
            }
		}
	}
}
