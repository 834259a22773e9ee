package atc.fm.client;

import atc.common.orders.Order;
import atc.common.orders.OrderList;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.context.RequestContext;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.client.ComponentService;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;

//============================================================================
/**
 * Client service of Flight Manager.
 */
//============================================================================

public interface FlightService extends ComponentService, SystemPlanService
{
    //========================================================================
    // Event Strings
    //========================================================================

    /**
     * Event name for the InitialFlightPlanEvent.
     */
    public static final String INITIAL_FLIGHT_PLAN_EVENT = "atc.fm.client.InitialFlightPlanEvent";


	/**
	 * Event string for TrajectoryEvent
	 */
	public static final String TRAJECTORY_EVENT = "atc.fm.client.TrajectoryEvent";

    /**
     * Event name of the <code>ClearanceEvent</code>.
     */
    public static final String CLEARANCE_EVENT = "atc.fm.client.ClearanceEvent";

	/**
     * The event string for <code>SectorCrossingListEvent</code>.
     */
	public static final String SECTOR_CROSSING_LIST_EVENT = "atc.fm.client.SectorCrossingListEvent";

	/**
     * The event string for <code>UnitCrossingListEvent</code>.
     */
	public static final String UNIT_CROSSING_LIST_EVENT = "atc.fm.client.UnitCrossingListEvent";


    //========================================================================
    // Client Methods
    //========================================================================

    /**
     * Sends a single order to the component controller to be executed.
     *
     *@param order The order to execute.
     *@param context The context for the order.
     */
    public void executeOrder(final Order order,
                             final RequestContext context);

    /**
     * Sends a single order to the component controller to be executed.  The
     * given event listener will be registered to listen for the order
     * success or failure event.
     *
     *@param order The order to execute.
     *@param context The context for the order.
     *@param listener The event listener for the order event.
     */
    public void executeOrder(final Order order,
                             final RequestContext context,
                             final EventListener listener);

    /**
     * Sends an OrderList to the component controller.
     *
     *@param listOfOrders An OrderList to execute.
     *@param context The context for the OrderList.
     */
    public void executeOrders(final OrderList listOfOrders,
                              final RequestContext context);

    /**
     * Sends an OrderList to the component controller to be executed.  The
     * given event listener will be registered to listen for the order
     * success or failure event.
     *
     *@param listOfOrders An OrderList to execute.
     *@param context The context for the order.
     *@param listener The event listener for the order event.
     */
    public void executeOrders(final OrderList listOfOrders,
                              final RequestContext context,
                              final EventListener listener);


    /**
     * Gets a clearance for a flight.
     *
     *@param flight The flight to which the clearance is attached.
     * @return The clearance.
     */
    public Clearance getClearance(final Flight flight);

    /**
     * Gets a clearance for a flight.  The event listener provided
     * will be registered to listen for a notification event when the
     * service is complete.
     *
     *@param flight The flight to which the clearance is attached.
     *@param eventListener The event listener for the clearance event.
     */
    public void getClearance(final Flight flight,
                             final EventListener eventListener);



    /**
     * Gets the flight's Initial Flight Plan.
     *
     * @param flight
     *            The flight
     * @return The initial flight plan
     */
    public FlightPlan getInitialFlightPlan(final Flight flight);

    /**
     * Gets the flight's Initial Flight Plan. The event listener
     * provided will be registered to listen for a notification event
     * when the service is complete.
     *
     * @param flight
     *            The flight.
     * @param eventListener
     *            The callback event listener.
     */
	public void getInitialFlightPlan(final Flight flight,
                                     final EventListener eventListener);


    /**
     * Gets a trajectory for a flight with the tag supplied.
     *
     * @param flight
     *            The flight
     * @param tag
     *            The Trajectory tag
     * @return The trajectory
     */
    public Trajectory getTrajectory(final Flight flight,
                                    final String tag);

    /**
     * Gets a trajectory for a flight with the tag supplied.  The event
     * listener provided will be registered to listen for a
     * notification event when the service is complete.
     *
     * @param flight
     *            The flight.
     * @param tag
     *            The Trajectory tag.
     * @param eventListener
     *            The callback event listener.
     */
	public void getTrajectory(final Flight flight,
                              final String tag,
                              final EventListener eventListener);




