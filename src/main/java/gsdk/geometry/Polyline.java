/*
 * Stores a polyline as parallel x and y arrays with a separate count and answers vertex queries:
 * the vertex nearest a point, and the run of vertices between the vertices nearest two points,
 * both found by one linear scan.
 */
package gsdk.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
	public double[]  xpoints;
	public double[]  ypoints;
	public int npoints;

	public Polyline(double[] xpoints, double[] ypoints, int npoints) {
		this.xpoints = xpoints;
		this.ypoints = ypoints;
		this.npoints = npoints;
	}
	public Point2D getClosestPoint(double x, double y) {
		int closestPointNumber=getClosestPointNumber(x,y);
		return new Point2D(xpoints[closestPointNumber], ypoints[closestPointNumber]);
	}
	private int getClosestPointNumber(double x, double y) {
		int closestPoint=-1;
		double distance=0;
		for (int i=0;i<npoints;i++)
		{
			double shapeX =xpoints[i];
			double shapeY = ypoints[i];
			double xDifference = x-  shapeX;
			double yDifference = y - shapeY;
			double xDiffSqr = (xDifference * xDifference);
			double yDiffSqr = (yDifference * yDifference);
			double totalDistance = xDiffSqr + yDiffSqr;
			// Squared distances are compared, which skips the square root without changing the
			// order; on a tie the earlier index is kept, since only a strictly smaller distance
			// replaces it.
			if (i==0)
			{
				distance=totalDistance;
				closestPoint=i;
			}
			else
			{
				if (totalDistance<distance)
				{
					distance=totalDistance;
					closestPoint=i;
				}
			}
		}
		return closestPoint;
	}
	public List getSection(Point2D tmpStart, Point2D tmpEnding) {
		List points=new ArrayList();
		int startPointNumber=getClosestPointNumber( tmpStart.x, tmpStart.y);
		int endPointNumber=getClosestPointNumber( tmpEnding.x, tmpEnding.y);
		// For example, nearest indices 5 and 2 give vertices 5, 4, 3, 2, so the list runs from
		// start to end; equal indices give one vertex.
		if (startPointNumber>endPointNumber)
		{
			for (int i=startPointNumber;i>=endPointNumber;i--)
			{
				points.add(new Point2D(xpoints[i], ypoints[i]));
			}
		}
		else
		{
			for (int i=startPointNumber;i<=endPointNumber;i++)
			{
				points.add(new Point2D(xpoints[i], ypoints[i]));
			}
		}
		return points;
	}

	
}
