package atcx.scriptedevent.server;

import atcx.scriptedevent.entity.desc.ScriptedEventDescription;

import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * ScriptedEventController
 * 
 * Remote interface of the scripted event services
 */

public interface ScriptedEventController extends ComponentController {
		
	/**
	 * Returns a list of script targets.
	 * 
	 * @return EntityDescriptionList  ...descriptions of the ScriptTargets
	 * 
	 * @throws RemoteException
	 */
	public EntityDescriptionList getScriptTargets() throws RemoteException;
		
	/**
	 * Listen for the availability of a new set of script files.
	 * 
	 * @param eventListener
	 * 
	 * @throws RemoteException
	 */
	public void subscribeScriptDirectoryUpdateMessage(EventListener eventListener) throws RemoteException;
	
	/**
	 * Write the specified orders to the specified file.
	 * 
	 * @param scriptFileName          ...filename of script to save to
	 * @param entityDescriptionList   ...list of ScriptedEventDescriptions (one for each order)
	 * @param restrictTargetType      ...type of targets to restrict the orders to
	 * 
	 * @throws RemoteException
	 */
	public void saveOrders(String scriptFileName, EntityDescriptionList entityDescriptionList, String restrictTargetType) throws RemoteException;
	
	/**
	 * Play the set of orders for the specified script to the corresponding ScriptTargets.
	 * 
	 * @param scriptFileName          ...filename of script to play
	 * @param restrictTargetType      ...type of targets to restrict the orders to
	 * 
	 * @throws RemoteException
	 */
	public void playOrders(String scriptFileName, String restrictTargetType) throws RemoteException;
	
	/**
	 * Play the specified order immediately to the corresponding ScriptTarget.
	 * 
	 * @param scriptedEventDescription ...ScriptedEventDescription for a specific orders (must
	 *                                  have target and name defined)
	 * 
	 * @throws RemoteException
	 */
	public void playOrderNow(ScriptedEventDescription scriptedEventDescription) throws RemoteException;
	
	/**
	 * Return an EntityDescriptionList of orders from the specified script file. 
	 * 
	 * @param scriptFileName          ...filename of script to read from
	 * @param restrictTargetType      ...type of targets to restrict the orders to
	 * 
	 * @throws RemoteException
	 */
	public EntityDescriptionList getOrders(String scriptFileName, String restrictTargetType) throws RemoteException;
	
	/**
	 * Delete the specified script file.
	 * 
	 * @param scriptFileName ...filename of script to delete
	 * 
	 * @throws RemoteException
	 */
	public void deleteOrders(String scriptFileName) throws RemoteException;

}
