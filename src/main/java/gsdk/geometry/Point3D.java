package gsdk.geometry;

/**
 * The Point3D class adds an altitude z to a Point2D.<p>
 *
 * @see Point2D
 * @see Point4D
 */
public class Point3D extends Point2D
{
    public double z;

    public Point3D()
    {
        super();
        z = 0;
    }

    public Point3D(double x, double y, double z)
    {
        super(x, y);
        this.z = z;
    }

    public Point3D(Point3D p)
    {
        super(p);
        z = p.z;
    }

    public void set(double x, double y, double z)
    {
        set(x, y);
        this.z = z;
    }

    /**
     * True when p has the same x, y and z as this point
     */
    public boolean equals3D(Point3D p)
    {
        return equals2D(p) && z == p.z;
    }

    public String toString()
    {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
