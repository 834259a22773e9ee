/*
 * Passes each ILSLockOnBrokenEvent on to subscribers as an ILSLockOnBrokenMessage for the same
 * callsign, stamped with the PM database's time, then writes a debug line.
 */
package atc.pm.server.handlers;

import atc.pm.events.ILSLockOnBrokenEvent;
import atc.pm.server.PMControllerImpl;
import atc.pm.server.PMDatabase;
import atc.pm.server.messages.ILSLockOnBrokenMessage;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * LockOnBrokenDistributor
 * 
 * Watch for ILSLockOnBrokenEvents and pass them on as ILSLockOnBrokenMessages to the
 * client
 */
public class LockOnBrokenDistributor implements ComponentMessageDistributor 
{
	private PMControllerImpl controller;
	private PMDatabase pmDatabase;

	public LockOnBrokenDistributor() {
	}
	
    @Override
    public void initialise(ComponentControllerImpl controller)
    {
        // Both casts assume a PM controller whose context database is a PMDatabase; either
        // mismatch throws ClassCastException.
        this.controller = (PMControllerImpl) controller;
        pmDatabase = (PMDatabase)controller.getContext().database;    
    }
		
	@Override
	public void notify(EventObject e) throws RemoteException 
    {
		ILSLockOnBrokenEvent lbe = (ILSLockOnBrokenEvent) e;
		
        // The time is read from the PM database when the event is handled, rather than from any
        // time carried in the event.
        ILSLockOnBrokenMessage lbm = new ILSLockOnBrokenMessage(pmDatabase.getTime(), lbe.getCallsign());
        controller.notifySubscribers(lbm);
        
        Reporter.Debug("PMControllerImpl: LockOnBrokenDistributor: Distributing LockOn broken event for flight " + lbe.getCallsign());
	}
}
