package gsdk.observer;

import java.util.Vector;

/**
 *
 * 	The container for all of the entity observer managers.
 */

public class EntityObserverController {

	/**
	 * Holds EntityObserverManager instances in insertion order. Adding does not check names, so
	 * with duplicates GetObserverManager returns the first one added. A null Name there throws
	 * NullPointerException.
	 */
	Vector ObserverManagers;

	/**
	 * Constructor for the observer controller. Creates a vector to manage
	 * the attached observer managers
	 */

	public EntityObserverController() {
		// Create the vector containing the observer managers
		ObserverManagers = new Vector();
	}

	/**
	 *	Method to allow for the addition of observer managers to the
	 *	controller.
	 *	@param	NewObserverManager		New observer manager to be added to the
	 *							observer controller set.
	 */

	public void AddObserverManager(EntityObserverManager NewObserverManager) {
		// Add the observer manager to the controller
		ObserverManagers.addElement(NewObserverManager);
	}
	/**
	 *	Method to retrieve the named observer manager from the controller.
	 *	@param	Name		Name of the EntityObserverManager object
	 *	@return			Requested EntityObserverManager, or null if none matches.
	 */

	public EntityObserverManager GetObserverManager(String Name) {
		// Create local storage for the observer managher
		EntityObserverManager ObsMgr;
		// Run through all of the observer managers until name matches
		for (int o=0;o<ObserverManagers.size();o++) {
			// Retrieve the Observer manager from the vector
			ObsMgr = (EntityObserverManager) ObserverManagers.elementAt(o);
			// Does the observer manager have the correct name?
			if (Name.equals(ObsMgr.GetName())) {
				// Return this observer manager
				return ObsMgr;
			}
		}
		// Return a null
		return null;
	}
}
/***************************************************************************
 *	END of class EntityObserverController
 ***************************************************************************/
