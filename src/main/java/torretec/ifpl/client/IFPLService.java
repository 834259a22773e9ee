package torretec.ifpl.client;

import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * The Interface IFPLService.
 */
public interface IFPLService extends ComponentService {
	/**
	 * Modifies or inserts a new flight plan into the flightplan manager.
	 *
	 * @param flightPlan the flight plan
	 */
	public void modifyFlightPlan(FlightPlan flightPlan);
	
	/**
	 * Deletes a flight plan from the flightplan manager.
	 *
	 * @param flightPlan the flight plan
	 */
	public void deleteFlightPlan(FlightPlan flightPlan);

	/**
	 * Requests that the flight plan manager return details of the specified flight plan.
	 *
	 * @param callsign the callsign
	 * @return the flight plan
	 */
	public FlightPlan getFlightPlan(String callsign);
	
	/**
	 * Retrieves a new set of flight plans from the server.
	 */
	public void updateFlightPlans();
	
	/**
	 * Registers for all non-military flight plan creation events.
	 *
	 * @param listener the listener
	 * @return the subscription id
	 */
	public SubscriptionID registerForFlightPlanEvent(EventListener listener);
	
	/**
	 * Registers for creation events of a particular flight plan.
	 *
	 * @param listener the listener
	 * @param callsign the callsign
	 * @return the subscription id
	 */
	public SubscriptionID registerForFlightPlanEvent(EventListener listener, String callsign);

	/**
	 * Registers for all flight plan deletion events.
	 *
	 * @param listener the listener
	 * @return the subscription id
	 */
	public SubscriptionID registerForFlightPlanDeleteEvent(EventListener listener);
	
	/**
	 * Registers for deletion events of a particular flight plan.
	 *
	 * @param listener the listener
	 * @param callsign the callsign
	 * @return the subscription id
	 */
	public SubscriptionID registerForFlightPlanDeleteEvent(EventListener listener, String callsign);
	
	/**
	 * Registers for all military flight plan creation events.
	 *
	 * @param listener the listener
	 * @return the subscription id
	 */
	public SubscriptionID registerForMilitaryFlightPlanEvent(EventListener listener);
	

}
