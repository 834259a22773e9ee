/*
 * Client-side interface of the monitoring component: callers push deviation updates and subscribe
 * listeners to monitoring events. Each register method returns a SubscriptionID, and the matching
 * unregister method takes that ID to end the subscription, so callers must keep the ID.
 */
package atc.fpm.client;

import atc.fpm.events.DeviationFilter;
import atc.fpm.events.WaypointFilter;

import torretec.airspace.entity.Unit;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * The Monitoring Component Service updates deviations and handles subscriptions to monitoring events.
 */
public interface MonitorService extends ComponentService
{
	/**
	 * Takes the same DeviationFilter type that registerForDeviationsUpdateEvent accepts.
	 */
	public void updateDeviations(DeviationFilter filter);

	/**
	 * Waypoint-passed subscriptions take a WaypointFilter as well as the listener.
	 */
	public SubscriptionID registerForWaypointPassedEvent(EventListener listener, WaypointFilter filter);
	public void unRegisterForWaypointPassedEvent(SubscriptionID id);

	public SubscriptionID registerForSectorCrossingEvent(EventListener listener);
	public void unRegisterForSectorCrossingEvent(SubscriptionID id);

	public SubscriptionID registerForUnitCrossingEvent(EventListener listener);
	public void unRegisterForUnitCrossingEvent(SubscriptionID id);

	public SubscriptionID registerForDeviationsUpdateEvent(EventListener listener, DeviationFilter filter);
	public void unRegisterForDeviationsUpdateEvent(SubscriptionID id);

	public SubscriptionID registerForDeviationCreationEvent(EventListener listener);
	public void unRegisterForDeviationCreationEvent(SubscriptionID id);

	public SubscriptionID registerForDeviationDestructionEvent(EventListener listener);
	public void unRegisterForDeviationDestructionEvent(SubscriptionID id);

	public SubscriptionID registerForPACListEvent(EventListener listener);
	public void unRegisterForPACListEvent(SubscriptionID id);

	public SubscriptionID registerForPACEvent(EventListener listener);
	/**
	 * This overload also takes an airspace Unit; both PAC overloads are ended through the same
	 * unRegisterForPACEvent.
	 */
	public SubscriptionID registerForPACEvent(EventListener listener, Unit unit);
	public void unRegisterForPACEvent(SubscriptionID id);

	public SubscriptionID registerForPilotConformanceAlertEvent(EventListener listener);
	/**
	 * Note the lower-case r in unregister, unlike the other removal methods.
	 */
	public void unregisterForPilotConformanceAlertEvent(SubscriptionID tag);
}
