/*
 * Subclass whose own heading field shadows the inherited one. Its one-argument setAssignedHeading
 * overrides the parent's, so that call no longer sets flags or cancels other clearances.
 */
package atc.fm.entity;

public class ClearedHeading extends ClearanceImpl{

	
	private int heading;
	public ClearedHeading()
	{
		heading = NO_CLEARANCE;
	}
	
	
	public int getAssignedHeading()
	{
		return heading;
	}
	
	public void setAssignedHeading(int heading)
	{
		this.heading = heading;
	}

}
