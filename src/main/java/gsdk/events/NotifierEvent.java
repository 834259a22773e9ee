/*
 * Topic-only event; process does nothing, so its effect comes from subscriber notification.
 */
package gsdk.events;

public class NotifierEvent extends EventObject
{
	public NotifierEvent (String topic)
	{
		setTopic (topic);
	}

	public void process()
	{
	}
}
