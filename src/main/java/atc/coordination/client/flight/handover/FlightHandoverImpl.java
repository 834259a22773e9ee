/*
 * Keeps the client-side handover state of one flight and derives from it the units and predicates
 * the FlightHandover interface exposes. The updater methods overwrite the stored unit sequences
 * and states and queue named change events in pendingEntityChangeEvents. Nothing is published
 * until fireEntityChangeEvents is called, so callers apply their updates first and then fire.
 * setHandoverState is the exception and notifies the flight at once. initialise must run before
 * any other call, since it sets the flight and creates the event queue.
 */
package atc.coordination.client.flight.handover;

import atc.coordination.client.dialogues.UnitHandoverStateChange;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.handover.AtcHandoverState;
import atc.coordination.common.unit.TransitedUnit;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.messages.content.UnitEntry;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.entity.PendingEntityChangeEvents;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Point4D;
import gsdk.trajectory.Trajectory;

import java.rmi.RemoteException;

/**
 * Default <code>FlightHandover</code> implementation.
 */
public class FlightHandoverImpl implements FlightHandover, FlightHandoverUpdater, ManualHandoverUpdater {

    private Flight flight;
    /**
     * Sequence the transfer runs through; getPreviousUnit returns its last element, and
     * updateState searches it first.
     */
    private TransitedUnit[] transferringUnits;
    /**
     * Units of the flight's own sequence: the first becomes entryUnit, the last becomes exitUnit,
     * and currentHandoverState is derived from them.
     */
    private TransitedUnit[] ownTransitedUnits;
    private TransitedUnit entryUnit;
    private TransitedUnit exitUnit;
    private TransitedUnit assumedUnit;
    private TransitedUnit nextAssumingUnit;
    private TransitedUnit handoverUnit;
    /**
     * Unit last reported by updateCurrentUnit; hasHandoverReminder compares it by identity with
     * the handover unit's unit.
     */
    private Unit currentEnclosingUnit;
    
    /**
     * updateTransitedUnits resets this to 0, and updateUnitHandoverState sets 1 only for dialogue
     * 8.
     */
    private int syscoStatus = 0;
    /**
     * The initial 1 is replaced by the configured default in initialise.
     */
    private int currentHandoverState = 1;
    private HandoverDialogue lastHandoverDialogue;
    /**
     * Set by a dialogue 12. Each flag is cleared by updateTransitedUnits once its transfer
     * predicate no longer holds.
     */
    private boolean localHandoverRecalled;
    private boolean remoteHandoverRecalled;
    
