/*
 * Holds the shared state of a detected conflict: start, end and closest-approach times,
 * closest-approach distance, flags for lowlighting, warning and consultation, and whether the
 * planner (1) or tactician (2) is responsible. Value setters change a field and fire the change
 * event named by a topic constant only when the value differs, while the toggles fire on every
 * call. updateState and writeDescription move state to and from AbstractConflictDescription,
 * copying the interested-unit list in each direction. Within this class, responsibility moves only
 * from planner to tactician, either by delegation time in updateResponsibility or directly through
 * transfer.
 */
package atc.mtcd.entity;

import atc.coordination.common.authority.Role;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.entity.PositionedEntityImpl;

import java.util.ArrayList;

public abstract class AbstractConflict extends PositionedEntityImpl
{
	/**
	 * Topic names passed to notifyChangeEvent; TRANSFER and WARNING are also matched by
	 * InterCwpMessageHandler to drive transfer and setWarning.
	 */
	public final static String START_TIME = "START TIME";
	public final static String END_TIME = "END TIME";
	public final static String CLOSEST_APPROACH_TIME = "CLOSEST APPROACH TIME";
	public final static String CLOSEST_APPROACH = "CLOSEST APPROACH";
	public final static String WARNING = "WARNING";
	public final static String LOWLIGHT = "LOWLIGHT";
	public final static String CONSULTED = "CONSULTED";
	public final static String TRANSFER = "TRANSFER";
	public final static String WITHIN_LOOKAHEAD_TIME = "WITHIN_LOOKAHEAD_TIME";
	public final static String CONFLICT_UPDATE = "ConflictUpdate";

	protected int conflictId;
	protected double startTime, endTime, timeOfClosestApproach, closestApproach;
	protected boolean markedForDeletion;
	// 1 = planner, 2 = tactician
	protected int responsibility = 1;
	protected boolean lowlighted, warning, consulted;
	/**
	 * Kept separately from startTime so checkTacticalLookahead can fire WITHIN_LOOKAHEAD_TIME only
	 * when the conflict crosses the boundary.
	 */
	private boolean isWithinTacticalLookahead;
	
	/**
	 * Names of the units interested in this conflict; null until a unit is added or a description
	 * supplies a list.
	 */
	protected ArrayList interestedUnits;
	
	public AbstractConflict()
	{
		setPosition(0.0,0.0,0.0,0.0,0.0);
	}

	public AbstractConflict(String name, EntityManager manager)
	{
		super(name,manager);
		setPosition(0.0,0.0,0.0,0.0,0.0);
	}

	public void create(EntityDescription description)
	{
		// A null description leaves the entity uncreated instead of passing null to the
		// superclass.
		if (description == null)
		{
			return;
		}
		super.create(description);
	}

	public void updateState(EntityDescription description)
	{
		super.updateState(description);
		// Cleared first, so a description that has no list, or is not an
		// AbstractConflictDescription, leaves no stale units behind.
		interestedUnits = null;
		if (description instanceof AbstractConflictDescription)
		{
			AbstractConflictDescription cd = (AbstractConflictDescription)description;
			conflictId = cd.conflictId;
			startTime = cd.startTime;
			endTime = cd.endTime;
			timeOfClosestApproach = cd.timeOfClosestApproach;
			closestApproach = cd.closestApproach;
			if(cd.interestedUnits != null)
			{
				// A fresh list is built, so later changes to the description's list do not reach
				// this conflict.
				interestedUnits = new ArrayList();
				for (int i = 0; i< cd.interestedUnits.size(); i++)
				{
					interestedUnits.add(cd.interestedUnits.get(i));
				}
			}
		}
	}

