/*
 * Reacts to a datalink clearance response by clearing the stored working flight plan through the
 * FlightModifier plugin when the response's dialogue value is 1. The constructor resolves the
 * plugin and keeps a clone of the plan, which notifyResponse later reads.
 */
package mivitor.screenmanager.trajectorymodification;

import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkResponseListener;
import atc.fm.entity.SystemFlightPlan;

import gsdk.application.ApplicationContext;

/**
 * Listener to confirm route clearance was successfully uplinked to
 * an aircraft.
 * <p>
 * Clears the working flight plan.
 */

public class RouteClearanceResponseListener implements DatalinkResponseListener
{
	private FlightModifier flightModifier;
	private SystemFlightPlan sfpl;
	
	public RouteClearanceResponseListener(ApplicationContext appContext, SystemFlightPlan sfpl)
	{
		flightModifier = (FlightModifier)appContext.getPlugin(FlightModifier.class, null);
		// Stores a clone rather than the caller's reference, so the plan cleared later is this
		// listener's own object.
		this.sfpl = (SystemFlightPlan)sfpl.clone();
	}
	
	@Override
	public void notifyResponse(DatalinkClearanceEvent de)
	{
		// A failed plugin lookup or any other dialogue value makes this a no-op.
		if (flightModifier != null && de.getDialogue() == 1)
			flightModifier.clearFlightPlan(sfpl.getFlight(), sfpl.getTag(), true);
	}
}
