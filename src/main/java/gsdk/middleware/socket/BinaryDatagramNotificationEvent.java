/*
 * Carries one received BinaryDatagram, together with the name of the UDP channel it arrived on, as
 * an event for the scheduler; process does nothing.
 */
package gsdk.middleware.socket;

import gsdk.events.EventObject;

public class BinaryDatagramNotificationEvent extends EventObject{

	BinaryDatagram message;
	private String udpChannelName;

	public BinaryDatagramNotificationEvent(BinaryDatagram message, String udpChannelName) {
		this.message = message;
		this.udpChannelName = udpChannelName;
	}
	
	public void process() {
	}

	public String getUDPChannelName() {
		return udpChannelName;
	}
	
	public BinaryDatagram getMessage() {
		return message;
	}

}
