/*
 * Holds the monitored coordination state for one flight, filled in from HandoverMonitoringRecord
 * values through the updater methods and read through the MonitoredCoordination getters. Changes
 * are announced as named change events on the flight. initialise must run before any setter, since
 * the setters notify through the flight it stores. The flight's destroy event clears the flight
 * and unit references.
 */
package atc.coordination.client.flight.monitoredcoordination;

import atc.coordination.server.messages.content.HandoverMonitoringRecord;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Point4D;

import java.rmi.RemoteException;

public class MonitoredCoordinationImpl implements MonitoredCoordination, MonitoredCoordinationUpdater {
	/** the associated flight */
	protected Flight flight;
	/** the current controlling unit */
	private Unit currentControllingUnit = null;
	/** the next controlling unit */
	private Unit nextControllingUnit = null;
	/** the handover state of the next controlling unit */
	private int nextUnitHandoverState;
	/** the Xfl in the next controlling unit */
	private int currentXfl;
	/** the handover entry point */
	private Point4D handoverEntryPoint;

	@Override
	public void initialise(ApplicationContext context, Flight flight) {
		this.flight = flight;
		flight.registerForDestroyEvent(flightDestructionListener);
	}

	@Override
	public Unit getCurrentControllingUnit() {
		return currentControllingUnit;
	}

	@Override
	public Unit getNextControllingUnit() {
		return nextControllingUnit;
	}

	@Override
	public int getNextControllingUnitHandoverState() {
		return nextUnitHandoverState;
	}

	@Override
	public Point4D getNextControllingUnitEntryPoint() {
		return handoverEntryPoint;
	}

	@Override
	public int getCurrentXfl() {
		return currentXfl;
	}

	@Override
	public void setCurrentUnits(HandoverMonitoringRecord monitoringRec) {
		boolean updatedControllingUnit = false;
		boolean updatedHandoverUnit = false;
		boolean updatedXfl = false;
		// Units are compared by reference, so an equal but distinct Unit object still counts as a
		// change and raises an event.
		if (currentControllingUnit != monitoringRec.currentControllingUnit) {
			currentControllingUnit = monitoringRec.currentControllingUnit;
			updatedControllingUnit = true;
		}
		if (nextControllingUnit != monitoringRec.handoverUnit) {
			nextControllingUnit = monitoringRec.handoverUnit;
			updatedHandoverUnit = true;
		}
		if (nextUnitHandoverState != monitoringRec.handoverUnitState) {
			nextUnitHandoverState = monitoringRec.handoverUnitState;
			updatedHandoverUnit = true;
		}
		if (currentXfl != monitoringRec.crossingXfl) {
			currentXfl = monitoringRec.crossingXfl;
			updatedXfl = true;
		}
		// The entry point is copied on every call and never triggers an event on its own.
		handoverEntryPoint = monitoringRec.crossingPoint;

		// A controlling-unit change raises only CONTROLLING_UNIT and suppresses the handover and
		// level events. For example, a record that changes both the controlling unit and the XFL
		// produces one event, not two.
		if (updatedControllingUnit) {
			// notify of controlling unit change
			flight.notifyChangeEvent(CONTROLLING_UNIT);
		} else {
			if (updatedHandoverUnit) {
				// notify of updated handing-over unit
				flight.notifyChangeEvent(HANDOVER_UNIT);
			}
			if (updatedXfl) {
				// notify of updated xfl
				flight.notifyChangeEvent(CURRENT_XFL);
			}
		}		
	}

	@Override
	public void setCurrentXfl(int currentXfl) {
		if (this.currentXfl != currentXfl) {
			this.currentXfl = currentXfl;
			// notify of updated xfl
			flight.notifyChangeEvent(CURRENT_XFL);
		}		
	}

	/**
	 * Only the references are cleared; the handover state, XFL and entry point keep their last
	 * values. Setters dereference flight when they detect a change, so they must not report one
	 * after this runs.
	 */
	private EventListener flightDestructionListener = new EventListener()	{
		public void notify(EventObject e) throws RemoteException {
			flight = null;
			currentControllingUnit = null;
			nextControllingUnit = null;
		}
	};

}
