/*
 * Models a runway as a positioned entity with heading, length, status, ILS flag, threshold fix and
 * approach angles. When ILS equipped, it derives three approach values: a heading range, a
 * five-point approach polygon and a reduce-speed point. Setters that see a real change recompute
 * these through updateDerivedValues and then fire GEOMETRY or STATUS change events. Getters build
 * a missing value on first use. create and updateState copy state from a RunwayDescription, and
 * writeDescription copies it back, with the threshold carried as a Reference resolved against the
 * controller.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.entity.PositionedEntityImpl;
import gsdk.entity.Reference;
import gsdk.geometry.GeometryUtilities;
import gsdk.geometry.Point2D;
import gsdk.geometry.Range;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.utilities.Constants;

import java.awt.Polygon;

/**
 This class is used to define runways.
 */

public class Runway extends PositionedEntityImpl
{
    public static final String TYPE_ID = "RUNWAY";

    // Listed properties.
    public static final String GEOMETRY = "GEOMETRY";
    public static final String STATUS = "STATUS";
    public static final String ILS = "ILS";

    /**
     * Both defaults are in degrees; setGlideAngle stores the glide value in radians, while the
     * lateral angle stays in degrees.
     */
    public static final double DEFAULT_LATERAL_ANGLE = 30.0;
    public static final double DEFAULT_GLIDE_ANGLE = 3.0;

    private int heading; // Whole degrees. From 0 to 359.
    private int length; // In metres.
    private boolean ILSEquipped; // Whether or not runway has an ILS approach.
    private RunwayStatus status; // Open or closed.
    private Fix threshold; // The centre (i.e. start) of the runway.

    /* The constraint factory for this runway. */
    private ConstraintFactory constraintFactory;
    /**
     * Approach values are derived from the runway's own getX/getY position, not from the threshold
     * fix, and stay null until an ILS update or a getter builds them.
     */
    private Polygon approachPolygon;
    private Range approachHeadingRange; // In degrees
    private Point2D reduceSpeedPoint;

    /** The lateral angle (in degrees) of the approach. */
    private double lateralAngle;

    /** The glide angle (in radians) of a
     * normal ILS approach supported by this runway.
     */
    private double glideAngle;
    
    /**
     * Construct a runway.
     */
    public Runway() {
        // lateralAngle starts at 0.0, so setting 30 always counts as a change and fires a GEOMETRY
        // event; updateDerivedValues does nothing here because ILSEquipped starts false.
        constraintFactory = new ConstraintFactory();
        setLateralAngle(DEFAULT_LATERAL_ANGLE);
        setGlideAngle(DEFAULT_GLIDE_ANGLE);
    }

    public Runway(String runwayName, EntityManager runwayManager, int heading,
                  int length, RunwayStatus status, Fix threshold) {
        super(runwayName, runwayManager);
        // Fields are assigned directly rather than through setters, so only the two angle setters
        // below fire change events.
        this.heading = heading;
        this.length = length;
        this.status = status;
        this.threshold = threshold;
        constraintFactory = new ConstraintFactory();
        setLateralAngle(DEFAULT_LATERAL_ANGLE);
        setGlideAngle(DEFAULT_GLIDE_ANGLE);
    }

    /* @param heading The heading to set. */
    public void setHeading(int heading) {
        int oldHeading = this.heading;
        this.heading = heading;
        // Only a real change recomputes and notifies, so setting the same heading again is silent.
        if (oldHeading != heading) {
            updateDerivedValues();
            notifyChangeEvent(GEOMETRY);
        }
    }

    /**
     * When the runway is not ILS equipped the cached approach values are left as they are; the
     * three builders are independent, so their order does not matter.
     */
    private void updateDerivedValues() {
        if (ILSEquipped) {
            approachHeadingRange = createApproachHeadingRange();
            approachPolygon = createApproachPolygon();
            reduceSpeedPoint = createReducedSpeedPoint();
        }
    }

    /* @return Returns the heading. */
    public int getHeading() {
        return heading;
    }

    public void setLateralAngle(double lateralAngle) {
        double oldLateralAngle = this.lateralAngle;
        this.lateralAngle = lateralAngle;
        // The comparison is in degrees, the same unit that is stored.
        if (oldLateralAngle != lateralAngle) {
            updateDerivedValues();
            notifyChangeEvent(GEOMETRY);
        }
    }

    public double getLateralAngle() {
        return lateralAngle;
    }

    public void setGlideAngle(double glideAngle) {
        // Stored in radians, so the default 3.0 becomes about 0.0524. Unlike the other setters
        // there is no change check and no event, and none of the derived approach values read the
        // glide angle.
        this.glideAngle = Math.toRadians(glideAngle);
        updateDerivedValues();
    }