    /**
     * Event names collected during updates and emitted together by fireEntityChangeEvents; created
     * in initialise.
     */
    private PendingEntityChangeEvents pendingEntityChangeEvents;

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#initialise(gsdk.application.ApplicationContext, atc.fm.entity.Flight)
	 */
	public void initialise(ApplicationContext context, Flight flight) {
        this.flight = flight;
        pendingEntityChangeEvents = new PendingEntityChangeEvents(flight);
        // Registered so that the destroy listener below can drop the flight and unit references.
        flight.registerForDestroyEvent(flightDestructionListener);
        currentHandoverState = CoordinationDefaults.getDefaultHandoverState(context);
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#getPreviousUnit()
	 */
	public TransitedUnit getPreviousUnit() {
  		// An empty or absent transferring sequence gives null.
  		return transferringUnits != null && transferringUnits.length != 0
 		? transferringUnits[transferringUnits.length - 1]
  		: null;
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#getEntryUnit()
	 */
	public TransitedUnit getEntryUnit() {
		return entryUnit;
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#getExitUnit()
	 */
	public TransitedUnit getExitUnit() {
		return exitUnit;
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#getHandoverUnit()
	 */
	public TransitedUnit getHandoverUnit() {
		return handoverUnit;
	}

    /* (non-Javadoc)
     * @see atc.coordination.client.flight.handover.FlightHandover#getAuthorityEntryPoint()
     */
    public Point4D getAuthorityEntryPoint() {
        return entryUnit != null ? entryUnit.getEntryPoint() : null;
    }
    
    /* (non-Javadoc)
     * @see atc.coordination.client.flight.handover.FlightHandover#getAuthorityExitPoint()
     */
    public Point4D getAuthorityExitPoint() {
    	// Without an own sequence there is no exit point. With a handover unit, the exit is that
    	// unit's entry point; otherwise it is the final waypoint of the GROUND plan's trajectory,
    	// or null when the plan or trajectory is missing.
    	if (exitUnit != null) {
	        if (handoverUnit != null) {
	            return handoverUnit.getEntryPoint();
	        }
	        else {
	            // the last element of the ground trajectory is the end of the flight plan or transfer
	            SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
	            Trajectory traj = sfpl != null ? sfpl.getTrajectory() : null;
	            return traj != null
	            ? traj.getFinalWaypoint().getPosition()
	            : null;
	        }
    	}
    	else {
    		return null;
    	}
    }

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isNotConcerned()
	 */
	public boolean isNotConcerned() {
		// Reads the derived (or manually set) flight state, unlike isNotified and isAdvanced,
		// which read the entry unit's own state.
		if (currentHandoverState == 1) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isNotAtcConcerned()
	 */
	public boolean isNotAtcConcerned() {
		return !AtcHandoverState.isAtcConcerned(currentHandoverState);
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isConcernedWhileLeaving()
	 */
	public boolean isConcernedWhileLeaving() {
		// Tests the last unit of the own sequence; before any sequence has been set the result is
		// false.
		if (exitUnit != null && exitUnit.getHandoverState() == 2) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isNotified()
	 */
	public boolean isNotified() {
		if (entryUnit != null && entryUnit.getHandoverState() == 7) {
			return true;
		}
		else {
			return false;
		}
	}


	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isAdvanced()
	 */
	public boolean isAdvanced() {
		if (entryUnit != null && entryUnit.getHandoverState() == 8) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isTransferredIn()
	 */
	public boolean isTransferredIn() {
		if (entryUnit != null && AtcHandoverState.isAssumable(entryUnit.getHandoverState())) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isTransferredOut()
	 */
	public boolean isTransferredOut() {
		if (exitUnit != null && AtcHandoverState.isHandedOver(exitUnit.getHandoverState())) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isAssumed()
	 */
	public boolean isAssumed() {
		if (currentHandoverState == 9) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isInbound()
	 */
	public boolean isInbound() {
		if (entryUnit != null && AtcHandoverState.isInbound(entryUnit.getHandoverState())) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isTransferrable()
	 */
	public boolean isTransferrable() {
		// Combines isAssumed with the handover unit being in state 8, the same value that
		// isHandoverActSent tests.
		if (isAssumed() && handoverUnit != null && handoverUnit.getHandoverState() == 8) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isHandoverActSendable()
	 */
	public boolean isHandoverActSendable() {
		// Sendable when the handover unit is in state 7 or 1, the values that isNotified and
		// isNotConcerned test on other fields.
		if (handoverUnit != null &&
			(handoverUnit.getHandoverState() == 7
		  || handoverUnit.getHandoverState() == 1)) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#isHandoverActSent()
	 */
	public boolean isHandoverActSent() {
		if (handoverUnit != null &&
			(handoverUnit.getHandoverState() == 8)) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#hasHandoverReminder()
	 */
	public boolean hasHandoverReminder() {
		// All four conditions must hold, and the enclosing unit is compared by identity. Example:
		// a handover entry time t of 1000 with a flight time of 1005 passes the last test, while a
		// flight time of exactly 1000 does not.
		if (isAssumed() && handoverUnit != null
	     && handoverUnit.getHandoverState() == 8
	     && currentEnclosingUnit == handoverUnit.getUnit()
         && flight.getTime() > handoverUnit.getEntryPoint().t) {
			return true;
		}
		else {
			return false;
		}
	}

    /* (non-Javadoc)
     * @see atc.coordination.client.flight.handover.FlightHandover#getAssumedUnit()
     */
	public TransitedUnit getAssumedUnit() {
		return assumedUnit;
	}

    /* (non-Javadoc)
     * @see atc.coordination.client.flight.handover.FlightHandover#getNextAssumingUnit()
     */
	public TransitedUnit getNextAssumingUnit() {
		return nextAssumingUnit;
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#getState()
	 */
	public int getState() {
		return currentHandoverState;
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#getSyscoStatus()
	 */
	public int getSyscoStatus() {
	    return syscoStatus;
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandover#getHandoverDialogue()
	 */
	public HandoverDialogue getHandoverDialogue() {
		return lastHandoverDialogue;
	}

	/* (non-Javadoc)
	 * @see atc.coordination.client.flight.handover.FlightHandoverUpdater#updateTransitedUnits(atc.coordination.common.unit.TransitedUnit[], atc.coordination.common.unit.TransitedUnit[], atc.coordination.common.unit.TransitedUnit)
	 */
	public void updateTransitedUnits(
		  TransitedUnit[] transferringUnits,
		  TransitedUnit[] ownTransitedUnits,
		  TransitedUnit handoverUnit) {
		// New values are computed before any field is overwritten, so the change flags compare the
		// old state with the new one.
		int newHandoverState = TransitedUnit.getHandoverState(ownTransitedUnits);
		TransitedUnit newAssumedUnit = getAssumedUnit(transferringUnits, ownTransitedUnits);
		boolean changedState = newHandoverState != currentHandoverState;
		boolean changedAssumedUnit = hasChanged(assumedUnit, newAssumedUnit);
		boolean changedHandoverUnit = hasChanged(this.handoverUnit, handoverUnit);
		// Abrogation means a drop from state 8 straight to 1 between two sequence updates.
		boolean abrogated = currentHandoverState == 8
		&& newHandoverState == 1;
		this.transferringUnits = transferringUnits;
		this.ownTransitedUnits = ownTransitedUnits;
		this.handoverUnit = handoverUnit;
		this.assumedUnit = newAssumedUnit;
		// An empty or absent own sequence leaves no entry or exit unit, which turns the entry- and
		// exit-based predicates false.
		if (ownTransitedUnits != null && ownTransitedUnits.length > 0) {
			entryUnit = ownTransitedUnits[0];
			exitUnit = ownTransitedUnits[ownTransitedUnits.length - 1];
		}
		else {
			entryUnit = null;
			exitUnit = null;
		}
		// update state (currentHandoverState must be update first; "isAssumed") 
		currentHandoverState = newHandoverState;
		this.assumedUnit = newAssumedUnit;
	    this.nextAssumingUnit = null;
	    // When the flight is assumed, the next unit to take over is the handover unit.
	    if (isAssumed()) {
	        this.nextAssumingUnit = handoverUnit;
	    }
	    else {
	    	// find the unit in the sequence after the assumed unit; the entry unit follows the last one
			if (transferringUnits != null) {
				// Example: in sequence [A, B, C] with B assumed, the result is C; with C assumed
				// (the last index), the result is entryUnit. If the assumed unit is not in this
				// sequence, nextAssumingUnit stays null.
				for (int i = 0; i < transferringUnits.length; i++) {
					if (transferringUnits[i] == assumedUnit) {
						// next in sequence or entry unit 
						nextAssumingUnit =
							i < transferringUnits.length - 1
							? transferringUnits[i + 1]
							: entryUnit;
					}
				}
			}
	    }
		// Each recall flag only lasts while its transfer holds: once isTransferredOut or
		// isTransferredIn turns false, the flag is reset.
		if (localHandoverRecalled && !isTransferredOut()) {
			localHandoverRecalled = false;
		}
		if (remoteHandoverRecalled && !isTransferredIn()) {
			remoteHandoverRecalled = false;
		}
		// Events are only queued here; fireEntityChangeEvents publishes them.
		if (changedState) {
			pendingEntityChangeEvents.add(HANDOVER_STATE);
		}
		if (changedAssumedUnit) {
			pendingEntityChangeEvents.add(ASSUMED_UNIT);
		}
		if (changedHandoverUnit) {
			pendingEntityChangeEvents.add(HANDOVER_UNIT);
		}
	    if (abrogated) {
	    	pendingEntityChangeEvents.add(ABROGATED);
	    }
	    // Any new sequence resets SYSCO to 0, and the event is queued only if the status was not 0
	    // already.
	    if (setSyscoStatus(0)) {
	    	pendingEntityChangeEvents.add(SYSCO); 
	    }
	    // TRANSITED_UNITS is queued on every call, even when nothing changed.
	    pendingEntityChangeEvents.add(TRANSITED_UNITS);
	}

    /* (non-Javadoc)
     * @see atc.coordination.client.flight.handover.FlightHandoverUpdater#updateUnitHandoverState(atc.coordination.client.dialogues.UnitHandoverStateChange)
     */
	public void updateUnitHandoverState(UnitHandoverStateChange unitHandoverStateChange) {
	    this.lastHandoverDialogue = unitHandoverStateChange.handoverDialogue;
	    // Dialogue 8 sets SYSCO to 1 and any other dialogue sets it to 0. The result records
	    // whether the status changed, so that the event is queued at the end.
	    boolean syscoUpdated = setSyscoStatus(
	        this.lastHandoverDialogue.getDialogue() == 8 ? 1 : 0);
		// Writes the new state into the first stored unit object matching the target; the result
		// is null when no stored sequence holds that unit.
		TransitedUnit updatedUnit = updateState(
			unitHandoverStateChange.targetUnit, unitHandoverStateChange.handoverState);
		// the updated unit has been assumed
		if (updatedUnit != null && updatedUnit.getHandoverState() == 9) {
			assumedUnit = updatedUnit;
			pendingEntityChangeEvents.add(ASSUMED_UNIT);
		}
		int newHandoverState = TransitedUnit.getHandoverState(ownTransitedUnits);
		// The flight state is re-derived after the unit update. HANDOVER_STATE is also queued when
		// the dialogue targets the handover unit, even if the derived state is unchanged.
		if (newHandoverState != currentHandoverState
		|| (handoverUnit != null && unitHandoverStateChange.targetUnit == handoverUnit.getUnit())) {
			// dialogues outside of sequence or in last SAS
			currentHandoverState = newHandoverState;
			pendingEntityChangeEvents.add(HANDOVER_STATE);
		}
		switch (lastHandoverDialogue.getDialogue()) {
		case 8: pendingEntityChangeEvents.add(HANDOVER_REQUEST); break;
		case 9: pendingEntityChangeEvents.add(ACTIVATION_REQUEST); break;
		case 12:
			// save either the local handover recall or the remote handover recall in the handover state
			if (unitHandoverStateChange.handoverDialogue.requestingAtcAuthority.equals(
				unitHandoverStateChange.localAtcAuthority)) {
				// local controller
				localHandoverRecalled = isTransferredOut();
			}
			else {
				// remote controller
				remoteHandoverRecalled = isTransferredIn();
			}
			break;
		}
	    if (syscoUpdated) {
	        pendingEntityChangeEvents.add(SYSCO);
	    }
	}

    /* (non-Javadoc)
     * @see atc.coordination.client.flight.handover.FlightHandoverUpdater#updateCurrentUnit(atc.coordination.server.messages.content.UnitEntry)
     */
	public void updateCurrentUnit(UnitEntry unitEntry) {
		// Units are compared by identity, so repeated reports of the same unit object queue
		// nothing.
		if (currentEnclosingUnit != unitEntry.enteredUnit) {
			currentEnclosingUnit = unitEntry.enteredUnit;
			pendingEntityChangeEvents.add(BOUNDARY_CROSS);
			// The reminder is scheduled only when the feature is enabled and hasHandoverReminder
			// already holds; that check relies on currentEnclosingUnit having been set just above.
			if (CoordinationDefaults.RELEASE_REMINDER) {
				if (hasHandoverReminder()) {
                    flight.getEventManager().schedule(new TransferReminderEvent(unitEntry.enteredUnit)); 
				}
			}
		}
	}

    /* (non-Javadoc)
     * @see atc.coordination.client.flight.handover.FlightHandoverUpdater#updateSyscoStatus(int)
     */
	public void updateSyscoStatus(int syscoStatus) {
        if (setSyscoStatus(syscoStatus)) {
            pendingEntityChangeEvents.add(SYSCO);
        }
    }

    public void fireEntityChangeEvents() {
       pendingEntityChangeEvents.fireEvents();
    }

    /* (non-Javadoc)
     * @see atc.coordination.client.flight.handover.ManualHandoverUpdater#setHandoverState(int)
     */
	public void setHandoverState(int  handoverState) {
	   // Unlike the updater methods, this notifies the flight immediately instead of queueing, and
	   // it sends nothing when the state is unchanged.
	   if (handoverState != currentHandoverState) {
	       currentHandoverState = handoverState;
	       flight.notifyChangeEvent(HANDOVER_STATE);
	   }
	}
	

	/// private methods ---------------------------------------------------------------------------------------------------

	private TransitedUnit updateState(Unit unit, int handoverState) {
	    // The search covers the transferring sequence, then the own sequence, then the handover
	    // unit. Units are matched by identity, and the first match is updated and returned.
	    if (transferringUnits != null) {
	        for (int i = 0; i < transferringUnits.length; i++) {
	            if (transferringUnits[i].getUnit() == unit) {
	                transferringUnits[i].setHandoverState(handoverState);
	                return transferringUnits[i];
	            }
	        }
	        // no else
	    }
	    if (ownTransitedUnits != null) {
	        for (int i = 0; i < ownTransitedUnits.length; i++) {
	            if (ownTransitedUnits[i].getUnit() == unit) {
	                ownTransitedUnits[i].setHandoverState(handoverState);
	                return ownTransitedUnits[i];
	            }
	        }
	        // no else
	    }
	    if (handoverUnit != null && handoverUnit.getUnit() == unit) {
	        handoverUnit.setHandoverState(handoverState);
	        return handoverUnit;
	    }
	    return null; // absolutely possible
	}

	/**
	 * Returns whether the value changed, so that callers queue a SYSCO event only on a change.
	 */
	private boolean setSyscoStatus(int syscoStatus) {
	    if (this.syscoStatus != syscoStatus) {
	        this.syscoStatus = syscoStatus;
	        return true;
	    }
	    else {
	        return false;
	    }
	}

	/**
	 * Returns the first unit in state 9 or counted as handed over by AtcHandoverState, checking
	 * the transferring sequence before the own sequence; the result is null if no unit matches.
	 */
	private TransitedUnit getAssumedUnit(
		TransitedUnit[] transferringUnits,
		TransitedUnit[] transitedUnits) {
		if (transferringUnits != null) {
			for (int i = 0; i < transferringUnits.length; i++) {
				TransitedUnit tUnit = transferringUnits[i];
				if (tUnit.getHandoverState() == 9
				|| AtcHandoverState.isHandedOver(tUnit.getHandoverState())) {
					return tUnit;
				}
			}
			// no else if; continue searching in transited units
		}
		if (transitedUnits != null) {
			for (int i = 0; i < transitedUnits.length; i++) {
				TransitedUnit tUnit = transitedUnits[i];
				if (tUnit.getHandoverState() == 9
				|| AtcHandoverState.isHandedOver(tUnit.getHandoverState())) {
					return tUnit;
				}
			}
			return null;
		}
		else {
			return null;
		}			
	}



	private boolean hasChanged(TransitedUnit u1, TransitedUnit u2)
	/*
	 * returns true if u2 differs from u1.
	 */ {
		// Two nulls count as unchanged; otherwise equals decides.
		return u1 == null ? u2 != null : !u1.equals(u2);
	}


	/**
	 * Clears the flight and unit references when the flight is destroyed, which is why
	 * TransferReminderEvent.process checks the flight for null.
	 */
	private EventListener flightDestructionListener = new EventListener() {
	    public void notify(EventObject e) throws RemoteException {
	        flight = null;
	        ownTransitedUnits = null;
	        entryUnit = null;
	        exitUnit = null;
	        assumedUnit = null;
	        handoverUnit = null;
	        lastHandoverDialogue = null;
	    }
	};

	private class TransferReminderEvent extends EventObject {
		public TransferReminderEvent(Unit enteredUnit) {
			// Due at the entered unit's time plus the configured reminder delay.
			super(enteredUnit.getTime() + CoordinationDefaults.RELEASE_REMINDER_DELAY);
		}
		public void process() {
		    // The flight may have been destroyed or may no longer be in state 9 by the time this
		    // runs, so the reminder is sent only if both checks still pass.
		    if (flight != null && flight.getManager() != null && currentHandoverState == 9) {
	            flight.notifyChangeEvent(HANDOVER_REMINDER);
		    }
		}

	}


    
}
