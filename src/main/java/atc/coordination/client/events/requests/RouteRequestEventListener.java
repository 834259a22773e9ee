/*
 * Looks up the system flight plan named by the event's proposal tag and sends a route dialogue for
 * it from the flight's entry unit to its exit unit, with the plan's unit crossing list.
 */
package atc.coordination.client.events.requests;

import atc.coordination.client.CoordinationService;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

public class RouteRequestEventListener implements EventListener {

	private final CoordinationService atcCoordinationService;
	private final AtcAuthority atcAuthority;

	public RouteRequestEventListener(CoordinationService atcCoordinationService) {		
		this.atcCoordinationService = atcCoordinationService;
		this.atcAuthority = atcCoordinationService.getAtcAuthority();	
	}
	
	public void notify(EventObject e) throws RemoteException {
		RouteRequestEvent rre = (RouteRequestEvent)e;
		// If no plan matches the tag, sfpl is null and the check below skips the dialogue, so an
		// unknown tag sends nothing.
		SystemFlightPlan sfpl = ((Flight)rre.getFlight()).getSystemFlightPlan(rre.proposalTag);
		if (atcCoordinationService != null && atcAuthority != null && sfpl != null) {
			RouteDialogue routeDialoge = 
				// Route dialogue from the entry unit to the exit unit for the proposed flight plan
				new RouteDialogue(rre.flight, atcAuthority, rre.flight.getHandover().getEntryUnit().getUnit(), rre.flight.getHandover().getExitUnit().getUnit(), 
						rre.proposalTag, sfpl.getUnitCrossingList(), 0);
			// The dialogue carries the proposal tag and code 0, so the receiver can tie it to the
			// proposed plan.
			atcCoordinationService.makeRouteDialogue(routeDialoge);
		}
	}
}
