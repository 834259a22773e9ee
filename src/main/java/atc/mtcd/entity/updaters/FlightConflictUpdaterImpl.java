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
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictChangeList;
import atc.mtcd.entity.ConflictChangeListDescription;
import atc.mtcd.entity.ConflictDescription;
import atc.mtcd.entity.ConflictList;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityReferenceList;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

/*
 * The FlightConflictUpdater provides
 * a framework for handling the creation, update and deletion of Conflicts
 * as required to maintain the conflict model, and for updating the
 * derived data on existing conflicts.
 * <p>
 * This implementation will
 * <ul>
 * <li>Receive and implement conflict creation and updates to the conflict model.</li>
 * <li>Record and report details of conflicts which no longer exist.</li>
 * </ul>
 * The following derived data is implemented:
 * <ul>
 * <li>RiskLevel</li>
 * <li>Responsibility</li>
 * </ul>
 */
public class FlightConflictUpdaterImpl implements FlightConflictUpdater
{
	/**
	 * The Conflict EntityManager to be updated.
	 */
	protected EntityManager conflictManager;

	/**
	 * A reference to the ConflictVisibility instance configured by sector preferences.
	 */
	protected ConflictVisibility conflictVisibility;

	/**
	 * Whether or not work is to be performed requiring regular updates of priority and responsibility.
	 */
	private boolean isRegularUpdateRequired; 
	// The result of whether the position is a planner position or not.
	private boolean isPlannerPosition; 

	/**
	 *   As updates may occur to a flight's conflict list several times during a pass through a list of conflicts,
	 *   accumulate updates to be made and then tell the flight once at the end.
	 */
	private ArrayList flightUpdateSet = new ArrayList();

	/**
	 * Initialise this updater.
	 * 
	 * @param cMgr
	 *            conflict manager to be updated.
	 * @param localAtcAuthority
	 *            local ATC authority [may be null]
	 * @param cVisLocal
	 *            local sector conflict visibility object [may be null]
	 */
	public void initialise( EntityManager cMgr, AtcAuthority localAtcAuthority, ConflictVisibility cVisLocal)
	{
		conflictManager = cMgr;
		conflictVisibility = cVisLocal;
		// Planner status is fixed here, and updateResponsibility reads it. With no authority it
		// stays false, so no delegation transfer is ever scheduled.
		isPlannerPosition = (localAtcAuthority != null) && Role.roleNames[1].equals(localAtcAuthority.role);

		// The listener fields are set when the object is built, so they already exist by the time
		// they are registered here.
		conflictManager.registerForChangeEvent("DESTROY", conflictDestroyListener);
		conflictManager.registerForChangeEvent("WARNING", conflictWarningListener);
		for (int i = 0; i < FlightConflictEventListener.notifiedTopics.length; i++)
			conflictManager.registerForChangeEvent(FlightConflictEventListener.notifiedTopics[i], conflictChangeListener);

		if (conflictVisibility != null)
			conflictVisibility.registerListener(conflictVisibilityListener);
	}

	/**
	 * Return the conflict manager for this updater.
	 * 
	 * @return conflict manager
	 */
	public EntityManager getConflictManager()
	{
		return conflictManager;
	}

