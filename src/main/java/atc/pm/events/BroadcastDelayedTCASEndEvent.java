/*
 * Distinct event type for a delayed end broadcast, carrying its parent's advisory and time.
 */
package atc.pm.events;

import atc.common.entity.TCASAdvisory;

public class BroadcastDelayedTCASEndEvent extends BroadcastTCASEndEvent {

	public BroadcastDelayedTCASEndEvent(TCASAdvisory advisory, double time) {
		super(advisory, time);
	}

}
