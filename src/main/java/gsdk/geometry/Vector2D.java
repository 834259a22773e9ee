package gsdk.geometry;

import gsdk.utilities.Reporter;

import java.io.Serializable;

/**
 * The Vector2D class describes a 2-D geometric vector. Provides methods for its
 * manipulation. Typically used in calculations in real-world coordinates.<p>
 *
 * @see Point2D
 *
 */
public class Vector2D implements Serializable
{
    public double x, y;

	/**
	 * Holds atan2(y, x) once azimuthAvailable is true. set() and setLength clear the flag;
	 * makeUnit writes x and y directly and leaves it as is.
	 */
	protected double azimuth;
    protected boolean azimuthAvailable;

    /**
     * In radians, about 0.57 degrees. Smaller turns give a tangent of 0 in getTanHalfTurnAngle.
     */
    private static final double PARALLEL_LIMIT = 0.01d;

    /* Turn types */
    public static final int UNDEFINED_TURN = -2;
    public static final int LEFT_TURN      = 0;
    public static final int RIGHT_TURN     = 1;

    /**
     * This constructor creates a vector at with specified x/y coordinates
     */
    public Vector2D(double x, double y)
    {
	    this.x = x;
	    this.y = y;
	    azimuth = 0; // Default; should not be used
	    azimuthAvailable = false;
    }

    public Vector2D(Point2D p1, Point2D p2)
    {
	    x = p2.x - p1.x;
	    y = p2.y - p1.y;
	    azimuth = 0; // Default; should not be used
	    azimuthAvailable = false;
    }

    public Vector2D()
    {
	    x = 0; y = 0; azimuth = 0; azimuthAvailable = false;
    }

    public Vector2D(double theta)
    {
	    x = Math.cos(theta); y = Math.sin(theta);
	    // Cached as the angle of x and y, within -PI..PI, which getAzimuth returns.
	    azimuth = Math.atan2(y, x);
	    azimuthAvailable = true;
    }

    public Vector2D(Vector2D v)
    {
	    x = v.x; y = v.y;
	    azimuth = v.azimuth;
	    azimuthAvailable = v.azimuthAvailable;
    }

    public void set(double Xc, double Yc)
    {
	    x = Xc; y = Yc; azimuth = 0; azimuthAvailable = false;
    }

    public double getX()
    {
	    return x;
    }

    public double getY()
    {
	    return y;
    }

    public double length()
    {
	    return Math.sqrt((x * x) + (y * y));
    }

    public void setLength(double l)
    {
	    double currentLength = length();

	    // A zero vector is reported and left unchanged. A negative l reverses the direction.
	    if (currentLength > 0.0d)
	    {
	    	double scale = l / currentLength;
    	    x *= scale;
    	    y *= scale;
    	    azimuthAvailable = false;
        }
	    else
            Reporter.Error("Cannot setLength for zero length vector");
    }

    public Vector2D makeUnit()
    {
        double len = length();

        // A zero-length vector becomes (0,1) instead of dividing by zero. createUnit and unit give
        // the same result.
        if (len > 0.0)
        {
            x /= len;
            y /= len;
        }
        else
        {
            x = 0;
            y = 1.0d;
        }
        return this; // return pointer to vector rather than copy
    }

    public Vector2D createUnit()
    {
        double l = length();

        if (l > 0.0)
        {
            return new Vector2D(x / l, y / l);
        }
        else
        {
            return new Vector2D(0.0, 1.0d);
        }
    }

    public Vector2D unit()
    {
        Vector2D unitVector = new Vector2D(x,y);
        unitVector.makeUnit();
        return unitVector;
    }

    public Vector2D unit(Vector2D v)
    {
    	// Unit vector of this minus v, pointing from v towards this.
    	Vector2D unitVector = new Vector2D(x-v.x,y-v.y);
	    unitVector.makeUnit();
	    return unitVector;
    }