	/**
	 * Update all the conflicting flights indicated by the state list specified.
	 * <p>
	 * Apply the conflict changes, then notify each flight involved in a live or dead conflict once.
	 *
	 * @param ccld - conflict updates to apply
	 */
	public ConflictChangeList updateConflicts( ConflictChangeListDescription ccld)
	{
		ConflictChangeList changeList = new ConflictChangeList();
		if (ccld.changeKind == 1)
		{
			if (ccld.flightRef == null)
				return changeList;
			// A reference that does not resolve, or a flight with no manager, leaves an empty
			// change list, so no flight is notified.
			Flight flight = (Flight) ccld.flightRef.resolve(conflictManager.getController());
			if (flight != null && flight.getManager() != null)
				changeList = setFlightLiveConflicts(flight, ccld.trajectoryTag, ccld.liveConflicts);
		}
		else
		if (ccld.changeKind == 2)
		{
			changeList = updateLiveAndDeadConflicts(ccld.liveConflicts, ccld.deadConflicts);
		}

		if (changeList != null)
		{
			// The reference flight, tag and kind are stamped even for kinds other than 1 and 2,
			// whose change list stays empty.
			if (ccld.flightRef != null)
				changeList.setReferenceFlight((Flight) ccld.flightRef.resolve(conflictManager.getController()));
			changeList.setTrajectoryTag(ccld.trajectoryTag);
			changeList.setChangeKind(ccld.changeKind);

			// Notify the flights' listeners to a 'Change event' for their conflict state
			Conflict c = null;
			// Each flight in any live or dead conflict is notified exactly once. For example,
			// conflicts A-B and B-C notify A, B and C once each rather than B twice.
			flightUpdateSet.clear();
			int nLive = changeList.getLiveConflicts() == null ? 0 : changeList.getLiveConflicts().size();
			for (int i = 0; i < nLive; i++)
			{
				c = (Conflict) changeList.getLiveConflicts().get(i);
				if (!flightUpdateSet.contains(c.getFlight1()))
					flightUpdateSet.add(c.getFlight1());
				if (!flightUpdateSet.contains(c.getFlight2()))
					flightUpdateSet.add(c.getFlight2());
			}
			int nDead = changeList.getDeadConflicts() == null ? 0 : changeList.getDeadConflicts().size();
			for (int i = 0; i < nDead; i++)
			{
				c = (Conflict) changeList.getDeadConflicts().get(i);
				if (!flightUpdateSet.contains(c.getFlight1()))
					flightUpdateSet.add(c.getFlight1());
				if (!flightUpdateSet.contains(c.getFlight2()))
					flightUpdateSet.add(c.getFlight2());
			}
			for (int i = 0; i < flightUpdateSet.size(); i++)
				notifyChangeEvent((Flight) flightUpdateSet.get(i));

			return changeList;
		}
		return changeList;
	}

	/**
	 * Replace the flight's live conflicts with those specified, then notify the flight.
	 *
	 * @param flight
	 * @param tag
	 * @param liveConflicts
	 */
	public ConflictChangeList updateConflictsForFlight( Flight flight, String tag, EntityDescriptionList liveConflicts)
	{
		ConflictChangeList ccl = setFlightLiveConflicts(flight, tag, liveConflicts);
		notifyChangeEvent( flight);
		return ccl;
	}

	/**
	 * Mark the flight's existing conflicts for deletion, then locate the existing conflict object,
	 * or create a new conflict, for each live conflict. Existing conflicts not in the live list are destroyed.
	 *
	 * @param flight
	 * @param tag
	 * @param liveConflicts
	 */
	protected ConflictChangeList setFlightLiveConflicts( Flight flight, String tag, EntityDescriptionList liveConflicts)
	{
		ConflictChangeList changeList = new ConflictChangeList();
		// A flight without the FlightConflict plugin gets an empty change list with no reference
		// flight, tag or kind set.
		FlightConflict flightConflict = (FlightConflict) flight.getPlugin("FlightConflict");
		if (flightConflict == null)
			return changeList;

		ConflictList existingConflicts = flightConflict.getConflictList(conflictManager.getName(), tag, null);
		changeList.setReferenceFlight(flight);
		changeList.setTrajectoryTag(tag);
		// Results from this path always carry kind 1, whichever caller asked for them.
		changeList.setChangeKind(1);

		// Mark all of this flight's existing conflicts for deletion
		for (int i = 0; i < existingConflicts.size(); i++)
		{
			((Conflict)existingConflicts.get(i)).markForDeletion(true);
		}

		// Scan the supplied conflict list, creating a conflict entry for them
		int nLive = liveConflicts == null ? 0 : liveConflicts.getSize();
		// This must run after the marking and before the sweep. initialiseConflict clears the mark
		// on every conflict it reuses, so only the conflicts missing from the live list are still
		// marked. Newly created conflicts were never in existingConflicts, so the sweep cannot
		// destroy them.
		for (int i = 0; i < nLive; i++)
			changeList.addLiveConflict(initialiseConflict((ConflictDescription) liveConflicts.getDescription(i)));

		// Delete all of the old 'live' conflicts that were not allocated
		Conflict c = null;
		for (int i = 0; i < existingConflicts.size(); i++)
		{
			c = (Conflict)existingConflicts.get(i);
			if (c.isMarkedForDeletion())
				c.destroy();
		}
		existingConflicts.clear();
		return changeList;
	}

