package test.gsdk.middleware.discovery.messageserver.events;

import gsdk.middleware.events.ExternalEvent;

import java.io.Serializable;

/**
 * Encapsulates a String message class.
 * This is a simple way to start with subscription model.
 *
 */
public class StringMessage extends ExternalEvent implements Serializable
{
	String theMessage;
	
	/**
	 * aMessage is stored as given, so getMessage returns whatever was passed, null included.
	 */
	public StringMessage(String aMessage, double timeNow)
	{
		super(timeNow);
		theMessage = aMessage;
	}
	
	public String getMessage()
	{
		return theMessage;
	}
}
