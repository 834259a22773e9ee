/*
 * Event carrying one int from a number message to local listeners; process does nothing, so
 * listeners read the value through getNumber.
 */
package test.gsdk.middleware.discovery.messageserver.client;

import gsdk.events.EventObject;

public class NumberEvent extends EventObject {
	int theNumber;
	
	public NumberEvent(int theNumber) {
		this.theNumber = theNumber;
	}
	
	public int getNumber() {
		return theNumber;
	}

	public void process()
	{
	}
}
