package atc.tisb.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * The TISB controller lets clients subscribe to TISB messages.
 */

public interface TISBController extends ComponentController {

	/**
	 *  Registers a listener to receive TISB messages.
	 */

	 public SubscriptionID subscribeTISBMessage(EventListener listener, String callsign) throws RemoteException;

}
