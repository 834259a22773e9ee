package atc.fm.server;

import atc.fm.entity.SystemFlightPlanDescription;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/** This interface defines the operations supported remotely by the component
	* controller of the system flight plan service.
*/
public interface SFPLController extends ComponentController {

	/** Retrieves a defined plan by callsign and tag */
	SystemFlightPlanDescription getSystemFlightPlan(PlanId id) 
		throws RemoteException;

	/** Requests subscription to IFPL (filed flight plan) change messages.
		* The arrived messages are {@link InitialFlightPlanMessage}.<br>
		* The filter is based on message type and source (flight).
	*/
	SubscriptionID subscribeInitialFlightPlanMessage(EventListener toNotify)
		throws RemoteException;

	/** Requests subscription to SFPL (system flight plan) change messages.
		* The arriving messages are {@link SystemFlightPlanMessage}.<br>
		* Multiple SFPLs per flight are supported through the plan tag.
		* Requesting a null tag would make the SubscriberProxy to handle the message
		* filtering. Requesting a tag with * at the end would make the SFPLController
		* to do the filtering. Any other case would make the SFPLController filter
		* by exact tag. The filter is based on message type and source (flight).
	*/
	SubscriptionID subscribeSystemFlightPlanMessage(EventListener toNotify, String tag)
		throws RemoteException;

	/** Requests subscription to SFPLDeleted messages.
		* The arriving messages are {@link SFPLDeletedMessage}.<br>
		* The filter is based on message type and source (system flight plan).
	*/
	SubscriptionID subscribeSFPLDeletedMessage(EventListener toNotify)
		throws RemoteException;

	/** Requests subscription to SFPLDeleted messages.
		* The arriving messages are {@link SFPLDeletedMessage}.<br>
		* Multiple SFPLs per flight are supported through the plan tag.
		* Requesting a null tag would make the SubscriberProxy to handle the message
		* filtering. Requesting a tag with * at the end would make the SFPLController
		* to do the filtering. Any other case would make the SFPLController filter
		* by exact tag. The filter is based on message type and source (flight).
	*/
	SubscriptionID subscribeSFPLDeletedMessage(EventListener toNotify, String tag)
		throws RemoteException;

	/** Requests subscription to FlightDeleted messages.
		* The arriving messages are {@link FlightDeletedMessage}.<br>
		* The filter is based on message type and source (flight).
	*/
	SubscriptionID subscribeFlightDeletedMessage(EventListener toNotify)
		throws RemoteException;

} // SFPLController
