/*
 * Client proxy for the ILS server component. start() looks up the remote ILSController through
 * discovery unless replaying. registerForLocaliserInterceptedEvent() exports a receiver that the
 * server calls back with LocaliserInterceptedMessage; the receiver turns each message into a local
 * LocaliserInterceptedEvent on this service's scheduler, where the caller's listener is
 * registered. establishOnLocaliser() forwards a callsign to the controller. Both calls need
 * start() to have found a controller first.
 */
package atc.ils.client;

import atc.ils.events.LocaliserInterceptedEvent;
import atc.ils.server.ILSController;
import atc.ils.server.LocaliserInterceptedMessage;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class ILSServiceImpl
    extends ComponentServiceImpl
    implements ILSService 
{
  private class LocaliserInterceptedReceiver
      extends RemoteListenerAdapter
  {
    public LocaliserInterceptedReceiver() throws RemoteException
    {
      super(scheduler, name + "/LocaliserInterceptedReceiver");
    }
    
    public void internalNotify(EventObject ev) 
    {
      LocaliserInterceptedMessage ILM = (LocaliserInterceptedMessage) ev;
      // The local event is given time 0 rather than the message time, and keeps only the callsign
      // and the runway's entity name from the message's reference.
      scheduler.schedule(new LocaliserInterceptedEvent(0,ILM.callsign,ILM.runway.getEntityName()));
      Reporter.Debug("ILSServiceImpl: LocaliserInterceptedReceiver : scheduling ILSLockonEvent for flight " + ILM.callsign);
    }
  }
	
	private ILSController ilsController;	
	private static final String SERVER_NAME = "ILS";

	public ILSServiceImpl(String name, Scenario database) 
	{
		super(name, SERVER_NAME, database);
	}
 
	public void start() 
	{
    // In replay mode no lookup is made, so ilsController stays null.
    if (getRecordMode() != RecordMode.REPLAY)
    { 
		  // Obtain a reference to the ILS controller
		  ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
		  if (cd != null) 
		  {
			  ilsController = (ILSController)cd.mComponentController;
		  }
    }
	}
  
	public SubscriptionID registerForLocaliserInterceptedEvent(
				  EventListener action)
	{
		Reporter.Debug("************Registering for LocaliserIntercepted Event");
		// Without a controller (start() not yet run, lookup failed, or replay mode) nothing is
		// subscribed and null is returned, so the caller's listener is not registered either.
		if (ilsController == null) 
		{
			return null;
		}
		
		try 
		{
			// Each call creates and exports a new receiver.
			LocaliserInterceptedReceiver ilsReceiver = new LocaliserInterceptedReceiver();
			
			// Enable an receiver on the client so it can be called by a listener
			// on the server.
			enableRemoteListener(ilsReceiver);
			
			// Register the client side receiver with the server controller so it can 
			// be called back.
      if (getRecordMode() != RecordMode.REPLAY)
      {
  			ilsController.subscribeLocaliserInterceptedMessage(ilsReceiver);
      }
		} 
		catch (RemoteException ex) 
		{
			// A failed remote subscription is only reported; the local listener is still
			// registered below, so it just receives no events.
			Reporter.Error("Remote subscription failed", ex);
		}
			
		// Register the action with the local scheduler.
	return scheduler.registerForEvent(			
			LocaliserInterceptedEvent.class.getName(),
			action);
	}
  
	public void establishOnLocaliser(String callsign)
	{
    if (ilsController == null)
    {
      // With no controller, the request is reported and dropped.
      Reporter.Error("establishOnLocaliser: no ILS controller available for flight " + callsign);
      return;
    }
    try
    {
      ilsController.establishOnLocaliser(callsign);
    }
    catch(RemoteException re)
    {
      Reporter.Error("establishOnLocaliser: Unexpected remote exception for flight " + callsign, re);
    }
	}
}
