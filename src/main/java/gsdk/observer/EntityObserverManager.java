package gsdk.observer;

import java.util.Vector;

/**
 *	Abstract class definition for an observer manager.
 */

public abstract class EntityObserverManager {

	/** Local storage of the observer manager name **/
	String Name;
	/** The list of observers managed by the data manager **/
	Vector Observers;
	/** Link to the remote data source that launches the observer manager **/
	protected RemoteDataSource RDS;


	/**
	 *	Constructor for the generic observer manager. Created a vector for
	 *	the observers
	 */

	public EntityObserverManager(String Name, RemoteDataSource RDS) {
		// Store the name of the observer
		this.Name = Name;
		// Store the RDS
		this.RDS = RDS;
		// Create the vector to manage observers
		Observers = new Vector();
	}
	/**
	 *	Access the name of the observer manager
	 */

	public String GetName() {
		return Name;
	}

	/*
	 * 	create and Add generic observers as required
	 */

	public void AddObserver(EntityObserver NewObserver) {
		// Duplicates are not checked. GetObserver returns the first observer whose identity
		// matches, and a null Identity throws NullPointerException.
		Observers.addElement((Object) NewObserver);
	}

	/**
	 *	Remove an observer from the list
	 */

	public void RemoveObserver(EntityObserver OldObserver) {
		// Removes only the first element equal to OldObserver; nothing happens if it is absent.
		Observers.removeElement(OldObserver);
	}

	/**
	 *	Search for and return the specific observer matching the identifier
	 *	<em>Identity</em>
	 */

	public EntityObserver GetObserver(String Identity) {
		// Create local storage for the observer
		EntityObserver Obs;
		// Run through all of the observers managed by the manager
		for (int o=0;o<Observers.size();o++) {
			// Retrieve the observer from the vector
			Obs = (EntityObserver) Observers.elementAt(o);
			// Is this the observer that we are looking for?
			if (Identity.equals(Obs.GetIdentity())) {
				// Return the observer
				return Obs;
			}
		}
		// Return a null
		return null;
	}

	/**
	 * Allow for the creation of a new entity observer based upon the
	 * <em>CreateMessage</em> passed to the manager by the remote data
	 * source.
	 */

	abstract public EntityObserver Create(FormattedMessage CreateMessage);

}
/***************************************************************************
 *	END of class EntityObserverManager
 ***************************************************************************/
