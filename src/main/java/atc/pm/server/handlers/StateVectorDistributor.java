package atc.pm.server.handlers;

import atc.ias.client.TrackService;
import atc.ias.entity.dap.DAPDescription;
import atc.pm.entity.PilotedFlight;
import atc.pm.entity.StateVector;
import atc.pm.server.AdsbReportUpdater;
import atc.pm.server.PMControllerImpl;
import atc.pm.server.PMDefaults;
import atc.pm.server.StateVectorUpdate;
import atc.pm.server.messages.StateVectorMessage;

import torretec.airspace.server.ASPDefaults;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.geometry.Position;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

import java.util.ArrayList;

/**
 * On each StateVectorUpdate event, builds one message holding the pending deleted tracks plus
 * every active, positioned flight that matches the update's type. The message goes to all
 * subscribers and to the TrackService, and then the update is cleared.
 */
public class StateVectorDistributor implements ComponentMessageDistributor {

	private PMControllerImpl controller;
	private ApplicationContext context;
	private AdsbReportUpdater adsbReportUpdater;
	private ArrayList stateVectorDistributionIntervals;
	private TrackService trackService;
	private EntityManager flightManager;

	/**
	 * Creates the StateVectorDistributor...
	 */
	public StateVectorDistributor(AdsbReportUpdater adsbReportUpdater, EntityManager flightManager, 
			ArrayList stateVectorDistributionIntervals)
	{
		this.adsbReportUpdater = adsbReportUpdater;
		this.flightManager = flightManager;
		this.stateVectorDistributionIntervals = stateVectorDistributionIntervals;
	}

	/**
	 * Required interface for ComponetMessageDistributor attachment to ComponentControllerImpl
	 * - gives us access to PMControllerImpl, and ApplicationContext, and thereby the database
	 *   and its services (like the TrackService)
	 * 
	 * @param controller - ComponentControllerImpl (must be the PMControllerImpl)
	 */
	public void initialise( ComponentControllerImpl controller ) 
	{
		// The cast throws ClassCastException unless this distributor is attached to a
		// PMControllerImpl.
		this.controller = (PMControllerImpl) controller;
		this.context	= controller.getContext();
		trackService = (TrackService) context.database.getService(TrackService.class);
	}

	/**
	 * Required interface for EventNotifier (i.e. ComponentControllerImpl) registration...
	 * - i.e. this function is how we are notified that an event we want occurred
	 * - all notifications for all our subscribed events come through this function...
	 * 
	 * @param e - EventObject (the event we expect to handle notification of)
	 */
	public void notify(EventObject e )
	{
		StateVectorUpdate SVU = (StateVectorUpdate) e;
		
		int type = SVU.getType();
		// Requires a TrackIntervalManager registered for exactly this interval and type.
		TrackIntervalManager tim = findDistributionInterval(stateVectorDistributionIntervals, SVU.getInterval(), type);
		// Add deleted tracks to state vector update first...
		SVU.addStateVectors(tim.getDeletedTracks());
		// Emptied so the same deletions are not picked up again on the next update for this
		// interval and type.
		tim.clearDeletedTracks();
		
		double time = context.simClock.getElapsedTime();

		//	Process Flights
		for (int f=0; f<flightManager.getEntityCount(); f++) 
		{
			PilotedFlight flight = (PilotedFlight) flightManager.getEntity(f);
	
			if ( flight != null )
			{
				// Type 0 keeps civil flights only, 1 military only, and any other value keeps all
				// flights.
				if ( !matchType(flight, type) ) continue;

				if ( flight.isActive() )
				{
					Position flightPos = flight.getPosition();
					if (flightPos != null)
					{
						if ( PMDefaults.isAdsbEmissionEnabled(flight.getInitialFlightPlan()) )
						{
							// Flight plan allows ADSB emission for this flight
							adsbReportUpdater.getGeneratedADSBReportList();
						}
						
						DAPDescription dapDesc = null;
						if (flight.getDAP() != null)
							dapDesc = new DAPDescription(flight.getDAP());
						// The fourth argument is false for live flights;
						// TrackIntervalManager.addDeletedFlight passes true for retired tracks.
						StateVector SV = new StateVector
							(
							ASPDefaults.getAccTrackSource(), 
							flight.getCallsign(), 
							flightPos,
							false,
							flight.isMilitary(), 
							dapDesc, 
							flight.getSSRMode(), 
							flight.getSSRCode(), 
							flight.isSquawkingIdent(),
							flight.getCallsign()
							);
						SV.setTransponderOn(flight.isTransponderOn());
						SVU.addStateVector(SV);
					}
				}
			}
		}

		StateVectorMessage SVM;
		// With no state vectors, an empty message for the same interval and type is still sent, so
		// subscribers get a message every interval.
		if ( SVU.hasStateVectors() )	SVM = SVU.getStateVectorMessage();
		else							SVM = new StateVectorMessage( SVU.getInterval(), time, SVU.getType());
		// Both branches are stamped with the sim clock's elapsed time taken before the flight
		// loop.
		SVM.setTime( time );

		// Send state vectors out to all Clients...
		controller.notifySubscribers( SVM );
		trackService.addStateVectors(SVM.getStateVectorList());

		// ...and clear for next interval
		SVU.clear();
	}

	/**
	 * 0 selects civil flights, 1 military flights, anything else all flights
	 */
	private boolean matchType( PilotedFlight flight, int type )
	{
		switch (type)
		{
		case 0:
			return	! flight.isMilitary();
		case 1:
			return flight.isMilitary();
		default:
			return true;
		}
	}
	
	/**
	 * Returns the first manager whose interval (exact double equality) and type both match.
	 * Returns null if the list is null or nothing matches.
	 */
	private TrackIntervalManager findDistributionInterval(ArrayList intervals, double interval, int type)
	{
		if (intervals == null)
			return null;
		else
			for (int e = 0; e < intervals.size(); e++)
			{
				TrackIntervalManager cddi = (TrackIntervalManager) intervals.get(e);
				if (cddi.getInterval() == interval && cddi.getType() == type)
					return cddi;
			}
		return null;
	}
}
