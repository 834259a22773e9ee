package atc.fm.client;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

////////////////////////////////////////////////////////////////////////////
/**
 * Client Service for system plan components.
 */
////////////////////////////////////////////////////////////////////////////

public interface SystemPlanService extends ComponentService
{
	////////////////////////////////////////////////////////////////////////
	// Event Strings
	////////////////////////////////////////////////////////////////////////

	/**
	 *  The event string for <code>SystemFlightPlanEvent</code>.
	 */
    public static final String SYSTEM_FLIGHT_PLAN_EVENT = "atc.fm.client.SystemFlightPlanEvent";

	////////////////////////////////////////////////////////////////////////
	// Client Methods
	////////////////////////////////////////////////////////////////////////

	 /**
	   * Finds the system flight plan with the given tag, if any.
	   *
	   *@param flight The flight for which to get the system flight plan.
	   *@param tag The flight plan tag.
	   *@return The system flight plan, or null if it doesn't exist.
	   */
	public SystemFlightPlan getSystemFlightPlan(final Flight flight,
                                                final String tag);

    /**
     * Retrieves a system plan and returns an event when it is ready.
     *
     *@param flight The flight for which to get the system flight plan.
     *@param tag The flight plan tag.
     *@param listener The event listener for the modified return event.
     */
	public void getSystemFlightPlan(final Flight flight,
                                    final String tag,
                                    final EventListener listener);

    /**
     * Registers to listen for system flight plan notification events
     * fired when a flight's system flight plan has reached a new state.
     *
     *@param listener The event listener for system flight plan events.
     *@param trajectoryTag The trajectory for which to listen.
     *@return The subscription ID.
     */
    public SubscriptionID registerForSystemFlightPlanEvent(EventListener listener,
                                                           String trajectoryTag);


    /**
     * Specifically registers to listen for SFPLDeletedEvent, which is
     * thrown when a System Flight Plan is deleted.
     *
     * @param eventListener For SFPLDeletedEvent's
     * @return Subscription ID;
     */
    public SubscriptionID registerForSFPLDeletedEvent(EventListener eventListener);


    /**
     * Specifically registers to listen for SFPLDeletedEvent, which is
     * thrown when a System Flight Plan is deleted.
     *
     * @param eventListener For SFPLDeletedEvent's
     * @param tag For that trajectory tag only
     * @return Subscription ID;
     */
    public SubscriptionID registerForSFPLDeletedEvent(EventListener eventListener, String tag);

    
    /**
     * Specifically registers to listen for FlightDeletedEvent, which is
     * thrown when a flight is deleted.
     *
     * @param eventListener For FlightDeletedEvent's
     * @return Subscription ID;
     */
    public SubscriptionID registerForFlightDeletedEvent(EventListener eventListener);
}