    public double getGlideAngle() {
        return glideAngle;
    }

    /* @param length The length to set. */
    public void setLength(int length) {
        int oldLength = this.length;
        this.length = length;
        if (oldLength != length) {
            updateDerivedValues();
            notifyChangeEvent(GEOMETRY);
        }
    }

    /* @return Returns the length. */
    public int getLength() {
        return length;
    }

    /* @param status The status to set. */
    public void setStatus(RunwayStatus status) {
        RunwayStatus oldStatus = this.status;
        this.status = status;
        // A null old status always counts as a change. RunwayStatus as shown does not override
        // equals, so this compares references: two instances built from the same string still
        // count as a change.
        if (oldStatus == null || !oldStatus.equals(status)) {
            updateDerivedValues();
            notifyChangeEvent(STATUS);
            // The generic MODIFIED event follows the specific STATUS event.
            notifyChangeEvent("MODIFIED");
        }
    }

    /* @return Returns the status. */
    public RunwayStatus getStatus() {
        return status;
    }

    /* @param ILSEquipped The ILSEquipped to set. */
    public void setILSEquipped(boolean ILSEquipped) {
        boolean oldILSEquipped = this.ILSEquipped;
        this.ILSEquipped = ILSEquipped;
        if (oldILSEquipped != ILSEquipped) {
            updateDerivedValues();
            // An ILS change is reported as a STATUS change, not as GEOMETRY.
            notifyChangeEvent(STATUS);
            notifyChangeEvent("MODIFIED");
        }
    }

    /* @return Returns the ILSEquipped. */
    public boolean isILSEquipped() {
        return ILSEquipped;
    }

    /* @param threshold The threshold to set. */
    public void setThreshold(Fix threshold) {
        Fix oldThreshold = this.threshold;
        this.threshold = threshold;
        // This is a reference comparison, so another Fix object with the same position still
        // counts as a change.
        if (oldThreshold != threshold) {
            updateDerivedValues();
            notifyChangeEvent(GEOMETRY);
        }
    }

    /* @return Returns the threshold. */
    public Fix getThreshold() {
        return threshold;
    }

    /**
     * Builds a one-element constraint list whose point carries the runway name and its x, y, z
     * position, with attribute 65536 set.
     */
    public ConstraintList expandBasicRoute() {
        ConstraintPoint constraintPoint = constraintFactory.createConstraint();
        constraintPoint.setConstraintAttributes(this.getName(), this.getPosition().x,
                this.getPosition().y, this.getPosition().z);
        constraintPoint.setAttribute(65536);

        ConstraintList constraintList = new ConstraintList(0.0);
        constraintList.add(constraintPoint);

        return constraintList;
    }

    @Override
    public void create(EntityDescription description) {
        super.create(description);
        // Fields are written directly, so no change events fire. The angles are read only when ILS
        // equipped; otherwise the constructor defaults stay. glideAngle is copied unchanged
        // because the description already holds radians.
        if (description instanceof RunwayDescription) {
            RunwayDescription runwayDescription = (RunwayDescription) description;
            heading = runwayDescription.heading;
            length = runwayDescription.length;
            ILSEquipped = runwayDescription.ILSEquipped;
            status = runwayDescription.status;
            // The threshold arrives as a Reference and is resolved through the entity controller,
            // then cast to Fix.
            threshold = (Fix) runwayDescription.threshold
                    .resolve(getController());
            if (ILSEquipped) {
                glideAngle = runwayDescription.glideAngle;
                lateralAngle = runwayDescription.lateralAngle;
                approachPolygon = createApproachPolygon();
                approachHeadingRange = createApproachHeadingRange();
                reduceSpeedPoint = createReducedSpeedPoint();
            }
        }
    }

    @Override
    public void updateState(EntityDescription description) {
        super.updateState(description);
        // Mirrors create field for field, so a state update also rebuilds the approach values only
        // when ILS equipped.
        if (description instanceof RunwayDescription) {
            RunwayDescription runwayDescription = (RunwayDescription) description;
            heading = runwayDescription.heading;
            length = runwayDescription.length;
            ILSEquipped = runwayDescription.ILSEquipped;
            status = runwayDescription.status;
            threshold = (Fix) runwayDescription.threshold
                    .resolve(getController());
            if (ILSEquipped) {
                glideAngle = runwayDescription.glideAngle;
                lateralAngle = runwayDescription.lateralAngle;
                approachPolygon = createApproachPolygon();
                approachHeadingRange = createApproachHeadingRange();
                reduceSpeedPoint = createReducedSpeedPoint();
            }
        }
    }