	public void writeDescription(EntityDescription ed)
	{
		super.writeDescription(ed);
		if (ed instanceof AbstractConflictDescription)
		{
			AbstractConflictDescription cd = (AbstractConflictDescription)ed;
			cd.conflictId = conflictId;
			cd.startTime = startTime;
			cd.endTime = endTime;
			cd.timeOfClosestApproach = timeOfClosestApproach;
			cd.closestApproach = closestApproach;
			// Reset first, so a reused description does not keep an old list when this conflict
			// has none.
			cd.interestedUnits = null;
			if(interestedUnits != null)
			{
				cd.interestedUnits = new ArrayList();
				for (int i = 0; i< interestedUnits.size(); i++)
				{
					cd.interestedUnits.add(interestedUnits.get(i));
				}
			}
		}
	}

	public void update(double timeNow)
	{
		super.update(timeNow);
		// Every update fires CONFLICT_UPDATE, whether or not any value changed.
		notifyChangeEvent(CONFLICT_UPDATE);
	}

	public int getConflictId()
	{
		return(conflictId);
	}
	
	public boolean isMarkedForDeletion()
	{
		return markedForDeletion;
	}

	public void markForDeletion(boolean mark)
	{
		markedForDeletion = mark;
	}

	public double getStartTime()
	{
		return(startTime);
	}
	
	public void setStartTime(double time)
	{
		// The doubles are compared exactly, and START_TIME fires only when the new time differs.
		if (startTime != time)
		{
			startTime = time;
			notifyChangeEvent(START_TIME);
		}
	}
	
	public double getEndTime()
	{
		return(endTime);
	}
	
	public void setEndTime(double time)
	{
		if (endTime != time)
		{
			endTime = time;
			notifyChangeEvent(END_TIME);
		}
	}
	
	public double getTimeOfClosestApproach()
	{
		return(timeOfClosestApproach);
	}

	public void setTimeOfClosestApproach(double time)
	{
		if (time != timeOfClosestApproach)
		{
			timeOfClosestApproach = time;
			notifyChangeEvent(CLOSEST_APPROACH_TIME);
		}
	}
	
	public double getClosestApproach()
	{
		return(closestApproach);
	}
	
	public void setClosestApproach(double distance)
	{
		if (distance != closestApproach)
		{
			closestApproach = distance;
			notifyChangeEvent(CLOSEST_APPROACH);
		}		
	}

	/**
	 * Toggles the flag: two calls restore the original state, and LOWLIGHT fires on each call.
	 */
	public void setLowlighting()
	{
		if (!lowlighted)
		{
			lowlighted = true;
		}
		else
		{
			lowlighted = false;
		}
		notifyChangeEvent(LOWLIGHT);
	}

	public boolean isLowlighted()
	{
		return lowlighted;
	}

	public void setWarning()
	{
		if (!warning)
		{
			warning = true;
			// Raising a warning clears an active lowlight by flipping it through setLowlighting;
			// clearing the warning leaves lowlighting as it is.
			if(lowlighted)
			{
				setLowlighting();
			}
		}
		else
		{
			warning = false;
		}
		notifyChangeEvent(WARNING);
	}

	public boolean hasWarning()
	{
		return warning;
	}

	public void setConsulted()
	{
		if (!consulted)
		{
			consulted = true;
			notifyChangeEvent(CONSULTED);
			// Only the first call has any effect, and it also runs update, so CONFLICT_UPDATE
			// follows CONSULTED.
			update(getT());
		}
	}

	public boolean isConsulted()
	{
		return consulted;
	}

	public void checkTacticalLookahead(double tacticalLookaheadTime)
	{	
		// Example: with start 600, time now 500 and lookahead 120, the gap is 100 < 120, so the
		// conflict is within lookahead; at time 470 the gap is 130 and it is not.
		boolean withinLookahead = (startTime - getTime()) < tacticalLookaheadTime;
		
		if (withinLookahead != isWithinTacticalLookahead)
		{
			isWithinTacticalLookahead = withinLookahead;
			notifyChangeEvent(WITHIN_LOOKAHEAD_TIME);
		}
	}
	
	public boolean isWithinTacticalLookahead()
	{
		return isWithinTacticalLookahead;
	}

	public int getResponsibility()
	{
		return responsibility;
	}

