package torretec.meteo.entity;

import gsdk.entity.Entity;
import gsdk.entity.MobileEntityDescription;
import gsdk.geometry.Vector2D;

/**
 * Stores the state of most of the properties of a Storm, for saving the
 * simulation state, or passing to remote application.
 */
public class StormCloudDescription extends MobileEntityDescription
{

    public double height;
    public double radius;
    public double intensity;
    public double angleOfShear;
    public boolean lightning;
    public Vector2D initialMotion;

    public StormCloudDescription(Entity storm)
    {
        super(storm);

        // The entity must be a StormCloud; any other type throws ClassCastException.
        StormCloud cloud = (StormCloud) storm;

        height = cloud.getHeight();
        radius = cloud.getRadius();
        intensity = cloud.getIntensity();
        angleOfShear = cloud.getAngleOfShear();
        lightning = cloud.isLightning();
        // Shares the cloud's vector rather than copying it.
        initialMotion = cloud.getInitialMotion();
    }

    /**
     * Copies the state of this description into a Storm object
     */
    public void toEntity(StormCloud storm)
    {
        storm.setHeight(height);
        storm.setRadius(radius);
        storm.setIntensity(intensity);
        // Going through the setter keeps the cached sine of the shear angle in step.
        storm.setAngleOfShear(angleOfShear);
        storm.setLightning(lightning);
        // initialMotion must be non-null. Its length is passed on unconverted as the speed.
        storm.setInitialMotion(initialMotion.getAzimuth(), initialMotion.length());
    }


}
