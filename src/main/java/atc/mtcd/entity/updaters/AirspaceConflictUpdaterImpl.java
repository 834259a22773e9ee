/*
 * Keeps the entity manager of airspace conflicts in step with incoming descriptions and with the
 * manager's clock, and keeps each flight's FlightConflict plugin in step with those conflicts.
 * initialise must run before anything else: it stores the manager and visibility settings, works
 * out whether this is a planner position, and registers listeners for the DESTROY, WARNING and
 * change topics and for visibility changes. The update methods create, refresh or destroy
 * conflicts and tell the affected flights. Each created or refreshed conflict has its
 * responsibility re-evaluated, and on a planner position a newly reached responsibility of 2
 * schedules a TRANSFER delegation event.
 */
package atc.mtcd.entity.updaters;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;
import atc.fm.entity.RecentlyDestroyedFlights;
import atc.mtcd.ccs.client.ConflictDelegationEvent;
import atc.mtcd.client.conflictvisibility.ConflictVisibility;
import atc.mtcd.client.conflictvisibility.ConflictVisibilityListener;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.client.entity.flight.FlightConflictEventListener;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictChangeList;
import atc.mtcd.entity.AirspaceConflictChangeListDescription;
import atc.mtcd.entity.AirspaceConflictDescription;
import atc.mtcd.entity.AirspaceConflictList;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class AirspaceConflictUpdaterImpl 
	implements AirspaceConflictUpdater 
{
	/**
	 * Holds every AirspaceConflict handled here. Its time drives expiry, and its name is the topic
	 * passed to Flight.notifyChangeEvent.
	 */
	private EntityManager airspaceConflictManager;
	protected ConflictVisibility conflictVisibility;
	private boolean isRegularUpdateRequired;
	/**
	 * Set once in initialise. Only when it is true does updateResponsibility schedule a TRANSFER
	 * event.
	 */
	private boolean isPlannerPosition;
	/**
	 * Scratch list reused by updateFromAirspaceDescriptions to collect each affected flight once.
	 * It is cleared at the start and end of each call, so it holds nothing between calls.
	 */
	private ArrayList flightUpdateSet = new ArrayList();

	public void initialise (EntityManager airspaceConflictManager, 
			AtcAuthority atcAuthority, ConflictVisibility conflictVisibility)
	{
		this.airspaceConflictManager = airspaceConflictManager;
		this.conflictVisibility = conflictVisibility;

		// False when there is no authority; otherwise true only if the role equals the second
		// entry of Role.roleNames.
		isPlannerPosition = (atcAuthority != null && 
				Role.roleNames[1].equals(atcAuthority.role));

		airspaceConflictManager.registerForChangeEvent (
				"DESTROY", conflictDestroyListener);
		
		airspaceConflictManager.registerForChangeEvent (
				"WARNING", conflictWarningListener);
		
		// One listener serves every topic in notifiedTopics and forwards the topic it receives to
		// the flight's plugin.
		for (int i = 0; i < FlightConflictEventListener.notifiedTopics.length; i++)
			airspaceConflictManager.registerForChangeEvent 
			(FlightConflictEventListener.notifiedTopics[i], 
					conflictChangeListener);
		
		// With no visibility object, no listener is registered, delegation uses
		// DEFAULT_DELEGATION_TIME, and tactical lookahead checks are skipped in updateConflicts.
		if (conflictVisibility != null)
			conflictVisibility.registerListener (conflictVisibilityListener);
	}
	
	public EntityManager getConflictManager()
	{
		return airspaceConflictManager;
	}
	
	public void setRegularUpdateRequired (boolean isRegularUpdateRequired)
	{
		this.isRegularUpdateRequired = isRegularUpdateRequired;
	}
	
	public boolean isRegularUpdateRequired()
	{
		return isRegularUpdateRequired;
	}
	
	/**
	 * Called regularly to remove conflicts which are historical and to update
	 * the remaining ones.
	 * 
	 */
	public AirspaceConflictList updateConflicts()
	{
		double tNow = airspaceConflictManager.getTime();
		AirspaceConflictList deadConflicts = null;
	
		// Walks from the last index down, so a conflict destroyed on this pass cannot shift the
		// indices still to be visited.
		for (int i = airspaceConflictManager.getEntityCount() - 1; i >= 0; i--)
		{
			AirspaceConflict ac = (AirspaceConflict) airspaceConflictManager.getEntity(i);
			// The comparison is strict. With an end time of 100, a time of 100 still updates the
			// conflict, while 100.5 destroys it.
			if (tNow > ac.getEndTime())
			{
				if (deadConflicts == null)
					deadConflicts = new AirspaceConflictList();
				deadConflicts.add (ac);
				ac.destroy();
			}
			else
			{
				updateResponsibility (ac);
				ac.update (tNow);
				if (conflictVisibility != null)
					ac.checkTacticalLookahead (conflictVisibility
							.getTacticalLookahead (ac.getClass()));
			}
		}
		// Returns null rather than an empty list when nothing expired, so callers must check for
		// null.
		return ((deadConflicts != null && deadConflicts.size() > 0) ? 
				deadConflicts : null);
	}
	
	public AirspaceConflictChangeList updateFromAirspaceDescriptions 
		(AirspaceConflictChangeListDescription accld)
	{
		// Dead conflicts are resolved through the manager's controller before the live ones are
		// created or refreshed.
		AirspaceConflictList deadConflicts = 
			new AirspaceConflictList (accld.deadConflicts, 
					airspaceConflictManager.getController());
		AirspaceConflictList liveConflicts = new AirspaceConflictList();
		
		flightUpdateSet.clear();
		for (int i = 0; i < accld.liveConflicts.getSize(); i++)
		{
			AirspaceConflictDescription cd = (AirspaceConflictDescription) 
				accld.liveConflicts.getDescription(i);
			AirspaceConflict c = updateFromAirspaceDescription (cd);
			liveConflicts.add (c);
			// A flight shared by several conflicts is recorded once, so it gets a single change
			// notification after all live and dead conflicts have been handled.
			if (!flightUpdateSet.contains (c.getFlight()))
				flightUpdateSet.add (c.getFlight());
		}
		
		for (int i = 0; i < deadConflicts.size(); i++)
		{
			AirspaceConflict c = (AirspaceConflict) deadConflicts.get(i);
			if (!flightUpdateSet.contains (c.getFlight()))
				flightUpdateSet.add (c.getFlight());
			c.destroy();
		}
		
		for (int i = 0; i < flightUpdateSet.size(); i++)
			((Flight) flightUpdateSet.get(i)).notifyChangeEvent 
				(airspaceConflictManager.getName());
		flightUpdateSet.clear();
		
		return new AirspaceConflictChangeList (liveConflicts, deadConflicts);
	}

	public AirspaceConflictList removeConflictsForFlight 
		(Flight flight, String exceptTag)
	{
		AirspaceConflictList deadConflicts = null;
		FlightConflict flightConflict = (FlightConflict) flight.getPlugin
			("FlightConflict");
		if (flightConflict != null)
		{
			// Conflicts tagged exceptTag stay with the flight. A removed conflict is destroyed
			// only while it still has a manager, which avoids destroying one that is already
			// detached.
			deadConflicts = flightConflict.removeAirspaceConflicts (exceptTag, null);
			AirspaceConflict ac = null;
			for (int i = 0; i < deadConflicts.size(); i++)
			{
				ac = (AirspaceConflict) deadConflicts.get(i);
				if (ac.getManager() != null)
					ac.destroy();
			}
		}
		// The flight is notified even when it has no plugin and nothing was removed.
		notifyChangeEvent (flight);
		return ((deadConflicts != null && deadConflicts.size() > 0) ? 
				deadConflicts : null);
	}

	public AirspaceConflictList notifyFlightDeleted 
		(FlightConflict flightConflict)
	{
		AirspaceConflictList deadConflicts = null;
		
		if (flightConflict != null)
		{
			// A null tag removes every airspace conflict of the plugin. Unlike
			// removeConflictsForFlight, no flight change notification is sent here.
			deadConflicts = flightConflict.removeAirspaceConflicts (null, null);
			AirspaceConflict ac = null;
			for (int i = 0; i < deadConflicts.size(); i++)
			{
				ac = (AirspaceConflict) deadConflicts.get(i);
				if (ac.getManager() != null)
					ac.destroy();
			}
		}
		return ((deadConflicts != null && deadConflicts.size() > 0) ? 
				deadConflicts : null);
	}
	
	public boolean conflictFlightsValid (AirspaceConflictChangeListDescription desc,
			RecentlyDestroyedFlights destroyedFlights)
	{
		EntityController controller = airspaceConflictManager.getController();
		EntityDescriptionList edl = desc.liveConflicts;
		ArrayList destroyedList = new ArrayList();
		boolean awaitingFlights = false;
		for (int c = 0; c < desc.liveConflicts.getSize(); c++)
		{
			AirspaceConflictDescription acd = 
				(AirspaceConflictDescription) edl.getDescription(c);
			// For an unresolved flight, a recently destroyed one marks its description for
			// removal, and any other makes the method return false, meaning the flight has not
			// arrived yet.
			if (acd.flight.resolve (controller) == null)
			{
				if (destroyedFlights.isDestroyed (acd.flight))
					destroyedList.add (acd);
				else
					awaitingFlights = true;
			}
		}
		
		// remove any conflicts whose flights have already been destroyed
		for (int i = 0; i < destroyedList.size(); i++)
			desc.liveConflicts.remove ((EntityDescription) destroyedList.get(i));
		
		// True only when every unresolved flight was a destroyed one, after those descriptions
		// have been dropped from desc.
		return !awaitingFlights;
	}
	
	private AirspaceConflict updateFromAirspaceDescription (AirspaceConflictDescription cd)
	{
		AirspaceConflict conflict = (AirspaceConflict) airspaceConflictManager
				.getEntity (cd.getName());
		
		// A new conflict is created, added to its flight's plugin and marked as a local update. An
		// existing one takes the new state and has its deletion mark cleared.
		if (conflict == null)
		{
			conflict = (AirspaceConflict) airspaceConflictManager.createEntity (cd);
			FlightConflict flightConflict = (FlightConflict) conflict.getFlight()
				.getPlugin ("FlightConflict");
			if (flightConflict != null)
			{
				flightConflict.addAirspaceConflict (conflict);
			}
			conflict.setLocalUpdate (true);
		}
		else
		{
			conflict.updateState (cd);
			conflict.markForDeletion (false);
		}
		
		updateResponsibility (conflict);
		return conflict;
	}
	
	private void updateResponsibility (AirspaceConflict airspaceConflict)
	{
		// Evaluate the current responsibility for this conflict.  If the
		// responsibility has just become CCS (2), then the conflict needs to
		// be transferred to this planner position.
		int responsibilityBefore = airspaceConflict.getResponsibility();
		// The planner delegation lookahead is cast to int, so any fraction is dropped.
		airspaceConflict.updateResponsibility ((conflictVisibility!=null)? 
				(int) conflictVisibility.getPlannerDelegationLookahead() : 
				ConflictUpdater.DEFAULT_DELEGATION_TIME);
		int responsibilityAfter = airspaceConflict.getResponsibility();
		// Fires only on the change into 2. A conflict that was already at 2 schedules nothing on
		// later updates.
		if (responsibilityAfter == 2 && 
				responsibilityBefore != 2 &&
				isPlannerPosition)
		{
			airspaceConflictManager.getEventManager().scheduleNow (
					new ConflictDelegationEvent (airspaceConflict, 
							"TRANSFER"));
		}
	}
	
	/**
	 * On a conflict warning, the owning flight's plugin recomputes its conflict warning.
	 */
	private EventListener conflictWarningListener = new EventListener()
	{
		public void notify (EventObject e) throws RemoteException
		{
			AirspaceConflict ac = (AirspaceConflict) ((EntityChangeEvent) e).getSubject();
			FlightConflict fc = (FlightConflict) (ac.getFlight()
					.getPlugin ("FlightConflict"));
			if (fc != null)
			{
				fc.updateConflictWarning();
			}
		}
	};
	
	protected void notifyChangeEvent (Flight flight)
	{
		flight.notifyChangeEvent (airspaceConflictManager.getName());
	}
	
	/**
	 * Detaches a destroyed conflict from its flight's plugin, then notifies the flight even when
	 * it has no plugin.
	 */
	private EventListener conflictDestroyListener = new EventListener()
	{
		public void notify (EventObject e) throws RemoteException
		{
			AirspaceConflict c = (AirspaceConflict) ((EntityChangeEvent) e).getSubject();
			FlightConflict conflictFlight = (FlightConflict) c.getFlight()
				.getPlugin ("FlightConflict");
			if (conflictFlight != null)
			{
				conflictFlight.removeAirspaceConflict (c);
			}
			
			AirspaceConflictUpdaterImpl.this.notifyChangeEvent (c.getFlight());
		}
	};
	
	/**
	 * Hands each subscribed change topic, with its conflict, to the flight's plugin.
	 */
	private EventListener conflictChangeListener = new EventListener()
	{
		public void notify (EventObject e) throws RemoteException
		{
			EntityChangeEvent ece = (EntityChangeEvent) e;
			AirspaceConflict c = (AirspaceConflict) ece.getSubject();
			FlightConflict fc = (FlightConflict) c.getFlight()
					.getPlugin ("FlightConflict");
			if (fc != null)
			{
				fc.notifyEntityChangeEvent (c, ece.getTopic());
			}
		}
	};
	
	private ConflictVisibilityListener conflictVisibilityListener = 
		new ConflictVisibilityListener()
	{
		public void notifyChange (String attribute)
		{
			// A delegation lookahead change re-evaluates every conflict's responsibility. Other
			// attributes, apart from the tactical lookahead, are ignored.
			if (attribute == "PLANNER_DELEGATION_LOOKAHEAD")
			{
				// if delegation variable has changed, evaluate responsibilities
				// for conflicts and if required, transfer responsibility to/from CCS
				for (int i = 0; i < airspaceConflictManager.getEntityCount(); i++)
					updateResponsibility ((AirspaceConflict) 
							airspaceConflictManager.getEntity(i));
			}
			else if (attribute == "TACTICAL_LOOKAHEAD_TIME")
			{	
				// conflictVisibility is non-null here, because this listener is registered only
				// when it exists.
				for (int i = 0; i < airspaceConflictManager.getEntityCount(); i++)
				{
					AirspaceConflict ac = (AirspaceConflict) 
						airspaceConflictManager.getEntity(i);
					ac.checkTacticalLookahead 
						(conflictVisibility.getTacticalLookahead());
				}
			}
		}
	};

}