	/**
	 * Updates the responsibility of the conflict based on the predefined delegation time.
	 * @param plannerDelegationTime - The time before a conflict starts when the planner cedes control to the Tactician.
	 */
	public void updateResponsibility(int plannerDelegationTime)
	{
		// Once the tactician holds the conflict, the delegation time is not consulted again.
		if (isTacticalConflict()) return;
		int responsibility = calculateResponsibility(plannerDelegationTime);
		if (responsibility != this.responsibility)
		{
			this.responsibility = responsibility;
			notifyChangeEvent(TRANSFER);
		}
	}

	/**
	 * Allows the planner to transfer responsibility for handling this conflict to the Tactician,
	 * irrespective of the current simulation time, or the time of planner delegation.
	 */
	public void transfer()
	{
		if (isPlanningConflict())
		{
			responsibility = 2;
			notifyChangeEvent(TRANSFER);
		}
	}

	/**
	 * returns true if the associated conflict belongs 
	 * to the Role specified; false otherwise.
	 */
	
	public boolean belongsTo(Role role) {
		return sameRole(role);
	}

	/**
	 * returns true if the object has the same responsibility
	 * as the role given, otherwise returns false
	 */
	
	public boolean sameRole(Role role) {
		// A role value other than 1 or 2 never matches.
		if((role.getRole() == 2) && isTacticalConflict()) return true;
		else if ((role.getRole() == 1) && isPlanningConflict()) return true;
		return false;
	}
	

	/**
	 * Utility method to determine whether this conflict is currently
	 * in the planner's responsibility area.
	 *
	 * @return True if currently the responsibility of the planner,
	 * false otherwise.
	 */
	public boolean isPlanningConflict()
	{
		if (responsibility == 1) return true;
		return false;
	}

	/**
	 * Utility method to determine whether this conflict is currently
	 * in the tactician's responsibility area.
	 *
	 * @return True if currently the responsibility of the tactician,
	 * false otherwise.
	 */
	public boolean isTacticalConflict()
	{
		if (responsibility == 2)
		{
			return true;
		}
		return false;
	}

	private int calculateResponsibility(int plannerDelegationTime)
	{
		// Example: with start 1000 and delegation 300, the threshold is 700; at time 701 the
		// result is 2, while at exactly 700 the planner keeps the conflict.
		if (getTime() > getStartTime() - plannerDelegationTime)
		{
			if(!isTacticalConflict())
			{
				return 2;
			}
		}
		else if(!isTacticalConflict())
		{
			return 1;
		}
		return(responsibility);
	}

	public void addInterestedUnit(String unitName)
	{
		// The list is created on first use, and a name already present is not added again, so each
		// unit appears once.
		if (interestedUnits == null)
		{
			interestedUnits = new ArrayList();
		}
		if (!interestedUnits.contains(unitName))
		{
			interestedUnits.add(unitName);
		}

	}

	public void removeInterestedUnit(String unitName)
	{
		if(interestedUnits != null)
		{
			interestedUnits.remove(unitName);
		}
	}

	public boolean isInAreaOfInterest(String unitName)
	{
		if((interestedUnits != null)&&(interestedUnits.contains(unitName)))
		{
			return true;
		}
		return(false);
	}

	public ArrayList getInterestedUnits()
	{
		return interestedUnits;
	}
	
	public static String getProbeTypeId(Class conflictClass)
	{
		// Example: for class atc.mtcd.entity.AirspaceConflict, getTypeId gives AIRSPACECONFLICT
		// and this method returns PROBE_AIRSPACECONFLICT.
		return "PROBE_" + getTypeId(conflictClass);
	}
	
	public static String getProbeTypeId(String stdTypeId)
	{
		return "PROBE_" + stdTypeId;
	}
	
	public static String getTypeId(Class conflictClass)
	{
		String name = conflictClass.getName();
		// For a class with no package, lastIndexOf returns -1 and the whole name is kept.
		return name.substring(name.lastIndexOf('.') + 1).toUpperCase();
	}
}
