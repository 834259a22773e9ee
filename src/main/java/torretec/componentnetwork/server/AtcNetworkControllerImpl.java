package torretec.componentnetwork.server;

import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.componentnetwork.server.NetworkController;
import gsdk.componentnetwork.server.NetworkControllerImpl;

import java.rmi.RemoteException;

/**
 * Network controller that also provides the time service.
 */
public class AtcNetworkControllerImpl extends NetworkControllerImpl implements NetworkController 
{
	private TimeService timeService;
	
	public AtcNetworkControllerImpl(ApplicationContext context) throws RemoteException 
	{
		super(context);
	}
	
	public void initialiseComponent()	
	{
		// Base initialisation runs first; the time service is enabled after it.
		super.initialiseComponent();
		
		// The service name is the context name plus the interface name, e.g. context "net" gives
		// "net.torretec.ts.client.TimeService".
		timeService = new TimeServiceImpl(context.name + "." + TimeService.class.getName(), context.database);
		enableService(timeService);		
	}
}
