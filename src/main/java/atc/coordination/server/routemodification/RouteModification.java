/*
 * Remote interface through which a client subscribes a listener to flight modification messages
 * and reports an interruption by message name and variable.
 */
package atc.coordination.server.routemodification;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RouteModification extends Remote
{
  public SubscriptionID subscribeFlightModificationMessage(EventListener listener) throws RemoteException;
  public void notifyFlightModificationInterruption(String messageName, String variable) throws RemoteException;
}