	/**
	 * Set that update of derived data associated with each conflict is required.
	 * 
	 * @param isRegularUpdateRequired
	 *            whether or not process updates are required.
	 */
	public void setRegularUpdateRequired( boolean isRegularUpdateRequired)
	{
		this.isRegularUpdateRequired = isRegularUpdateRequired;
	}

	/**
	 * Returns whether or not regular updates have been set.
	 * 
	 * @return whether or not regular updates are required.
	 */
	public boolean isRegularUpdateRequired()
	{
		return isRegularUpdateRequired;
	}

	/**
	 * Update the state of all conflicts.
	 *
	 * @return the expired conflicts, or null if there are none
	 */
	public ConflictList updateConflicts()
	{
		ConflictList deadConflicts = null;
		double tNow = conflictManager.getTime();
		// Runs from the end, so that if destroy removes the entity from the manager, the indices
		// still to be visited do not shift.
		for (int i = conflictManager.getEntityCount() - 1; i >= 0; i--)
		{
			Conflict c = (Conflict) conflictManager.getEntity(i);
			// A conflict expires only when the time is strictly past its end time. One ending
			// exactly now is still updated.
			if (tNow > c.getEndTime())
			{
				if (deadConflicts == null)
				{
					deadConflicts = new ConflictList();
				}
				deadConflicts.add(c);
				// Expired conflict
				c.destroy();
			}
			else
			{
				// Update data items as required
				updateRisk( c);
				// Risk and responsibility are recomputed before c.update applies the new time.
				updateResponsibility(c);
				// Update conflict state as per conflict type
				c.update(tNow);
				if (conflictVisibility != null)
					c.checkTacticalLookahead(conflictVisibility.getTacticalLookahead(c.getClass()));
			}
		}
		// Returns null, never an empty list, when nothing expired.
		return (deadConflicts != null && deadConflicts.size() > 0) ? deadConflicts : null;
	}

	/**
	 * Update the RiskLevel of all conflicts.
	 */
	public void updateRisk()
	{
		for (int i = 0; i < conflictManager.getEntityCount(); i++)
		{
			Conflict c = (Conflict) conflictManager.getEntity(i);
			updateRisk( c);
		}
	}

