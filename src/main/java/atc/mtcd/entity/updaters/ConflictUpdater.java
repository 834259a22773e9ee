package atc.mtcd.entity.updaters;

import atc.coordination.common.authority.AtcAuthority;
import atc.mtcd.client.conflictvisibility.ConflictVisibility;

import gsdk.entity.EntityManager;

/**
 * Provides the minimal functionality required for managing pair and airspace
 * conflicts.  The main purpose behind the existence of this interface is to
 * define a reduced set of updating functionality for Conflict objects which
 * is of interest to a Flight object.  Additional update methods may be defined
 * separately that are of interest to an airspace element or a proxy conflict
 * controller object.  
 * 
 */
public interface ConflictUpdater
{
	/**
	 * Used as the delegation lookahead when no ConflictVisibility is supplied. Interface fields
	 * are implicitly public static final.
	 */
	final static int DEFAULT_DELEGATION_TIME = 300;
	
	
	/**
	 * Must be called before use. It binds the updater to its entity manager and registers the
	 * updater's listeners.
	 */
	void initialise (EntityManager conflictManager,
			AtcAuthority atcAuthority, ConflictVisibility conflictVisibility);
	
	/**
	 * Returns the EntityManager containing the Conflict objects managed by this
	 * object. 
	 * 
	 * @return
	 */
	EntityManager getConflictManager();
	
	/**
	 * Used to set the value of the regular update flag.  If a conflict manager 
	 * requires regular updates (for example to manage the removal of historical 
	 * conflicts) then this flag should be true.
	 * 
	 * @param isRequired
	 */
	void setRegularUpdateRequired (boolean isRequired);
	
	/**
	 * Method returns a boolean value to indicate whether this ConflictUpdater 
	 * requires regular updates to take place.  This method establishes the 
	 * executability of the conflict updates method.
	 * 
	 * @return
	 */
	boolean isRegularUpdateRequired();
}
