/*
 * Carries a flight, a dialogue code, a working tag and a unit crossing list as a component service
 * request stamped with the flight's time. Its process method does nothing.
 */
package atc.coordination.client.events.requests;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.UnitCrossingList;

import gsdk.middleware.client.ComponentServiceRequest;

public class RoutelRequestEvent extends ComponentServiceRequest {

	public final Flight flight; 
	public final String workingTag;	
	public final UnitCrossingList unitCrossingList;	
	public final int dialogue;
	
	/**
	 * @param flight
	 * @param dialogue
	 * @param workingTag
	 * @param unitCrossingList
	 */
	public RoutelRequestEvent(Flight flight, int dialogue, String workingTag, UnitCrossingList unitCrossingList) {
		super(flight.getTime());		
		this.flight = flight;
		this.dialogue = dialogue;
		this.workingTag = workingTag;
		this.unitCrossingList = unitCrossingList;
	}

	public void process() {}

	/**
	 * Shows only the callsign and working tag, each followed by a space, and leaves out the
	 * dialogue code and crossing list.
	 */
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append(flight.getCallsign());
		temp.append(" " + workingTag);
		temp.append(" ");		
		return temp.toString();
	}
}
