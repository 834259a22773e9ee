/*
 * Carries a flight and the tag of a proposed system flight plan, which RouteRequestEventListener
 * uses to find that plan.
 */
package atc.coordination.client.events.requests;

import atc.common.events.RequestEvent;
import atc.fm.entity.Flight;

public class RouteRequestEvent extends RequestEvent {

	public final Flight flight; 
	public final String proposalTag;
	
	/**
	 * @param flight
	 * @param proposalTag
	 */
	public RouteRequestEvent(Flight flight, String proposalTag) {
		super(flight);		
		this.flight = flight;
		this.proposalTag = proposalTag;
	}
}
