package gsdk.observer;

/**
 *	The generic interface which must be supported by a class for
 *	it to act as an Entity Observer. Uses the <code>Name</code> of the
 *	entity as an identifier for the GenericObserver. <em>WARNING:</em>
 *	this means that only one instance of a named entity may be created
 *	on any client machine.
 */



public interface EntityObserver {

	/**
	 *	Used to retrieve the identity of an observer in the client list.
	 */
	
	public String GetIdentity();

	/**
	 *	Update the values held within an Entity
	 */

	public void Update();
	
	/**
	 *	Destroy the observer and remove It from the client's list
	 */

	public void Destroy();
}
