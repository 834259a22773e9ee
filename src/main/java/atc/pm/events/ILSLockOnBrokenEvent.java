package atc.pm.events;

import gsdk.events.EventObject;

/**
 * Event tying a callsign to a time, with an empty process method.
 */
public class ILSLockOnBrokenEvent extends EventObject {
	
	private String callsign;

	public ILSLockOnBrokenEvent(double time, String callsign) {
		// The time is the first parameter here, whereas most sibling events take it last.
		super(time);
		this.callsign = callsign;
	}
	

	public String getCallsign() {
		return callsign;
	}


	public void process() {
	}
	
}
