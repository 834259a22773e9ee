/*
 * Subclass with its own CFL field; GetCFL and SetCFL differ in case from getCFL and setCFL, so
 * they add methods rather than override them.
 */
package atc.fm.entity;

public class ClearedFlightLevel extends ClearanceImpl{

	int CFL;
	public ClearedFlightLevel()
	{
		CFL = NO_CLEARANCE;
	}
	public ClearedFlightLevel(int CFL)
	{
		this.CFL = CFL;
	}
	
	public int GetCFL()
	{
		return CFL;
	}
	
	public void SetCFL(int CFL)
	{
		this.CFL = CFL; 
	}
}
