package atc.mtcd.client.receivers;

import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.util.ArrayList;

/**
 * Handles server messages so that they wait for certain conditions to be met.
 * In particular here it stops conflicts being added for flights that have not
 * yet been added. 
 */
public abstract class ServerMessageHandler extends EventObject
{
	/**
	 * isActive stays true while a message is in hand or a further run of this handler is
	 * scheduled. While it is true, addMessage only queues.
	 */
	private EventScheduler scheduler;
	private ArrayList queuedServerMessages;
	private boolean isActive;

	public ServerMessageHandler(EventScheduler scheduler)
	{
		queuedServerMessages = new ArrayList();
		isActive = false;
		this.scheduler = scheduler;
	}

	/**
	 * The first message to arrive while the handler is idle is handled at once, inside this call.
	 */
	public void addMessage(Object message)
	{
		queuedServerMessages.add(message);
		if (!isActive)
		{
			process();
		}
	}

	protected abstract boolean handleNextMessage(Object message);

	/**
	 * Handles one message per run and schedules this handler itself as the event for the next run.
	 */
	public void process()
	{
		isActive = true;
		// Takes messages in arrival order. The queue must be non-empty here, or remove(0) throws
		// IndexOutOfBoundsException.
		Object message = queuedServerMessages.remove(0);
		if (handleNextMessage(message))
		{
			// When messages remain, the handler stays active and reschedules itself now for the
			// next one.
			if (queuedServerMessages.size() == 0)
			{
				isActive = false;
			}
			if (isActive)
			{
				scheduler.scheduleNow(this);
			}
		}
		else
		{
			// Put back at the head so later messages cannot overtake it, then retried 1.0 time
			// units later.
			queuedServerMessages.add(0,message);
			scheduler.scheduleAfter(this, 1.0);
		}
	}
}
