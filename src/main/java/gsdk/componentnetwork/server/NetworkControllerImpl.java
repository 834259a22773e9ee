/*
 * Routes component messages and subscriptions to the network plugin for a service interface, which
 * is looked up from the application context and cached by interface name. sendMessage may first
 * forward the whole call to a redirect proxy, while subscribing and unsubscribing always use the
 * local plugin. With no plugin available, sending throws RemoteException, subscribing returns null
 * and unsubscribing does nothing.
 */
package gsdk.componentnetwork.server;

import gsdk.application.ApplicationContext;
import gsdk.componentnetwork.connection.ConnectionStatus;
import gsdk.componentnetwork.messages.ComponentMessage;
import gsdk.componentnetwork.messages.MessageHeader;
import gsdk.componentnetwork.plugin.NetworkPlugin;
import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;
import java.util.HashMap;

public class NetworkControllerImpl extends ComponentControllerImpl implements NetworkController {
    /**
     * A cache from service interface name to its NetworkPlugin, filled by getNetworkPlugin.
     */
    private HashMap services;

    private NetworkController redirectProxy;

    public NetworkControllerImpl(ApplicationContext api) throws RemoteException {
        super(api);
        services = new HashMap();
        // Fetched once here; sendMessage uses it only when redirectNeeded() returns true.
        this.redirectProxy = (NetworkController) getRedirectProxy();
    }

    public ConnectionStatus sendMessage(Class serviceInterface, ComponentMessage serviceMessage) throws RemoteException {

        if (redirectNeeded()) {
            return redirectProxy.sendMessage(serviceInterface, serviceMessage);
        }
        NetworkPlugin plugin = getNetworkPlugin(serviceInterface);
        if (plugin == null) {
            throw new RemoteException("No network plugin available for " + serviceInterface.getName());
        }
        return plugin.send(serviceMessage);
    }

    public SubscriptionID subscribeForMessages(Class serviceInterface, MessageHeader messageType, EventListener eventListener, SubscriberFilter subscriberFilter) throws RemoteException {

        NetworkPlugin plugin = getNetworkPlugin(serviceInterface);
        return plugin != null ? plugin.registerFor(messageType, eventListener, subscriberFilter) : null;
    }

    public void unsubscribeForMessages(Class serviceInterface, SubscriptionID subscID) throws RemoteException {

        NetworkPlugin plugin = getNetworkPlugin(serviceInterface);
        if (plugin != null) {
            plugin.unregister(subscID);
        }
    }

    /**
     * Checks the cache first, and on a miss asks the context and caches the result. If the lookup
     * throws, plugin stays null and nothing is cached, so the next call tries the lookup again.
     */
    private NetworkPlugin getNetworkPlugin(Class serviceInterface) {
        NetworkPlugin plugin = (NetworkPlugin) services.get(serviceInterface.getName());
        if (plugin == null) {
            try {
                plugin = (NetworkPlugin) getContext().getPlugin(serviceInterface, null);
                services.put(serviceInterface.getName(), plugin);
            } catch (Exception e) {
                // plugin unavailable, null is returned
            }
        }
        return plugin;
    }
}
