package torretec.ifpl.server;

import torretec.ifpl.entity.FlightPlanDescription;

import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * Remote interface for the IFPL distribution component.
 * 
 */
public interface IFPLController extends ComponentController
{
    /**
     * Get an array of strings containing all the flight callsigns.
     *
     * @return array of flight callsigns.
     * @throws java.rmi.RemoteException
     */
    public String[] getFlights() throws RemoteException;

    /**
     * Modify the state of the IFPL. This will update the database and
     * either reissue the modified IFPL or create a new IFPL.
     * 
     * @param flightPlan new state of the flight plan.
     * @throws java.rmi.RemoteException
     */
    public void modifyIFPL(FlightPlanDescription flightPlan) throws RemoteException;

    /**
     * Remove the flight plan from the database.
     * @param flightPlan to be deleted from the database.
     * @throws java.rmi.RemoteException
     */
    public void deleteIFPL(FlightPlanDescription flightPlan) throws RemoteException;

    /**
     * Method to get a list of flight plan descriptions. 
     * @return list of FlightPlanDescription.
     */
    public EntityDescriptionList getFlightPlans() throws RemoteException;

    /**
     * Method to get the flightPlanDescription associated with the passed in
     * flight <code>callsign</code>.
     * @param callsign flight callsign.
     * @return flight plan for specified callsign or null of none found.
     */
    public FlightPlanDescription getFlightPlan(String callsign) throws RemoteException;

    /**
     * Method to get a list of military flight plan descriptions. 
     * @return list of FlightPlanDescription relating to military flight plans.
     */
    EntityDescriptionList getMilitaryFlightPlans() throws RemoteException;

    /**
     * Subscribe method that registers a listener for flight plan messages.
     * @param action to be performed on receipt of flight plan message.
     * @return sub ID for the occurence.
     */
    public SubscriptionID subscribeFlightPlanMessage(EventListener action) throws RemoteException;

    /**
     * Subscribe method that registers a listener for flight plan delete 
     * messages.
     * @param action to be performed on receipt of flight plan message.
     * @return sub ID for the occurence.
     */
    public SubscriptionID subscribeFlightPlanDeleteMessage(EventListener action) throws RemoteException;

    /**
     * Subscribe method that registers a listener for military flight plan messages.
     * @param action to be performed on receipt of flight plan message.
     * @return sub ID for the occurence.
     */
    public SubscriptionID subscribeMilitaryFlightPlanMessage(EventListener action) throws RemoteException;
}
