package gsdk.region;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.entity.PositionedEntity;
import gsdk.geometry.Area;
import gsdk.geometry.Box;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.geometry.Volume;
import gsdk.map.FeatureManager;
import gsdk.map.LinearFeature;
import gsdk.map.Map;
import gsdk.map.MapDefaults;
import gsdk.utilities.Reporter;

import java.awt.Polygon;
import java.util.ArrayList;
import java.util.List;

/**
 * A region consists of volumes i.e. areas between upper
 * and lower altitudes. Typically some regions, like airports,
 * will consist of a single volume, but others such as complex
 * regulated zones may have multiple volumes.
 *
 */
public abstract class Region extends EntityImpl
{
    /**
     * Event name sent through notifyChangeEvent after addVolume or setVolume has changed the
     * volume list.
     */
    public static final String VOLUME_CHANGE = "Volume Change";


    /* codes for Regions direction, either
        CLOCKWISE_DIRECTION 0 or
        ANTICLOCKWISE_DIRECTION 1 */
    public static final int CLOCKWISE_DIRECTION = 0;
    /**
     * Sense codes for generateArc. Any value other than CLOCKWISE_DIRECTION is treated as
     * anticlockwise.
     */
    public static final int ANTICLOCKWISE_DIRECTION = 1;
    // default lower of a volume in feet
    public static final int DEFAULT_LOWER_ALTITUDE = 0;
    // default upper of a volume in feet
    public static final int DEFAULT_UPPER_ALTITUDE = 60000;
    // radians in one degree
    public static final double DELTA_ANGLE = Math.PI / 180;
    // status values - e.g. active or inactive
    public static final int INACTIVE = 0;
    public static final int ACTIVE = 1;
    /**
     * SetActiveState never accepts this value. create() copies status from a description without
     * checking it.
     */
    public static final int DESTROYED = 2;
    // the time the Region will become active
    private double startTime = Double.MIN_VALUE;
    // the time the Region will become inactive
    private double endTime = Double.MAX_VALUE;
    /**
     * Status of this region for interpreting current mission scripting.
     * Refer to mission (interpreter) specification file for possible values.
     */
    protected int status = INACTIVE;
    /**
     * Holds the zone type for this Region.
     */
    protected int zoneType = -1;
    /**
     * Holds individual volumes of this Region.
     */
    private ArrayList volumes;
    // cached max and min values for this region
    private double maxX, maxY, minX, minY;

    // init Volumes array
    public Region()
    {
        // The list is non-null from construction, so the accessors call size() without a null
        // check. create() replaces it.
        this.volumes = new ArrayList();
    }

    /**
     * Generate an arc of points between start and finish around centre,
     * one point every DELTA_ANGLE, and add them to the volume.
     */
    public void generateArc(Point2D start, Point2D finish, Point2D centre, int sense, Volume volume)
    {
        // vectors from the centre to both ends of the arc
        Vector2D centreStart = new Vector2D(centre, start);
        Vector2D centreFinish = new Vector2D(centre, finish);
        double startAzimuth = centreStart.getAzimuth();
        double finishAzimuth = centreFinish.getAzimuth();
        // The radius comes from the start vector only. Every point is placed at this distance from
        // centre, whatever the distance of finish.
        double radius = centreStart.length();
        // add points on the arc every delta angle
        if (sense == CLOCKWISE_DIRECTION)
        {    // if want clockwise by go anti-clockwise from vector start to finish
            // Clockwise walks the angle downwards, so a finish above the start is moved down one
            // full turn. Example: start 0.5 rad, finish 3.0 rad becomes about -3.28 rad.
            if (startAzimuth < finishAzimuth)
            {
                finishAzimuth -= 2.0 * Math.PI;
            }
            // The start point is added first whenever the loop runs. The finish point is added
            // only if it falls exactly on a one-degree step.
            for (double angle = startAzimuth; angle >= finishAzimuth; angle -= DELTA_ANGLE)
            {
                double x = centre.x + radius * Math.cos(angle);
                double y = centre.y + radius * Math.sin(angle);
                volume.addPoint(x, y);
            }
        }
        else
        {
            // sense is ANTICLOCKWISE_DIRECTION
            if (finishAzimuth < startAzimuth)
            {
                // Anticlockwise walks the angle upwards, so a finish below the start is lifted one
                // turn. Example: start 6.11 rad (350 degrees), finish 0.17 rad becomes 6.46 rad,
                // about 20 steps across zero.
                finishAzimuth += 2.0 * Math.PI;
            }
            //  go clockwise from vector start to finish
            for (double angle = startAzimuth; angle <= finishAzimuth; angle += DELTA_ANGLE)
            {
                // x uses cos and y uses sin, so angle 0 points along +x and the angle grows toward
                // +y.
                double x = centre.x + radius * Math.cos(angle);
                double y = centre.y + radius * Math.sin(angle);
                volume.addPoint(x, y);
            }
        }
    }

