package gsdk.geometry;

import gsdk.utilities.Reporter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ordered list of Point2D. Offsetting uses consecutive pairs, so the order matters.
 */
public class Polyline2D implements Serializable
{
    /// <summary>
    /// container to hold Point2Ds
    /// </summary>
    private ArrayList points;

    /// <summary>
    /// initializes a new instance of the polyline2D class
    /// </summary>
    public Polyline2D()
    {
        this.points=new ArrayList();
    }

    /// <summary>
    /// number of points belonging to the polyline
    /// </summary>
    public int size()
    {
        return this.points.size();
    }
    
        
              
    /// <summary>
    /// adds a point to the polyline
    /// </summary>
    /// <param name="point">2D position of the point</param>
    public void add(Point2D point)
    {
        this.points.add(point);
    }

    /// <summary>
    /// adds a point to the polyline
    /// </summary>
    /// <param name="x">2D x coordinate of the point</param>
    /// <param name="y">2D y coordinate of the point</param>
    public void add(double x, double y)
    {
        this.points.add(new Point2D(x, y));
    }

 

    /// <summary>
    /// returns the point at position - index
    /// </summary>
    /// <param name="index">position of the point to return</param>
    public Point2D get(int index)
    {
        return (Point2D)this.points.get(index);
    }



    /// <summary>
    /// Produces offset line parallel to the polyline a specified distance on one side
    /// </summary>
    /// <param name="offset">Offset distance to the parellel line. positive value offsets to the left endpoint & line vector
    /// negative values offsets to the right</param>
    /// <returns>Parallel line</returns>
    public Polyline2D getParallelLine(double offset)
    {
        // At least two points are needed, otherwise a message is reported and null returned.
        if (this.points.size() >= 2)
        {
            Polyline2D parallel = new Polyline2D();

            Point2D Wp = this.get(0);
            Vector2D Vp = GeometryUtilities.getUnitVector(Wp, this.get(1));
            // The first and last points are offset along their own segment's direction. Interior
            // points come from joining adjacent offset segments.
            Point2D Po = GeometryUtilities.getOffsetPoint(Wp, Vp, offset);
            parallel.add(Po);

            if (this.points.size() > 2)
                for (int n = 2; n < this.points.size(); n++)
                {
                    Point2D Wn = this.get(n - 1);
                    Point2D Wm = this.get(n);
                    Vector2D Vn = GeometryUtilities.getUnitVector(Wn, Wm);
                    Po = testPoint(Wp, Vp, Wn, Vn, Wm, offset);
                    // One failed join makes the whole parallel line null.
                    if (Po == null) return null;
                    parallel.add(Po);
                    Wp = Wn;
                    Vp = Vn;
                }

            Point2D Wn = this.get(this.size() - 1);
            Po = GeometryUtilities.getOffsetPoint(Wn, Vp, offset);
            parallel.add(Po);

            return parallel;
        }

        
        gsdk.utilities.Reporter.Message("Polyline2D.getParallelLine :  has too few points");
        return null;

    }

    /// <summary>
    /// Converts polyline into area based on a line width
    /// </summary>
    /// <param name="width">Width of the the area about the polyline</param>
    /// <returns>Area formed by the polyline with a given line width</returns>
    public Area convertToArea(double width)
    {
        // Half the width on each side gives a band of the full width.
        Polyline2D parallel1 = this.getParallelLine(-width / 2);
        Polyline2D parallel2 = this.getParallelLine(width / 2);

        Area area = new Area();
        Point2D p;
        
        if ((parallel1 != null) && (parallel2 != null))
        {
            for (int i = 0; i < parallel1.size(); i++)
            {
                p = parallel1.get(i);
                area.addPoint(p.x, p.y);
            }

            // The second side is walked backwards, so the points trace the band's outline once
            // round. If either side is null the Area stays empty.
            for (int i = parallel2.size() - 1; i >= 0; i--)
            {
                p = parallel2.get(i);
                area.addPoint(p.x, p.y);
            }
        }
        return area;
    }


    /// <summary>
    /// Tests point to determine if it belongs to a polyline
    /// </summary>
    /// <param name="p1">Position tested Point Point2D</param>
    /// <param name="u1">Position tested Point unit Vector</param>
    /// <param name="p2">Start of current polyline segment</param>
    /// <param name="u2">Unit vector of current polyline segment</param>
    /// <param name="p3">End of current polyline segment</param>
    /// <param name="offset">Offset distance to the parellel line</param>
    /// <returns>Point2D coordinates of parallel point, null point if not inside polyline</returns>
    private Point2D testPoint(Point2D p1, Vector2D u1, Point2D p2, Vector2D u2, Point2D p3, double offset)
    {
        Point2D off1 = GeometryUtilities.getOffsetPoint(p1, u1, offset);
        Point2D off2 = GeometryUtilities.getOffsetPoint(p3, u2, offset);

        // 2D cross product of the two directions. A magnitude of 1e-6 or less is treated as
        // parallel.
        double denominator = (u1.getX() * u2.getY()) - (u2.getX() * u1.getY());

        if (Math.abs(denominator) > 1.0e-6)
        {
            double dX = off2.x - off1.x;
            double dY = off2.y - off1.y;
            // These solve off1 + s1*u1 = off2 + s2*u2 by Cramer's rule.
            double s1 = ((u2.getY() * dX) - (u2.getX() * dY)) / denominator;
            double s2 = ((u1.getY() * dX) - (u1.getX() * dY)) / denominator;

            // s1 >= 0 puts the join at or after the offset start. s2 <= 0 puts it at or before the
            // offset end of the current segment.
            if ((s1 >= 0) && (s2 <= 0))
            {
                Point2D intersection = new Point2D();
                intersection.x = off1.x + (s1 * u1.getX());
                intersection.y = off1.y + (s1 * u1.getY());
                return intersection;
            }
        }
        else
        {
            // Parallel and pointing the same way is a straight continuation. Parallel and reversed
            // falls through to null.
            if ((u1.getX() * u2.getX()) + (u1.getY() * u2.getY()) > 0)
                return GeometryUtilities.getOffsetPoint(p2, u2, offset);
        }
        return null;
    }
}
