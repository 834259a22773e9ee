/*
 * Connects the MTCD conflict updaters to flight lifecycle and position events. initialise stores
 * the updater list and the event scheduler, then subscribes the listener fields to flight entity
 * changes and to track, state-vector and flight-plan-deletion events. Creation attaches a
 * FlightConflict plugin built from the configured risk-setter class. Handovers refresh risk.
 * Throttled position updates, plan deletion and flight destruction run over the updaters and
 * publish any dead conflicts they return as MTCD update events with an empty first list.
 */
package atc.mtcd.client.entity.flight;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;
import atc.fm.events.SFPLDeletedEvent;
import atc.ias.client.TrackUpdateEvent;
import atc.mtcd.entity.AirspaceConflictChangeList;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.entity.updaters.AirspaceConflictUpdater;
import atc.mtcd.entity.updaters.ConflictUpdater;
import atc.mtcd.entity.updaters.FlightConflictUpdater;
import atc.mtcd.events.MTCDAirspaceUpdateEvent;
import atc.mtcd.events.MTCDUpdateEvent;
import atc.mtcd.server.MTCDDefaults;
import atc.pm.client.StateVectorEvent;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.rmi.RemoteException;
import java.util.List;

public class FlightProgressListenerImpl implements FlightProgressListener
{		
	/**
	 * Shared by every listener below; entries are cast to ConflictUpdater, so any other element
	 * type throws ClassCastException when iterated.
	 */
	private List conflictUpdaters;
	/**
	 * Event time of the last processed position update; starting at -1 means the first event
	 * passes only if its time is at least 1.0.
	 */
	private double lastUpdateTime = -1.0d;
	/**
	 * Minimum gap, in event-time units, between processed position updates: after one at 5.0, an
	 * event at 6.5 is skipped (gap 1.5) and one at 7.0 runs (gap 2.0, not below the threshold).
	 */
	private static final double UPDATE_THRESHOLD = 2.0d;
	
	/**
	 * Static, so one list is shared by all instances; each publisher clears it before passing it
	 * as the first argument of the change list.
	 */
	private static final ConflictList EMPTY_CONFLICT_LIST = new ConflictList();
	private static final AirspaceConflictList EMPTY_AIRSPACE_CONFLICT_LIST = new AirspaceConflictList();
	private Class conflictRiskSetterClass;
	private EventScheduler scheduler;
	
	/**
	 * The scheduler and risk-setter class are always set, but listeners are registered only when a
	 * FLIGHT entity manager exists and at least one updater is supplied; the listener fields are
	 * built at construction, so they are non-null here.
	 */
	public void initialise(ApplicationContext context, List conlictUpdaters)
	{
		this.conflictUpdaters = conlictUpdaters;
		this.scheduler = context.database.getEventManager();
		this.conflictRiskSetterClass = MTCDDefaults.getConflictRiskSetterClass(context);
		EntityManager flightEntities = context.database.getEntityManager("FLIGHT");
		if (flightEntities != null && conlictUpdaters != null && conlictUpdaters.size() > 0)
		{
			flightEntities.registerForChangeEvent("CREATED", flightCreatedListener);
			flightEntities.registerForChangeEvent("DESTROY", flightDestroyedListener);
			flightEntities.registerForChangeEvent("HANDOVER_STATE", flightHandoverListener);
			
			scheduler.registerForEvent(TrackUpdateEvent.class.getName(), flightUpdateListener);
			scheduler.registerForEvent(StateVectorEvent.class.getName(), flightUpdateListener);
			scheduler.registerForEvent(SFPLDeletedEvent.class.getName(), sfplDeletedEventListener);
		}
	}
	
	public void notifyTrajectoryDeleted(Flight flight, String tag)
	{
	}

