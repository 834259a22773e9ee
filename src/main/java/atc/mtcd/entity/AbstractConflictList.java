/*
 * Wraps a list of conflicts whose add works like a set: a conflict that is already present, by
 * equals, is not added again. The copy constructors build a new ArrayList from the source's
 * elements, so the source and the copy can change independently afterwards.
 */
package atc.mtcd.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractConflictList
{
	protected List conflicts;

	public AbstractConflictList()
	{
		conflicts = new ArrayList();
	}

	public AbstractConflictList(List otherList)
	{
		conflicts = otherList != null ? new ArrayList(otherList) : null;
	}

	public AbstractConflictList(int size)
	{
		conflicts = new ArrayList(size);
	}

	public AbstractConflictList(AbstractConflictList list)
    {
	    conflicts = new ArrayList(list.conflicts);
    }

	public void add(AbstractConflict conflict)
	{
		if(!conflicts.contains(conflict))
		{
			conflicts.add(conflict);
		}
	}

	public boolean contains(AbstractConflict conflict)
	{
		return conflicts.contains(conflict);
	}

	public void remove(AbstractConflict conflict)
	{
		conflicts.remove(conflict);
	}

	public int size()
	{
		return conflicts.size();
	}

	public void clear()
	{
		conflicts.clear();
	}

	public boolean isEmpty()
	{
		return conflicts.isEmpty();
	}
}
