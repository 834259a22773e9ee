package gsdk.observer;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;

/**
 *	The generic class definition for an all observer which appears on
 *	remote nodes of a distributed system. Uses the <code>Name</code> of the
 *	entity as an identifier for the GenericObserver. <em>WARNING:</em>
 *	this means that only one instance of a named entity may be created
 *	on any client machine.
 */

public abstract class GenericObserver implements EntityObserver {

	// Name of the generic observer
	protected String Name;
	// Link to the internal interfaces
	protected EntityController Controller;
	protected EntityManager Manager;
	/**
	 * The constructor needs a non-null RDS and fetches its entity controller once.
	 */
	protected RemoteDataSource RDS;

	/**
	 *	Constructor for the generic observer mainly used to set the name and
	 *	retrieve the entity controller from the remote data source.
	 *	@param	Name	Instance name of the observer used as an identifier.
	 *	@param	RDS		The remote data source which instigated the construction
	 *					of the observer.
	 */

	public GenericObserver(String Name, RemoteDataSource RDS) {
		// Store the name of the generic observer
		this.Name = Name;
		// Keep link with RDS
		this.RDS = RDS;
		// Retrieve entity controller from RDS
		Controller = RDS.GetEntityController();
	}

	/**
	 *	Used to retrieve the identity of an observer in the client list.
	 */
	
	public String GetIdentity() {
		// The name is the identity matched by EntityObserverManager.GetObserver, so two observers
		// with one name there cannot be told apart.
		return Name;
	}

}
/***************************************************************************
 *	END of class GenericObserver
 ***************************************************************************/
