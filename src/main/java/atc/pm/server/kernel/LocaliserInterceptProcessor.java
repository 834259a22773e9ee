/*
 * Turns each localiser intercept event into an ILS landing by passing its callsign and runway name
 * to the PMKernel, which initialise must store before notify runs.
 */
package atc.pm.server.kernel;

import atc.ils.events.LocaliserInterceptedEvent;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.middleware.server.ComponentEventProcessor;

import java.rmi.RemoteException;

public class LocaliserInterceptProcessor	implements ComponentEventProcessor 
{

	private PMKernel kernel;
	
	public void initialise( ComponentControllerKernel kernel ) 
	{	 
		// Any other controller type fails here with a ClassCastException.
		this.kernel = (PMKernel) kernel;
	}
	
	public void notify( EventObject e ) throws RemoteException
	{
		LocaliserInterceptedEvent lie = (LocaliserInterceptedEvent) e;
		
		String callsign		= lie.getCallsign();
		String runwayName	= lie.getRunwayName();
		
		kernel.executeILSLanding( callsign, runwayName );
		
	}
}
