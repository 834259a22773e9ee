package atc.mtcd.entity.updaters;

import atc.coordination.common.authority.AtcAuthority;
import atc.mtcd.client.conflictvisibility.ConflictVisibility;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

/**
 * Provides a convenient means of generating ConflictUpdater objects for Conflict
 * classes.  The object returned by getConflictUpdaterForClass() is not yet
 * initialised, therefore to complete the updating initialise() must be called.
 * 
 */
public class ConflictUpdaterFactory
{
	private final ApplicationContext context;
	private final AtcAuthority atcAuthority;
	private final ConflictVisibility conflictVisibility;
	

	/**
	 * Constructor takes the ApplicationContext for this conflict controller 
	 * as well as the authority of the user (ATC planner position).  The user
	 * ConflictVisibility object is obtained from the context, simply to get at
	 * the initialiser parameters of any new ConflictUpdater objects being
	 * returned by this object.
	 */
	public ConflictUpdaterFactory (ApplicationContext context, 
			AtcAuthority atcAuthority)
	{
		this.context = context;
		this.atcAuthority = atcAuthority;
		this.conflictVisibility = (ConflictVisibility) context.getPlugin 
			(ConflictVisibility.class, null);
	}
	
	/**
	 * Returns a ConflictUpdater object managing Conflict objects of the specified
	 * class.  The ConflictUpdater object returned is initialised by this 
	 * method.
	 * 
	 * @param typeId
	 * @param conflictClass
	 * @return
	 */
	public ConflictUpdater getConflictUpdater (String typeId, Class conflictClass)
	{
		EntityManager conflictManager = getConflictManager (
				context, typeId, conflictClass);
		ConflictUpdater conflictUpdater = 
			getConflictUpdaterForClass (conflictClass);
		conflictUpdater.initialise (conflictManager, atcAuthority, 
				conflictVisibility);
		return conflictUpdater;
	}
	
	/**
	 * Returns the ConflictUpdater implementation which is capable of managing
	 * objects of the specified conflict class.  This method needs to be added
	 * to, with every new Conflict<blah> class and appropriate ConflictUpdater.
	 * An uninitialised concrete implementation of ConflictUpdater is returned.
	 * 
	 * @param conflictClass
	 * @return
	 */
	protected ConflictUpdater getConflictUpdaterForClass (Class conflictClass)
	{
		// Conflict is tested first, so a class assignable to both hierarchies gets a
		// FlightConflictUpdaterImpl. Any other class gives null, so callers of getConflictUpdater
		// must pass one of these two hierarchies.
		ConflictUpdater updater = 
			(Conflict.class.isAssignableFrom (conflictClass)? 
					new FlightConflictUpdaterImpl() :
					AirspaceConflict.class.isAssignableFrom (conflictClass)?
							new AirspaceConflictUpdaterImpl() : null);
		// Every updater from this factory is set to require regular updates.
		if (updater != null)
			updater.setRegularUpdateRequired (true);
		return updater;
	}
	
	/**
	 * Returns the EntityManager for the specified type of conflict object,
	 * creating it if it does not yet exist.
	 * 
	 * @param context
	 * @param typeId
	 * @param conflictClass
	 * @return
	 */
	public static EntityManager getConflictManager (ApplicationContext context, 
			String typeId, Class conflictClass)
	{
		// Managers are looked up by typeId alone. A later call with the same typeId returns the
		// existing manager whatever conflictClass is passed.
		EntityManager conflictManager = context.database.getEntityManager (typeId);
		
		if (conflictManager == null)
		{
			conflictManager = context.database.addEntityManager (typeId, 
				conflictClass.getName(), 0.0);
		}
		
		return conflictManager;
	}

}
