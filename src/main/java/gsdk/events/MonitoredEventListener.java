/*
 * Callbacks for a monitored event being processed, notified to subscribers, or cancelled.
 */
package gsdk.events;

public interface MonitoredEventListener
{
	public void eventProcessed (MonitoredEvent e);
	
	public void eventNotified (MonitoredEvent e);
	
	public void eventCancelled (MonitoredEvent e);
}
