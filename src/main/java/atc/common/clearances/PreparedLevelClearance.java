/*
 * A prepared cleared-flight-level clearance holding a level and whether it climbs or descends. The
 * text comes from pacMessages, createOrder issues a CFLOrder for the level, and the description
 * methods copy both fields for rebuilding.
 */
package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.clearances.desc.PreparedLevelClearanceDescription;
import atc.common.orders.CFLOrder;
import atc.common.orders.Order;
import atc.fpm.entity.MonitoredFlight;

public class PreparedLevelClearance extends PreparedClearance
{
	private int level;
	/**
	 * Affects only the wording; the CFLOrder gets the level alone.
	 */
	private boolean climb;
	
	/**
	 * Leaves level 0 and climb false until updateState fills them from a description.
	 */
	public PreparedLevelClearance()
	{
		super();
	}
	public PreparedLevelClearance (MonitoredFlight flight, double time, int level, boolean climb)
	{
		super (flight, time);
		
		this.climb = climb;
		this.level = level;
	}

	public String getClearanceText()
	{
		return pacMessages.getLevelClearanceText (level, climb);
	}
	
	public Order createOrder()
	{
		return new CFLOrder (getFlight(), null, this.level);
	}	
	public int getLevel()
	{
		return level;	
	}	
	public boolean isClimb()
	{
		return climb;	
	}
	
	public void writeDescription (PreparedClearanceDescription PCD)
	{
		super.writeDescription (PCD);
		
		if (PCD instanceof PreparedLevelClearanceDescription)
		{
			PreparedLevelClearanceDescription PLCD = (PreparedLevelClearanceDescription)PCD;
			
			PLCD.level = level;
			PLCD.climb = climb;
		}
	}
	public void updateState (PreparedClearanceDescription PCD, PreparedClearanceAdapter adapter)
	{
		super.updateState (PCD, adapter);

		if (PCD instanceof PreparedLevelClearanceDescription)
		{
			PreparedLevelClearanceDescription PLCD = (PreparedLevelClearanceDescription)PCD;
			
			level = PLCD.level;
			climb = PLCD.climb;
		}
	}
}
