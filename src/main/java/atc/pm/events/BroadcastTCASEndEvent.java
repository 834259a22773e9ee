/*
 * Event carrying a TCAS advisory and a time. Its process method is empty, so handlers use the
 * advisory or its callsign.
 */
package atc.pm.events;

import atc.common.entity.TCASAdvisory;

import gsdk.events.EventObject;

public class BroadcastTCASEndEvent extends EventObject {

	private TCASAdvisory advisory;


	public BroadcastTCASEndEvent(TCASAdvisory advisory, double time) {
		super(time);
		this.advisory = advisory;
	}


	public void process() {
	}


	public String getCallsign() {
		// Throws a NullPointerException if the advisory was null.
		return advisory.getCallsign();
	}


	public TCASAdvisory getAdvisory() {
		return advisory;
	}

}
