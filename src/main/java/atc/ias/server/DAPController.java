package atc.ias.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * This class provides an interface to the IasServer for DAP software called
 * by the simulator's OperatorStation.
 */
public interface DAPController extends ComponentController
{
    /**
     * Registers the listener for DAP updates and returns the handle for this subscription; remote
     * failures surface as RemoteException.
     */
    public SubscriptionID subscribeDAPUpdateMessage(EventListener listener) throws RemoteException;
}
