package atc.coordination.client;

import torretec.airspace.entity.Unit;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;

/**
 * Each event type comes in an All form and a per-unit form that narrows delivery to events for one
 * unit. Each method returns the id of the listener's registration.
 */
public interface CoordinationMonitorService extends CoordinationServiceCommon {

	/**
	 * Register for all handover completion events.
	 */
	public SubscriptionID registerForAllHandoverMonitoringEvent(EventListener listener);

	/**
	 * Register for all handover completion events for the specified unit.
	 */
	public SubscriptionID registerForHandoverMonitoringEvent(EventListener listener, Unit unit);

	/**
	 * Register for all agreement completion events.
	 */
	public SubscriptionID registerForAllAgreementMonitoringEvent(EventListener listener);

	/**
	 * Register for all agreement completion events for the specified unit.
	 */
	public SubscriptionID registerForAgreementMonitoringEvent(EventListener listener, Unit unit);

	/**
	 * Register for all route change completion events.
	 */
	public SubscriptionID registerForAllRouteMonitoringEvent(EventListener listener);

	/**
	 * Register for all route change completion events for a particular unit.
	 */
	public SubscriptionID registerForRouteMonitoringEvent(EventListener listener, Unit unit);

}
