package gsdk.middleware.monitor.utilities;

import gsdk.events.EventObject;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote callback that a monitored component uses to report how many events it has fired.
 */
public interface MonitorListener extends Remote
{
	/**
	 * Reports how many times an event was fired.
	 *
	 * @param eventNotification
	 * @param eventCount
	 * @throws RemoteException
	 */
	public void notifyEventCount(EventObject eventNotification, int eventCount) throws RemoteException;
}
