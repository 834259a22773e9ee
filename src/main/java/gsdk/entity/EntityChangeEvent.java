package gsdk.entity;

/******************************************************************
 * EntityChangeEvent
 * Event describing a change on an entity, identified by a topic.
 * 
 ******************************************************************/
public class EntityChangeEvent extends EntityEvent 
{
	public EntityChangeEvent()
	{
		super();
	}

	public EntityChangeEvent(Entity entity, String topic)
	{
		// The event time is read from the entity when the event is built, not when it is
		// processed.
		super(entity, entity.getTime(), topic);
	}

	/**
	 * Processing does nothing; the event only carries the entity, its time and the topic.
	 */
	public void process()
	{
	}
}
