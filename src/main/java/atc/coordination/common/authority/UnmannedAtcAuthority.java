package atc.coordination.common.authority;

import torretec.airspace.entity.Unit;

/**
 * The authority that holds every unit no manned authority has taken.
 * Its id and partnerId are always "UNMANNED", whatever units it holds.
 */
public class UnmannedAtcAuthority extends AtcAuthority
{
	/**
	 * Creates an unmanned authority without units.
	 */
	public UnmannedAtcAuthority()
	{
		super("UNMANNED");
	}


	/**
	 * @param units the unmanned units; null for none.
	 */
	public UnmannedAtcAuthority(Unit[] units)
	{
		super("UNMANNED");
		if (units != null)
		{
			for (int i = 0; i < units.length; i++)
			{
				this.units.add(units[i]);
			}
		}
	}


	/**
	 * @param unit to add to the unmanned units.
	 */
	public void addUnit(Unit unit)
	{
		this.units.add(unit);
	}


	/**
	 * Removes the units of the specified authority from the unmanned units.
	 * Units are compared by identity, like getUnitIndex.
	 * 
	 * @param atcAuthority whose units are now manned.
	 */
	public void removeUnits(AtcAuthority atcAuthority)
	{
		for (int i = 0; i < atcAuthority.getUnitCount(); i++)
		{
			int index = getUnitIndex(atcAuthority.getUnit(i));
			if (index != -1)
			{
				this.units.remove(index);
			}
		}
	}
}