	/**
	* Finds the trajectory and returns the trajectory's Constriant list
	*
	*/
	public ConstraintList getConstraints(final Flight flight,
                                         final String tag);

	/**
	 * Finds the trajectory and returns the trajectory's Constriant list.
	 * The event listener provided will be registered to listen for a
	 * notification event when the service is complete.
	 *
        */
	public void getConstraints(final Flight flight,
                               final String tag,
                               final EventListener eventListener);




	/**
     * Saves a system flight plan to a unique trajectory tag.
     *
     *@param systemFlightPlan The system flight plan to save
     *@param userTag Name under which it will be saved
     */
    public void saveSystemFlightPlan(final SystemFlightPlan systemFlightPlan,
                                     final String userTag);

	/**
	 * Creates the original system flight plan with the provided tag
	 *
	 *@param flight The flight to create the system flight plan for.
	 *@param tag The tag that the system-generated trajectory is to be given
	 */
	public SystemFlightPlan createOriginalSystemPlan(final Flight flight,
                                                     final String tag);

	/**
	* Creates a working system flight plan from the trajectory with the
	* provided tag
	*
	*@param flight The flight to create the system flight plan for.
	*@param tag The tag of the trajectory to create the system flight
	* plan from.
	*@return The created working system flight plan.
	*/
	public SystemFlightPlan createWorkingPlan(final Flight flight,
                                              final String tag);

	/**
	* Creates a working system flight plan from the trajectory with the
	* provided tag, using the given user tag.
	*
	*@param flight The flight to create the system flight plan for.
	*@param tag The tag of the trajectory to create the system flight
	* plan from.
	*@param userTag The user tag for the working plan.
	*@return The created working system flight plan.
	*/
	public SystemFlightPlan createWorkingPlanWithUserTag(final Flight flight,
                                                         final String tag,
                                                         final String userTag);

	/**
	* Creates a working system flight plan from the trajectory with the
	* provided tag.  The event listener provided will be registered to
	* listen for a notification event when the service is complete.
	*
	*@param flight The flight to create the system flight plan for.
	*@param tag The tag of the trajectory to create the system flight
	* plan from.
	*@param eventListener The callback event listener.
	*/
	public void createWorkingPlan(final Flight flight,
                                  final String tag,
                                  final EventListener eventListener);

	/**
	* Creates a working system flight plan from the trajectory with the
	* provided tag, using the given user tag.  The event listener provided
	* will be registered to listen for a notification event when the
	* service is complete.
	*
	*@param flight The flight to create the system flight plan for.
	*@param tag The tag of the trajectory to create the system flight
	* plan from.
	*@param userTag The user tag for the working plan.
	*@param eventListener The callback event listener.
	*/
	public void createWorkingPlanWithUserTag(final Flight flight,
                                             final String tag,
                                             final String userTag,
                                             final EventListener eventListener);

    /**
     * Deletes a working trajectory from the flight.
     *
     *@param flight The flight to delete the trajectory from.
     *@param trajectoryTag The tag of the trajectory to delete.
     */
    public void deleteWorkingPlan(final Flight flight,
                                  final String trajectoryTag);


    /**
     * Gets a sector crossing list associated with a particular trajectory
     * on a flight.
     *
     *@param flight The flight for which to get the sector crossing list.
     *@param tag The trajectory tag associated with the sector crossing list.
     */
	public SectorCrossingList getSectorCrossingList(final Flight flight,
                                                    final String tag);

    /**
     * Gets a sector crossing list associated with a particular trajectory
     * on a flight.  The event listener provided will be registered
     * to listen for a notification event when the service is complete.
     *
     *@param flight The flight for which to get the sector crossing list.
     *@param tag The trajectory tag associated with the sector crossing
     * list.
     * @param eventListener A callback event listener.
     */
	public void getSectorCrossingList(final Flight flight,
                                      final String tag,
                                      final EventListener eventListener);




    /**
     * Gets a unit crossing list associated with a particular trajectory
     * on a flight.
     *
     *@param flight The flight for which to get the unit crossing list.
     *@param tag The trajectory tag associated with the unit crossing list.
     */
	public UnitCrossingList getUnitCrossingList(final Flight flight,
                                                final String tag);

