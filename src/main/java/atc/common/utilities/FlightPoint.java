package atc.common.utilities;

import torretec.airspace.entity.Fix;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.geometry.Point2D;
import gsdk.trajectory.Waypoint;

/**
 * Some of the time a flight is referenced by Waypoint, other times Fix or
 * Point2d. Having this provides a common data structure that to wrap Waypoint,
 * OR Fix OR PointXy. Its a rather cruel and clumsy hack.
 */
public class FlightPoint {

	public boolean isFix;
	private Fix fix = null;

	private NamedPoint namedPoint = null;

	/**
	 * Points closer than this, measured by Point2D.getRange, compare equal regardless of their
	 * names.
	 */
	private static final double EQUALS_THRESHOLD = 20.0;

	// TODO: Change isFix to use instanceof(fix), to remove ambiguity, and
	// reliance on two bits of data to determine what the point is.

	// -------------------------------------------------------------[Constructors]-----

	public FlightPoint(Fix fix) {
		setFix(fix);
	}

	public FlightPoint(String name, Point2D point) {
		isFix = false;
		// Keeps its own Point2D instance rather than the caller's.
		namedPoint = new NamedPoint(name, new Point2D(point));
	}

	public FlightPoint(Waypoint waypoint) {
		// A waypoint holds no Fix entity, so it is kept as a named point like FlightPoint(String, Point2D).
		isFix = false;
		namedPoint = new NamedPoint(waypoint.getName(), new Point2D(waypoint.getPosition()));
	}

	public FlightPoint(FlightPointDescription description, EntityController entityController) {
		isFix = description.isFix;
		fix = isFix ? (Fix) description.fixRef.resolve(entityController) : null;
		// When no fix was resolved and only a name was given, the name is looked up among FIX
		// entities, and isFix then records whether it was found.
		if (fix == null && (description.point == null) && (description.name != null)) {
			EntityManager fixManager = entityController.getEntityManager("FIX");
			fix = (Fix) fixManager.getEntity(description.name);
			isFix = (fix != null);
		}

		// With no described point the position comes from the fix, so if neither exists this
		// throws NullPointerException.
		namedPoint = new NamedPoint(description.name, (description.point != null) ? description.point : new Point2D(
				fix.getPosition().x, fix.getPosition().y));
	}

	// -----------------------------------------------------------[Other methods]-----

	public Fix getFix() {
		return fix;
	}

	public String getName() {
		return namedPoint.name;
	}

	public void setName(String name) {
		// Renames only; the position is unchanged.
		namedPoint.name = name;
	}

	public void setFix(Fix fix) {
		isFix = true;
		this.fix = fix;
		// The fix must be non-null; its name and position replace any earlier ones.
		namedPoint = new NamedPoint(fix.getName(), new Point2D(fix.getPosition().x, fix.getPosition().y));
	}

	public Point2D getPoint2d() {
		return namedPoint.point;
	}

	public FlightPointDescription getDescription() {
		return new FlightPointDescription(this);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;

		// A Fix matches by name, and only when this point is a fix. Another FlightPoint matches by
		// distance under EQUALS_THRESHOLD, ignoring names. Because of that tolerance, A equal to B
		// and B equal to C does not make A equal to C.
		if (o instanceof Fix && isFix) {
			return ((Fix) o).getName().equals(namedPoint.name);
		} else if (o instanceof FlightPoint) {
			if (((FlightPoint) o).namedPoint.point.getRange(namedPoint.point) < EQUALS_THRESHOLD)
				return true;
			else
				return false;
		}

		return false;
	}

	public int hashCode() {
		// Equality uses a distance tolerance, so any two points may compare equal; a constant
		// keeps hashCode consistent with equals.
		return 0;
	}

    public String toString() {
        return namedPoint.name;
    }

	private final class NamedPoint {
		public String name;

		public final Point2D point;

		public NamedPoint(String name, Point2D point) {
			this.name = name;
			this.point = point;
		}
	}
}