    public Vector2D diff(Vector2D v)
    {
    	Vector2D diffVector = new Vector2D(x-v.x,y-v.y);
    	return diffVector;
    }

    public Vector2D negate()
    {
            set(-x, -y);
		    return this;
    }

    public Vector2D add(Vector2D v)
    {
        set(x + v.x, y + v.y);
        return this;
    }

    public static Vector2D add(Vector2D v1, Vector2D v2)
    {
        return new Vector2D(v1.x + v2.x, v1.y + v2.y);
    }

    public Vector2D subtract(Vector2D v)
    {
        // Note that order is significant - it's this - v
        set(x - v.x, y - v.y);
        return this;
    }

    public static Vector2D subtract(Vector2D v1, Vector2D v2)
    {
        // Note that order is significant - it's v1 - v2
        return new Vector2D(v1.x - v2.x, v1.y - v2.y);
    }

    public double dotProduct(Vector2D v)
    {
        return (x * v.x) + (y * v.y);
    }

    public double zCrossProduct(Vector2D v)
    {
        return (x * v.y) - (y * v.x);
    }

    /**
     *  This method computes the unsigned angle in radians in the range 0 to PI
     *  between arg vector and this vector.
     */
    public double angleBetween(Vector2D v)
    {
        double theta;
        double udp = (x * v.x + y * v.y) / (length() * v.length());

        // Clamp to the valid acos domain against rounding errors
                if (udp > 1.0)
                {
                        udp = 1.0;
                }
                else if (udp < -1.0)
                {
                        udp = -1.0;
                }
                theta = Math.acos(udp);
        return theta;

    }

	/**
	 * getTanHalfTurnAngle
	 *
	 * Returns tangent of half the difference between two vectors. This quantity is
	 * used for finding various quantities involved in the task of drawing paths
	 * used to turn from one vector to another.
	 */
	public double getTanHalfTurnAngle(Vector2D v)
	{
		double dTheta = angleBetween(v);
		if(dTheta < PARALLEL_LIMIT)
			return 0.0;
		double t = 0.0;

		// Calculate X difference... is it zero?
		if(Math.abs(Math.abs(getX()) - Math.abs(v.getX())) < 0.001)
		{
			if((getX() > 0.0 && v.getX() > 0.0) || (getX() < 0.0 && v.getX() < 0.0))
				t = Math.abs(this.y)/Math.abs(this.x);
			else if((getY() > 0.0 && v.getY() > 0.0) || (getY() < 0.0 && v.getY() < 0.0))
				t = Math.abs(this.x)/Math.abs(this.y);
		} else t = Math.abs((v.y - this.y)/(v.x + this.x));

		return t;
	}


    /**
     * This method returns true if the angle between this vector
     * and the provided vector represents a clockwise turn (to the right)
     */
    public boolean isTurnClockwise(Vector2D v)
    {
        // A zero cross product (parallel or opposite vectors) counts as clockwise. (1,0) then
        // (0,-1) gives -1: clockwise, a right turn with y up.
        if ((x * v.y) - (y * v.x) <= 0.0)
        	return true;
        else
        	return false;
    }

    /**
     * This method returns the centre of a circle that represents
     * the turn induced by the vector provided as an argument and
     * the turn radius specified. The primary vector for this method
     * is the heading vector.
     */
    public Point2D getTurnCentre(Point2D currPosition, double turnRadius, Vector2D vNext)
    {
        return getTurnCentre(currPosition, turnRadius, vNext, isTurnClockwise(vNext));
    }

