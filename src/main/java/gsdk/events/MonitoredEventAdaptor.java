/*
 * Empty implementation of all three monitor callbacks, so subclasses override only the ones they
 * need.
 */
package gsdk.events;

public class MonitoredEventAdaptor implements MonitoredEventListener
{
	@Override
	public void eventProcessed (MonitoredEvent e)
	{
	}

	@Override
	public void eventNotified (MonitoredEvent e)
	{
	}

	@Override
	public void eventCancelled (MonitoredEvent e)
	{
	}
}
