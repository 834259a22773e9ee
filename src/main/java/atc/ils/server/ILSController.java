/*
 * Remote interface of the ILS server: clients subscribe for localiser-intercept messages and ask a
 * flight, by callsign, to start monitoring the localiser.
 */
package atc.ils.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public interface ILSController extends ComponentController
{
  SubscriptionID subscribeLocaliserInterceptedMessage(EventListener action) throws RemoteException;

	public void establishOnLocaliser(String callsign) throws RemoteException;
}
