package gsdk.componentnetwork.plugin;

import gsdk.componentnetwork.connection.ConnectionStatus;
import gsdk.componentnetwork.messages.ComponentMessage;
import gsdk.componentnetwork.messages.MessageHeader;
import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.plugins.Plugin;

/**
 * NetworkPlugin provides SGDK with communication mechanism between components.
 *
 * The basic transport type between components is the ComponentMessage.
 * The ComponentMessage type describes a component-message travelling from
 * a requester to a replyingNode. The replyingNode replies with a ComponentMessage
 * of response type.
 *
 *
 * @see ComponentMessage
 */
public interface NetworkPlugin extends Plugin {
    /**
     * Returns a status describing the outcome of handing the message to the network.
     */
    ConnectionStatus send(ComponentMessage serviceMessage);

    /**
     * NetworkPlugin event subscription requires auxillary structure
     * to describe the source of the events(namespaces?)
     * @param messageType
     * @param eventListener
     * @param subscriberFilter
     */
    SubscriptionID registerFor(MessageHeader messageType, EventListener eventListener, SubscriberFilter subscriberFilter);

    /**
     * Expects an id returned earlier by registerFor on this plugin.
     */
    void unregister(SubscriptionID  subscriptionID);

}
