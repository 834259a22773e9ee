package test.gsdk.middleware.discovery.messageserver.events;

import gsdk.middleware.events.ExternalEvent;

import java.io.Serializable;

/**
 * Encapsulates a number message class.
 * This is a simple way to start with subscription model.
 *
 */
public class NumberMessage extends ExternalEvent implements Serializable
{
	int theMessage;
	
	/**
	 * timeNow goes to the ExternalEvent constructor; the loops here pass wall-clock time in
	 * seconds.
	 */
	public NumberMessage(int aMessage, double timeNow)
	{
		super(timeNow);
		theMessage = aMessage;
	}
	
	public int getMessage()
	{
		return theMessage;
	}
}