	/**
	 * Check that all the flights are still valid.
	 * <p>
	 * Live conflicts involving a destroyed flight are removed from the supplied list.
	 * Return false if any flight has not resolved yet and has not been destroyed, otherwise true.
	 */
	public boolean conflictFlightsValid( ConflictChangeListDescription cCLD, RecentlyDestroyedFlights destroyedFlights)
	{
		EntityController controller = conflictManager.getController();
		EntityDescriptionList liveConflicts = cCLD.liveConflicts;
		ConflictDescription CD;
		// No updates are possible if this flight has been destroyed
		if (cCLD.flightRef != null && destroyedFlights.isDestroyed(cCLD.flightRef))
		{
			// A destroyed reference flight empties both lists and reports true, so the caller goes
			// ahead with nothing to apply.
			if (liveConflicts != null)
				liveConflicts.clear();
			if (cCLD.deadConflicts != null)
				cCLD.deadConflicts.clear();
			return true;
		}
		ArrayList liveDestroyedList = new ArrayList();
		int lSize = liveConflicts == null ? 0 : liveConflicts.getSize();
		boolean awaitingFlights = false;
		for (int c = 0; c < lSize; c++)
		{
			CD = (ConflictDescription) liveConflicts.getDescription(c);
			// A conflict whose two flights both resolve is left as it is.
			if (CD.flight1.resolve(controller) == null || CD.flight2.resolve(controller) == null)
			{
				// A flight has not resolved, check if one of them has been destroyed
				if (destroyedFlights.isDestroyed(CD.flight1) || destroyedFlights.isDestroyed(CD.flight2))
				{
					// Remove the conflict from the live conflicts update list because one or both of the flights has been destroyed
					liveDestroyedList.add(CD);
				}
				else
					awaitingFlights = true;
			}
		}
		// Removal is left until after the scan so that the list is not shortened while it is being
		// indexed.
		for (int i = 0; i < liveDestroyedList.size(); i++)
			cCLD.liveConflicts.remove((EntityDescription) liveDestroyedList.get(i));
		// False means at least one unresolved flight is not known to be destroyed. Conflicts
		// removed for destroyed flights do not make the result false.
		return !awaitingFlights;
	}

	/**
	 * Remove all of this flight's conflicts.
	 * 
	 * @param flight
	 *            the flight whose conflicts are to be removed
	 * @param tag
	 *            trajectory tag of the conflicts to remove
	 * @return list of removed conflicts
	 */
	public ConflictList removeConflictsForFlight(Flight flight, String tag)
	{
		ConflictList deadConflicts = null;
		FlightConflict flightConflict = (FlightConflict) flight.getPlugin("FlightConflict");
		if (flightConflict != null)
		{
			deadConflicts = flightConflict.removeConflicts(conflictManager.getName(), tag, null);
			for (int i = 0; i < deadConflicts.size(); i++)
			{
				Conflict c = (Conflict)deadConflicts.get(i);
				// Conflicts that have no manager are skipped rather than destroyed a second time.
				if (c.getManager() != null)
					c.destroy();
			}
		}
		// The flight is notified even when it has no FlightConflict plugin.
		notifyChangeEvent( flight);
		return (deadConflicts != null && deadConflicts.size() > 0) ? deadConflicts : null;
	}

	/**
	 * Remove all of the deleted flight's conflicts.
	 * 
	 * @param flightConflict
	 *            the conflict plugin of the flight whose conflicts are to be removed
	 * @return list of removed conflicts
	 */
	public ConflictList notifyFlightDeleted(FlightConflict flightConflict)
	{
		ConflictList deadConflicts = null;
		if (flightConflict != null)
		{
			// Passes null for the tag, whereas removeConflictsForFlight passes its tag. Unlike
			// that method, the flight is not notified here.
			deadConflicts = flightConflict.removeConflicts(conflictManager.getName(), null, null);
			for (int i = 0; i < deadConflicts.size(); i++)
			{
				Conflict c = (Conflict)deadConflicts.get(i);
				if (c.getManager() != null)
					c.destroy();
			}
		}
		return (deadConflicts != null && deadConflicts.size() > 0) ? deadConflicts : null;
	}

	/**
	 * Update model from conflict lists specified. <br>
	 * Dead conflicts are destroyed, live conflicts are created or 'unflagged' if they still exist.
	 * @param lvc
	 *            live conflicts to be created or 'unflagged' if they still exist
	 * @param dc
	 *            conflict to be deleted
	 */
	protected ConflictChangeList updateLiveAndDeadConflicts(EntityDescriptionList lvc, EntityReferenceList dc)
	{
		ConflictChangeList cList = new ConflictChangeList();
		Conflict c;
		if (dc != null)
		{
			// Dead conflicts are destroyed before live ones are applied, so a conflict named in
			// both lists ends up live. Dead names the manager does not know are ignored.
			for (int i = 0; i < dc.getCount(); i++)
			{
				c = (Conflict) conflictManager.getEntity(dc.getEntityReference(i).entityName);
				if (c != null)
					c.destroy();
			}
		}
		if (lvc != null)
		{
			for (int i = 0; i < lvc.getSize(); i++)
			{
				c = initialiseConflict((ConflictDescription) lvc.getDescription(i));
				cList.addLiveConflict(c);
			}
			return cList;
		}
		return cList;
	}

