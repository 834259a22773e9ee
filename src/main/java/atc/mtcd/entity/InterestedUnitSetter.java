package atc.mtcd.entity;

import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.mtcd.server.MTCDDefaults;

import gsdk.application.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates unit crossing detail and determines which units are of interest
 * with respect to certain conflicts.
 * 
 */
public class InterestedUnitSetter
{
	/**
	 * Margins widen each unit's occupancy interval, in the same time units as the crossing times:
	 * the lookback starts it earlier and the lookahead ends it later.
	 */
	private final double entryInterestLookback;
	private final double exitInterestLookahead;
	/**
	 * Reused by every call and returned directly from getInterestedUnits, so callers must copy its
	 * contents before the next call clears it.
	 */
	private ArrayList workingList = new ArrayList();
	
	/**
	 * Constructor sets up the entry lookback and exit lookahead margins used
	 * to determine from times of conflict and crossing which units are of
	 * interest to the planner.
	 * 
	 * @param context
	 */
	public InterestedUnitSetter (ApplicationContext context)
	{
		entryInterestLookback = MTCDDefaults.getUnitEntryMargin(context.name);
		exitInterestLookahead = MTCDDefaults.getUnitExitMargin(context.name);
	}
	
	/**
	 * Evaluates interested units.
	 *  
	 * @param c conflict whose interested units need to be updated.
	 * @param ucl unit crossing list for conflict
	 * @param isAppend if true, interested units calculated from the unit
	 *                 crossing detail are added to current list for the 
	 *                 conflict.  If false, the existing list of interested 
	 *                 units is cleared before the new units are added.
	 */
	public void setInterestedUnits (AbstractConflict c, UnitCrossingList ucl, 
			boolean isAppend)
	{
		if (ucl == null)
			return;
		
		// The returned list is the shared working list, so its units are copied into the conflict
		// before it is cleared below.
		List interestedUnits = getInterestedUnits (ucl, c.getStartTime(), 
				c.getTimeOfClosestApproach());
		
		// Supplement the primary interested units
		List currentList = c.getInterestedUnits();
		String unitname = null;
		if (currentList == null)
		{
			for (int i = 0; i < interestedUnits.size(); i++)
			{
				unitname = (String) interestedUnits.get (i);
				if (interestedUnits.contains (unitname))
					c.addInterestedUnit (unitname);
			}
		}
		else
		{
			if (!isAppend) currentList.clear();
			currentList.addAll (interestedUnits);
		}
		
		interestedUnits.clear();
	}
	

	/**
	 * Evaluates interested units for a ConflictDescription object
	 * DANGEROUS METHOD TO USE
	 * @param cd ConflictDescription being updated
	 * @param ucl list of unit crossings
	 * @param isAppend if true, the interested units identified are append to
	 *                 any existing units.  If false, then the interested units
	 *                 of the ConflictDescription are overwritten.
	 */
	public void setInterestedUnits (ConflictDescription cd, UnitCrossingList ucl, 
			boolean isAppend)
	{
		if (ucl == null)
			return;
		
		List interestedUnits = getInterestedUnits (ucl, cd.startTime, 
				cd.timeOfClosestApproach);
		
		List currentList = cd.interestedUnits;
		if (currentList != null)
		{
			// Copying with addAll or a new ArrayList is required, because the source list is
			// cleared at the end of this method.
			if (!isAppend) currentList.clear();
			currentList.addAll (interestedUnits);
		}
		else
		{
			cd.interestedUnits = new ArrayList (interestedUnits);
		}
		
		interestedUnits.clear();
		
	}
	
	/**
	 * Evaluates and compiles a list of sectors of interest surrounding the time
	 * of closest point of convergence.  This set of sectors will not necessarily
	 * be complete, because to arrive at a list of sectors takes into account the
	 * size of error region or extrapolation horizon for the flight in question.
	 * A list of planners (sectors of interest), generated from this method should
	 * therefore be supplemented using the unit crossing detail to and from the 
	 * sector which contained the error region when the conflict was generated.
	 * 
	 * @param ucl
	 * @param tStart
	 * @param tCpa
	 * @return
	 */
	private List getInterestedUnits (UnitCrossingList ucl, double tStart, 
			double tCpa)
	{
		workingList.clear();
		
		double t0 = 0;
		double t1 = 0;
		for (int i = 0; i < ucl.getSize(); i++)
		{
			UnitCrossing uc = (UnitCrossing) ucl.getCrossingPoint(i);
			// The first crossing only sets the starting time, so a list with fewer than two
			// crossings yields no units.
			if (i == 0)
			{
				t1 = uc.getCrossingTime();
			}
			else
			{
				t0 = t1;
				t1 = uc.getCrossingTime();
				// A unit is of interest if its widened interval overlaps the span from tStart to
				// tCpa. Example: t0=100, t1=400, lookback 60, lookahead 120, tStart=450, tCpa=600
				// gives 600>40 and 450<520, so it is included. Units crossed twice are added
				// twice.
				if (tCpa > (t0 - entryInterestLookback) && 
						tStart < (t1 + exitInterestLookahead))
				{
					workingList.add (uc.getFromUnit().getName());
				}
			}
		}
		
		return workingList;
	}


	
}
