package torretec.airspace.entity;

import gsdk.entity.PositionedEntityDescription;
import gsdk.entity.Reference;

/**
 Description of a run way.
 */

public class RunwayDescription extends PositionedEntityDescription
{
    public int heading; // Whole degrees. From 0 to 359.
    public int length; // In metres.
    public boolean ILSEquipped; // Whether or not runway has an ILS approach.
    public RunwayStatus status; // Open or closed.
    public Reference threshold; // The centre (i.e. start) of the runway.
    public double lateralAngle; // The lateral angle (in degrees) of the approach
    /**
     * Carries radians, as Runway.writeDescription stores them; Runway.create copies this value
     * without conversion.
     */
    public double glideAngle; // The glide angle (in radians)
}