	/**
	 * Update a conflict from the state list specified. If the conflict exists already then just update it, if not, create it and initialise.
	 * 
	 * @param cd
	 *            state list
	 * @return the conflict initialised
	 */
	private Conflict initialiseConflict(ConflictDescription cd)
	{
		// Conflicts are matched by name. Only a new conflict is linked to its flights, because an
		// existing one is assumed to be linked already.
		Conflict conflict = (Conflict) conflictManager.getEntity(cd.getName());
		if (conflict == null)
		{
			conflict = (Conflict) conflictManager.createEntity(cd);
			setFlightInfo(conflict);
		}
		else
		{
			conflict.updateState(cd);
			// Ensure that the marked for deletion state is cleared
			conflict.markForDeletion(false);
		}
		// Risk and responsibility are recomputed for both new and reused conflicts.
		updateRisk( conflict);
		updateResponsibility( conflict);
		return conflict;
	}

	/**
	 * Update the level for the conflict specified.
	 */
	protected void updateRisk( Conflict conflict)
	{
		// Both flights' risk setters are applied to the same conflict, flight 2's last, so if both
		// set the level, flight 2's value stands.
		FlightConflict flightConflict = (FlightConflict) conflict.getFlight1().getPlugin("FlightConflict");
		if (flightConflict != null && flightConflict.getConflictRiskSetter() != null)
		{
			flightConflict.getConflictRiskSetter().setRiskLevel(conflict);
		}
		flightConflict = (FlightConflict) conflict.getFlight2().getPlugin("FlightConflict");
		if (flightConflict != null && flightConflict.getConflictRiskSetter() != null)
			flightConflict.getConflictRiskSetter().setRiskLevel(conflict);
	}

	/**
	 * Update responsibility as required for the conflict specified.
	 * 
	 * @param conflict
	 */
	protected void updateResponsibility( Conflict conflict)
	{
		int responsibilityBefore = conflict.getResponsibility();
		// Falls back to 300 with no visibility object. Casting to int truncates, so a lookahead of
		// 299.9 gives 299.
		conflict.updateResponsibility( (conflictVisibility != null ? (int)conflictVisibility.getPlannerDelegationLookahead() : 300));

		int responsibilityAfter = conflict.getResponsibility();
		// Transfer the conflict when it has just become the planner's responsibility
		if (responsibilityAfter == 2
				&& responsibilityBefore != 2
				&& isPlannerPosition)
			conflictManager.getEventManager().scheduleNow(new ConflictDelegationEvent( conflict, "TRANSFER"));
	}

	/**
	 * Ensure that the flights have references to this conflict.
	 * 
	 * @param c
	 *            the conflict to link to flights
	 */
	protected void setFlightInfo( Conflict c)
	{
		Flight flight1 = c.getFlight1();
		Flight flight2 = c.getFlight2();
		FlightConflict flightConflict1 = null;
		FlightConflict flightConflict2 = null;

		if (flight1 != null && c.involves(flight1))
		{
			flightConflict1 = c.getFlight1() != null ? (FlightConflict) c.getFlight1().getPlugin("FlightConflict") : null;
		}
		if (flight2 != null && c.involves(flight2))
		{
			flightConflict2 = c.getFlight2() != null ? (FlightConflict) c.getFlight2().getPlugin("FlightConflict") : null;
		}

		// The flight specific conflict names are <conflict_prefix>_<flight_name>
		// These are only added to that flight's conflict list
		boolean flight1Specific = c.getName().endsWith("_" + c.getFlight1().getName());
		boolean flight2Specific = c.getName().endsWith("_" + c.getFlight2().getName());

		// Link the conflict to the flights
		if (!flight2Specific && flightConflict1 != null)
			flightConflict1.addConflict(c);
		if (!flight1Specific && flightConflict2 != null)
			flightConflict2.addConflict(c);

	}

