/*
 * Static helpers for 2D direction vectors, sideways offsets from a path and rotation of a point
 * about a centre.
 */
package gsdk.geometry;

public class GeometryUtilities {

	public static Vector2D getUnitVector( Point2D pos, Point2D nextPos ) {
		Vector2D result = new Vector2D( nextPos.x - pos.x, nextPos.y - pos.y );
		result.makeUnit();	
		return result;
	}

	/**
	 * Moves position by offset along (dy, -dx), perpendicular to direction: with direction (1, 0)
	 * and offset 2, (5, 5) becomes (5, 3).
	 */
	public static Point2D getOffsetPoint(Point2D position, Vector2D direction, double offset) {
		Point2D result = new Point2D();
		result.x = position.x + offset * direction.getY();
		result.y = position.y - offset * direction.getX();
		return result;
	}

		// rotates (x0, y0) about the centre by angle degrees
		public static final Point2D rotate( double centreX, double centreY, double x0, double y0, double angle ) {
			
			// Positive angles turn counter-clockwise when y points up: (1, 0) about the origin by
			// 90 gives (0, 1).
			double angleInRadians = Math.toRadians(angle);
			double x = centreX + ( x0 - centreX ) * Math.cos( angleInRadians ) - ( y0 - centreY ) * Math.sin( angleInRadians );
			double y = centreY + ( x0 - centreX ) * Math.sin( angleInRadians ) + ( y0 - centreY ) * Math.cos( angleInRadians );
			return new Point2D( x, y );
		}

}