	private EventListener flightCreatedListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			Flight flight = (Flight)((EntityChangeEvent)e).getSubject();
			// Adds the plugin only when absent, so a repeated CREATED event keeps the existing
			// FlightConflict.
			if (flight.getPlugin("FlightConflict") == null)
			{
				FlightConflict flightConflict = FlightConflictFactory.getFlightConflict(flight, conflictRiskSetterClass);
				flight.addPlugin("FlightConflict", flightConflict);
			}
		}
	};

	private EventListener flightHandoverListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			Flight flight = (Flight) ((EntityChangeEvent) e).getSubject();
			final FlightHandover handover = flight.getHandover();
			// Only inbound or assumed handovers trigger a risk refresh, and only on
			// FlightConflictUpdater entries; other handover states do nothing.
			if (handover != null && (handover.isInbound() || handover.isAssumed()))
			{
				for (int i = 0; i < conflictUpdaters.size(); i++)
				{
					ConflictUpdater updater = (ConflictUpdater) conflictUpdaters.get(i);
					if (updater instanceof FlightConflictUpdater)
					{
						((FlightConflictUpdater)updater).updateRisk();
					}
				}
				return;
			}
		}
	};

	private EventListener flightUpdateListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			// One throttle covers both track and state-vector events, since both are routed to
			// this listener.
			if ((e.getTime() - lastUpdateTime) < UPDATE_THRESHOLD)
			{
				return;
			}
			
			lastUpdateTime = e.getTime();
			for (int i = 0; i < conflictUpdaters.size(); i++)
			{
				ConflictUpdater updater = (ConflictUpdater) conflictUpdaters.get(i);
				// Updaters not needing regular updates are skipped, and of the rest only the two
				// known subtypes are handled.
				if (updater.isRegularUpdateRequired())
				{
					if (updater instanceof FlightConflictUpdater) 
					{
						ConflictList deadConflicts = ((FlightConflictUpdater)updater).updateConflicts();
	
						// A null result means nothing to report, so no event is scheduled.
						if (deadConflicts != null)
						{
							EMPTY_CONFLICT_LIST.clear();
							MTCDUpdateEvent mue = new MTCDUpdateEvent(new ConflictChangeList(EMPTY_CONFLICT_LIST, deadConflicts));
							scheduler.scheduleNow(mue);
						}
					}
					else if (updater instanceof AirspaceConflictUpdater )
					{	
						AirspaceConflictList deadConflicts = ((AirspaceConflictUpdater)updater).updateConflicts();
						
						if(deadConflicts != null)
						{
							EMPTY_AIRSPACE_CONFLICT_LIST.clear();
							MTCDAirspaceUpdateEvent mue = new MTCDAirspaceUpdateEvent(new AirspaceConflictChangeList(EMPTY_AIRSPACE_CONFLICT_LIST, deadConflicts));
							scheduler.scheduleNow(mue);	
						}
					}
				}
			}
		}
	};
	
	private EventListener sfplDeletedEventListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			SFPLDeletedEvent sde = (SFPLDeletedEvent) e;
			// Unlike position updates, removal runs on every updater regardless of
			// isRegularUpdateRequired.
			for (int i = 0; i < conflictUpdaters.size(); i++)
			{
				ConflictUpdater updater = (ConflictUpdater) conflictUpdaters.get(i);
				if (updater instanceof FlightConflictUpdater) 
				{
					// Removal is keyed by the flight and the deleted plan's tag from the event.
					ConflictList deadConflicts = ((FlightConflictUpdater)updater).removeConflictsForFlight((Flight)sde.getFlight(), sde.getTag());
					EMPTY_CONFLICT_LIST.clear();
					if (deadConflicts != null)
					{
						MTCDUpdateEvent mue = new MTCDUpdateEvent(new ConflictChangeList(EMPTY_CONFLICT_LIST, deadConflicts));
						scheduler.scheduleNow(mue);
					}
				}
				else if (updater instanceof AirspaceConflictUpdater )
				{	
					AirspaceConflictList deadConflicts = ((AirspaceConflictUpdater)updater).removeConflictsForFlight((Flight)sde.getFlight(), sde.getTag());
					
					if(deadConflicts != null)
					{
						EMPTY_AIRSPACE_CONFLICT_LIST.clear();
						MTCDAirspaceUpdateEvent mue = new MTCDAirspaceUpdateEvent(new AirspaceConflictChangeList(EMPTY_AIRSPACE_CONFLICT_LIST, deadConflicts));
						scheduler.scheduleNow(mue);	
					}
				}
			}
		}
	};

	private EventListener flightDestroyedListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			Flight flight = (Flight) ((EntityChangeEvent) e).getSubject();
			// Read before removal because the detached plugin is what the updaters need; a flight
			// without one still has the plugin removed, but no updater is told.
			FlightConflict flightConflict = (FlightConflict) flight.getPlugin("FlightConflict");
			
			flight.removePlugin("FlightConflict");
			if (flightConflict != null)
			{
				for (int i = 0; i < conflictUpdaters.size(); i++)
				{
					ConflictUpdater updater = (ConflictUpdater) conflictUpdaters.get(i);
					if (updater instanceof FlightConflictUpdater) 
					{
						// The returned list is published as the second, dead-conflict list of the
						// change event.
						ConflictList deadConflicts = ((FlightConflictUpdater)updater).notifyFlightDeleted(flightConflict);
						if (deadConflicts != null)
						{
							EMPTY_CONFLICT_LIST.clear();
							MTCDUpdateEvent mue = new MTCDUpdateEvent(new ConflictChangeList(EMPTY_CONFLICT_LIST, deadConflicts));
							scheduler.scheduleNow(mue);
						}
					}
					else if (updater instanceof AirspaceConflictUpdater )
					{	
						AirspaceConflictList deadConflicts = ((AirspaceConflictUpdater)updater).notifyFlightDeleted(flightConflict);
						
						if(deadConflicts != null)
						{
							EMPTY_AIRSPACE_CONFLICT_LIST.clear();
							MTCDAirspaceUpdateEvent mue = new MTCDAirspaceUpdateEvent(new AirspaceConflictChangeList(EMPTY_AIRSPACE_CONFLICT_LIST, deadConflicts));
							scheduler.scheduleNow(mue);	
						}
					}
				}
			}
		}
	};
}