	/**
	 * Notify the flight's listeners of a change to its conflicts.
	 */
	protected void notifyChangeEvent( Flight flight)
	{
		flight.notifyChangeEvent( conflictManager.getName());
	}

	/**
	 * This event listener is invoked when a conflict is destroyed
	 */
	private EventListener conflictDestroyListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			Conflict c = (Conflict) ((EntityChangeEvent) e).getSubject();
			// Flights with no manager are skipped, so their plugins are not changed.
			FlightConflict conflictFlight1 = (c.getFlight1() != null) && (c.getFlight1().getManager() != null) ? (FlightConflict) c.getFlight1().getPlugin("FlightConflict") : null;
			FlightConflict conflictFlight2 = (c.getFlight2() != null) && (c.getFlight2().getManager() != null) ? (FlightConflict) c.getFlight2().getPlugin("FlightConflict") : null;
			if (conflictFlight1 != null)
			{
				conflictFlight1.removeConflict(c);
				// The warning is recomputed after the removal, so it reflects only the conflicts
				// that remain.
				conflictFlight1.updateConflictWarning();
			}
			if (conflictFlight2 != null)
			{
				conflictFlight2.removeConflict(c);
				conflictFlight2.updateConflictWarning();
			}
			// Notify the flights' listeners of the change to their conflicts
			notifyChangeEvent( c.getFlight1());
			notifyChangeEvent( c.getFlight2());
		}
	};

	/**
	 * This event listener is invoked when a conflict's warning changes
	 */
	private EventListener conflictWarningListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			Conflict c = (Conflict) ((EntityChangeEvent) e).getSubject();
			// Refreshes each flight's own warning from its conflicts when one conflict's warning
			// changes.
			FlightConflict fc1 = (FlightConflict) c.getFlight1().getPlugin("FlightConflict");
			if (fc1 != null)
				fc1.updateConflictWarning();
			FlightConflict fc2 = (FlightConflict) c.getFlight2().getPlugin("FlightConflict");
			if (fc2 != null)
				fc2.updateConflictWarning();
		}
	};

	/**
	 * This event listener is invoked for each conflict change topic notified to the flights
	 */
	private EventListener conflictChangeListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			EntityChangeEvent ece = (EntityChangeEvent) e;
			Conflict c = (Conflict) ece.getSubject();

			// Forwards the conflict and topic to each flight's plugin. Flights without the plugin
			// are passed over.
			FlightConflict fc = (FlightConflict) c.getFlight1().getPlugin("FlightConflict");
			if (fc != null) 
				fc.notifyEntityChangeEvent(c, ece.getTopic());

			fc = (FlightConflict) c.getFlight2().getPlugin("FlightConflict");
			if (fc != null) 
				fc.notifyEntityChangeEvent(c, ece.getTopic());
		}
	};

	/**
	 * This event listener is invoked when a conflict visibility lookahead value changes
	 */
	private ConflictVisibilityListener conflictVisibilityListener = new ConflictVisibilityListener()
	{
		public void notifyChange( String key)
		{
			if (key == "PLANNER_DELEGATION_LOOKAHEAD")
			{
				for (int i = 0; i < conflictManager.getEntityCount(); i++)
				{
					// A new delegation lookahead can make conflicts the planner's responsibility
					// and schedule transfers straight away.
					updateResponsibility( (Conflict) conflictManager.getEntity(i));
				}
			}
			else
			if (key == "TACTICAL_LOOKAHEAD_TIME")
			{
				// Uses the lookahead without a conflict class, whereas updateConflicts asks per
				// class.
				for (int i = 0; i < conflictManager.getEntityCount(); i++)
				{
					((Conflict) conflictManager.getEntity(i)).checkTacticalLookahead( conflictVisibility.getTacticalLookahead());
				}
			}
		}
	};

}
