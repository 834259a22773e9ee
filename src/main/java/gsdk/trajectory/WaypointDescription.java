package gsdk.trajectory;

import gsdk.entity.Reference;
import gsdk.geometry.Position;

import java.io.Serializable;

/**
 * Describes the state of a waypoint.
 */

public class WaypointDescription implements Serializable {

	public static final int NULL_REF = -2;

	public String name = null;
	public Position position = null;
	public ConstraintPointDescription cstrPoint = null;
	public Reference regionEntry = null;
	public int attributes = 0;

	public WaypointDescription(Waypoint wayp) {

		this.name = wayp.getName();
		this.position = wayp.getPosition();
		this.attributes = wayp.getAttributes();
		// regionEntry is never null, even when getRegionEntry has nothing to report.
		this.regionEntry = new Reference(wayp.getRegionEntry());

		// cstrPoint stays null for a non-constraint waypoint, and toString relies on that.
		if (wayp.isConstraint())
			this.cstrPoint = new ConstraintPointDescription(wayp.getConstraint());
	}

	/**
	 * Description matches input waypoint if the position and name are the same
	 *
	 * @param wayp The waypoint in question
	 * @return "true" if the description is that of the passed in waypoint
	 */
	public boolean isDescriptionOf(Waypoint wayp) {

		// localize values for comparison
		Position pos = wayp.getPosition();
		// The positions are compared with exact double equality, so a recomputed position that
		// differs in the last bit does not match.
		String nameWayP = wayp.getName();

		// check the position (not identical objects)
		boolean samePos =
			(pos.x == this.position.x) && (pos.y == this.position.y) && (pos.z == this.position.z);

		// The reference check lets two null names match.
		boolean sameName = (name == nameWayP) || (name != null && name.equals(nameWayP));

		// if names and position are the same, assume its the same
		if (samePos && sameName)
			return true;

		return false;

	}

	public String toString() {
		// name and position should not be null

		String obuf = name + ", " + ((cstrPoint == null) ? "" : " with constraint point");
		// For a waypoint named FIX1 this gives "FIX1, " or "FIX1,  with constraint point", with
		// two spaces.
		return obuf;
	}
}
