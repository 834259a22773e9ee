package gsdk.geometry;

/**
 * The Point4D class adds a time t to a Point3D.<p>
 *
 * @see Point3D
 * @see Position
 */
public class Point4D extends Point3D
{
    public double t;

    public Point4D()
    {
        super();
        t = 0;
    }

    public Point4D(double x, double y, double z, double t)
    {
        super(x, y, z);
        this.t = t;
    }

    public Point4D(Point4D p)
    {
        super(p);
        t = p.t;
    }

    public void set(double x, double y, double z, double t)
    {
        set(x, y, z);
        this.t = t;
    }

    /**
     * Copies all four coordinates of p
     */
    public void set(Point4D p)
    {
        set(p.x, p.y, p.z, p.t);
    }

    /**
     * True when no coordinate of p differs from this point's by more than tolerance
     */
    public boolean equals4D(Point4D p, double tolerance)
    {
        return p != null
            && Math.abs(x - p.x) <= tolerance
            && Math.abs(y - p.y) <= tolerance
            && Math.abs(z - p.z) <= tolerance
            && Math.abs(t - p.t) <= tolerance;
    }

    public String toString()
    {
        return "(" + x + ", " + y + ", " + z + ", " + t + ")";
    }
}
