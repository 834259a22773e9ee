/*
 * Event built from a touchdown message, copying its aircraft callsign and landing position.
 */
package atc.pm.events;

import atc.pm.server.messages.TouchdownMessage;

import gsdk.events.EventObject;
import gsdk.geometry.Position;

public class TouchdownEvent extends EventObject{

	private String callsign;
	private Position landingPosition;
	
	public TouchdownEvent(TouchdownMessage tdm) {
		// The event time is the landing position's own t field, so the message must carry a
		// non-null position.
		super(tdm.getLandingPosition().t);
		this.callsign = tdm.getAircraftCallsign();
		this.landingPosition = tdm.getLandingPosition();
	}


	public void process() {

	}

	public String getCallsign() {
		return callsign;
	}


	public Position getLandingPosition() {
		return landingPosition;
	}

}