    /**
     * This method returns the centre of a circle that represents
     * the turn induced by the vector provided as an argument and
     * the turn radius specified. The primary vector for this method
     * is the heading vector. The calculated turn centre is based also
     * on the turn direction specified by the user
     */
    public Point2D getTurnCentre(Point2D currPosition, double turnRadius, Vector2D vNext, boolean clockwise)
    {
        Point2D centre = new Point2D();

        // The centre lies on the right-hand normal (y,-x) when clockwise and on the left-hand
        // normal (-y,x) otherwise. Its distance is turnRadius times this vector's length. Heading
        // (1,0), radius 2 and position at the origin give (0,-2) when clockwise.
        if (clockwise)
        {
        	centre.x = currPosition.x + (turnRadius * this.y);
        	centre.y = currPosition.y - (turnRadius * this.x);
        }
        else
        {
        	centre.x = currPosition.x - (turnRadius * this.y);
        	centre.y = currPosition.y + (turnRadius * this.x);
        }

        return centre;
    }

    /**
     * Returns the unit-vector that bisects the vectors vec1 and vec2,
     * taking into account the direction of the turn from the first
     * vector to the second (and inverting the bisector accordingly).
     */
    public static Vector2D getUnitBisector(Vector2D vec1, Vector2D vec2)
    {
        return getUnitBisector(vec1, vec2, vec1.isTurnClockwise(vec2));
    }

    public static Vector2D getUnitBisector(Vector2D vec1, Vector2D vec2, boolean clockwise)
    {
        Vector2D udv1 = new Vector2D(vec1).makeUnit();
        Vector2D udv2 = new Vector2D(vec2).makeUnit();

        Vector2D normBisector;

        // This is the difference of the unit vectors, not their sum. Equal inputs give zero, which
        // makeUnit turns into (0,1). (1,0) to (0,-1) clockwise gives (-1,-1) normalised.
        if (clockwise)
                normBisector = new Vector2D(udv2.x - udv1.x, udv2.y - udv1.y);
        else
                normBisector = new Vector2D(udv1.x - udv2.x, udv1.y - udv2.y);

        normBisector.makeUnit();

        return normBisector;
    }

    /**
     * Returns the unit-vector that bisects the vectors v1 and v2
     * This bisection routine has no handy logic for 360deg turns.
     */
    public static Vector2D getNormalisedBisector(Vector2D v1, Vector2D v2)
    {
        return getVectorBetween(v1,v2,0.5d);
    }

    public static Vector2D getVectorBetween(Vector2D v1, Vector2D v2, double factor)
    {
        // With one argument null, the other object itself is returned, neither copied nor
        // normalised.
        if (v1 == null && v2 == null)
                return null;
        else if (v1 == null)
                return v2;
        else if (v2 == null)
                return v1;

        // Factor 0 gives v1's direction and 1 gives v2's. Opposite vectors at 0.5 sum to zero and
        // come back as (0,1).
        double rx = v1.x * (1.0 - factor) + v2.x * factor;
        double ry = v1.y * (1.0 - factor) + v2.y * factor;

        Vector2D result = new Vector2D(rx, ry);
        result.makeUnit();

        return result;
    }

    /**
     * Gets a vector azimuth from current heading
     */
    public double getVectorAzimuth(Vector2D v)
    {
        double theta = 0;

        // v only chooses the sign convention. The two results differ by PI: (1,0) gives PI/2 when
        // clockwise and -PI/2 otherwise.
        if (isTurnClockwise(v))
        {
            theta = Math.atan2(this.x, -this.y);
        }
        else
        {
            theta = Math.atan2(-this.x, this.y);
        }

        return theta;
    }

    /**
     * Gets the absolute heading of a vector, in the range -PI to PI.
     */
    public double getAbsoluteHeading()
    {
        // Measured from -y, unlike getAzimuth, which measures from +x. (0,-1) gives 0 and (1,0)
        // gives PI/2.
        double theta = Math.atan2(this.x, -this.y);// -PI to PI

        return theta;
    }

