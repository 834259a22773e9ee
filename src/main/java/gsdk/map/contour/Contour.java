package gsdk.map.contour;

import gsdk.geometry.Point2D;

import java.util.Vector;

/**
* This class provides a place to store contour lines
*/
public class Contour
{
	/**
	 * Points in the order they were added; no checks on null or repeats.
	 */
	Vector ContourPoints;
	int Height;
	
	public Contour(int Height)
	{
		ContourPoints = new Vector();
		this.Height = Height;
	}

	public void AddPoint(Point2D p)
	{
		ContourPoints.addElement(p);
	}
}
