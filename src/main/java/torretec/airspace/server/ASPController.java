/*
 * Defines the remote interface through which clients query and change the airspace database. Every
 * method declares RemoteException, so callers must handle communication failures on each call.
 * Most query methods return an EntityDescriptionList for one entity type. Many come in pairs, with
 * one overload taking a Box. Agreements can be created, updated and deleted, and clients can
 * register listeners for agreement-change and runway messages.
 */
package torretec.airspace.server;

import torretec.airspace.entity.AgreementDescription;
import torretec.airspace.orders.desc.AirspaceOrderDescription;

import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Box;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * The ASPController provides access to the Database for client
 * processes.
 *
 */
public interface ASPController extends ComponentController {
	/**
	 * Returns descriptions rather than live entities, so clients work on copies sent over the
	 * connection.
	 */
	public abstract EntityDescriptionList getSectors()throws RemoteException ;
	public abstract EntityDescriptionList getServiceVolumes() throws RemoteException;
	/**
	 * Box overloads return the same kind of list as their no-argument forms, chosen using the
	 * given box.
	 */
	public abstract EntityDescriptionList getSectors(Box box) throws RemoteException;
	public abstract EntityDescriptionList getRestrictedAreas() throws RemoteException;
	public abstract EntityDescriptionList getRestrictedAreas(Box box) throws RemoteException;
	public abstract EntityDescriptionList getUnits() throws RemoteException;
	public abstract EntityDescriptionList getUnits(Box box)throws RemoteException;
	public abstract EntityDescriptionList getAirports()throws RemoteException;
	public abstract EntityDescriptionList getAirports(Box box) throws RemoteException;
	public abstract EntityDescriptionList getSIDs() throws RemoteException;
	public abstract EntityDescriptionList getSIDs(Box box) throws RemoteException;
	public abstract EntityDescriptionList getSTARs() throws RemoteException;
	public abstract EntityDescriptionList getSTARs(Box box)throws RemoteException;
	public abstract EntityDescriptionList getRunways()throws RemoteException;
	public abstract EntityDescriptionList getRunways(Box box) throws RemoteException;
	public abstract EntityDescriptionList getFixes() throws RemoteException;
	public abstract EntityDescriptionList getFixes(Box box)throws RemoteException;
	public abstract EntityDescriptionList getHolds()throws RemoteException;
	public abstract EntityDescriptionList getHolds(Box box)throws RemoteException;
	public abstract EntityDescriptionList getRoutes() throws RemoteException;
	public abstract EntityDescriptionList getRoutes(Box box) throws RemoteException;
	/**
	 * Agreements and LOAs are listed separately and have no Box overload.
	 */
	public abstract EntityDescriptionList getAgreements() throws RemoteException;
	public abstract EntityDescriptionList getLOAs() throws RemoteException;
	public abstract EntityDescriptionList getTrackSources() throws RemoteException;
	/**
	 * Create, update and delete each take a full AgreementDescription that names the agreement to
	 * act on.
	 */
	public abstract void createAgreement(AgreementDescription description) throws RemoteException;
	public abstract void updateAgreement(AgreementDescription description) throws RemoteException;
	public abstract void deleteAgreement(AgreementDescription description) throws RemoteException;

	/**
	 * The returned SubscriptionID identifies this listener's registration for agreement-change
	 * events.
	 */
	public abstract SubscriptionID subscribeAgreementChangeMessage(
		EventListener agreementListener) throws RemoteException;
	/**
	 * Takes an order description and carries it out on the server side.
	 */
	public abstract void executeOrder(AirspaceOrderDescription orderDescription) throws RemoteException;
	/**
	 * Registers a listener for runway messages and returns the SubscriptionID of that
	 * registration.
	 */
	public abstract SubscriptionID subscribeRunwayMessage(
		EventListener runwayListener) throws RemoteException;
}
