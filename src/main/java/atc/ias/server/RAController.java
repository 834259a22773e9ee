/*
 * Remote subscriptions for TCAS start, advisory and end messages; each call registers a listener
 * and returns its SubscriptionID.
 */
package atc.ias.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public interface RAController extends ComponentController
{
  public SubscriptionID subscribeTCASAdvisoryMessage(EventListener action) throws RemoteException;
  public SubscriptionID subscribeTCASStartMessage(EventListener action) throws RemoteException;
  public SubscriptionID subscribeTCASEndMessage(EventListener action) throws RemoteException;
}