    /**
     * Generate a section of a border for this region and add it to volume
     * between start and finish (type of border depends on this Regions name)
     */
    public void generateBorderPoints(Map borders, Point2D start, Point2D finish, Volume volume)
    {
        // With no map nothing is added and the volume is left as it was.
        if (borders == null)
        {
            return;
        }
        FeatureManager featureManager = borders.getFeatureManager("LINEAR");
        // The border layer is chosen from this region's component name, so regions with different
        // names follow different border types.
        String borderType = MapDefaults.getBorderType(this.getComponentContext().name);
        List linearFeatureList = featureManager.getFeatureList(borderType);

        // find closest border
        LinearFeature closestBorder = null;
        double smallestDistance = 0.0;
        for (int i = 0; i < linearFeatureList.size(); i++)
        {
            LinearFeature linearFeature = (LinearFeature)linearFeatureList.get(i);
            Point2D featureClosestPoint = linearFeature.getClosestPoint(start.x, start.y);
            Vector2D vector = new Vector2D(featureClosestPoint, start);
            double distance = vector.length();
            // first border ...
            if (i == 0)
            {
                // The first feature seeds the search, so its distance becomes the baseline however
                // large it is.
                smallestDistance = distance;
                closestBorder = linearFeature;
            }
            else
            {
                // The comparison is strict, so of two equally near borders the earlier one in the
                // list is kept.
                if (distance < smallestDistance)
                {
                    smallestDistance = distance;
                    closestBorder = linearFeature;
                }
            }
        }
        // With no border of this type nothing is added and the volume is left as it was.
        if (closestBorder == null)
        {
            return;
        }
        // now get corresponding border sections and sections of borders from start to finish
        List points = closestBorder.getSection(start, finish);
        // now add these points to Volume
        for (int i = 0; i < points.size(); i++)
        {
            // Points are appended after whatever the volume already holds, in the order getSection
            // returns them.
            Point2D point = (Point2D)points.get(i);
            volume.addPoint(point.x, point.y);
        }
    }

    /**
     * Generate a sector specified by location, direction, angularWidth and range
     * and add the points generated to Volume, returns the volume
     */
    public Volume generateSector(double x, double y, double range, double direction, double angularWidth, Volume volume)
    {
        Point2D centre = new Point2D();
        // x and y are converted into projection coordinates. range and the cached bounds below are
        // in those same projected units.
        centre = manager.getController().getProjector().toProjection(x, y);
        // The apex is truncated to whole projected units, e.g. 103.7 becomes 103.
        int x0 = (int)centre.x;
        int y0 = (int)centre.y;
        // Degrees, with angularWidth as a half-width. Direction 90 and width 30 span 60 to 120,
        // truncated to whole degrees.
        int start = (int)(direction - angularWidth);
        int end = (int)(direction + angularWidth);
        // set max and min here
        this.maxX = x0 + range;
        this.minX = x0 - range;
        this.maxY = y0 + range;
        this.minY = y0 - range;
        // The apex goes in first so the outline closes through the centre as a pie slice.
        volume.addPoint(x0, y0);
        // Two-degree steps with the end excluded. The span 60 to 120 gives 30 arc points: 60, 62,
        // ..., 118.
        for (int angle = start; angle < end; angle += 2)
        {
            double theta = angle * DELTA_ANGLE;
            volume.addPoint(x0 + range * Math.cos(theta), y0 + range * Math.sin(theta));
        }
        return volume;
    }

