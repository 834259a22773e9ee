package gsdk.middleware.monitor.events;

import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.monitor.entity.ServerEventModel;

/**
 * An event that calls {@link gsdk.middleware.monitor.entity.ServerEventModel ServerEventModel}
 * to decay the frequency of call for each entity under its management.
 *
 */
public class DecayEvent extends EventObject
{
	/*** List of entities that this event is linked to */
	EntityManager serverSubscriptions;

	/**
	 * Associates the event with an {@link EntityManager}
	 *
	 * @param serverSubscriptions - The {@link EntityManager} to associate the event with.
	 */
	public DecayEvent(EntityManager serverSubscriptions)
	{
		this.serverSubscriptions = serverSubscriptions;
	}

	/**
	 * Dispatches the decay method for each entity under management.
	 */
	public void process()
	{
		ServerEventModel subscription;
		// The entity count is read once before the loop.
		int entityCount  = serverSubscriptions.getEntityCount();

		for(int i = 0; i < entityCount; ++i)
		{
			// Every entity in the manager must be a ServerEventModel; any other type makes this
			// cast throw ClassCastException.
			subscription = (ServerEventModel) serverSubscriptions.getEntity(i);
			// Both frequencies are decayed each time, whichever one the graph is showing.
			subscription.decayRealTime();
			subscription.decaySimulation();
		}
	}

}
