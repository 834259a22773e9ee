/*
 * External event that carries an event time and a snapshot of the available scripts, held in a
 * public final field.
 */
package atcx.scriptedevent.server;

import atcx.scriptedevent.entity.AvailableScripts;

import gsdk.middleware.events.ExternalEvent;

public class ScriptDirectoryUpdateMessage extends ExternalEvent {
	
	public final AvailableScripts availableScripts;

	public ScriptDirectoryUpdateMessage(double eventTime, AvailableScripts availableScripts) {
		super(eventTime);
		
		this.availableScripts = availableScripts;
	}
}
