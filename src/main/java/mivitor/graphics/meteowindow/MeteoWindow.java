package mivitor.graphics.meteowindow;

import gsdk.aws.AwsFrame;
import gsdk.events.EventScheduler;
import gsdk.geometry.Point4D;

/**
 * This class contains the main frame for the meteo-window, which lists wind characteristics of the weather layers at the meteo display point.
 */
public abstract class MeteoWindow extends AwsFrame {
    public static final String METEO_WINDOW = "METEO WINDOW";
    /**
     * Height and time default to 0 when they are not supplied.
     */
    private static final Point4D           defaultDisplayPoint = new Point4D(0,0,0,0);

    /** The point at which the weather is sampled */
    protected Point4D                      meteoDisplayPoint;

    /**
     * Constructor.
     */
    public MeteoWindow() {
    }

    public void validate() {
        if (isInitialised()) {
            super.validate();
        }
    }

    public abstract void registerForEvents(EventScheduler eventManager);

    /**
     * Sets the point at which the weather is sampled.
     */
    public void setMeteoDisplayPoint(double x, double y) {
        // The point is replaced rather than updated, so z and t reset to 0.
        meteoDisplayPoint = new Point4D(x, y, defaultDisplayPoint.z, defaultDisplayPoint.t);
    }

    /**
     * Sets the point at which the weather is sampled.
     */
    public void setMeteoDisplayPoint(double x, double y, double z) {
        meteoDisplayPoint = new Point4D(x, y, z, defaultDisplayPoint.t);
    }

    /**
     * Sets the point at which the weather is sampled.
     */
    public void setMeteoDisplayPoint(Point4D point) {
        // The given object is kept as it is, not copied.
        meteoDisplayPoint = point;
    }
}
