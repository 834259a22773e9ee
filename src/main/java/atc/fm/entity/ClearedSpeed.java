/*
 * Subclass holding an integer speed with NO_CLEARANCE as its unset value; IsCleared compares the
 * speed against that sentinel.
 */
package atc.fm.entity;

public class ClearedSpeed extends ClearanceImpl
{
	public static final int CAS = 0;
	public static final int MACH = 1;
	
	int SpeedType;
	int Speed;
	
	public ClearedSpeed()
	{
		Speed = NO_CLEARANCE;
	}
	
	public int GetSpeed()
	{
		return Speed;
	}
	
	public void SetSpeed(int Speed)
	{
		this.Speed = Speed;
	}
	
	public boolean IsCleared()
	{
		if (Speed != NO_CLEARANCE)
			return true;
		else return false;
	}
}
