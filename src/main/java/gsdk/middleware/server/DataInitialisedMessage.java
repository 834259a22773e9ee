package gsdk.middleware.server;

import gsdk.middleware.events.ExternalEvent;

/**
 * Represents a message sent to subscribers
 * after a ComponentController has initialised some
 * data. Holds an id of the server that sent the message.
 */
public class DataInitialisedMessage
				extends ExternalEvent
{
	private String serverName;
	
	/**
	 * ComponentControllerImpl passes its name here, not its discovery name.
	 */
	public DataInitialisedMessage(String server)
	{
		super(0);
		serverName = server;
	}
	
	public String getServerName()
	{
		return serverName;
	}
}
