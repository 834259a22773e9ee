package atc.stca.server.messages;

import atc.stca.entity.ShortTermConflictDescription;

import gsdk.entity.EntityDescriptionList;
import gsdk.middleware.events.ExternalEvent;

/**
 * Message to inform the client that a new conflict has been detected or
 * that an existing conflict has changed state.
 */
public class ConflictUpdateMessage extends ExternalEvent
{
    private EntityDescriptionList conflicts;
    
	/**
	 * Constructor for the ConflictUpdateMessage class.
	 *
	 * @param	time	Scenario time at which event happens.
	 */
	public ConflictUpdateMessage(double time) {
		super(time);
        
        // Starts with an empty list so that addConflict can be used straight away.
        this.conflicts = new EntityDescriptionList();
	}
    
	/**
	 * Constructor for the ConflictUpdateMessage class.
	 *
	 * @param	conflicts   The conflicts which have been created or changed.
	 * @param	time	Scenario time at which event happens.
	 */
	public ConflictUpdateMessage(EntityDescriptionList conflicts, double time) {
		super(time);
        
        // The list is stored as given. If it is null, getConflictCount returns 0, but addConflict
        // and getConflict do not check for null.
        this.conflicts = conflicts;
	}
    
    public void addConflict(ShortTermConflictDescription stcd)
    {
        this.conflicts.add(stcd);
    }
    
    public EntityDescriptionList getConflicts()
    {
        return this.conflicts;
    }
    
    public int getConflictCount()
    {
        return this.conflicts == null ? 0 : this.conflicts.getSize();
    }
    
    public ShortTermConflictDescription getConflict(int n)
    {
        // The cast expects every entry to be a ShortTermConflictDescription. n should be below
        // getConflictCount().
        return (ShortTermConflictDescription)this.conflicts.getDescription(n);
    }
}
