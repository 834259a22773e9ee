package atc.fm.server;

import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.OrderListDescription;
import atc.fm.entity.Clearance;
import atc.fm.entity.SystemFlightPlanDescription;
import atc.fm.entity.crossing.SectorCrossingListDescription;
import atc.fm.entity.crossing.UnitCrossingListDescription;

import torretec.ifpl.entity.FlightPlanDescription;
import torretec.utilities.Speed;
import torretec.utilities.context.RequestContext;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.server.ComponentController;
import gsdk.trajectory.ConstraintListDescription;
import gsdk.trajectory.Trajectory;

import java.rmi.RemoteException;

/**
 * This class defines the server side interface for the atc.fm component
 * 
 * The methods defined in this interface are the methods that can be called
 * on the component
 * 
 *
 */
public interface FMController extends ComponentController, SFPLController {
	

	/**
	 * Execute an order on a given flight
	 * 
	 * @param description
	 * @param context
	 * @throws RemoteException
	 */
	public void executeOrder(OrderDescription description, RequestContext context) throws RemoteException;


	
	/**
	 * Execute a list of order
	 *
	 * @param descriptions
	 * @param context
	 * @throws RemoteException
	 */
	public void executeOrders(OrderListDescription descriptions, RequestContext context) throws RemoteException;
	
	
	/**
	 * Get the cleared flight level for a given aircraft
	 * 
	 * @param callsign
	 * @return CFL
	 * @throws RemoteException
	 */
	public int getCFL(String callsign) throws RemoteException;

	/**
	 * Get the cleared heading for a given aircraft
	 * 
	 * @param callsign
	 * @return clearedHeading
	 * @throws RemoteException
	 */
	public int getClearedHeading(String callsign) throws RemoteException;

	/**
	 * Get the cleared rate of climb for a given aircraft
	 * 
	 * @param callsign
	 * @return clearedRateOfClimb
	 * @throws RemoteException
	 */
	public int getClearedRateOfClimb(String callsign) throws RemoteException;

	/**
	 * Get the cleared speed for a given aircraft
	 * 
	 * @param callsign
	 * @return clearedSpeed
	 * @throws RemoteException
	 */
	public Speed getClearedSpeed(String callsign) throws RemoteException;

	/**
	 * Get the clearance for the aircraft identified by
	 * the callsign
	 * 
	 * @param callsign
	 * @return Clearance
	 * @throws RemoteException
	 */
	public Clearance getClearance(String callsign) throws RemoteException;


	/**
	 * Get the Filed flight plan of an aircraft active in the FM server
	 * 
	 * @param callsign
	 * @return FlightPlanDescription
	 * @throws RemoteException
	 */
	public FlightPlanDescription getFlightPlan(String callsign) throws RemoteException;

	/**
	 * The method returns the trajectory for the given plan.
	 * 
	 * @param planId
	 * @throws RemoteException
	 * @return Trajectory
	 */
	public Trajectory getTrajectory(PlanId planId) throws RemoteException;

	/**
	 * Save a SystemFLightPlan into the FM SFPL store
	 * 
	 * @param description
	 * @param tag
	 * @throws RemoteException
	 */
	public void saveSystemFlightPlan(SystemFlightPlanDescription description, String tag) throws RemoteException;
	
	
	/**
	 * Create a working SFPL from the original SFPL
	 * 
	 * @param planIdentifier
	 * @param tag
	 * @throws RemoteException
	 */
	public SystemFlightPlanDescription createWorkingPlan(PlanId planIdentifier, String tag) throws RemoteException;
	
	
	/**
	 * Create a new original plan for the given plan id.
	 * 
	 * @param planId
	 * @throws RemoteException
	 */
	public SystemFlightPlanDescription createOriginalSystemPlan(PlanId planId) throws RemoteException;

	/**
	 * Delete the working plan
	 * 
	 * @param planIdentifier
	 * @throws RemoteException
	 */
	public void deleteWorkingPlan(PlanId planIdentifier) throws RemoteException;
	
	
	/**
	 * Get all the constraints of the corresponding plan id
	 * 
	 * @param planId
	 * @return constraint list
	 * @throws RemoteException
	 */
	public ConstraintListDescription getConstraints(PlanId planId) throws RemoteException;


	
	/**
	 * Get the sector crossing for the given plan
	 * 
	 * @param planId
	 * @return sector crossing list
	 * @throws RemoteException
	 */
	public SectorCrossingListDescription getSectorCrossingList(PlanId planId) throws RemoteException;

	
	/**
	 * Get the unit crossing list for the corresponding plan
	 * 
	 * @param planId
	 * @return unit crossing list
	 * @throws RemoteException
	 */
	public UnitCrossingListDescription getUnitCrossingList(PlanId planId) throws RemoteException;

	
	/**
	 * Submit constraints to the trajectory.
	 *  
	 * @param planId
	 * @param description
	 * @param ctx
	 * @throws RemoteException
	 */
	public void submitConstraints(PlanId planId, ConstraintListDescription description, RequestContext ctx) throws RemoteException;
	
	/**
	 * Reset the trajectory of the given plan from the given position.
	 * 
	 * @param planId
	 * @param position
	 * @throws RemoteException
	 */
	public void resetTrajectory(PlanId planId, Position position) throws RemoteException;

	/**
	 * Subscribe to the trajectory message for a given aircraft described by its callsign
	 * 
	 * @param listener
	 * @param callsign
	 * @throws RemoteException
	 */
	public SubscriptionID subscribeTrajectoryMessage(EventListener listener, String callsign) throws RemoteException;

	/**
	 * Subscribe to the updates caused from event Save SystemFlightPlan on a specific aircraft described by its callsign
	 * 
	 * @param listener
	 * @param callsign
	 * @throws RemoteException
	 */
	public SubscriptionID subscribeSavedFlightPlanMessage(EventListener listener, String callsign) throws RemoteException;
	
	
	/**
	 * Subscribe to receive the ClearanceMessage
	 * 
	 * @param listener
	 * @return The subscription id
	 * @throws RemoteException
	 */
	public SubscriptionID subscribeClearanceMessage(EventListener listener) throws RemoteException;
	
	
	
	/**
	 * Subscribe to receive the SectorCrossingListMessage for all the aircrafts
	 * 
	 * @param listener
	 * @return The subscription id
	 * @throws RemoteException
	 */
	public SubscriptionID subscribeSectorCrossingListMessage(EventListener listener) throws RemoteException;


	/**
	 * Subscribe to receive the SectorCrossingListMessage for a given flight identified
	 * by its callsign
	 * 
	 * @param listener
	 * @param callsign
	 * @return The subscription id
	 * @throws RemoteException
	 */
	public SubscriptionID subscribeSectorCrossingListMessage(EventListener listener, String callsign) throws RemoteException;

	
	/**
	 * Subscribe to receive the UnitCrossingListMessage for all the aircrafts
	 * 
	 * @param listener
	 * @return The subscription id
	 * @throws RemoteException
	 */
	public SubscriptionID subscribeUnitCrossingListMessage(EventListener listener) throws RemoteException;

	
	/**
	 * Subscribe to receive the UnitCrossingListMessage for a given flight identified
	 * by its callsign
	 * 
	 * @param listener
	 * @param callsign
	 * @return The subscription id
	 * @throws RemoteException
	 */
	public SubscriptionID subscribeUnitCrossingListMessage(EventListener listener, String callsign) throws RemoteException;

	
	/**
	 * Update the working trajectory of the given plan
	 * 
	 * @param planId
	 * @param time
	 */
	public void updateWorkingTrajectory(PlanId planId, double time) throws RemoteException;
}
