package atc.coordination.common.authority;

import atc.coordination.common.authority.desc.AtcAuthorityDescription;

import torretec.airspace.entity.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The association of a sequence of units with a role.
 * At the time of creation of an object of this class, an id and a partnerId String are built from the unit names.
 */
public class AtcAuthority implements Serializable
{
	/** the authority id. */
	public final String id;

	/** the authority id without the role. */
	public final String partnerId;
	
	/** The role of this ATC authority. */
	public final Role role;

	/* The sequence of units that defines this authority. */
	protected ArrayList units = new ArrayList();
	
	
	/**
	 * @param role
	 * @param units
	 */
	public AtcAuthority(Role role, Unit[] units)
	{
		// A null role becomes UNDEFINED, so the id always ends with a role name.
		this.role = (role != null) ? role : new Role(Role.UNDEFINED);
		// The array is copied into a new list, so later changes to the caller's array do not alter
		// this authority.
		this.units = (units != null) ? new ArrayList(Arrays.asList(units)) : new ArrayList();

		// Create an internal id using the unit names in the route order.
		StringBuffer idBuf = new StringBuffer(128);
		// The ids are built from the argument array in its order. For example, units A and B with
		// role TACTICAL give partnerId "A_B" and id "A_B_TACTICAL".
		for (int i = 0; units != null && i < units.length; i++)
		{
			if (i > 0)
			{
				idBuf.append('_');
			}
			idBuf.append(units[i].getName());
		}
		// partnerId leaves out the role, so authorities over the same units with different roles
		// share it.
		this.partnerId = idBuf.toString();
		
		// Append the role.
		idBuf.append('_');
		idBuf.append(this.role.toString());
		this.id = idBuf.toString();		
	}
	
	
	/**
	 * @param id for special case AtcAuthority's.
	 */
	public AtcAuthority(String id)
	{
		// A special case authority has no units and an UNDEFINED role, and its id doubles as its
		// partnerId.
		this.units = new ArrayList();
		this.role = new Role(Role.UNDEFINED);
		
		this.id = id;
		this.partnerId = id;
	}
	

	/**
	 * @return a description of this authority.
	 */
	public AtcAuthorityDescription toDescription()
	{
		return new AtcAuthorityDescription(this.id, this.partnerId, this.role, (Unit[])this.units.toArray(new Unit[this.units.size()]));
	}
	

	/**
	 * Provides the interest of this authority in coordination dialogues concerning the specified units.
	 * An authority is interested in a dialogue if exactly one of the specified 2 units belongs to it.
	 * 
	 * @param exitingUnit is where the requesting atc is leaving the other authority.
	 * @param enteringUnit is where the requesting atc is going to be responsible when it enters.
	 * @return true if exactly one of the arguments is owned by this ATC.
	 */
	public boolean isInterestedInDialogue(Unit exitingUnit, Unit enteringUnit)
	{
		// Units are compared by identity, so the arguments must be the same Unit instances held in
		// the list. If both units are owned, or neither is, the result is false.
		boolean hasExitingUnit = false;
		
		for (int i = 0; i < units.size(); i++)
		{
			if (units.get(i) == exitingUnit)
			{
				hasExitingUnit = true;
				break;
			}
		}
		
		// Owning the entering unit yields true only if the exiting unit is not owned; if the
		// entering unit is not owned, the result is whether the exiting unit is.
		for (int i = 0; i < units.size(); i++)
		{
			if (units.get(i) == enteringUnit)
				return !hasExitingUnit;
		}
		
		return hasExitingUnit;
	}
	
	
	/**
	 * Finds the index within this atcAuthority of the specified unit.
	 * 
	 * @param unit to find the index of.
	 * @return the index of the unit; -1 if this AtcAuthority does not contain the specified unit.
	 */
	public int getUnitIndex(Unit unit)
	{
		// This is an identity comparison that returns the first match.
		for (int i = 0; i < units.size(); i++)
		{
			if (units.get(i) == unit)
			{
				return i;
			}
		}
		return -1;
	}

	
	/**
	 * Test if the unit is part of the ATC authoritiy.
	 * 
	 * @param unit to test for membership in an atc authority.
	 * @return true if the unit is contained by the atc authority, false otherwise.
	 */
	public boolean containsUnit(Unit unit)
	{
		// A null unit is reported as not contained without searching.
		return (unit != null && getUnitIndex(unit) != -1);
	}
	
	
	/**
	 * Test if a named unit is part of the ATC authoritiy.
	 * 
	 * @param unitName name of the unit to test for membership in an atc authority.
	 * @return true if the unit is contained by the atc authority, false otherwise.
	 */
	public boolean containsUnit(String unitName)
	{
		// Names are compared with equals, so the match is case sensitive and a null name is never
		// found.
		if (units != null) {
			for (int i = 0; i < units.size(); i++)
			{
				if (((Unit)units.get(i)).getName().equals(unitName))
				{
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
			

	/**
	 * Two adt authorities are equal if they are the same object or if they have the same id.
	 *
	 * @param o the object this is tested against.
	 * @return true if this object and the testAtcAuthority represent the same ATC.
	 */
	public boolean equals( Object o )
	{
		// Equality rests on the id alone, so two authorities with the same units in the same order
		// and the same role are equal.
		if ( ( o == this )
			|| ( ( o instanceof AtcAuthority ) && ( (AtcAuthority)o ).id.equals( this.id ) ) ) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * @return a hash code based on the id, consistent with equals.
	 */
	public int hashCode()
	{
		return (id != null) ? id.hashCode() : 0;
	}


	/**
	 * Get the identifier of this ATC authority.
	 *
	 * @return the identifier of this ATC authority.
	 */
	public String toString()
	{
		return id;
	}
		
	
	/**
	 * @param index of the unit to get.
	 * @return the index unit. 
	 */
	public Unit getUnit(int index)
	{
		return (Unit)units.get(index);
	}
	
	
	/**
	 * @return the number of units that belongs to the atc authortiy.
	 */
	public int getUnitCount()
	{
		return units.size();
	}
	
	
	/**
	 * @return a copy of the units of the atc authority; null if it has no units.
	 */
	public Unit[] getUnitArray()
	{
		// An authority without units gives null rather than an empty array, so callers must check
		// for null.
		return (units.size() > 0)
			? (Unit[])units.toArray(new Unit[units.size()])
			: (Unit[])null;
	}
	
	
	/**
	 * @return a list with all units that the atc authority controls.
	 * It is the original list and should not be influenced by other objects.
	 */
	public List getUnits()
	{
		// Changes made through this list change the units but not id or partnerId, which were
		// fixed at construction.
		return units;
	}
}
