/*
 * Sets up the IAS services of a CWP component controller. initialiseIASComponent builds a track
 * service named from the context name and bound to CWPdata, enables it and subscribes it to track
 * update and destruction events. It then primes a flight life cycle manager from the same CWPdata.
 * Last, it builds a DAP service over trackManager, enables it and subscribes it to DAP updates.
 */
package avt.cwp.server;

import atc.cwp.server.CWPControllerImpl;
import atc.ias.client.DAPService;
import atc.ias.client.DAPServiceImpl;
import atc.ias.client.FlightLifeCycleManager;
import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public class AvtCWPControllerImpl extends CWPControllerImpl  implements ComponentController {
	
	public AvtCWPControllerImpl(ApplicationContext context) throws RemoteException {
		super(context);
	}
	
	/**
	 * traffic and dapManagement are fields this class does not declare, and each call assigns them
	 * new service objects.
	 */
	protected void initialiseIASComponent () {
		// Initialise Track server
		traffic = new TrackServiceImpl(context.name + "." +
				TrackService.class.getName(), CWPdata, false, false, true);
		enableService(traffic);
		traffic.registerForTrackUpdateEvent(null,null);
		traffic.registerForTrackDestructionEvent(null,null);
		// Create Flight data life cycle manager and populate
		FlightLifeCycleManager flightLifeCycleManager =  new FlightLifeCycleManager() ;
		flightLifeCycleManager.initialise(CWPdata);
		// Initialise DAPs
		dapManagement = new DAPServiceImpl (context.name + "." +
				DAPService.class.getName(), trackManager);
		// enable the service before it is used
		enableService(dapManagement);
		dapManagement.registerForDAPUpdateEvent(null);
	}


}
