/*
 * Callbacks for inserting and deleting leg points and for each stage of moving one.
 */
package mivitor.graphics.pvd;

public interface FlightLegListener
{
	public void PointInsert ();
	public void StartPointMove (int PointIndex);
	public void PointMove (int PointIndex);
	public void EndPointMove (int PointIndex);
	public void PointDelete ();
}