    /**
     * Create from a RegionDescription and pass on the create to the
     * Volume descriptions.
     */
    @Override
    public void create(EntityDescription description)
    {
        // Base fields are set first. A description that is not a RegionDescription then returns
        // early, leaving volumes, times, status and bounds unchanged.
        super.create(description);
        // component specific stuff
        if (!(description instanceof RegionDescription)) return;
        RegionDescription regionDetails = (RegionDescription)description;
        // The list is new, but the Volume objects in it are the same instances the description
        // holds.
        volumes = new ArrayList();
        maxX = maxY = -Double.MAX_VALUE;
        minX = minY = Double.MAX_VALUE;
        for (int i = 0; i < regionDetails.volumes.size(); i++)
        {
            Volume volume = (Volume)regionDetails.volumes.get(i);
            volumes.add(volume);
            // now calculate maxX etc.
            Box box = volume.getArea().getBounds();
            if (box.getX() + box.getWidth() > maxX)
            {
                maxX = box.getX() + box.getWidth();
            }
            if (box.getX() < minX)
            {
                minX = box.getX();
            }
            if (box.getY() + box.getHeight() > maxY)
            {
                maxY = box.getY() + box.getHeight();
            }
            if (box.getY() < minY)
            {
                minY = box.getY();
            }
        }
        // Times, status and zone type are copied as given, without the checks SetActiveState
        // applies.
        startTime = regionDetails.startTime;
        endTime = regionDetails.endTime;
        status = regionDetails.status;
        zoneType = regionDetails.zoneType;
    }

    /**
     * Applies one range to every volume. With no volumes nothing changes.
     */
    public void setAltitude(double lower, double upper)
    {
        for (int i = 0; i < volumes.size(); i++)
        {
            Volume volume = (Volume)volumes.get(i);
            volume.setAltitudeRange(lower, upper);
        }
    }

    public void setAltitude(int volume, double lower, double upper)
    {
        // The index is not range-checked here. An out-of-range value throws from ArrayList.get.
        Volume v = (Volume)volumes.get(volume);
        v.setAltitudeRange(lower, upper);
    }

