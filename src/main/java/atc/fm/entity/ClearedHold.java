/*
 * Subclass keeping its own hold and duration. getAssignedHold is overridden to return the local
 * field, while setAssignedHold(Hold) is a new overload, not an override.
 */
package atc.fm.entity;

import torretec.airspace.entity.Hold;

/**
 * The inherited two-argument setAssignedHold writes the parent's fields and flag, so
 * getAssignedHold here does not see that hold.
 */
public class ClearedHold extends ClearanceImpl
{
	private Hold hold;
	private int duration;
	
/**************************************************************************************************************\
	Constructors
/**************************************************************************************************************/
	public ClearedHold()
	{
		duration = NO_CLEARANCE;
	}

	
/**************************************************************************************************************\
	Accessors
/**************************************************************************************************************/
	public Hold getAssignedHold()
	{
		return hold;
	}
	
	/**
	 * Separate from the inherited getAssignedHoldDuration, which reads the parent's field.
	 */
	public int getDuration()
	{
		return duration;
	}

	
	
/**************************************************************************************************************\
	Mutators
/**************************************************************************************************************/
	public void setAssignedHold( Hold hold )
	{
		this.hold = hold;
	}
	
	public void setDuration( int holdDuration )
	{
		this.duration = holdDuration;
	}
}
