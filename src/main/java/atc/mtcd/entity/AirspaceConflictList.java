package atc.mtcd.entity;

import atc.fm.entity.Flight;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityReferenceList;
import gsdk.entity.Reference;
import gsdk.region.Region;
import gsdk.tools.cp.ConflictRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A list of AirspaceConflict objects
 */
public class AirspaceConflictList extends AbstractConflictList
{
	/**
	 * Orders by start time only. Equal start times compare as 0, and Collections.sort is stable,
	 * so tied conflicts keep their existing relative order.
	 */
	private Comparator startTimeComparator = new Comparator()
	{
		// Sort by conflict start (earliest at top)
		public int compare(Object o1, Object o2)
		{
			AirspaceConflict c1 = (AirspaceConflict)o1;
			AirspaceConflict c2 = (AirspaceConflict)o2;

			double t1 = c1.getStartTime();
			double t2 = c2.getStartTime();

			// Explicit comparisons, rather than a subtraction cast to int, so a fractional gap
			// such as 0.4 is not truncated to 0 and read as a tie.
			if (t1 < t2)
			{
				return -1;
			}
			else if (t1 > t2)
			{
				return 1;
			}

			return 0;
		}
	};

	/**
	 * Constructor
	 */
	public AirspaceConflictList() 
	{
	}

	/**
	 * Constructor
	 * 
	 * @param size The initial array size
	 */
	public AirspaceConflictList(int size) 
	{
		super(size);
	}

	/**
	 * Constructor - load from another AirspaceConflictList
	 * 
	 * @param list The airspace conflict list to copy
	 */
	public AirspaceConflictList(final AirspaceConflictList list) 
	{
		super(list);
	}

	/**
	 * Constructor - load from list of AirspaceConflictDescriptions
	 * 
	 * @param edl The entity description list to convert
	 * @param airspaceConflictManager				The airspace conflict entity manager
	 */
	public AirspaceConflictList(EntityDescriptionList edl, final EntityManager airspaceConflictManager)
	{
		// Create the array to the correct size
		conflicts = new ArrayList<>(edl.getSize());

		// List is ordered in same way as entity list
		for( int i = 0 ; i < edl.getSize() ; i++ )
		{
			// Every entry must be an AirspaceConflictDescription or the cast throws
			// ClassCastException. The list keeps the order of edl.
			AirspaceConflictDescription cd = (AirspaceConflictDescription)edl.getDescription(i); 
			AirspaceConflict c = (AirspaceConflict)airspaceConflictManager.createEntity(cd);
			add(c);
		}
	}

	/**
	 * Constructor - load from list of entity references
	 * 
	 * @param erl The entity reference list to convert
	 * @param controller The entity controller for resolving references
	 */
	public AirspaceConflictList(final EntityReferenceList erl,
								final EntityController controller)
	{
		// Create the array to the correct size
		conflicts = new ArrayList<>(erl.getCount());

		for( int i = 0 ; i < erl.getCount() ; i++ )
		{
			Reference ref = erl.getEntityReference(i);

			// References that resolve to null are skipped, so the list can end up shorter than
			// erl.getCount().
			AirspaceConflict c = (AirspaceConflict)ref.resolve(controller);

			if (c != null)
			{
				add(c);
			}
		}
	}

	/**
	 * Get an airspace conflict by index
	 * 
	 * @param N The index to return
	 * 
	 * @return The airspace conflict
	 */
	public AirspaceConflict get(int N)
	{
		return (AirspaceConflict)conflicts.get(N);
	}

	/**
	 * Remove all conflicts that involve the given flight
	 */
	public void clear(Flight flight)
	{
		// Walks backwards so removing index c does not shift the elements still to be visited.
		for( int c = conflicts.size() - 1 ; c >= 0 ; c-- )
		{
			AirspaceConflict C = (AirspaceConflict)conflicts.get(c);

			if (C.involves(flight))
			{
				conflicts.remove(c);
			}
		}
	}

	/**
	 * Get all conflicts that involve the given flight
	 * 
	 * @param flight The flight to check
	 * 
	 * @return an AirspaceConflictList list of all conflicts that involve the specified flight
	 */
	public AirspaceConflictList getConflictsFor(Flight flight)
	{
		// The receiver is left unchanged. An empty list is returned when no conflict involves the
		// flight.
		AirspaceConflictList filteredList = new AirspaceConflictList();

		for( int c = 0 ; c < conflicts.size() ; c++ )
		{
			AirspaceConflict C = (AirspaceConflict)conflicts.get(c);

			if (C.involves(flight))
			{
				filteredList.add(C);
			}
		}

		return filteredList;
	}

	/** 
	 * Sort the list in order of conflict start time (earliest at top)
	 */
	public void sortByStartTime()
	{
		Collections.sort(conflicts, startTimeComparator);
	}

	/**
	 * Convert to a description list
	 * 
	 * @return an EntityDescriptionList version of this list
	 */
	public EntityDescriptionList toDescription()
	{
		EntityDescriptionList EDL = new EntityDescriptionList();

		for( int i = 0 ; i < conflicts.size() ; i++ )
		{
			AirspaceConflict conf = (AirspaceConflict)conflicts.get(i);
			AirspaceConflictDescription cd = new AirspaceConflictDescription();
			conf.writeDescription(cd);
			EDL.add(cd);
		}

		return EDL;
	}


	/**
	 * Convert to a reference list
	 * 
	 * @return an EntityReference version of this list
	 */
	public EntityReferenceList toReference()
	{
		EntityReferenceList ERL = new EntityReferenceList();

		for( int i = 0 ; i < conflicts.size() ; i++ )
		{
			AirspaceConflict conf = (AirspaceConflict)conflicts.get(i);
			// The type id comes from AirspaceConflict.class, so every reference carries that one
			// type whatever the runtime class of the entry.
			Reference ref = new Reference(conf.getName(), AbstractConflict.getTypeId(AirspaceConflict.class));
			ERL.add(ref);
		}

		return ERL;
	}

	/**
	 * Get the conflict between the given region and range. 
	 * 
	 * @param region - the region whose conflict we are trying to find
	 * @param conflictRange - the time range of the conflict
	 * @param tolerance - if both the start/end times match to within this tolerance, then we consider it a match 
	 * @return the conflict with the given region/conflict range, or null if none were found
	 */
	public AirspaceConflict getConflictFor(Region region, ConflictRange conflictRange, double tolerance)
	{
		for( int c = 0; c < conflicts.size() ; c++ )
		{
			AirspaceConflict conflict = (AirspaceConflict)conflicts.get(c);

			// Both ends must lie within tolerance, inclusive. With tolerance 5, a conflict from
			// 100 to 200 matches a range of 95 to 205 but not 94 to 200. The first match in list
			// order wins.
			if (conflict.involves(region) &&
				Math.abs(conflict.getStartTime() - conflictRange.startTime) <= tolerance &&
				Math.abs(conflict.getEndTime() - conflictRange.endTime) <= tolerance)
			{
				return conflict;
			}
		}

		return null;
	}

	/**
	 * Produce a string representing all the conflicts
	 */
	public String toString()
	{
		// Entries are joined with no separator added here.
		StringBuffer sb = new StringBuffer();

		for( int i = 0 ; i < conflicts.size() ; i++ )
		{
			AirspaceConflict conf = (AirspaceConflict)conflicts.get(i);
			sb.append(conf.toString());
		}

		return sb.toString();
	}
}
