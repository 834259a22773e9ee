/*
 * Turns wall-clock delays into scheduler events: each task runs on a single Timer thread created
 * on first use, and when it fires it passes its event to scheduleNow. timerMap maps each event to
 * its pending task so cancel can find it. Both the timer thread and scheduler callers use timerMap
 * under its own lock.
 */
package gsdk.events;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

class RealTimeEventQueue
{

	private Timer timer;
	private HashMap timerMap;
	private EventScheduler scheduler;

	private class EventTask extends TimerTask
	{
		private EventObject event;
		private boolean repeats;

		public EventTask (EventObject event, boolean repeats)
		{
			this.event = event;
			this.repeats = repeats;

			// insert hash entry

			synchronized (timerMap)
			{
				// A later schedule of the same event replaces this mapping, so cancel reaches only
				// the newest task.
				timerMap.put (event, this);
			}
		}

		public void run ()
		{
			synchronized (timerMap)
			{
				// The identity check stops a one-shot task from removing a newer task's mapping
				// for the same event.
				if (!repeats && timerMap.get (event) == this)
					timerMap.remove (event); // delete the reference and put on the event queue as immediate event
			}

			scheduler.scheduleNow (event);
		}

		public boolean cancel ()
		{
			synchronized (timerMap)
			{
				timerMap.remove (event);
			}

			return super.cancel ();
		}

	}

	public RealTimeEventQueue (EventScheduler scheduler)
	{
		this.scheduler = scheduler;
		timerMap = new HashMap ();
	}

	public void schedule (EventObject event, long delay)
	{
		if (timer == null)
			timer = new Timer ();

		EventTask et = new EventTask (event, false);

		timer.schedule (et, delay);
	}

	public void schedule (EventObject event, long delay, long repeatPeriod)
	{
		if (timer == null)
			timer = new Timer ();

		EventTask et = new EventTask (event, true);

		timer.schedule (et, delay, repeatPeriod);
	}

	public void cancel (EventObject event)
	{
		EventTask et;

		synchronized (timerMap)
		{
			et = (EventTask)timerMap.get (event);
		}

		if (et != null)
			et.cancel ();

	}

	public void destroy ()
	{
		if (timer != null)
			timer.cancel ();
	}

}
