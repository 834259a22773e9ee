/*
 * Client-side controller that connects to two message services and shows their events in three
 * Swing frames. initialiseComponent creates and enables a number service and a string service,
 * builds the frames, then registers receivers with the services. NumberReceiver writes each number
 * into both number frames and StringReceiver writes each string into the string frame. The
 * receivers read the frame fields, so the frames must exist before any event can arrive.
 */
package test.gsdk.middleware.discovery.messageclient.server;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

import test.gsdk.middleware.discovery.messageserver.client.MessageService;
import test.gsdk.middleware.discovery.messageserver.client.MessageServiceImpl;
import test.gsdk.middleware.discovery.messageserver.client.NumberEvent;
import test.gsdk.middleware.discovery.messageserver.client.StringEvent;

public class MessageClientControllerImpl 
	extends ComponentControllerImpl 
	implements MessageClientController
{
	protected EntityManager stringManager;
	
	/**
	 * These frames stay null until initialiseComponent assigns them.
	 */
	private MessageFrame stringFrame;
	private MessageFrame numberFrame;
	private MessageFrame numberFrame2;

	public class StringReceiver implements EventListener {
		public void notify(EventObject e) {
			StringEvent se = (StringEvent) e;
			
			stringFrame.setString(se.getString());
		}
	}

	public class NumberReceiver implements EventListener {
		public void notify(EventObject e) {
			NumberEvent ne = (NumberEvent) e;
			
			// MessageFrame.setString(String) adds its own prefix, so a number 7 shows "Given a
			// string: Number 7" here and "Given a string: Got number 7" in the second frame.
			numberFrame.setString("Number " + ne.getNumber());
			numberFrame2.setString("Got number " + ne.getNumber());
		}
	}
	public MessageClientControllerImpl( ApplicationContext context ) 
		throws RemoteException
	{
		super( context );
		
	}
	
	// Connects to the number and string message services and opens frames showing their events.
	protected void initialiseComponent()
	{
		// Server number 2 makes the service name its server "SAS_2"; the string service below uses
		// server 3, giving "SAS_3".
		MessageService numberMessages = new MessageServiceImpl( "ClientSAS", 2, context.database, false, false );
		enableService( numberMessages );
		
		MessageService stringMessages = new MessageServiceImpl( "ClientSAS", 3, context.database, false, false );
		enableService( stringMessages );

		numberFrame = new MessageFrame("Number Frame");
		numberFrame2 = new MessageFrame("Other Number Frame");
		stringFrame = new MessageFrame("String Frame");

		// Registration comes after the frames are built; it is also what triggers the remote
		// subscription inside MessageServiceImpl when discovery has found the server.
		numberMessages.registerForNumberEvent(new NumberReceiver());	
		stringMessages.registerForStringEvent(new StringReceiver());
	}
}
