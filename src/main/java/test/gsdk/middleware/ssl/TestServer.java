/*
 * Remote interface for the SSL RMI check: one call returning a greeting.
 */
package test.gsdk.middleware.ssl;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TestServer extends Remote
{
	public String sayHello() throws RemoteException;
}
