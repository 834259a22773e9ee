package atc.pm.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * Adds ILS lock-on subscriptions to the base component controller. Each call is remote and may
 * fail with RemoteException.
 */
public interface ILSEnabledPMController extends ComponentController
{
    /**
     * Subscribe to ILS lock on broken messages that will be published to the given listener. 
     * 
     * @param listener the destination for the messages 
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeILSLockOnBrokenMessage(EventListener listener)
    throws RemoteException;

    /**
     * Subscribe to ILS lock on achieved messages that will be published to the given listener. 
     * 
     * @param listener the destination for the messages 
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeILSLockOnAchievedMessage(EventListener listener)
    throws RemoteException;
}
