package atc.fpm.server.dap;

import atc.adsb.entity.PilotSelectionReport;
import atc.fm.client.ClearanceEvent;
import atc.fm.entity.Flight;
import atc.fm.events.SFPLDeletedEvent;
import atc.ias.entity.dap.DAP;

import torretec.utilities.Speed;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Keeps conformance checking for every flight with a track. It listens for clearance changes, DAP
 * state changes and flight plan deletions, and keeps a FlightConformanceChecker per callsign only
 * while some aspect is found not conforming.
 */
public class ConformanceManager
{
	//////////////////////////
	//		ATTRIBUTES		//
	//////////////////////////

	private Scenario scenario;

	private EventScheduler scheduler;

	/**
	 * Collection of conformance checkers for pilots. In fact, there may be a single
	 * checker per pilot, but not necessarily: the checker is allocated only when the FPM
	 * detects potential non conformance by the pilot; it is removed as soon as the
	 * conformance is reached an no longer needed. So, the checker is used only while the
	 * pilot responds for a non conformance.
	 * 
	 * In that collection, 'flight.callsign' is the key.
	 */
	private HashMap conformanceCheckers = new HashMap();

	//////////////////////////
	//			INIT		//
	//////////////////////////

	public ConformanceManager(Scenario scenario)
	{
		this.scenario = scenario;
		scheduler = scenario.getEventManager();

		// The listener fields are initialised before this constructor body runs, so they are
		// already non-null when registered here.
		scheduler.registerForEvent(ClearanceEvent.class.getName(), clearanceListener);
		scheduler.registerForEvent(SFPLDeletedEvent.class.getName(), flightDeletedListener);

		// DAP state changes arrive as entity change events on FLIGHT entities, not through the
		// event scheduler.
		scenario.getEntityManager("FLIGHT").registerForChangeEvent("DAPState", dapListener);
	}

	//////////////////////////
	//		FPM CHECKS		//
	//////////////////////////

	/**
	 * This listener reacts to a change of DAP data updated by the pilot.
	 */
	private EventListener dapListener = new EventListener()
	{
		@Override
		public void notify(EventObject e) throws RemoteException
		{
			// A DAP change passes newDap true so the checkers store the new selected values before
			// testing. It uses the controller delay.
			Flight flight = (Flight) ((EntityChangeEvent)e).getSubject();
			evaluateConformance(flight, true, DAPConformanceStatus.CONTROLLER_CONFORMANCE);

		}
	};

	/**
	 * This listener reacts to a modification of clearance data for some flight.
	 */
	private EventListener clearanceListener = new EventListener()
	{
		@Override
		public void notify(EventObject e) throws RemoteException
		{
			ClearanceEvent clearanceEvent = (ClearanceEvent)e;
			// A clearance change passes newDap false, so existing checkers keep their last stored
			// selected values. It uses the pilot delay.
			evaluateConformance(clearanceEvent.getFlight(), false, DAPConformanceStatus.PILOT_CONFORMANCE);

		}
	};

	//////////////////////////////
	//		INTERNAL MANAGEMENT	//
	//////////////////////////////

	private void evaluateConformance(Flight flight, boolean newDap, int conformanceKind)
	{
		// Flights without a track are ignored, and no checker is created for them.
		if(!flight.hasTrack())
			return;

		DAP dap = flight.getTrack().getDAP();
		// With no DAP or no report, every selected value below is null, which the static tests
		// treat as "nothing selected".
		PilotSelectionReport report = (dap != null) ? dap.getPilotSelectionReport() : null;

		FlightConformanceChecker flightConformance = getFlightConformanceChecker(flight);

		Integer selectedFl = (dap != null) ? dap.getSelectedFlightLevel() : null;
		// Each aspect is first tested statically. A checker is created only on the first failing
		// aspect, and an aspect that already has a checker keeps it.
		if(!SelectedFlightLevelChecker.isConformingToCfl(flight, selectedFl))
		{
			if(flightConformance == null)
				flightConformance = createFlightConformanceChecker(flight);

			flightConformance.addSelectedFlightLevelChecker(conformanceKind);
		}

		Integer selectedHdg = (report == null) ? null : report.selectedHeading;
		if(!SelectedHeadingChecker.isConforming(flight, selectedHdg))
		{
			if(flightConformance == null)
				flightConformance = createFlightConformanceChecker(flight);

			flightConformance.addSelectedHeadingChecker(conformanceKind);
		}

		Speed selectedSpd = (report == null) ? null : report.selectedSpeed;
		if(!SelectedSpeedChecker.isConforming(flight, selectedSpd))
		{
			if(flightConformance == null)
				flightConformance = createFlightConformanceChecker(flight);

			flightConformance.addSelectedSpeedChecker(conformanceKind);
		}

		Integer selectedHtRate = (report == null) ? null : report.selectedHeightRate;
		if(!SelectedHeightRateChecker.isConforming(flight, selectedHtRate))
		{
			if(flightConformance == null)
				flightConformance = createFlightConformanceChecker(flight);

			flightConformance.addSelectedHeightRateChecker(conformanceKind);
		}

		// If every aspect conforms and no checker existed, nothing is stored or sent.
		if(flightConformance != null)
		{
			// The DAP update must come before checkConformance so the test uses the new values.
			if(newDap)
				flightConformance.notifyDapUpdate(dap);

			flightConformance.checkConformance();

			// Once fully conforming, the checker is dropped. A later non-conformance starts a new
			// one with a fresh reference time.
			if(flightConformance.isFullyConforming())
				conformanceCheckers.remove(flight.getCallsign());
		}
	}

	//////////////////////////////
	//			TOOLS			//
	//////////////////////////////

	/**
	 * This listener reacts to a flight plan deletion event.
	 * It checks if the flight has a checker and deletes it if so.
	 */
	private EventListener flightDeletedListener = new EventListener()
	{
		@Override
		public void notify(EventObject e) throws RemoteException
		{
			// Removing an unknown callsign leaves the map unchanged.
			conformanceCheckers.remove(((Flight)((SFPLDeletedEvent)e).getFlight()).getCallsign());
		}
	};

	private FlightConformanceChecker getFlightConformanceChecker(Flight flight)
	{
		return (FlightConformanceChecker) conformanceCheckers.get(flight.getCallsign());
	}

	/**
	 * Returns the existing checker if there is one, so a callsign never maps to two checkers.
	 */
	private FlightConformanceChecker createFlightConformanceChecker(Flight flight)
	{
		FlightConformanceChecker conformanceChecker = (FlightConformanceChecker) conformanceCheckers.get(flight.getCallsign());
		if(conformanceChecker == null)
		{
			conformanceChecker = new FlightConformanceChecker(scenario, flight);
			conformanceCheckers.put(flight.getCallsign(), conformanceChecker);
		}
		return conformanceChecker;
	}

}
