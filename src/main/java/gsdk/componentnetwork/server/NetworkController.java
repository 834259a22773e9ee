/*
 * A remote interface for sending component messages and managing message subscriptions. Each call
 * names the service interface whose network plugin should handle it, and every method can throw
 * RemoteException.
 */
package gsdk.componentnetwork.server;

import gsdk.componentnetwork.connection.ConnectionStatus;
import gsdk.componentnetwork.messages.ComponentMessage;
import gsdk.componentnetwork.messages.MessageHeader;
import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public interface NetworkController extends ComponentController {
    ConnectionStatus sendMessage(Class serviceInterface, ComponentMessage serviceMessage) throws RemoteException;

    /**
     * The returned ID is what unsubscribeForMessages later takes.
     */
    SubscriptionID subscribeForMessages(Class serviceInterface, MessageHeader messageType, EventListener eventListener, SubscriberFilter subscriberFilter) throws RemoteException;

    void unsubscribeForMessages(Class serviceInterface, SubscriptionID subId) throws RemoteException;
}
