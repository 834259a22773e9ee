package gsdk.geometry;

import gsdk.entity.PositionedEntity;
import gsdk.utilities.Reporter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class represents a user-defined volume. The volume consists of a 2D shape
 * consisting of multiple linear segments and an upper and lower altitude to extend
 * the area from airspace (modelled by a 2D abstraction) into a volume with height
 */
public class Volume implements Serializable
{
    public Volume() {}

    /**
    * Creates new instance of volume from x/y point arrays and the
    * lower and upper altitude limits.
    */
    public Volume(double x[], double y[], double l, double u)
    {
        this();

        // Unequal lengths are reported and leave area null, with both altitudes at 0.
        if(x.length == y.length)
        {
            area = new Area(x, y, x.length);
            lowerAltitude = l;
            upperAltitude = u;
        }
        else
            Reporter.Error("Cannot create volume with unequal x/y array lengths");
    }

    /**
    *Creates new instance of volume copied from given volume
    */
    public Volume(Volume v)
    {
    	// Builds a new Area object, so the two volumes never share one.
    	area = new Area(v.area.getXpoints(), v.area.getYpoints(), v.area.getVertices());
    	upperAltitude = v.upperAltitude;
    	lowerAltitude = v.lowerAltitude;
    }

    /**
    *Creates new instance of volume from a copy of the given polygon and altitude limits
    */
    public Volume(Area polygon, double l, double u)
    {
        // A null polygon leaves area null until addPoint creates one.
        if (polygon != null)
            area = new Area(polygon.getXpoints(), polygon.getYpoints(), polygon.getVertices());
        upperAltitude = u;
        lowerAltitude = l;
    }

    /**
    * Initialises new instance of volume with altitude limits only
    */
    public Volume(double lower_alt, double upper_alt)
    {
            this(null, lower_alt, upper_alt);
    }

    public void addPoint(double x1, double y1)
    {
    	if (area==null) area=new Area();
    	area.addPoint(x1,y1);
    }

    /** Tests whether point lies inside the volume */
    public boolean contains(double x, double y, double z)
    {
        // Both limits are inclusive. Altitude is checked first, so points outside the band return
        // false without touching area.
        if (z < lowerAltitude || z > upperAltitude)
        	return false;
        return area.contains(x, y);
    }

    public boolean contains(Position p1)
    {
    	return contains(p1.x, p1.y, p1.z);
    }

    public boolean contains(Point3D pt)
    {
    	return contains(pt.x, pt.y, pt.z);
    }

    public boolean contains(PositionedEntity pe)
    {
	    return contains(pe.getX(), pe.getY(), pe.getZ());
    }

    /** Sets lower and upper altitude */
    public void setAltitudeRange(double lowerAltitude, double upperAltitude)
    {
        this.lowerAltitude = lowerAltitude;
        this.upperAltitude = upperAltitude;
    }


    /** Returns our upper altitude */
    public double getUpperAltitude()
    {
	    return upperAltitude;
    }

    /** Returns our lower altitude */
    public double getLowerAltitude()
    {
	    return lowerAltitude;
    }

    public Area getArea()
    {
	    return area;
    }

    /**
     * This method returns true if arg Volume at least partially
     * overlaps with us both 2D and altitude-wise
     */
	public boolean overlaps(Volume u)
	{
		// Delegate 2D overlap to the segmented areas. Overlap if intersection, point contained *or*
		// they have common points
		if(altitudeOverlaps(u))
		{
			// Both segmented areas are rebuilt on every call.
			SegmentedArea p = new SegmentedArea(area);
			SegmentedArea up = new SegmentedArea(u.area);
			return p.overlaps(up);
		}
		else
		{
			return false;
		}
	}

    /**
     * This method returns true if the area of arg Volume is adjacent
     * to our area without overlapping it (altitude is not checked).
     */
    public boolean isAdjacent(Volume u)
    {
            // Altitude bands are not compared here.
            SegmentedArea p = new SegmentedArea(area);
            SegmentedArea up = new SegmentedArea(u.area);

            return p.isAdjacentTo(up);
    }

    /**
     * This method returns true if the given polyline crosses our area
     * and the given altitude band overlaps ours
     */
    public boolean crosses(Position[] position, double lowerAltitude, double upperAltitude)
    {
    	// Only if altitude bands overlap
    	if(altitudeOverlaps(lowerAltitude, upperAltitude))
        {
    	    // Check for 2D intersection
    	    SegmentedArea p = new SegmentedArea(area);
    	    // The parameters shadow the fields; the altitude test above uses the arguments.
    	    return p.intersects(position);
    	}
        else
        {
    	    // Outside our altitude bounds - no overlap.
    	    return false;
    	}
    }

    /**
     * This method returns true if the altitude band of arg Volume
     * overlaps ours
     */
    public boolean altitudeOverlaps(Volume volume)
    {
            return altitudeOverlaps(volume.lowerAltitude, volume.upperAltitude);
    }


    public boolean altitudeOverlaps(double lowerAltitude, double upperAltitude)
    {
	    // The test is strict, so bands that only touch do not overlap: 0–100 against 100–200 gives
	    // false. This keeps lower below upper in getOverlapRange.
	    if (this.upperAltitude > lowerAltitude && this.lowerAltitude < upperAltitude) // Bands intersect
        {
		    return true;
	    }
	    return false;
    }

	/** Altitude range common to both Volumes */
	public Range getOverlapRange(Volume airspace)
	{
		// If no overlap at all, return null pointer
        if(altitudeOverlaps(airspace))
        {
            // 0–100 against 50–200 gives 50 to 100.
            double lowerB = Math.max(lowerAltitude,airspace.lowerAltitude);
            double upperB = Math.min(upperAltitude,airspace.upperAltitude);
            return new Range(lowerB,upperB);
        }
        else
        {
            return null;
        }
	}


	/** Returns textual data on volume */
        public String toString()
        {
            StringBuffer sb = new StringBuffer();

            // Outputs area, then upper and lower altitude
            sb.append(area.toString());
            sb.append(" upper " + upperAltitude);
            sb.append(" lower " + lowerAltitude);

            return sb.toString();
        }


	/** Trims the point arrays of each volume's area to its vertex count */
	public static void trimToSize(ArrayList regions)
	{
	    for (int i=0; i<regions.size(); i++)
	    {
	       	// Every element must be a Volume with a non-null area, otherwise a ClassCastException
	       	// or NullPointerException results.
	       	Volume myarspc = (Volume)regions.get(i);
	        int length = myarspc.area.getVertices();

	        // Only shrinks. Arrays already at the vertex count are kept as they are.
	        if (myarspc.area.xpoints.length > length)
	        {
            	double xpoints[] = new double[length];
            	double ypoints[] = new double[length];

            	System.arraycopy(myarspc.area.xpoints, 0, xpoints, 0, length);
            	System.arraycopy(myarspc.area.ypoints, 0, ypoints, 0, length);

            	myarspc.area.xpoints = xpoints;
            	myarspc.area.ypoints = ypoints;
	        }
	    }
	}

	/** This method returns true if we share any identical points with argument volume definitions */
	public boolean hasCommonPoints(Volume volume)
	{
		// A null area on this volume gives false.
		if (area != null)
        {
			return area.hasCommonPoints(volume.area);
        }
        else
			return false;
	}

	public double getCentreX()
	{
		return area.getCentreX();
	}

	public double getCentreY()
	{
		return area.getCentreY();
	}

	public Area area;
	public double lowerAltitude,upperAltitude;
}