    /**
       Computes the point on the circle of the given radius around centre at
       which a line from target touches the circle, writes it to output and
       returns the radius used (limited to the distance from centre to target).

       Theta is angle between vector and the bisection point
    */
    public static double getTurnEndPoint(Point2D centre, double radius, Point2D target, boolean clockwise, Point2D output)
    {
        double length = target.getRange(centre);
        double distance = 0;

        // Limit the radius to the distance between centre and target
        if (radius > length) // Avoids calling Math.sqrt on -ve
		{
	       	// When radius equals length, distance is 0 and phi is 0, so the output is the target
	       	// itself.
	       	radius = length;
        }

        // Distance from target to the tangent point
        distance = Math.sqrt(length * length - radius * radius);

        // Calculate theta (combined with vector rotation defines
        // location of end point on circle).
        double theta = Math.acos(distance / length);

        Vector2D l = new Vector2D(target.x - centre.x,target.y - centre.y);
        l.makeUnit();// Start vector for building is between target and centre

        // phi is the angle at the centre between the target direction and the tangent point, since
        // the tangent point has a right angle. Centre at the origin, radius 3 and target (5,0)
        // give distance 4, phi about 0.927, and clockwise output (1.8,2.4), which is 4 from the
        // target.
        double phi = (Math.PI / 2) - theta;

        // rotate turns anticlockwise for positive angles, so clockwise true places the point
        // anticlockwise of the target direction about the centre.
        if (clockwise == false)
        {
            phi = -phi;
        }

        l.rotate(phi);
        l.setLength(radius);

        // Write result to point
        output.x = centre.x + l.x;
        output.y = centre.y + l.y;

        return radius;
    }

