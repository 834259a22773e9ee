/*
 * Remote interface through which clients query deviations and subscribe to sector and unit
 * crossings, waypoint passes, deviation updates, PAC lists and messages, and pilot conformance
 * alerts. Each subscribe call takes an EventListener and returns a SubscriptionID, which the
 * matching unSubscribe call takes back to end that subscription. Every method declares
 * RemoteException, so callers must handle failures of the remote call itself.
 */
package atc.fpm.server;

import atc.fpm.events.DeviationFilter;
import atc.fpm.events.WaypointFilter;

import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public interface FPMController extends ComponentController {

	/**
	 * Returns a one-off snapshot of the deviations matching the filter, unlike the subscription
	 * below, which delivers updates to a listener.
	 */
	EntityDescriptionList getDeviations(DeviationFilter aFilter)
		throws RemoteException;

    SubscriptionID subscribeSectorCrossingMessage(EventListener subscriber) throws RemoteException;

    void unSubscribeSectorCrossingMessage(SubscriptionID subscriptionID) throws RemoteException;

    SubscriptionID subscribeUnitCrossingMessage(EventListener subscriber) throws RemoteException;

    void unSubscribeUnitCrossingMessage(SubscriptionID subscriptionID) throws RemoteException;

    /**
     * Unlike the crossing subscriptions, this one also takes a filter alongside the listener.
     */
    SubscriptionID subscribeWaypointPassedMessage(EventListener subscriber, WaypointFilter aFilter) throws RemoteException;

    void unSubscribeWaypointPassedMessage(SubscriptionID subscriptionID) throws RemoteException;

    SubscriptionID subscribeDeviationUpdateMessage(EventListener subscriber, DeviationFilter aFilter) throws RemoteException;

    void unSubscribeDeviationUpdateMessage(SubscriptionID subscriptionID) throws RemoteException;

	SubscriptionID subscribePACListMessage(EventListener subscriber) throws RemoteException;

	SubscriptionID subscribePilotConformanceAlertMessage(EventListener subscriber) throws RemoteException;

	void unSubscribePilotConformanceAlertMessage(SubscriptionID subscriptionID) throws RemoteException;

    void unSubscribePACListMessage(SubscriptionID subscriptionID) throws RemoteException;

    /**
     * Scoped to a single callsign, whereas the PAC list subscription takes only a listener.
     */
    SubscriptionID subscribePACMessage(EventListener subscriber, String callsign) throws RemoteException;

    void unSubscribePACMessage(SubscriptionID subscriptionID) throws RemoteException;

}
