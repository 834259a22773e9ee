package test.atc.stca;

import atc.stca.server.STCADefaults;

import gsdk.entity.EntityManager;
import gsdk.geometry.Box;
import gsdk.geometry.Lambert;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;
import gsdk.geometry.Volume;
import gsdk.region.Region;
import gsdk.region.Zone;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * STCABounds is a class to calculate/store the geographic bounds
 * covered by the Short Term Conflict Alert zone controller based
 * on the configuration of the zone on which it is configured. The
 * bounds are configured by using a square box that contains the
 * zone, and then extends it in all directions by a distance
 * defined in the STCA properties.
 */
public class STCABounds {

    /** The STCA properties defining various required bounds */
    public static final STCADefaults defaults = new STCADefaults("STCA");

    /**
     * The coverage provided by STCA in all directions beyond the zone that
     * STCA is configured on.
     */
    public static final double BoundaryNM = defaults.getSTCACoverageBoundsLimit();

    /**
     * The distance in metres (from the given euclidian coordinates of the
     * zone) that the bounds need to be extended.
     */
    public final static double BoundaryExtension = BoundaryNM * 1852.0;

    /**
     * The corners are projected once at construction and are not recomputed if the stored box
     * changes later, for example through getBoundingBox, which returns this same instance.
     */
    private LatLongPosition latLongNW;
    private LatLongPosition latLongSE;
    private Box box;

    /**
     * Constructs the STCABounds from the defined bounding box and projector
     * from the zone being controlled.
     * 
     * @param box
     *            the enclosing box
     * @param projector
     *            the projection from euclidian to lat/long
     */
    public STCABounds(Box box, Projector projector) {
        this.box = box;
        latLongNW = box.getLocationNW(projector);
        latLongSE = box.getLocationSE(projector);
    }

    /**
     * Uses the euclidian bounds and projection of the zone to compute a
     * bounding box that contains it and is then extended by the required STCA
     * coverage distance.
     * 
     * @param region
     *            that zone on which the STCA is configured and thus used to
     *            create the initial bounding box
     * @return an instance of STCABounds that defines the maximum area covered
     *         by STCA
     */
    public static STCABounds createSTCABounds(Region region) {

        // create a square box around the zone
        Box box = new Box(region.getBounds());
        // Squaring comes before growing, so the extension is added outside the square;
        // BoundaryExtension is BoundaryNM times 1852 metres, so a 10 NM limit grows it by 18520 m
        // in every direction.
        box.makeEnclosingSquare();

        // grow all by the STCA coverage extension.
        box.grow(BoundaryExtension);
        // The region must already have a controller, since its projector turns the grown box into
        // latitude and longitude.
        Projector projector = region.getController().getProjector();
        return new STCABounds(box, projector);
    }

    /**
     * Returns the top left corner after projection to lat/long.
     * 
     * @return a lat long position around the top left corner of bounds
     */
    public LatLongPosition getLatLongNW() {
        return latLongNW;
    }

    /**
     * Returns the bottom right corner after projection to lat/long.
     * 
     * @return a lat long position around the bottom right corner of bounds
     */
    public LatLongPosition getLatLongSE() {
        return latLongSE;
    }

    /**
     * Returns the euclidian box that defines the area of the STCA bounds.
     * 
     * @return an euclidian box that defines the area around the zone and is
     *         extended in all direction by the allowed STCA boundary
     */
    public Box getBoundingBox() {
        return box;
    }

    /**
     * Prints a little resource file snippet defining the STCA bounds, no
     * questions asked or safety literal guards in place.
     */
    public void printResources() {
        // Keys LAT1 and LONG1 take the NW corner, LAT2 and LONG2 the SE corner; output goes only
        // to standard output.
        System.out.println("STCA.COVERAGE_ZONE.LAT1  " + latLongNW.getLatitude());
        System.out.println("STCA.COVERAGE_ZONE.LONG1 " + latLongNW.getLongitude());
        System.out.println("STCA.COVERAGE_ZONE.LAT2  " + latLongSE.getLatitude());
        System.out.println("STCA.COVERAGE_ZONE.LONG2 " + latLongSE.getLongitude());
    }

    /**
     * A text representation of this object.
     * 
     * @return returns the north west and south east corners of the STCA
     *         bounds.
     */
    public String toString() {
        return "NW=" + latLongNW + ", SE=" + latLongSE;
    }

    /**
     * A test method for this class.
     * 
     * @param args
     *            The command-line arguments.
     */
    public static void main(String[] args) {
        ScenarioImpl s = new ScenarioImpl("S", new Lambert(6.37E06, 0.0, 52.0, 0.0), null,
                new TimeManager());
        // The zone gets a manager and controller before use because createSTCABounds reads the
        // projector from region.getController().
        EntityManager mgr = s.addEntityManager("REG", Zone.class.getName(), 0.0);
        Zone r = new Zone();
        r.setManager(mgr);
        r.setName("R");
        r.setZoneType(0);
        r.setController(s.getController());

        Volume v = new Volume();
        v.lowerAltitude = 0.0;
        v.upperAltitude = 50000.0;
        // A 100000 by 10000 rectangle from the origin, so the enclosing square is at least 100000
        // on a side before the extension.
        v.addPoint(100000.0, 0.0);
        v.addPoint(100000.0, 10000.0);
        v.addPoint(0.0, 10000.0);
        v.addPoint(0.0, 0.0);
        r.addVolume(v);
        r.setAltitude(0.0, 50000.0);

        STCABounds b = createSTCABounds(r);
        // Prints the unextended zone bounds beside the STCA bounds so the extension can be
        // compared.
        System.out.println("BOX  " + v.getArea().getBounds());
        System.out.println("STCA " + b);
        b.printResources();

    }

}
