/*
 * Carries the details of one subscription (its ID, the name of the event class, the listener and
 * its filter) as an event whose process step does nothing, so a receiver reads these values back
 * through the getters.
 */
package gsdk.middleware.events;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;

/**
 * SubscriptionEvent is an event used to notify subscription events to
 * a remote monitoring facility.
 */
public class SubscriptionEvent extends EventObject {
    private SubscriptionID subscriptionID;
    private String eventClassName;
    private EventListener listener;
    private SubscriberFilter filter;
    
    public SubscriptionEvent(SubscriptionID subscriptionID, String eventClassName, EventListener listener, SubscriberFilter filter) {
        this.subscriptionID = subscriptionID;
        this.eventClassName = eventClassName;
        this.listener = listener;
        this.filter = filter;
    }

    /**
     * Left empty, so processing the event changes no state; it only reports the subscription data.
     */
    public void process() {
    }

    public String getEventClassName() {
        return eventClassName;
    }

    public SubscriberFilter getFilter() {
        return filter;
    }

    public EventListener getListener() {
        return listener;
    }

    public SubscriptionID getSubscriptionID() {
        return subscriptionID;
    }
}
