package gsdk.tools.cp;

import gsdk.events.EventObject;

/**
 * An event which represents a set of conflicts 
 * @see Conflict
 * @see ConflictList
 * 
 *
 */
public class ConflictUpdateEvent extends EventObject
{
	/**
	 * Both the id and the conflict list stay null after the no-argument constructor.
	 */
	private String id;
	private ConflictList conflicts;
	
/**
 * Constructs a ConflictUpdateEvent
 */
	public ConflictUpdateEvent()
	{
		super();
		conflicts = null;
	}

/**
 * Constructs a ConflictUpdateEvent from an id and a set of conflicts.
 * @param name
 * @param c
 * @see ConflictList
 */
	public ConflictUpdateEvent(String name, ConflictList c, double EntryTime)
	{
		super(EntryTime);
		id = name;
		conflicts = c;
	}
	
	/**
	 * Sets the id and the set of conflicts of this event
	 * @param name
	 * @param c
	 */
		public void addConflicts(String name, ConflictList c)
		{
			// This replaces the previous id and list; it does not merge them.
			id = name;
			conflicts = c;
		}
/**
 * Returns the Id of the Conflict
 * @return String idstring
 */
	public String getId()
	{
		return id;
	}


/**
 * Returns the number of conflicts contained in this conflict event
 * @return int conflicts
 */
	public int getConflictCount()
	{
	  return conflictCount();
	}
	
	/**
	 * A missing list counts as zero conflicts.
	 */
	private int conflictCount()
	{
	  if(conflicts == null)
		  return 0;
	  else
		  return conflicts.GetConflictCount();
	}
	
	/**
	 * Returns the Conflict object specified by the index N, where N=0..(count-1)
	 * @param N
	 * @return Conflict
	 */
	public Conflict getConflict(int N)
	{
		// This needs a list to have been set, and N must lie between 0 and getConflictCount() - 1.
		return conflicts.GetConflict(N);
	}
	
	/**
	 * Processes the event
	 */
@Override
public void process()
{
}

}
