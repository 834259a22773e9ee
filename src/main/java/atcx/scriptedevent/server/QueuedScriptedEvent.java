/*
 * Wraps a ScriptedEvent as a queued event timed at its order time; processing it executes the
 * wrapped event.
 */
package atcx.scriptedevent.server;

import atcx.scriptedevent.entity.ScriptedEvent;

import gsdk.events.EventObject;

public class QueuedScriptedEvent extends EventObject {
	private ScriptedEvent scriptedEvent;
	
	QueuedScriptedEvent(ScriptedEvent scriptedEvent) {
		super();
		this.scriptedEvent = scriptedEvent;
		this.setTime(scriptedEvent.getOrderTime());
	}
	
	public void process() {
		this.scriptedEvent.execute();
		
	}
	
}