    public void setTime(double startTime, double endTime)
    {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public double getLowerAltitude()
    {
        double result = 0;
        // With no volumes the default of 0 ft is returned. Otherwise the lowest floor wins:
        // volumes 1000-5000 and 2000-8000 give 1000.
        if (volumes.size() == 0)
        {
            result = DEFAULT_LOWER_ALTITUDE;
        }
        else
        {
            result = Double.MAX_VALUE;
        }
        for (int i = 0; i < volumes.size(); i++)
        {
            Volume volume = (Volume)volumes.get(i);
            if (volume.getLowerAltitude() < result)
            {
                result = volume.getLowerAltitude();
            }
        }
        return result;
    }

    public double getUpperAltitude()
    {
        double result = 0;
        // With no volumes the default of 60000 ft is returned. Otherwise the highest ceiling wins:
        // the same pair gives 8000.
        if (volumes.size() == 0)
        {
            result = DEFAULT_UPPER_ALTITUDE;
        }
        else
        {
            result = Double.MIN_VALUE;
        }
        for (int i = 0; i < volumes.size(); i++)
        {
            Volume volume = (Volume)volumes.get(i);
            if (volume.getUpperAltitude() > result)
            {
                result = volume.getUpperAltitude();
            }
        }
        return result;
    }

    /**
     * Get the time this region is set to become active.
     */
    public double getStartTime()
    {
        return this.startTime;
    }

    /**
     * Get the time this region is set to become inactive.
     */
    public double getEndTime()
    {
        return this.endTime;
    }

    /**
     * Set's the active state for this Region.
     * @param status the required status: ACTIVE or INACTIVE
     */
    public void SetActiveState(int status)
    {
        // Anything but ACTIVE or INACTIVE is only reported, and status keeps its previous value.
        if ((status == Region.DESTROYED) || ((status != Region.ACTIVE) && (status != Region.INACTIVE)))
            Reporter.Debug("Error: wrong status in Region.SetActiveState");
        else
            this.status = status;
    }

    /**
     * Return the Areas for this Region.
     * @return array of Area used in this volume
     */
    public Area[] getAreas()
    {
        // Each call returns a fresh array, but the Area objects are those held by the volumes.
        Area[] areas = new Area[volumes.size()];
        for (int i = 0; i < volumes.size(); i++)
        {
            Volume volume = (Volume)volumes.get(i);
            areas[i] = volume.getArea();
        }
        return areas;
    }

    /**
     * Return the Volumes for this Region.
     * @return array of Volumes for this Region
     */
    public Volume[] getVolumes()
    {
        // Reordering the returned array does not affect this region. The Volume objects themselves
        // are shared.
        Volume[] volumes = new Volume[this.volumes.size()];
        for (int i = 0; i < this.volumes.size(); i++)
        {
            volumes[i] = (Volume)this.volumes.get(i);
        }
        return volumes;
    }

    public Area getArea(int index)
    {
        // An index at or beyond the count gives null rather than an exception.
        if (index >= volumes.size())
        {
            return null;
        }
        Volume volume = (Volume)volumes.get(index);
        return volume.getArea();
    }

    /**
     * Return the overall bounding box for this Region.
     * @return The top left and bottom right of the Box
     */
    public Box getBounds()
    {
        // Callers must handle null when the region has no volumes.
        if (volumes.size() == 0)
        {
            return null;    // could throw an exception rather than this with 0 volumes
        }
        Volume volume = (Volume)volumes.get(0);
        Area area = volume.getArea();
        Box bounds = area.getBounds();
        // Starts from volume 0's box and unions the rest in, so the result covers every volume.
        for (int i = 1; i < volumes.size(); i++)
        {
            volume = (Volume)volumes.get(i);
            bounds = bounds.union(volume.getArea().getBounds());
        }
        return bounds;
    }

    public int getVolumeCount()
    {
        return volumes.size();
    }

    /**
     * Get an individual volume.
     * @param index the index of the volume to return
     * @return the requested Volume or null if unknown request
     */
    public Volume getVolume(int index)
    {
        // An index out of range on either side gives null.
        if ((index < 0) || (index >= volumes.size()))
        {
            return null;
        }
        return (Volume)volumes.get(index);
    }

    /**
     * Return whether the Region contains the Position.
     * @param pos The Position to test for
     * @return True if the Region contains the Position
     */
    public boolean contains(Position pos)
    {
        return contains(pos.x, pos.y, pos.z);
    }

    /**
     * Return whether the Region contains the PositionedEntity.
     * @param entity The PositionedEntity to test for
     * @return True if the Region contains the PositionedEntity
     */
    public boolean contains(PositionedEntity entity)
    {
        return contains(entity.getX(), entity.getY(), entity.getZ());
    }

    /**
     * Return whether the Region contains the specified x, y, z.
     * @param x The world x position
     * @param y The world y position
     * @param z The world z position
     * @return True if the Region contains the x, y and z position
     */
    public boolean contains(double x, double y, double z)
    {
        // Returns true at the first volume, in list order, that contains the point. The altitude
        // test is left to each Volume. No volumes means false.
        for (int i = 0; i < volumes.size(); i++)
        {
            Volume volume = (Volume)volumes.get(i);
            if (volume.contains(x, y, z))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Set the zoneType
     * @param type the type of the zone this Region describes
     */
    public void setZoneType(int type)
    {
        this.zoneType = type;
    }

    /**
     * returns the zoneType of this Region
     * @return the type of the zone this Region describes
     */
    public int GetZoneType()
    {
        return this.zoneType;
    }

    /**
     * Fill in a RegionDescription.
     */
    @Override
    public void writeDescription(EntityDescription description)
    {
        super.writeDescription(description);
        if (!(description instanceof RegionDescription)) return;
        RegionDescription regionDetails = (RegionDescription)description;
        // The trimmed list is handed over by reference, so later volume changes on this region
        // also show in the description.
        Volume.trimToSize(volumes);
        regionDetails.volumes = volumes;
        regionDetails.startTime = startTime;
        regionDetails.endTime = endTime;
        regionDetails.status = status;
        regionDetails.zoneType = zoneType;
    }

    /**
     * Adds a new volume to this Region
     */
    public void addVolume(Volume volume)
    {
        if (volumes == null)
        {
            // should not happen
            volumes = new ArrayList();
        }
        volumes.add(volume);
        // The event is fired after the list is updated, so listeners read the new contents.
        this.notifyChangeEvent(VOLUME_CHANGE);
    }

    /**
     * Set's a single volume for this Region (removes any previous ones).
     */
    public void setVolume(Volume volume)
    {
        // Clearing first leaves exactly one volume.
        volumes.clear();
        volumes.add(volume);
        this.notifyChangeEvent(VOLUME_CHANGE);
    }

    /**
     * Return minimum x value for this region.
     */
    public double getMinX()
    {
        // The min and max values are cached by create() and generateSector. addVolume and
        // setVolume leave them untouched.
        return this.minX;
    }

    /**
     * Return minimum y value for this region.
     * @return the minimum y value for this region
     */
    public double getMinY()
    {
        return this.minY;
    }

    /**
     * Return maximum x value for this region.
     */
    public double getMaxX()
    {
        return this.maxX;
    }

    /**
     * Return the maximum y value for this region.
     * @return the maximum y value for this region
     */
    public double getMaxY()
    {
        return this.maxY;
    }

    /**
     * Return the average centre x of all volumes in this region
     * @return the average centre x of all volumes in this region
     */
    public double getCentreX()
    {
        double sumX = 0;
        int count = 0;
        for (int i = 0; i < volumes.size(); i++)
        {
            Volume volume = (Volume)volumes.get(i);
            Area area = volume.getArea();
            // Weighted by vertex count. Centre x 10 with 4 vertices and centre x 40 with 2
            // vertices give (40 + 80) / 6 = 20. With no volumes the result is NaN.
            int c = area.getVertices();
            sumX += area.getCentreX() * c;
            count += c;
        }
        return sumX / count;
    }

    /**
     * return the average centre y of all volumes in this region
     * @return the average centre y of all volumes in this region
     */
    public double getCentreY()
    {
        double sumY = 0;
        int count = 0;
        for (int i = 0; i < volumes.size(); i++)
        {
            Volume volume = (Volume)volumes.get(i);
            Area area = volume.getArea();
            int c = area.getVertices();
            sumY += area.getCentreY() * c;
            count += c;
        }
        return sumY / count;
    }

    /**
     * Get the geographic region as an array of Java Polygons (for display mostly).
     * @return the geographic region as an array of Java Polygons
     */
    public Polygon[] getPolygons()
    {
        // One Polygon per volume, in the same order as getVolumes.
        Area[] areas = this.getAreas();
        Polygon[] polygons = new Polygon[areas.length];
        for (int index = 0; index < areas.length; index++)
        {
            Area area = areas[index];
            polygons[index] = area.toPolygon();
        }
        return polygons;
    }

    /**
     * Get the geographic region as a Java Polygon (for display mostly).
     * @param index the polygon index to return, e.g. if there is more than one polygon
     * @return the geographic region as a Java Polygon
     */
    public Polygon getPolygon(int index)
    {
        // An index beyond the count gives null here, via getArea.
        Area area = this.getArea(index);
        if (area == null)
        {
            return null;
        }
        return area.toPolygon();
    }

    /**
     * Test if this Region overalps with the supplied one 
     * Beware: non-symmetric - does not test if regions contains this one
     * @param region the Region to test
     * @return true if this Region overalps with the supplied one 
     */
    public boolean overlapsWith(Region region)
    {
        if ((this.volumes == null) || (region.volumes == null))
        {
            return false;
        }
        // Every pair of volumes is tested, stopping at the first overlap. The cost grows with the
        // product of both volume counts.
        for (int i = 0; i < this.volumes.size(); i++)
        {
            Volume volume = (Volume)this.volumes.get(i);
            for (int j = 0; j < region.volumes.size(); j++)
            {
                Volume regionVolume = (Volume)region.volumes.get(j);
                if (volume.overlaps(regionVolume))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if this region is adjacent to the passed valid region
     * @return true if this Region is adjacent to the supplied one
     */
    public boolean isAdjacentTo(Region region)
    {
        if ((this.volumes == null) || (region.volumes == null))
        {
            return false;
        }
        boolean hasAdjacentArea = false;
        for (int i = 0; i < this.volumes.size(); i++)
        {
            Volume volume = (Volume)this.volumes.get(i);
            for (int j = 0; j < region.volumes.size(); j++)
            {
                Volume regionVolume = (Volume)region.volumes.get(j);
                // Any overlapping pair rules out adjacency at once. The result is true only if
                // some pair touches and no pair examined overlaps.
                if (volume.overlaps(regionVolume))
                {
                    return false;
                }
                if (volume.isAdjacent(regionVolume))
                {
                    hasAdjacentArea = true;
                }
            }
        }
        return hasAdjacentArea;
    }


    /**
     * Description.
     * @return the description
     */
    @Override
    public String toString()
    {
        // The volume count follows the name with no separator, then each volume's own text.
        StringBuffer sb = new StringBuffer(this.getName());
        sb.append("# volumes " + volumes.size());
        for (int i = 0; i < volumes.size(); i++)
        {
            Volume v = (Volume)volumes.get(i);
            sb.append(v.toString());
        }
        return sb.toString();
    }

}
