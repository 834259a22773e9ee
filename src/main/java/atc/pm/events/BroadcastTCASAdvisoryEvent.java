/*
 * Event carrying a TCAS advisory stamped with a time. process does nothing, so receivers read the
 * advisory or its callsign.
 */
package atc.pm.events;

import atc.common.entity.TCASAdvisory;

import gsdk.events.EventObject;

public class BroadcastTCASAdvisoryEvent extends EventObject {

	private TCASAdvisory advisory;


	public BroadcastTCASAdvisoryEvent(TCASAdvisory advisory, double time) {
		super(time);
		this.advisory = advisory;
	}


	public TCASAdvisory getAdvisory() {
		return advisory;
	}


	public String getCallsign() {
		// A null advisory passed to the constructor makes this throw a NullPointerException.
		return advisory.getCallsign();
	}


	public void process() {
	}


	public String toString() {
		String eventString = "TCASAdvisoryEvent " + advisory;
		return eventString;
	}

}