    /**
     * Gets a unit crossing list associated with a particular trajectory
     * on a flight. The event listener provided will be registered to
     * listen for a notification event when the service is complete.
     *
     *@param flight The flight for which to get the unit crossing list.
     *@param tag The trajectory tag associated with the unit crossing list.
     *@param eventListener The callback event listener.
     */
	public void getUnitCrossingList(final Flight flight,
                                    final String tag,
                                    final EventListener eventListener);


	/**
     * This method submits a constraint list to the flight manager so that the
     * manager can update the flight with the given constraints.
     *
     * @param flight
     *            The target flight for the processes to constriants
     * @param tag
     *            The tag of the trajectory
     * @param constraints
     *            The constraints to apply to the trajectory
     * @param context
     *            The context of this process
     */
	public void submitConstraints(final Flight flight,
                                   final String tag,
                                   final ConstraintList constraints,
                                   final RequestContext context);


    /**
     * This method submits a constraint list to the flight manager so that the
     * manager can update the flight with the given constraints.
     *
     * @param flight
     *            The target flight for the processes to constriants
     * @param tag
     *            The tag of the trajectory
     * @param constraints
     *            The constraints to apply to the trajectory
     * @param context
     *            The context of this process
     * @param eventListener
     *            The callback event listener.
     */
	public void submitConstraints(final Flight flight,
                                   final String tag,
                                   final ConstraintList constraints,
                                   final RequestContext context,
                                   final EventListener eventListener);


    /**
     * Resets the trajectory with the given tag on the flight, using the
     * flight's current position.
     *
     * @param flight The flight whose trajectory is reset.
     * @param tag The tag of the trajectory.
     * @param currentPosition The current position of the flight.
     */
    public void resetTrajectory(final Flight flight, final String tag, final Position currentPosition);

    /**
     *     Registers to listen for the InitialFlightPlanEvent.
     *
     *@param listener
     *            The event listener.
     *@return The subscription ID.
     *
     *@see InitialFlightPlanEvent
     */
    public SubscriptionID registerForInitialFlightPlanEvent(EventListener listener);


    /**
     * Registers to listen for the SavedSystemFlightPlanEvent.
     *
     *@param listener The event listener for the SavedSystemFlightPlanEvent.
     *@param trajectoryTag The trajectory tag for which to listen for
     * saved system flight plans.
     *@return The subscription ID.
     *
     *@see SavedSystemFlightPlanEvent
     */
    public SubscriptionID registerForSavedSystemFlightPlanEvent(EventListener listener,
                                                                String trajectoryTag);


    /**
     * Registers to listen for clearance events.
     *
     * @param listener Event listener for clearance events.
     * @return The subscription ID.
     */
    public SubscriptionID registerForClearanceEvent(EventListener listener);


    /**
     * Registers to listen for sector crossing list events.
     *
     * @param listener Event listener for sector crossing list events.
     * @param tag The trajectory tag for change events.
     * @return The subscription ID.
     */
    public SubscriptionID registerForSectorCrossingListEvent(EventListener listener,
                                                        		String tag);


    /**
     * Registers to listen for unit crossing list events.
     *
     * @param listener Event listener for unit crossing list events.
     * @param tag The trajectory tag for change events.
     * @return The subscription ID.
     */
    public SubscriptionID registerForUnitCrossingListEvent(EventListener listener,
                                                        String tag);


    /**
     * Registers to listen for trajectory events.
     *
     * @param listener Event listener for trajectory events.
     * @param tag The trajectory tag for change events.
     * @return The subscription ID.
     */
    public SubscriptionID registerForTrajectoryEvent(EventListener listener,
                                                     String tag);


    /**
     * Registers to listen for ground order request events.  This should
     * only be called for ground orders.
     *
     * @param eventListener The event listener for ground order request events.
     * @return The subscription ID.
     */
    public SubscriptionID registerForGroundOrderRequestEvent(EventListener eventListener);




    /**
     * This method updates the working trajectory of the given flight using the
     * target latitude.
     *
     * @param flight
     *            The target flight for the processes to constriants
     * @param tag
     *            The tag of the trajectory
     * @param latitudeInDegrees
     *            The latitude to move the trajectory
     */
	public void updateWorkingTrajectory(final Flight flight,
                                            final String tag,
                                                double latitudeInDegrees);
}
