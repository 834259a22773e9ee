/*
 * A subscriber filter that decides acceptance from the message header alone.
 */
package gsdk.componentnetwork.messages;

import gsdk.events.SubscriberFilter;

public interface MessageFilter extends SubscriberFilter {
    boolean accept(MessageHeader messageHeader);
}
