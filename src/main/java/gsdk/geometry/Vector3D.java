package gsdk.geometry;

public class Vector3D extends Vector2D
{
    public Vector3D()
    {
        super(0,0);
    	z = 0;
    }

    public Vector3D(double x, double y, double z)
    {
    	super(x,y);
	    this.z = z;
    }

    /**
     * Creates new instance of 3D vector composed of the difference between
     * this vector and the vector specified.
     */
    public Vector3D diff(Vector3D v)
    {
    	Vector3D diffVector = new Vector3D(x-v.x,y-v.y,z-v.z);
    	return diffVector;
    }

    public Vector3D product(float scalar)
    {
            return new Vector3D(scalar * x, scalar * y, scalar * z);
    }

    /**
     * Dot product calc. Scalar results from elementwise multiplication of each vector which
     * are then summed.
     */
    public double dotProduct(Vector3D v)
    {
            // This overloads dotProduct(Vector2D) rather than overriding it. A Vector3D held as a
            // Vector2D gets the 2D sum without z.
            return (x * v.x) + (y * v.y) + (z * v.z);
    }

    /**
     * Returns a new vector, unlike Vector2D.add, which changes this.
     */
    public Vector3D add(Vector3D vect2)
    {
    	Vector3D tempVect = new Vector3D(x, y, z);

        tempVect.set(x + vect2.x, y + vect2.y, z + vect2.z);

        return tempVect;
    }


    /*
     * Maybe a magnitude func. on 3D vect. Maybe not
     */
    public double norm()
    {
        return Math.sqrt((x*x) + (y*y) + (z*z));
    }

    public void set(double Xc, double Yc, double Zc)
    {
    	// Clears the cached azimuth, which is derived from x and y only.
    	x = Xc; y = Yc; z = Zc; azimuth = 0; azimuthAvailable = false;
    }

    public double z;
}
