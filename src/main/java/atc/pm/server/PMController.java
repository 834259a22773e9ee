package atc.pm.server;

import atc.adsb.entity.GeneratedADSBReportList;
import atc.common.orders.desc.OrderDescription;
import atc.common.utilities.AlternateRoute;
import atc.pm.entity.PilotedFlight;

import torretec.utilities.context.RequestContext;

import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * Remote interface of the PM. Every method may throw RemoteException, so callers must handle
 * transport failure on each call.
 */
public interface PMController extends ComponentController
{
    
    
    /**
     * Executes an Order on the PM.
     * 
     * @param order the order.
     */
    public void executeOrder(OrderDescription order,
                             RequestContext requestContext)
    throws RemoteException;



	/**
	 * Set the AlternateRoute for a PilotedFlight.
	 *
	 * @param aircraft The aircraft.
	 * @param route The alternate route.
	 */
	public void setAlternateRoute(PilotedFlight aircraft, AlternateRoute route, String expirationCondition)
		throws RemoteException;

	/**
	 * Accept an alternte route.
	 *
	 * @param aircraft The aircraft.
	 * @param routeID The route id to accept.
	 */
	public void acceptAlternateRoute(PilotedFlight aircraft, String routeID, boolean clearCurrentClearance)
		throws RemoteException;

    /**
     * Subscribe to initial flightplan messages deliverd to the given listener for all flight. 
     * @param listener the destination for the messages 
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeInitialFlightPlanMessage(EventListener listener)
    throws RemoteException;

    /**
     * Subscribe to trajectory messages deliverd to the given listener for all flight. 
     * @param listener the destination for the messages 
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeTrajectoryMessage(EventListener listener)
    throws RemoteException;
    /**
     * Subscribes the listener to military trajectory messages. The subscription can be referenced
     * later through the returned SubscriptionID.
     */
    public SubscriptionID subscribeMilitaryTrajectoryMessage(EventListener listener)
    throws RemoteException;
    
    /**
     * Subscribe to trajectory messages deliverd to the given listener for a specific flight.
     * @param listener the destination for the messages
     * @param callsign the flight callsign.
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeTrajectoryMessage(EventListener listener, String callsign)
    throws RemoteException;
    
    /**
     * Subscribe to transfer frequency messages deliverd to the given listener for all flight. 
     * @param listener the destination for the messages 
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeTransferFrequencyMessage(EventListener listener,
                                                            String actorType,
                                                            double [] sectorFrequencies,
                                                            boolean checkFLInSector,
                                                            boolean includeTerminalSectors)

    throws RemoteException;

    /**
     * Subscribe to clearance messages deliverd to the given listener for all flight. 
     * @param listener the destination for the messages 
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeClearanceMessage(EventListener listener)
    throws RemoteException;

    
    /**
     * Subscribe to waypoint passed messages deliverd to the given listener for all flight.
     * @param listener the destination for the messages 
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeWaypointPassedMessage(EventListener listener)
    throws RemoteException;

    /**
     * Subscribe to PilotOrderExecutedMessages deliverd to the given listener for all flight. 
     * @param listener the destination for the messages 
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribePilotOrderExecutedMessage(EventListener listener)
    throws RemoteException;

    /**
     * Subscribe to touchdown messages delivered to the given listener for all flight.
     * @param listener the destination for the messages
     * @return SubscriptionID an object that can be used to reference the subscription
     */
    public SubscriptionID subscribeTouchdownMessage(EventListener listener)
    throws RemoteException;

    /**
     * Subscribes the listener to generated ADS-B report messages. The subscription can be
     * referenced later through the returned SubscriptionID.
     */
    public SubscriptionID subscribeGeneratedADSBReportMessage(EventListener listener)
    throws RemoteException;
    
    /**
     * Subscribes the listener to state vector messages at the given update interval.
     */
    public SubscriptionID subscribeStateVectorMessage (EventListener listener, 
    		                                            double updateInterval)
    throws RemoteException;
    
    /**
     * Same as the two-argument form, with an added count of initial updates.
     */
    public SubscriptionID subscribeStateVectorMessage (EventListener listener, 
    		                                            double updateInterval,
    		                                            int initialUpdates)
    throws RemoteException;


    /**
     * Activates a flight.
     * 
     * @param callsign the flight's callsign.
     * @param fixRef the point of entry fix reference.
     * @param position the actual entry position.
     */
    public void activateFlight(String callsign, Reference fixRef, Position position)
    throws RemoteException;

    /**
     * Instruct the PM to assume control of departing flights.
     * 
     * @param airport the airport the PM should start controlling flights from.
     */
    public void assumeControlOfDepartures(String airport)
    throws RemoteException;
    
    /**
     * This order is sent out on the UplinkChannel and is used to command
     * a flight to change it's active runway
     */
    public void changeRunway(String callsign, Reference runRef)
        throws RemoteException;
    
    /**
     * This order is sent out on the UplinkChannel and is used to command
     * a flight to change it's active SID
     */
    public void changeSID(String callsign, Reference runRef)
        throws RemoteException;
    
    
    /**
     * Returns the frequency of the given callsign.
     */
    public double getFrequency(String callsign)
    throws RemoteException;
    
    /**
     * Returns true if an automatic response was generated for the datalink
     * to the given callsign.
     *
     * @param callsign the target flight's callsign
     */
    public boolean automaticDatalinkResponseRequired(String callsign)
    throws RemoteException;
    
    /**
     * Adds a whole list of ADS-B reports in one remote call.
     */
    public void addADSBReports(GeneratedADSBReportList reportList)
    throws RemoteException;
    
}
