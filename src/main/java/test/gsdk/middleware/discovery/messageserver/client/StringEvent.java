/*
 * Event carrying one string from a string message to local listeners; process does nothing, so
 * listeners read the text through getString.
 */
package test.gsdk.middleware.discovery.messageserver.client;

import gsdk.events.EventObject;

public class StringEvent extends EventObject {
	String theString;
	
	public StringEvent(String theString) {
		this.theString = theString;
	}
	
	public String getString() {
		return theString;
	}

	public void process()
	{
	}
}
