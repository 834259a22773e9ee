/*
 * Remote callback through which events reach listeners; notify may throw RemoteException.
 */
package gsdk.events;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EventListener extends Remote
{
	public void notify (EventObject e) throws RemoteException;
}
