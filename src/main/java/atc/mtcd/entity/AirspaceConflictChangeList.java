/*
 * Pairs the airspace conflicts that are live with those that have ended, so both travel as one
 * update. The description constructor builds the live conflicts from desc.liveConflicts using the
 * conflict manager and the dead ones from desc.deadConflicts using the controller. This mirrors
 * toDescription, which writes live conflicts as full descriptions and dead ones as references
 * only.
 */
package atc.mtcd.entity;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;

public class AirspaceConflictChangeList
{
	private AirspaceConflictList liveConflicts;
	private AirspaceConflictList deadConflicts;

	public AirspaceConflictChangeList()
	{
		liveConflicts = new AirspaceConflictList();
		deadConflicts = new AirspaceConflictList();
	}

	public AirspaceConflictChangeList(
					AirspaceConflictList liveConflicts, 
					AirspaceConflictList deadConflicts)
	{
		// Null arguments become empty lists, so size, isEmpty and clear can rely on both lists
		// existing.
		this.liveConflicts = liveConflicts==null ? new AirspaceConflictList() : liveConflicts;
		this.deadConflicts = deadConflicts==null ? new AirspaceConflictList() : deadConflicts;
	}

	public AirspaceConflictChangeList(
					AirspaceConflictChangeListDescription desc, 
					EntityController controller,
					EntityManager conflictMgr)
	{
		liveConflicts = new AirspaceConflictList(desc.liveConflicts, conflictMgr);
		deadConflicts = new AirspaceConflictList(desc.deadConflicts, controller);
	}

	public void clear()
	{
		liveConflicts.clear();
		deadConflicts.clear();
	}

	public int size()
	{
		// Counts both lists; for example, 3 live and 2 dead conflicts give 5.
		return (liveConflicts.size()+deadConflicts.size());
	}

	public boolean isEmpty()
	{
		if(liveConflicts.isEmpty() && deadConflicts.isEmpty())
		{
			return(true);
		}
		return(false);
	}

	public void addDeadConflict(AirspaceConflict c)
	{
		deadConflicts.add(c);
	}

	public void addLiveConflict(AirspaceConflict c)
	{
		liveConflicts.add(c);
	}

	public AirspaceConflictList getDeadConflicts()
	{
		return deadConflicts;
	}

	public AirspaceConflictList getLiveConflicts()
	{
		return liveConflicts;
	}

	public AirspaceConflictChangeListDescription toDescription()
	{
		// Dead conflicts are written with toReference rather than toDescription, so only their
		// identities are sent.
		return(new AirspaceConflictChangeListDescription(
					liveConflicts.toDescription(), 
					deadConflicts.toReference()));
	}
}
