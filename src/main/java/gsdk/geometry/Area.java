/*
 * Holds a polygon as parallel x and y arrays whose first npoints entries are vertices, along with
 * a cached bounding Box and a vertex-average centre computed on demand. addPoint grows the arrays,
 * widens the bounds and drops the cached centre, while translate shifts the vertices, bounds and
 * any cached centre together. Point tests reject anything outside the bounds and then count edge
 * crossings; area, box and region tests compare bounding boxes only, and overlaps passes both
 * polygons to SegmentedArea. setPointAt and direct writes to the public arrays leave the bounds
 * and centre as they were.
 */
package gsdk.geometry;

import gsdk.entity.PositionedEntity;
import gsdk.region.Region;

import java.awt.Polygon;
import java.io.Serializable;

public class Area implements Serializable
{
	/**
	 * capacity is the length of both arrays, and npoints never exceeds it.
	 */
	private int capacity;
	
	private int npoints;	// the total number of points
	private Box bounds;		// a bounding box
	
	/**
	 * addPoint clears this flag and calculateCentre sets it; while it is set, translate shifts the
	 * cached centre instead of forcing a recount.
	 */
	private boolean centreCalculated;
	private double centreX;
	private double centreY;

	public double[] xpoints;// the list of x points defining an area
	public double[] ypoints;// the list of y points defining an area

	// class to represent a line between two points
	class Line {
		Vector2D u0;			// position vector for point
		Vector2D u;				// unit vector
		double dx, dy;
		double length;

		/**
		 * u0 is the start point p, u is the unit direction toward q, and length is the distance
		 * from p to q.
		 */
		public Line(double px, double py, double qx, double qy) {
			u0 = new Vector2D(px, py);
			dx = qx - px;
			dy = qy - py;
			length = Math.sqrt(dx * dx + dy * dy);
			if (length > 0.0) {
				u = new Vector2D(dx / length, dy / length);
			} else {
				u = null;	// overall length is zero so unit vector is undefined
			}
		}

		// determine the point where the two lines intersect. 
		public Vector2D intersection(Line l) {
			Line m = this;
			double line2;	// distance along this line
			// This is the 2D cross product of the two directions; zero means the lines are
			// parallel, so there is no single crossing point.
			double denominator = m.u.x * l.u.y - m.u.y * l.u.x;
			if (denominator == 0.0) {
				return null;
			}
			// Solves for the distance t along this line at which it meets l. Since u is a unit
			// vector, t is measured in the same units as length.
			line2 = (l.u0.x * l.u.y - l.u0.y * l.u.x - (m.u0.x * l.u.y - m.u0.y * l.u.x)) / denominator;
			// Only this line's extent is checked. For example, this line from (0,0) to (2,0) and l
			// from (1,-1) to (1,1) give t=1 and the point (1,0).
			if (line2 < 0.0 || line2 > length) {
				return null;
			}
			return new Vector2D(u0.x + line2 * u.x, u0.y + line2 * u.y);
		}
	}

	public Area() {
 		npoints = 0;
		bounds = null;
		capacity = 4;
		xpoints = new double[capacity];
		ypoints = new double[capacity];
	}

	/**
	 * Copies the first npoints entries, so a source array shorter than npoints throws. capacity
	 * equals npoints, so the next addPoint doubles the arrays.
	 */
	public Area(double[] xpoints, double[] ypoints, int npoints) {
		capacity = npoints;
		this.npoints = npoints;
		this.xpoints = new double[capacity];
		this.ypoints = new double[capacity];
		for (int i = 0; i < npoints; i++) {
			this.xpoints[i] = xpoints[i];
			this.ypoints[i] = ypoints[i];
		}
		// The Box must exist before calculateBounds writes into it.
		bounds = new Box();
		this.calculateBounds();
	}

	public void translate(double deltax, double deltay) {
		for (int i = 0; i < npoints; i++) {
			xpoints[i] += deltax;
		}
		for (int i = 0; i < npoints; i++) {
			ypoints[i] += deltay;
		}
		if (bounds != null) {
			bounds.translate(deltax, deltay);
		}
		if (centreCalculated) {
			centreX += deltax;
			centreY += deltay;
		}
	}

