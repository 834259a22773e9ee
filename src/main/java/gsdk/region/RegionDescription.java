package gsdk.region;

import gsdk.entity.EntityDescription;

import java.util.ArrayList;

/**
 * Persistent description of a Region.
 */
public class RegionDescription extends EntityDescription
{
    /**
     * Holds the volume(s) of the region.
     */
    public ArrayList volumes;
    /**
     * The start time of the Region.
     */
    public double startTime;
    /**
     * The end time of the Region.
     */
    public double endTime;
    /**
     * Storage for uninterpreted Region status.
     */
    public int status;
    /**
     * Holds the zone type for this Region.
     */
    public int zoneType;
}
