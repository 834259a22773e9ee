/*
 * Declares subscribing to, and triggering, change notifications by topic string.
 */
package gsdk.events;

public interface Notifier
{
	public SubscriptionID registerForChangeEvent (String topic, EventListener listener);
	
	public void notifyChangeEvent (String topic);
}
