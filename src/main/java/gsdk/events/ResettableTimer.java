package gsdk.events;

public abstract class ResettableTimer extends EventObject
{
	private EventScheduler scheduler;
	private boolean isScheduled;

	public ResettableTimer (EventScheduler scheduler)
	{
		this.scheduler = scheduler;
	}

	public void setTimeout (double delay)
	{
		// Keeps at most one pending timeout; scheduleAfter also overwrites the event time.
		cancel (); // cancel any previous timer
		scheduler.scheduleAfter (this, delay);
		isScheduled = true;
	}

	public void cancel ()
	{
		if (isScheduled)
			scheduler.cancel (this);

		isScheduled = false;
	}

	public boolean isScheduled ()
	{
		return isScheduled;
	}

	/**
	 * Marks the timer as no longer scheduled. Subclasses overriding this should call it.
	 */
	public void process ()
	{
		// Clearing the flag lets cancel skip the scheduler once the timer has fired.
		isScheduled = false;
	}
}
