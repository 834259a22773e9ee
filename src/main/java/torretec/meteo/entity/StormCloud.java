/*
 * Models a storm cloud as a mobile entity moved by StormMotion, with height, radius, intensity,
 * lightning, a shear angle and an initial motion vector. Storm fields are loaded from a
 * StormCloudDescription on create and updateState, and can be changed through setters. The motion
 * vector's length is the speed in metres per second, which getSpeed reports in knots. Setting the
 * motion also writes heading and speed into the position that StormMotion extrapolates. The cloud
 * top is offset from its base along that heading, in proportion to height and the sine of the
 * shear angle.
 */
package torretec.meteo.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.MobileEntityImpl;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Constants;

/**
 An entity that represents a Storm Cloud. Any number of clouds can be placed
 within the simulation, each moving using the StormMotion class.
 */

public class StormCloud extends MobileEntityImpl
{
    public static String TYPE_ID = "STORM";
    public static final String MOTION = "MOTION";

    private double height = 10000;
    private double radius = 18520;       // 10nm
    private double intensity = 2;
    private double angleOfShear = 0;
    /**
     * Cached sine of angleOfShear; every assignment to angleOfShear must recompute it, as
     * updateStormCloud and setAngleOfShear do.
     */
    private double sinShearAngle = 0;
    private boolean lightning = false;
    /**
     * Null until set; getBearing and getSpeed then report 0.
     */
    private Vector2D initialMotion = null;


    public StormCloud()
    {
        setMotion(new StormMotion());
    }

    /**
     * Setup a Storm according to a Storm Description
     */
    public void create(EntityDescription desc)
    {
        super.create(desc);
        // Storm fields change only when the description is a StormCloudDescription; other
        // description types leave them as they were.
        if (desc instanceof StormCloudDescription)
            updateStormCloud((StormCloudDescription) desc);
    }

    public void updateState(EntityDescription desc)
    {
        super.updateState(desc);
        if (desc instanceof StormCloudDescription)
            updateStormCloud((StormCloudDescription) desc);
    }


    private void updateStormCloud(StormCloudDescription scd)
    {
        height = scd.height;
        radius = scd.radius;
        intensity = scd.intensity;
        angleOfShear = scd.angleOfShear;
        sinShearAngle = Math.sin(angleOfShear);
        lightning = scd.lightning;
        initialMotion = scd.initialMotion;
    }

    public double getAngleOfShear()
    {
        return angleOfShear;
    }

    public void setAngleOfShear(double angleOfShear)
    {
        this.angleOfShear = angleOfShear;
        sinShearAngle = Math.sin(angleOfShear);
    }

    public double getHeight()
    {
        return height;
    }

    public void setHeight(double height)
    {
        this.height = height;
    }

    public double getIntensity()
    {
        return intensity;
    }

    public void setIntensity(double intensity)
    {
        this.intensity = intensity;
    }

    public boolean isLightning()
    {
        return lightning;
    }

    public void setLightning(boolean lightning)
    {
        this.lightning = lightning;
    }

    public double getRadius()
    {
        return radius;
    }

    public void setRadius(double radius)
    {
        this.radius = radius;
    }

    public void setInitialMotion(double direction, double speed)
    {
        Position position = getPosition();

        // position.h is built as a separate vector before setLength, so scaling initialMotion to
        // the speed does not change the heading stored in the position.
        initialMotion = new Vector2D(direction);

        position.h = new Vector2D(initialMotion);
        initialMotion.setLength(speed);
        position.v = speed;
    }

    public Vector2D getInitialMotion()
    {
        return initialMotion;
    }

    public int getBearing()
    {
        if (initialMotion == null)
            return 0;

        return Vector2D.toBearing(initialMotion.getAzimuth());
    }

    public void setBearing(int heading)
    {
        // Keeps the current speed across a bearing change, or uses 0 when no motion has been set
        // yet.
        double speed = (initialMotion == null) ? 0.0 : initialMotion.length();
        initialMotion = new Vector2D(heading);

        getPosition().h = new Vector2D(initialMotion);
        initialMotion.setLength(speed);
        getPosition().v = speed;
    }

    public double getSpeed()
    {
        if (initialMotion == null)
            return 0.0;

        return Constants.convertMetresPerSecondToKnots(initialMotion.length());
    }

    public void setSpeed(double speed)
    {
        initialMotion.setLength(Constants.convertKnotsToMetresPerSecond(speed));
    }

    public double getBaseX()
    {
        return getX();
    }

    public double getBaseY()
    {
        return getY();
    }

    public double getTopX()
    {
        return getXatHeight(height);
    }

    public double getTopY()
    {
        return getYatHeight(height);
    }

    // Position at the given height, offset along the heading by the shear angle
    public double getXatHeight(double height)
    {
        // Example: height 10000, angleOfShear 0.5 rad (sine about 0.479) and h of (0.6, 0.8) give
        // offsets of about 2877 in x and 3836 in y.
        return getX() + (height * sinShearAngle * getPosition().h.getX());
    }

    public double getYatHeight(double height)
    {
        return getY() + (height * sinShearAngle * getPosition().h.getY());
    }
}