    @Override
    public void writeDescription(EntityDescription description) {
        super.writeDescription(description);
        if (description instanceof RunwayDescription) {
            RunwayDescription runwayDescription = (RunwayDescription) description;
            runwayDescription.heading = heading;
            runwayDescription.length = length;
            runwayDescription.ILSEquipped = ILSEquipped;
            runwayDescription.status = status;
            runwayDescription.threshold = new Reference(threshold);
            // Both angles are written even when the runway has no ILS, lateral in degrees and
            // glide in radians, matching what create reads back.
            runwayDescription.lateralAngle = lateralAngle;
            runwayDescription.glideAngle = glideAngle;
        }
    }

    public Range getApproachHeadingRange() {
        // Builds the range on demand even when the runway is not ILS equipped.
        if (approachHeadingRange == null) {
            approachHeadingRange = createApproachHeadingRange();
        }
        return approachHeadingRange;
    }

    public Point2D getReduceSpeedPoint() {
        if (reduceSpeedPoint == null) {
            reduceSpeedPoint = createReducedSpeedPoint();
        }
        return reduceSpeedPoint;
    }

    public Polygon getILSApproachPolygon() {
        if (approachPolygon == null) {
            approachPolygon = createApproachPolygon();
        }
        return approachPolygon;
    }

    /**
     * No setter here reacts to a change of position, so this is the way to rebuild the polygon
     * from the current getX/getY after a move.
     */
    public void updateILSApproachPolygon() {
        approachPolygon = createApproachPolygon();
    }

    /**
     * Before rotation, the points relative to the runway are (8, 0), (8+d, 0.5), (13, 0.5), (13,
     * -0.5) and (8+d, -0.5) nautical miles, converted to metres. With the default 30 degree
     * lateral angle, d = 1/(2·tan 30°) ≈ 0.866 NM. This gives a pentagon whose tip lies 8 NM out
     * on the centreline and which widens at the lateral angle to 1 NM across.
     */
    private Polygon createApproachPolygon() {
        double centreX = getX();
        double centreY = getY();
        double x = centreX + Constants.convertNauticalMilesToMetres(8.0);
        double y = centreY + Constants.convertNauticalMilesToMetres(0.5);
        double width = Constants.convertNauticalMilesToMetres(5.0);
        double height = Constants.convertNauticalMilesToMetres(1.0);

        // 90 - heading turns a compass heading into an angle from the x axis, and the extra -180
        // points the shape back along the reciprocal; for example, heading 90 gives -180.
        double angle = (90 - this.heading) - 180;

        double angledDistance = height / (2 * Math
                .tan(Math.toRadians(lateralAngle)));

        Polygon polygon = new Polygon();
        Point2D point = GeometryUtilities.rotate(centreX, centreY, x, centreY,
                angle);
        // Polygon holds int coordinates, so every rotated point is truncated to whole metres.
        polygon.addPoint((int) point.x, (int) point.y);
        point = GeometryUtilities
                .rotate(centreX, centreY, x + angledDistance, y, angle);
        polygon.addPoint((int) point.x, (int) point.y);
        point = GeometryUtilities.rotate(centreX, centreY, x + width, y, angle);
        polygon.addPoint((int) point.x, (int) point.y);
        point = GeometryUtilities.rotate(centreX, centreY, x + width, y
                - height, angle);
        polygon.addPoint((int) point.x, (int) point.y);
        point = GeometryUtilities.rotate(centreX, centreY, x + angledDistance,
                y - height, angle);
        polygon.addPoint((int) point.x, (int) point.y);
        return polygon;
    }

    /**
     * The range is centred on the reciprocal heading and is not wrapped: heading 90 with a 30
     * degree lateral angle gives 240 to 300, and heading 270 gives 420 to 480.
     */
    private Range createApproachHeadingRange() {
        return new Range(heading + 180 - lateralAngle, heading + 180
                + lateralAngle);
    }

    /**
     * Uses the same rotation as the polygon, so the point lies on the extended centreline 4 NM
     * out, inside the 8 NM tip of the approach polygon.
     */
    private Point2D createReducedSpeedPoint() {
        return GeometryUtilities.rotate(getX(), getY(), getX()
                + Constants.convertNauticalMilesToMetres(4.0), getY(), (90 - this.heading) - 180);
    }
    
    @Override
    public String toString() {
        return new StringBuilder("Runway: ").append(super.toString()).append(
                " length ").append(length).append(" heading ").append(heading)
                .append(" status ").append(status).append(" ils equipped ")
                .append(ILSEquipped).append(" threshold ").append(threshold)
                .toString();
    }
}