	/**
	 * A single min/max pass; width and height are spans, so x values from 1 to 4 give x 1 and
	 * width 3.
	 */
	private void calculateBounds() {
		double boundsMinX = Double.POSITIVE_INFINITY;
		double boundsMinY = Double.POSITIVE_INFINITY;
		double boundsMaxX = Double.NEGATIVE_INFINITY;
		double boundsMaxY = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < npoints; i++) {
			double x = xpoints[i];
			boundsMinX = Math.min(boundsMinX, x);
			boundsMaxX = Math.max(boundsMaxX, x);
			double y = ypoints[i];
			boundsMinY = Math.min(boundsMinY, y);
			boundsMaxY = Math.max(boundsMaxY, y);
		}
		bounds.setBounds(boundsMinX, boundsMinY,
				 boundsMaxX - boundsMinX, boundsMaxY - boundsMinY);
	}

	public double getCentreX() {
		if (!centreCalculated) {
			calculateCentre();
		}
		return centreX;
	}

	public double getCentreY() {
		if (!centreCalculated) {
			calculateCentre();
		}
		return centreY;
	}

	/**
	 * Grows the bounds to include (x,y). A point left of the box moves the corner and adds the gap
	 * to the width, otherwise the width grows to reach x. For a box at x=1 with width 2, adding
	 * x=5 gives width 4, and adding x=0 gives x=0 with width 3.
	 */
	private void updateBounds(double x, double y) {
		double newx = bounds.getX();
		double newy = bounds.getY();
		double neww = bounds.getWidth();
		double newh = bounds.getHeight();
		if (x < bounds.getX()) {
			neww = bounds.getWidth() + (bounds.getX() - x);
			newx = x;
		} else {
			neww = Math.max(bounds.getWidth(), x - bounds.getX());
		}
		if (y < bounds.getY()) {
			newh = bounds.getHeight() + (bounds.getY() - y);
			newy = y;
		} else {
			newh = Math.max(bounds.getHeight(), y - bounds.getY());
		}
		bounds.setBounds(newx, newy, neww, newh);
	}

	public void addPoint(double x, double y) {
		if (npoints == capacity) {
			// Math.max(4, …) covers a capacity of 0, which the array constructor leaves when given
			// no points.
			capacity = Math.max(4, capacity * 2);
			double[] newPoints = new double[capacity];
			for (int i = 0; i < npoints; i++) {
				newPoints[i] = xpoints[i];
			}
			xpoints = newPoints;
			newPoints = new double[capacity];
			for (int i = 0; i < npoints; i++) {
				newPoints[i] = ypoints[i];
			}
			ypoints = newPoints;
		}
		xpoints[npoints] = x;
		ypoints[npoints] = y;
		npoints++;
		// The first point of a default-built area starts a zero-size box at that point, which
		// updateBounds then leaves unchanged.
		if (bounds == null) {
			bounds = new Box(x, y, 0.0, 0.0);
		}
		updateBounds(x, y);
		centreCalculated = false;
	}

	public Box getBounds() {
		return bounds;
	}

	public double[] getXpoints() {
		return xpoints;
	}

	public double[] getYpoints() {
		return ypoints;
	}

	public Point2D getPointAt(int n) {
		return new Point2D(xpoints[n], ypoints[n]);
	}

	public void setPointAt(int n, Point2D p) {
		xpoints[n] = p.x;
		ypoints[n] = p.y;
	}

	public int getVertices() {
		return npoints;
	}

	public boolean contains(PositionedEntity entity) {
		return this.contains(entity.getX(), entity.getY());
	}

	public boolean contains(Region region) {		
		return contains(region.getAreas());
	}

	public boolean contains(Box box) {
		// Compares bounding boxes only, so this returns true whenever the boxes touch, even if the
		// polygons do not.
		return bounds.overlaps(box);
	}

	public boolean contains(Point2D point) {
		return this.contains(point.x, point.y);
	}

	/**
	 * Returns true as soon as any area's bounds overlap; an empty array gives false.
	 */
	public boolean contains(Area areas[]) {
		for (int a = 0; a < areas.length; a++) {
			if (this.contains(areas[a])) {
				return true;
			}
		}
		return false;
	}

	// to do - implement decent test for intersection
	public boolean contains(Area area) {
		return bounds.overlaps(area.getBounds());
	}

	// implement the Jordan Curve theorem for determining
	// whether a point is inside of a polygon.
	public boolean contains(double x, double y) {
		// Fewer than three vertices never contain a point. Box.contains excludes the right and top
		// edges, so points at the maximum x or y are rejected here.
		if (npoints <= 2 || !(bounds.contains(x, y))) {
			return false;
		}
		int intercepts = 0;

		// Starting from the last vertex makes the first edge the closing edge from the last vertex
		// to the first, so each of the npoints edges is visited once.
		double x0 = xpoints[npoints -1];
		double y0 = ypoints[npoints -1];

		double x1;
		double y1;

		for (int i = 0; i < npoints; i++) {
			x1 = xpoints[i];
			y1 = ypoints[i];

			// Counts edges crossed by a ray running from (x,y) toward increasing x. Horizontal
			// edges and edges lying wholly at or left of the point are skipped. Each edge spans
			// the half-open y range from its lower end, inclusive, to its upper end, exclusive, so
			// a vertex shared by two edges counts once.
			quadrant: {
				if (y1 == y0) {
					break quadrant;
				}
				double leftX;
				if (x1 < x0) {
					if (x >= x0) {
						break quadrant;
					}
					leftX = x1;
				} else {
					if (x >= x1) {
						break quadrant;
					}
					leftX = x0;
				}
				double dx, dy;
				if (y1 < y0) {
					if (y < y1 || y >= y0) {
						break quadrant;
					}
					// The point is left of both ends, so the ray must cross the edge.
					if (x < leftX) {
						intercepts++;
						break quadrant;
					}
					dx = x - x1;
					dy = y - y1;
				} else {
					if (y < y0 || y >= y1) {
						break quadrant;
					}
					if (x < leftX) {
						intercepts++;
						break quadrant;
					}
					dx = x - x0;
					dy = y - y0;
				}

				// Otherwise compares the point's x offset from the lower end with the edge's x
				// offset at the same height. For the edge (0,0) to (2,2) and the point (1.5,1),
				// that offset is 1, and 1.5 is not less, so there is no crossing.
				double dyFull = y0 - y1;
				double dxFull = x0 - x1;
				if (dx < ((dy / dyFull) * dxFull)) {
					intercepts++;
				}
			}

			// this is the end of the next segment so let the cycle begin again.
			x0 = x1;
			y0 = y1;
		}
		// An odd number of crossings means the point is inside.
		if ((intercepts & 1) != 0) {
			return true;
		}
		return false;
	}

	public Polygon toPolygon() {
		int[] xpoints2 = new int[npoints];
		int[] ypoints2 = new int[npoints];
		for (int v = 0; v < npoints; v++) {
			// The casts truncate toward zero, so (2.7, -1.5) becomes (2, -1).
			xpoints2[v] = (int) xpoints[v];
			ypoints2[v] = (int) ypoints[v];
		}
		return new Polygon(xpoints2, ypoints2, npoints);
	}

	public boolean overlaps(Area area) {
		// Unlike contains(Area), this test works on the edges rather than the bounding boxes.
		SegmentedArea thisArea = new SegmentedArea(this);
		SegmentedArea targetArea = new SegmentedArea(area);
		return thisArea.overlaps(targetArea);
	}

	public boolean isAdjacent(LineSegment line) {
		for (int p = 0; p < npoints; p++) {
			// When p is 0, the last vertex is paired with the first, so the closing edge is tested
			// too, with a tolerance of 0.1.
			LineSegment testline = new LineSegment(
				xpoints[p == 0 ? npoints - 1 : p - 1],
				ypoints[p == 0 ? npoints - 1 : p - 1],
				xpoints[p],
				ypoints[p]);
			if (testline.isAdjacent(line, 0.1)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasCommonPoints(Area area) {
		if (area == null) {
			return false;
		}
		// This compares vertex counts, so only the first getVertices() slots take part.
		if (this.npoints != area.npoints) {
			return false;
		}
		// Finds this area's first vertex in the other area, then checks the remaining vertices in
		// the same cyclic order or reversed. For example, (a,b,c) matches both (b,c,a) and
		// (c,b,a).
		double x0 = this.xpoints[0];
		double y0 = this.ypoints[0];
		for (int p = 0; p < area.npoints; p++) {
			if (x0 == area.xpoints[p] && y0 == area.ypoints[p]) {
				int firstMatch = p;
				// compare the points in the same winding direction
				int q = 1;
				while (q < area.npoints) {
					p++;
					if (p == area.npoints) {
						p = 0;
					}
					if (area.xpoints[p] != this.xpoints[q]
					||  area.ypoints[p] != this.ypoints[q]) {
						break;
					}
					q++;
				}
				// All vertices matched walking forward.
				if (q >= area.npoints) {
					return true;
				}
				// compare the points in the opposite winding direction
				p = firstMatch;
				// Here the index r runs down from the last vertex while p advances, which compares
				// the other area's vertices in reverse order.
				for (int r = area.npoints - 1; r > 0; r--) {
					p++;
					if (p == area.npoints) {
						p = 0;
					}
					if (area.xpoints[p] != this.xpoints[r]
					||  area.ypoints[p] != this.ypoints[r]) {
						// Once the first vertex has been found, a mismatch in both directions
						// returns false without looking for a later copy of that vertex.
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * This is the mean of the vertices, not the area centroid. With no vertices it divides zero by
	 * zero and gives NaN.
	 */
	private void calculateCentre() {
		centreX = 0.0;
		centreY = 0.0;
		for (int p = 0; p < npoints; p++) {
			centreX += xpoints[p];
			centreY += ypoints[p];
		}
		centreX /= npoints;
		centreY /= npoints;
		centreCalculated = true;
	}

	public String toString() {
		String s = "npoints=" + npoints + ": ";
		for (int p = 0; p < npoints; p++) {
			s += "(" + xpoints[p] + ", " + ypoints[p] + ") ";
		}
		return s;
	}
}
