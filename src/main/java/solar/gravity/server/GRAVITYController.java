/*
 * Remote controller contract for the gravity component; it lets a listener subscribe to planet
 * track messages or planet messages, and each call returns a subscription identifier.
 */
package solar.gravity.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public interface GRAVITYController extends ComponentController
{
   public SubscriptionID subscribePlanetTrackMessage( EventListener action) throws RemoteException;
   public SubscriptionID subscribePlanetMessage( EventListener action) throws RemoteException;
}
