/*
 * Passes each LocaliserInterceptedEvent on to subscribers as an ILSLockOnAchievedMessage for the
 * same callsign, then writes a debug line.
 */
package atc.pm.server.handlers;

import atc.ils.events.LocaliserInterceptedEvent;
import atc.pm.server.PMDatabase;
import atc.pm.server.messages.ILSLockOnAchievedMessage;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * LocaliserInterceptDistributor
 * 
 * Watch for LocaliserInterceptedEvents and pass them on as ILSLockOnAchievedMessages to the
 * client
 */
public class LocaliserInterceptDistributor implements ComponentMessageDistributor 
{	
	/**
	 * Held as the base controller type with no cast, since only notifySubscribers and getContext
	 * are used.
	 */
	private ComponentControllerImpl controller;
	private PMDatabase pmDatabase;

	public LocaliserInterceptDistributor() {
	}
	
    @Override
    public void initialise(ComponentControllerImpl controller) {
    	this.controller = controller;
        // The context's database must be a PMDatabase, or this cast throws ClassCastException.
        this.pmDatabase = (PMDatabase)controller.getContext().database;    
    }
		
	@Override
	public void notify(EventObject e) throws RemoteException {        
        LocaliserInterceptedEvent lie = (LocaliserInterceptedEvent) e;        
        // The message is stamped with the PM database's time, not a time taken from the event.
        ILSLockOnAchievedMessage m = new ILSLockOnAchievedMessage(pmDatabase.getTime(), lie.getCallsign());
        controller.notifySubscribers(m);
        Reporter.Debug("PMControllerImpl: LocaliserInterceptReceiver : ILSLockOnEvent heard for flight " + lie.getCallsign());
	}
}
