package atc.ucwp.server.coordination.events.requests;

import atc.pm.client.PilotedFlightService;
import atc.ucwp.server.UCWPFlightImpl;
import atc.ucwp.server.coordination.UcwpCoordinationService;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Manager class for dynamic registration and de-registration of the automatic handover
 * event timers for flights. The manager uses the unmannedAssumedUnit field value
 * of the the flight to determine whether automatic transfer should be
 * enabled for a given flight when it transfers between sectors.
 */
public class UcwpAutoHandoverManager
{
	/** Map of callsigns to the corresponding flight auto handover event timers */
	private HashMap flightHandoverMap = new HashMap();
	/** coordination service */
	private UcwpCoordinationService coordinationService;
	/** pilot service */
	private PilotedFlightService pilotService;

	/** 
	 * Public Constructor
	 */
	public UcwpAutoHandoverManager()
	{
	}	
	
	/**
	 * Initialise the manager to register for unmanned assumed unit changes and
	 * flight destruction. It also retrieves the coordination and pilot
	 * services to enable direct transfers
	 */
	public void initialise(ApplicationContext context)
	{
		// register for unmanned assumed unit changes and destruction of all flights
		EntityManager flightManager = context.database.getEntityManager("FLIGHT");
		// Registered on the flight entity manager, so changes and destruction of every flight
		// reach this manager.
		flightManager.registerForChangeEvent("UNMANNED_ASSUMED_UNIT",unmannedAssumedUnitListener);
		flightManager.registerForChangeEvent("DESTROY",flightDestroyListener);

		// obtain coordination service for automatic handovers
		coordinationService = (UcwpCoordinationService) context.database.getService(UcwpCoordinationService.class);
		// obtain pilot interface service for direct transfers
		pilotService = (PilotedFlightService) context.database.getService(PilotedFlightService.class);
	}

	/**
	 * Method to process a manual transfer of a flight.
	 * Removes the flight's timer from the map and schedules the transfer on it
	 */
	public void transferFlight(UCWPFlightImpl flight)
	{
		// obtain flight handover
		UcwpAutoHandoverEventTimer flightHandover = (UcwpAutoHandoverEventTimer) 
			flightHandoverMap.remove(flight.getCallsign());
		
		// process manual transfer of the given flight
		if (flightHandover != null)
		{
			// The timer is already out of the map, so updateFlight and flightDestroyListener no
			// longer reach it. A later unmanned change creates a fresh timer, while this one can
			// still fire its manual-transfer timeout.
			flightHandover.executeManualTransfer();
		}
	}

	/**
	 * Method to reschedule the automated handover of a flight when the
	 * entry exit points are updated.
	 */
	public void updateFlight(UCWPFlightImpl flight)
	{
		// obtain flight handover
		UcwpAutoHandoverEventTimer flightHandover = (UcwpAutoHandoverEventTimer) 
			flightHandoverMap.get(flight.getCallsign());
		
		// update flight handover
		if (flightHandover != null)
		{
			// Flights with no timer, meaning none with an unmanned assumed unit, are ignored.
			flightHandover.update();
		}
	}

	/**
	 * Method to register or unregister a flight for the automated handover based on
	 * the unmanned assumed unit state.
	 * Will create, update or delete the UcwpAutoHandoverEventTimer for that flight in the
	 * flight handover map.
	 */
	private EventListener unmannedAssumedUnitListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			// The map is keyed by callsign, so two flights sharing a callsign share one timer. The
			// cast assumes flight entities are UCWPFlightImpl.
			UCWPFlightImpl flight = (UCWPFlightImpl) ((EntityChangeEvent) e).getSubject();
			// retrieve the corresponding flight handover
			UcwpAutoHandoverEventTimer flightHandover = (UcwpAutoHandoverEventTimer) 
				flightHandoverMap.get(flight.getCallsign());
			// case: has unmanned assumed unit
			if (flight.hasUnmannedAssumedUnit())
			{
				// create and register handover if none exists
				if (flightHandover == null)
				{
					// A timer is created only on the first unmanned change; later changes reuse
					// and reschedule it.
					flightHandoverMap.put(flight.getCallsign(),
						flightHandover = new UcwpAutoHandoverEventTimer(flight,coordinationService,pilotService));
				}
				// update the handover
				flightHandover.update();
			}
			// case: no unmanned assumed unit
			else if (flightHandover != null)
			{
				// deregister the handover
				flightHandover.cancel();
				// remove from the map
				flightHandoverMap.remove(flight.getCallsign());
			}
		}
	};

	/**
	 * Removes and cancels the automated handover of a flight when it is destroyed.
	 */
	private EventListener flightDestroyListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			// remove rather than get, so no entry survives for a callsign reused by a later
			// flight.
			UCWPFlightImpl flight = (UCWPFlightImpl) ((EntityChangeEvent) e).getSubject();

			// retrieve the corresponding flight handover
			UcwpAutoHandoverEventTimer flightHandover = (UcwpAutoHandoverEventTimer)
				flightHandoverMap.remove(flight.getCallsign());
			
			// cancel the pending handover
			if (flightHandover != null)
			{
				flightHandover.cancel();
			}
		}
	};
}
