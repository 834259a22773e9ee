package gsdk.events;

/**
 * This class is a specialisation of an Event that has an attached instance of
 * another event and a listener to which it should be forwarded.
 */
public class ForwardEvent extends EventObject
{
	private EventObject event;
	private EventListener listener;
	private boolean hideForwarding;
	private boolean isForwarded;

	/**
	 * Uses the untimed base constructor, so a time must come from setTime, scheduleAfter or
	 * scheduleNow before schedule accepts it.
	 */
	public ForwardEvent (EventObject anEvent, EventListener aListener)
	{
		event = anEvent;
		listener = aListener;
		hideForwarding = true;
		isForwarded = false;
	}

	public EventObject getForwardedEvent ()
	{
		return event;
	}

	public void setForwardedEvent (EventObject ev)
	{
		event = ev;
	}

	public void setHideForwarding (boolean val)
	{
		hideForwarding = val;
	}

	public boolean isForwarded ()
	{
		return isForwarded;
	}

	public final void process ()
	{
		try
		{
            // Set before notifying, so it stays true even when the listener throws.
            isForwarded = true;
            if (hideForwarding) 
                listener.notify (event);
            else 
                listener.notify (this);
		} catch (Exception re)
		{
			re.printStackTrace ();
		}

	}

}
