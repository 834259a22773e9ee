package gsdk.geometry;

import java.io.Serializable;

/**
 * The Point2D class describes a point in the plane, in real-world coordinates.
 * The coordinates are public and may be written directly.<p>
 *
 * @see Point3D
 * @see Point4D
 * @see Vector2D
 */
public class Point2D implements Serializable
{
    public double x, y;

    /**
     * This constructor creates a point at the origin (0,0)
     */
    public Point2D()
    {
        x = 0; y = 0;
    }

    public Point2D(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Copy constructor: the new point holds the x and y of p
     */
    public Point2D(Point2D p)
    {
        x = p.x; y = p.y;
    }

    public void set(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies x and y of p only, whatever the class of either point
     */
    public void set(Point2D p)
    {
        x = p.x; y = p.y;
    }

    /**
     * Planar distance to p; only x and y are used
     */
    public double getRange(Point2D p)
    {
        double dx = p.x - x;
        double dy = p.y - y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * True when p has the same x and y as this point
     */
    public boolean equals2D(Point2D p)
    {
        return p != null && x == p.x && y == p.y;
    }

    public String toString()
    {
        return "(" + x + ", " + y + ")";
    }
}
