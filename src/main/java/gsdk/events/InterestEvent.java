package gsdk.events;

/**
 * This class has an associated event class name and an associated topic. Its   
 * objective is to express an interest in events of that class
 * that relate to that topic...
 *
 */

public class InterestEvent extends EventObject
{
	String eventClass;
	String topic;

	/**
	 * The untimed base constructor leaves time at NULL_TIME, so schedule rejects this event until
	 * setTime is called.
	 */
	public InterestEvent(String eventClass, String topic)
	{
		this.eventClass = eventClass;
		this.topic = topic;
	}
	
	public void process()
	{
	}
}