    /**
     * This is quick and dirty difference in angle between headings calcs
     * Between arguments Theta A and Theta B in degrees
     */
    public static double getDifferenceBetweenAnglesInDegrees(double thetaA, double thetaB)
    {
        // Reduce modulo 360 degrees
        thetaA = thetaA % 360.0;
        thetaB = thetaB % 360.0;

        thetaA = Math.toRadians(thetaA);
        thetaB = Math.toRadians(thetaB);

        // cos A cos B + sin A sin B equals cos(A-B), and acos returns 0 to 180, so this is the
        // shorter way round. 350 and 10 give 20. The modulo above does not change the result.
        return Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, (Math.cos(thetaA) * Math.cos(thetaB)) + (Math.sin(thetaB) * Math.sin(thetaA))))));
    }

    /**
     *  Rotates vector by an angle theta anticlockwise. Trivial single rotation
     *  2D matrix transform for movement of vector direction.
     */
    public Vector2D rotate(double theta)
    {
        double sT = Math.sin(theta);
        double cT = Math.cos(theta);

        double X = x, Y = y; // Make copy of vector before modification

        set((cT*X) - (sT*Y), (sT*X) + (cT*Y));
        return this;
    }

    /**
     * This method rotates the current vector by 90 degrees either left or right
     * The 'toRight' variable set to true allows the turn to the right
     * The 'toRight' variable set to false allows the turn to the left
     */
    public Vector2D makeOrthogonal(boolean toRight)
    {
        double X = x, Y = y; /* Make copy of vector before rotation */

        // (1,0) turned right gives (0,-1); turned left it gives (0,1).
        if (toRight)
        	set(Y, -X);
        else
        	set(-Y, X);

        return this;
    }

    /**
     * This method rotates the vector orthogonal to the vector provided such that
     * the normal is rotated in the direction of the turn - ie. 90 to left or 90
     * to right.
     */
    public Vector2D makeOrthogonal(Vector2D v)
    {
        return makeOrthogonal(isTurnClockwise(v));
    }

    /**
     *
     * @param Xo            X Origin
     * @param Yo            Y Origin
     * @param Xc            Circle Centre X
     * @param Yc            Circle Centre Y
     * @param R                    Circle Radius
     * @param Vo
     * @param To
     * @param headingVector
     * @return one or two Point4D instances if found, representing the cartesian co-ordinates and time t
     */
    public static Point4D[] circleIntersection(double Xo, double Yo, double Xc, double Yc, double R, double Vo, double To, Vector2D headingVector)
    {
	    Point4D[] solutionPoints = null;
		Vector2D rVec;

		if(headingVector == null)
		{
			return null;
		}

		// Find distance from our position to centre of the turn circle.
		rVec = new Vector2D(Xc-Xo, Yc-Yo);
		// When the origin is at the centre, r is 0 and the linear term vanishes, so the (0,1) that
		// makeUnit substitutes has no effect.
		double r = rVec.length();
		rVec.makeUnit();

		// as we know the angle we can find cos as our vector used to describe the line is a unit vector
		double cosAngle = headingVector.dotProduct(rVec);

		// Implement and solve our quadratic equation for dist - this represents distance to edge of circle from our position
		QuadraticRoots roots = new QuadraticRoots(1.0d,-2.0d*r*cosAngle,(r*r)-(R*R));

        // This is the law of cosines for the distance d along the heading: d² - 2r·cos·d + r² - R²
        // = 0, treating the heading as a unit vector. Roots can be negative, meaning behind the
        // origin. Origin (0,0), centre (5,0), R 3 and heading (1,0) give d of 2 and 8, so points
        // (2,0) and (8,0). Time is To + d/Vo and z is always 0. Any other Count returns null.
        if(roots.Count == 1)
		{
	    	solutionPoints = new Point4D[1];
	        solutionPoints[0] = new Point4D(Xo+(headingVector.x*roots.Root1),Yo+(headingVector.y*roots.Root1),0.0d,To+(roots.Root1/Vo));
        }
		else if(roots.Count == 2)
		{
			solutionPoints = new Point4D[2];
			// Sorted so that index 0 is the nearer point along the heading.
			if(roots.Root1 > roots.Root2)
			{
				double tempRoot = roots.Root1;
				roots.Root1 = roots.Root2;
				roots.Root2 = tempRoot;
			}

            solutionPoints[0] = new Point4D(Xo+(headingVector.x*roots.Root1),Yo+(headingVector.y*roots.Root1),0.0d,To+(roots.Root1/Vo));
            solutionPoints[1] = new Point4D(Xo+(headingVector.x*roots.Root2),Yo+(headingVector.y*roots.Root2),0.0d,To+(roots.Root2/Vo));
		}

        return solutionPoints;
    }

	/**
	 * This method returns the heading for this vector in radians, i.e. the angle between
	 * the x-axis and this vector in the range -PI to +PI.
	 *
	 * @return the heading for this vector in radians (i.e. the angle between the x-axis
	 * and this vector in the range -PI to +PI)
	 */
	public double getAzimuth()
	{
		if (!azimuthAvailable)
		{
			azimuth = Math.atan2(y, x);
			azimuthAvailable = true;
		}
		return azimuth;
	}

	/**
	 * Returns vector azimuth as a compass bearing in whole degrees (1 to 360).
	 */
    public int getBearing()
    {
        // Fills the cache so that azimuth holds atan2(y, x).
        if(!azimuthAvailable) getAzimuth();
        return Vector2D.toBearing(azimuth);
    }

	public final static double toAzimuth(int bearing)
	{
		bearing = bearing % 360;
		// Bearing 0 gives PI/2 and 90 gives 0. Java's % keeps the sign, so -90 gives PI. Results
		// outside -PI..PI are wrapped once.
		double az = (90 - bearing) * (Math.PI / 180);
        if(az > Math.PI) return az - (Math.PI * 2);
        else if(az < -Math.PI) return az + (Math.PI * 2);
        return az;
	}

	public final static int toBearing(double azimuth)
	{
		// Adding 0.5 rounds to the nearest degree. Azimuth 0 gives 90. PI/2 gives 360.5, which
		// becomes 0 and is reported as 360. Azimuth within -PI..PI keeps the value positive before
		// the cast.
		int bearing = (int)(450.5 - (azimuth * (180 / Math.PI))) % 360;
        if(bearing == 0) bearing = 360;
		return bearing;
	}

	public String toString()
	{
		return new StringBuilder(" Vector x=")
		.append(x)
		.append(" y=")
		.append(y)
		.append(" length=")
		.append(length())
		.toString();
	}

}
