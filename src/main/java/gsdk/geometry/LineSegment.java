package gsdk.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A 4-dimensional line segment (i.e. lateral
 * plus altitude displacement plus time slope),
 * defined by two point, 2-dimensional or 4-dimensional.
 * 
 */
public class LineSegment {

  /**
   * Constructors and setEndPoints give each line its own start and end objects, but getStartPoint
   * and getEndPoint hand these objects out directly, so changing them does not update dx, dy,
   * length or direction.
   */
  private Point4D start, end;
  private boolean calc3D; // Calculate altitudes for intersections?
  private boolean calc4D; // Endpoints are 4-dimensional?
  private Vector2D direction;
  private Vector2D normal;
  private double length;
  /**
   * Lateral offset from start to end; toString and relativeDistanceTo read the end position from
   * here, not from end.
   */
  private double dx, dy;
  /**
   * Built on the first call to getBounds or intersects(Box).
   */
  private Box bounds; // For efficiency in geometry routines
  /**
   * Tolerance that scales with the segment, e.g. length 1000 gives 1.0e-9; it is zero for a
   * zero-length segment.
   */
  private double epsilon;

/** Climbing flight */
private static double CLIMBING = 1.0;

/** Level flight */
private static double HORIZONTAL = 0.0;

/** Descending flight */
private static double DESCENDING = -1.0;

  /**
   * Create an default line segment.
   */
  public LineSegment() {
    // Direction and normal are zero vectors here rather than null, and epsilon stays 0; this form
    // is used as a reusable scratch line that is later filled by setEndPoints.
    start = new Point4D();
    end = new Point4D();
    direction = new Vector2D();
    normal = new Vector2D();
    dx = 0.0;
    dy = 0.0;
    length = 0.0;
    calc3D = false;
    calc4D = false;
  }

  /**
   * Create a new one-dimensional line segment.
   * @param start Beginning coordinate
   * @param end Ending coordinate
   */
  public LineSegment(Point2D start, Point2D end) {
    // Altitude and time start at zero and both flags are false, so intersections carry no
    // altitude.
    this.start = new Point4D(start.x, start.y, 0.0, 0.0);
    this.end = new Point4D(end.x, end.y, 0.0, 0.0);
    this.dx = end.x - start.x;
    this.dy = end.y - start.y;
    calc3D = false;
    calc4D = false;
    resetVectors();
  }

  /**
   * Create a new line segment defined by start and endpoints.
   * @param start Starting 4D point (Is3D() and Is4D()  both return {true})
   * @param end Terminal 4D point
   */
  public LineSegment(Point4D start, Point4D end) {
    // New Point4D objects are built, so the caller's points are not held by this line.
    this.start = new Point4D(start);
    this.end = new Point4D(end);
    this.dx = end.x - start.x;
    this.dy = end.y - start.y;
    calc3D = true;
    calc4D = true;
    resetVectors();
  }

  /**
   * Create a new one-dimensional line segment.
   * @param startX X-coordinate of start of line
   * @param startY Y-coordinate of start of line
   * @param endX X-coordinate of end of line
   * @param endY Y-coordinate of end of line
   */
  public LineSegment(double startX, double startY, double endX, double endY) {
    start = new Point4D(startX, startY, 0.0, 0.0);
    end = new Point4D(endX, endY, 0.0, 0.0);
    dx = endX - startX;
    dy = endY - startY;
    resetVectors();
    calc3D = false;
    calc4D = false;
  }

  /**
   * Create a new one-dimensional line segment, using a starting point, bearing,
   * and length.
   * @param start Starting point of line segment
   * @param bearing Bearing along which point lies
   * @param length Length of segment
   */
  public LineSegment(Point2D start, double length, double bearing) {
    // The points must exist before setEndPoints, because it writes into them with set rather than
    // replacing them.
    this.start = new Point4D();
    this.end = new Point4D();
    setEndPoints(start, length, bearing);
  }

  /**
   * Create a new two-dimensional line segment.
   * @param start Starting coordinate
   * @param end Ending coordinate
   */
  public LineSegment(Point2D start, Point2D end, double startZ, double endZ) {

    // The delegated constructor sets both flags false and z to zero, so flags and altitudes must
    // be assigned after it.
    this (start, end);
    calc3D = true;
    calc4D = false;
    this.start.z = startZ;
    this.end.z = endZ;
  }

  /**
   * Create a new two-dimensional line segment.
   * @param startX X-coordinate of start of line
   * @param startY Y-coordinate of start of line
   * @param endX X-coordinate of end of line
   * @param endY Y-coordinate of end of line
   */
  public LineSegment(double startX, double startY, double startZ, double endX, double endY, double endZ) {

    this(startX, startY, endX, endY);
    calc3D = true;
    calc4D = false;
    start.z = startZ;
    end.z = endZ;
  }

  /**
   * Create a new two-dimensional line segment, using a starting point, bearing,
   * and length.
   * @param start Starting point of line segment
   * @param bearing Bearing along which point lies
   * @param length Length of segment
   */
  public LineSegment(Point2D start, double length, double bearing, double startZ, double endZ) {
    this(start, length, bearing);
    calc3D = true;
    calc4D = false;
    this.start.z = startZ;
    this.end.z = endZ;
  }

  /**
   * Set the end points of the line.
   * @param start A 2-D point on the line 
   * @param end A 2-D point on the line 
   */
  public void setEndPoints(Point2D start, Point2D end) {

    // This overload leaves calc3D and calc4D as they were.
    this.start.set(start);
    this.end.set(end);
    this.dx = end.x - start.x;
    this.dy = end.y - start.y;
    resetVectors();
  }

  /**
   * Set the end points of the three-dimensional line.
   * @param start A 2-D point on the line 
   * @param end A 2-D point on the line 
   * @param startZ Start altitude
   * @param endZ End altitude
   */
  public void setEndPoints(Point2D start, Point2D end, double startZ, double endZ) {

    // Altitudes are set after the delegated call; they do not enter length or direction, so
    // resetVectors does not need to run again.
    this.setEndPoints(start, end);
    calc3D = true;
    this.start.z = startZ;
    this.end.z = endZ;
  }

  /**
   * Set the new endpoints of the one-dimensional line.
   * @param startX X-coordinate of start of line
   * @param startY Y-coordinate of start of line
   * @param endX X-coordinate of end of line
   * @param endY Y-coordinate of end of line
   */
  public void setEndPoints(double startX, double startY, double endX, double endY) {

    start.set(startX, startY);
    end.set(endX, endY);
    dx = endX - startX;
    dy = endY - startY;
    resetVectors();
  }

  /**
   * Set the new endpoints of the two-dimensional line.
   * @param startX X-coordinate of start of line
   * @param startY Y-coordinate of start of line
   * @param startZ Start altitude
   * @param endX X-coordinate of end of line
   * @param endY Y-coordinate of end of line
   * @param endZ End altitude
   */
  public void setEndPoints(double startX, double startY, double startZ, double endX, double endY, double endZ) {

    this.setEndPoints(startX, startY, endX, endY);
    this.calc3D = true;
    this.start.z = startZ;
    this.end.z = endZ;
  }

  /**
   * Change the start point and bearing of the line segment.
   * @param start New start point of line segment (two-dimensional)
   * @param length Length of segment
   * @param bearing New bearing of line segment
   */
  public void setEndPoints(Point2D start, double length, double bearing) {

    // Bearing is in radians, measured from +y toward +x: bearing 0 with length 10 puts end at
    // start + (0, 10), and bearing PI/2 puts it at start + (10, 0).
    this.start.set(start);
    // resetVectors replaces this with the Euclidean length of (dx, dy), which is never negative.
    this.length = length;
    dx = Math.sin(bearing) * length;
    dy = Math.cos(bearing) * length;
    end.set(start.x + dx, start.y + dy);
    calc3D = false;
    calc4D = false;
    resetVectors();
  }

  /**
   * Change the start point and bearing of the line segment.
   * @param start Starting point of line segment (two-dimensional)
   * @param length Length of segment
   * @param bearing Bearing along which point lies
   * @param startZ Start altitude
   * @param endZ End altitude
   */
  public void setEndPoints(Point2D start, double length, double bearing, double startZ, double endZ) {

    setEndPoints(start, length, bearing);
    calc3D = true;
    this.start.z = startZ;
    this.end.z = endZ;
  }

  /**
   * Update internal vector calculations.
   */
  private void resetVectors() {
	  
    // Only the lateral components count; altitude and time do not change length.
    length = Math.sqrt(dx*dx + dy*dy);
    if (length > 0.0) {
    	direction = new Vector2D(dx/length, dy/length);
    	normal = new Vector2D(direction);
    	// The normal uses makeOrthogonal(true), while getOrthogonalDirection uses
    	// makeOrthogonal(false).
    	normal.makeOrthogonal(true);
	  }
    else {
    	// A zero-length segment has no direction; range and getIntersectionPoints check for this
    	// null and report no intersection.
    	direction = null;
    	normal = null;
    }
    epsilon = length / 1.0e12;
    bounds = null;
  }

  /**
   * Calculate the distance along another one-dimensional line segment to
   * their intersection point.
   * @param target Target line to intersect
   * @return Distance along line to intersection point, or {@code -1} if no
   * valid intersection exists.
   */
  public double range(LineSegment target) {

    if (direction == null || target.direction == null) {
	  return -1.0;
    }

    // This is the 2-D cross product of the unit directions. It is zero for parallel or collinear
    // segments, which then never report an intersection, even when they overlap.
    double denominator =
	(direction.x * target.direction.y) - (direction.y * target.direction.x);
    
    if (denominator != 0.0) {
      double deltaX = target.start.x - start.x;
      double deltaY = target.start.y - start.y;
      // s1 and s2 solve start + s1*direction = target.start + s2*target.direction. The directions
      // are unit vectors, so both values are distances. Example: (0,0)-(10,0) against (5,-5)-(5,5)
      // gives s1 = 5 and s2 = 5.
      double s1 = (target.direction.y * deltaX - target.direction.x * deltaY) / denominator;
      double s2 = (direction.y * deltaX - direction.x * deltaY) / denominator;
      // The range is half-open: a crossing at either start point counts, one at either end point
      // does not.
      if (s1 >= 0.0 && s1 < length && s2 >= 0.0 && s2 < target.length) {
        return s1;
      }
    }

    return -1.0;
  }

  /**
   * Calculate the lowest distance along the line to the nearest
   * intersection point with an area.
   * @param target Area to intersect (assumed to be connected!)
   * @return Distance along line to first intersection, or {@code -1} if no
   * valid intersection exists.
   */
  public double range(Area target) {

	// An area with no vertices, or a zero-length line, leads to -1.
	boolean intersects = false;
    double closestRange = Double.MAX_VALUE;

    LineSegment testLine = new LineSegment();
    for (int i = 0; i < target.getVertices(); i++) {
      // The modulo wraps the last vertex back to the first, so the closing side is tested too.
      int j = (i + 1) % target.getVertices();
      testLine.setEndPoints(target.getXpoints()[i],
                            target.getYpoints()[i],
                            target.getXpoints()[j],
                            target.getYpoints()[j]);
      double intersectRange = range(testLine);
      if (intersectRange >= 0.0) {
        if (intersects) {
          if (intersectRange < closestRange)
		    closestRange = intersectRange;
        }
        else {
          intersects = true;
          closestRange = intersectRange;
        }
      }
    }

    if (intersects) {
      return closestRange;
    } else
      return -1.0;
  }

  /**
   * Find all intersection points of the line segment with an
   * {@code Area}.
   * @param target Area to intersect
   * @return List of intersection points
   */
  public List getIntersectionPoints(Area target) {

	// Points come in the order of the area's sides, not sorted by distance. A crossing exactly at
	// a vertex is reported once, by the side that starts there.
	List intersectionPoints = new ArrayList();
    LineSegment testLine = new LineSegment();
    
    if (direction == null) {
    	return intersectionPoints;
    }
    
    for (int i = 0; i < target.getVertices(); i++) {
      int j = (i + 1) % target.getVertices();
      testLine.setEndPoints(target.getXpoints()[i],
                            target.getYpoints()[i],
                            target.getXpoints()[j],
                            target.getYpoints()[j]);
      double intersectRange = range(testLine);
      if (intersectRange >= 0.0) {
        // index0 and index1 record the vertex indices of the side that was crossed.
        Intersection intersectPoint = getPoint(intersectRange, i, j);
        intersectionPoints.add(intersectPoint);
      }
    }
    return intersectionPoints;
  }

  /**
   * Find all intersection points of the four-dimensional line segment with
   * a {@code Volume}.
   * @param target Volume to intersect
   * @param t0 Start time of this line
   * @param speed Speed of aircraft
   * @return List of intersection points, or null if altitudes don't overlap
   */
  public List getIntersectionPoints(Volume target, double t0, double speed) {

    // Let's take a quick look at the altitudes ...
	double maxZ = (start.z > end.z) ? start.z : end.z;
	double minZ = (end.z > start.z) ? start.z : end.z;
	double upper = target.getUpperAltitude();
	double lower = target.getLowerAltitude();
	boolean successful = true;
	
    // Disjoint altitude bands give null, which is different from the empty list returned when the
    // bands overlap but nothing is crossed.
    if (lower > maxZ || upper < minZ) {
    	return null;
    }

    List intersectionPoints2D = getIntersectionPoints(target.getArea());
    List intersectionPoints4D = new ArrayList();
    
    for (int i = 0; i < intersectionPoints2D.size(); i++) {
      
      Intersection p2D = (Intersection)intersectionPoints2D.get(i);
      
      // What's the distance and altitude of this point?
      double distance = p2D.getRange(start);
      // The altitude is interpolated linearly along the lateral distance.
      double altitude = start.z + distance * (end.z - start.z) / length;
      successful = !(altitude > upper || altitude < lower);

      if (successful && distance < length) {
    	// Example: distance 500 at speed 250 gives t0 + 2.
    	double time = t0 + distance / speed;  
        Intersection p = new Intersection(p2D.x, p2D.y, altitude, time,
                                          distance, p2D.index0, p2D.index1);
        // HORIZONTAL marks a crossing of the area's side wall, as opposed to the floor or ceiling.
        p.cr = HORIZONTAL;
        intersectionPoints4D.add(p);
      }
    }

    // Finally, consider the ceiling and floor intersections.
	Position intercept;
    // Floor and ceiling crossings are appended after the wall crossings, so the list is not in
    // time order.
    if (maxZ >= lower && minZ <= lower) {
      intercept = getAltitudeIntersection(lower, t0, speed);
      if (intercept != null && target.getArea().contains(intercept.x, intercept.y)) {
        intersectionPoints4D.add(intercept);
      }
    }
    if (maxZ >= upper && minZ <= upper) {
      intercept = getAltitudeIntersection(upper, t0, speed);
      if (intercept != null && target.getArea().contains(intercept.x, intercept.y)) {
        intersectionPoints4D.add(intercept);
      }
    }

    return intersectionPoints4D;
  }

  /**
   * Does this line intersect the supplied box? (Does not consider altitude.)
   * Caution: This algorithm considers only the edges of the box, 
   * which is the right thing to do here.
   * @param box Box to check
   * @return {@code true} if the line intersects, {@code false} otherwise
   */
  public boolean intersects(Box box) {

    if (bounds == null) {
      calculateBounds();
    }
    // The cheap bounds check comes first. After that only the four edges are tested, so a segment
    // lying wholly inside the box returns false.
    if (bounds.overlaps(box)) {
	  double x1 = box.getX();
  	  double y1 = box.getY();
	  double x2 = x1 + box.getWidth();
	  double y2 = y1 + box.getHeight();
	  // Edges run corner to corner around the box. Because each range test excludes the edge's own
	  // end point, a corner is tested once.
	  LineSegment testLine = new LineSegment(x1, y1, x2, y1);
	  if (range(testLine) >= 0.0)
	    return true;
      testLine.setEndPoints(x2, y1, x2, y2);
      if (range(testLine) >= 0.0)
        return true;
      testLine.setEndPoints(x2, y2, x1, y2);
      if (range(testLine) >= 0.0)
        return true;
      testLine.setEndPoints(x1, y2, x1, y1);
      if (range(testLine) >= 0.0)
		return true;
    }
    return false;
  }

  /**
   * Does this line intersect the supplied circle? (Does not consider altitude.)
   * @param circle Circle to check
   * @return {@code true} if the line intersects, {@code false} otherwise
   */
  public boolean intersects(Circle circle) {

    if (circle.intersects(this).size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Does this line intersect the supplied line? (Excludes endpoints, does not consider altitude.)
   * @param line Line to check
   * @return {@code true} if the line intersects, {@code false} otherwise
   */
  public boolean intersects(LineSegment line) {

    // range returns -1 when there is no crossing, which fails the first comparison. Both ranges
    // must lie strictly inside their segments by more than this line's epsilon.
    double r1 = range(line);
    double r2 = line.range(this);
    if ((r1 > epsilon) && (r1 < (length - epsilon)) &&
        (r2 > epsilon) && (r2 < (line.length - epsilon))) {
      return true;
    }
    return false;
  }

  /**
   * Does this line intersect or touch the supplied line?
   * (Includes endpoints, does not consider altitude.)
   * @param line Line to check
   * @return {@code true} if the line intersects or touches, {@code false} otherwise
   */
  public boolean touches(LineSegment line) {

    double r1 = range(line);
    double r2 = line.range(this);
    if ((r1 >= 0.0) && (r2 >= 0.0) && ((r1 < epsilon) || (r1 > (length - epsilon)) ||
        (r2 < epsilon) || (r2 > (line.length - epsilon)))) {
      return true;
    }
    return false;
  }

  /**
   * Return 2-D or 3-D start point of this line segment.
   * @return Start point
   */
  public Point4D getStartPoint() {
    return start;
  }

  /**
   * Calculate 2-D or 3-D mid point of this line segment.
   * @return Mid point
   */
  public Point4D getMidPoint() {
    // All four coordinates are averaged, including time.
    return new Point4D((start.x + end.x) / 2.0,
                       (start.y + end.y) / 2.0,
                       (start.z + end.z) / 2.0,
                       (start.t + end.t) / 2.0);
  }

  /**
   * Return 2-D or 3-D end point of this line segment.
   * @return End point
   */
  public Point4D getEndPoint() {
    return end;
  }

  /**
   * Return a copy of the line's direction vector.
   * @return Direction (normalized lateral vector)
   */
  public Vector2D getDirection() {
    return new Vector2D(direction);
  }

  /**
   * Return a copy of the line's orthogonal direction.
   * @return Orthogonal direction (90 degrees, counterclockwise)
   */
  public Vector2D getOrthogonalDirection() {
    Vector2D orthogonal = new Vector2D(direction);
    return orthogonal.makeOrthogonal(false);
  }

	/**
	 * Create a new point at a well-defined location on the line, without specifying
	 * the altitude. Using the sum of start coordinates translated in
	 * the direction by {@code lambda}.
	 * @param lambda Range from line start to get desired point
	 * @param index0 Index of first associated line vertex point
	 * @param index1 Index of best second associated line vertex point
	 * @return The calculated intersection point
	 */
	public Intersection getPoint(double lambda, int index0, int index1) {
  		// z and t are left at 0; lambda is a distance because direction is a unit vector. A
  		// zero-length segment has no direction here.
  		return new Intersection(start.x + direction.x*lambda, start.y + direction.y*lambda, 0.0, 0.0, lambda, index0, index1);
	}

  /**
   * Find time at a given point along the line by dividing distance traveled by speed.
   * @param t0 Start time of this line
   * @param p Point at which to find time
   * @param v Velocity from origin
   * @return Time at given point
   */
  public double getTime(double t0, Point2D p, double v) {

    // This is the straight-line distance from start, so p does not have to lie on the segment.
    double range = p.getRange(this.start);
    return t0 + range / v;
  }

  /**
   * Is this a three-dimensional line? (If so, altitudes are
   * calculated for intersections.)
   * @return {@code true} if this is a three-dimensional line,
   * {@code false} otherwise
   */
  public boolean is3D() {
    return calc3D;
  }

  /**
   * Is this a four-dimensional line? (If so, the end points are
   * 4-dimensional points.)
   * @return {@code true} if this is a four-dimensional line,
   * {@code false} otherwise
   */
  public boolean is4D() {
    return calc4D;
  }

  /**
   * Is this line parallel to another line (i.e. do their direction
   * vectors have a dot product of 1.0)?
   * @param line Line to check direction
   * @return {@code true} if the lines are parallel,
   * {@code false} otherwise
   */
  public boolean isParallel(LineSegment line) {
    // The comparison is exact, with no tolerance; because of abs, anti-parallel lines also count
    // as parallel.
    if (Math.abs(line.direction.dotProduct(direction)) == 1.0) {
      return true;
    }
    return false;
  }

  /**
   * Is this line's direction vector anti-parallel to that of
   * another line (i.e. do their direction
   * vectors have a dot product of -1.0)?
   * @param line Line to check direction
   * @return {@code true} if the lines are anti-parallel,
   * {@code false} otherwise
   */
  public boolean isAntiParallel(LineSegment line) {
    if (line.direction.dotProduct(direction) == -1.0) {
      return true;
    }
    return false;
  }

  /**
   * Is this line orthogonal to another line (i.e. do their direction
   * vectors have a dot product of 0.0)?
   * @param line Line to check direction
   * @return {@code true} if the lines are orthgonal,
   * {@code false} otherwise
   */
  public boolean isOrthogonal(LineSegment line) {
    if (line.direction.dotProduct(direction) == 0.0) {
      return true;
    }
    return false;
  }

  /**
   * Returns the starting altitude of a three-dimensional
   * line.
   * @return Start altitude
   */
  public double getStartAltitude() {

    return start.z;
  }

  /**
   * Returns the ending altitude of a three-dimensional
   * line.
   * @return Ending altitude
   */
  public double getEndAltitude() {

    return end.z;
  }

  /**
   * Returns the time at the starting point of a four-dimensional
   * line.
   * @return Start time
   */
  public double getStartTime() {

    return start.t;
  }

  /**
   * Returns the time at the ending point of a four-dimensional
   * line.
   * @return End time
   */
  public double getEndTime() {

    return end.t;
  }
  
  public double getLength() {
	  return length;
  }

  /**
   * Return the calculated bounds for this line segment.
   * Input to clusering algorithms.
   * @return Bounds
   */
  public Box getBounds() {

    if (bounds == null) {
      calculateBounds();
    }
    return bounds;
  }

  /**
   * Calculate a boundary box and store it.
   */
  private void calculateBounds() {
	  
    // dx and dy are rebuilt from length and direction, which reproduces the stored offsets up to
    // rounding.
    dx = length * direction.x;
    dy = length * direction.y;
    // The box corner is the minimum x and y. Example: start (5,5) and end (2,9) give x 2, y 5,
    // width 3, height 4.
    double x = Math.min(start.x, (start.x + dx));
    double y = Math.min(start.y, (start.y + dy));
    double width = Math.abs(dx);
    double height = Math.abs(dy);
    this.bounds = new Box(x, y, width, height);
  }

  /**
   * Determine the orientation of a point relative to a line. If point P is
   * oriented to the right of the line, this algorithm returns {@code 2}.
   * If a point is oriented to the left of the line, the return value
   * will be {@code 0}.
   * A return value of {@code 1} indicates that the point lies along
   * a line extending the current one.
   * @param point Point P
   * @return Orientation of point P with respect to the line
   */
  public int getOrientation(Point2D point) {
	Position p = new Position(start.x, start.y);
	p.h = direction;
    return(p.getLateralDisplacementFrom(point));
  }

  /**
   * Determine the displacement of a point P with respect to a starting point
   * at the current line.  A point that is ahead of the current line is
   * has a positive x-coordinate. A point that is behind the line has a negative
   * x-coordinate. Likewise, a point to the right of the line has a positive
   * y-coordinate, and a point to the left has a negative y-coordinate.
   * @param point Point P to be compared with the current line
   * @return Displacement vector of the compared point from the current line
   */
  public Vector2D relativeDistanceTo(Point2D point) {

    Vector2D thisLine = new Vector2D(dx, dy);
    Vector2D pointVector = new Vector2D(point.x - start.x,
					    				point.y - start.y);
    double length = pointVector.length();
    // A point at the start has no defined angle, so a zero vector is returned.
    if (length == 0.0) {
	  return new Vector2D(0.0, 0.0);
    }

    // y-component
    int orientation = getOrientation(point);
    double angle = thisLine.angleBetween(pointVector);
    // orientation - 1 maps 2 (right) to +1, 0 (left) to -1 and 1 (on the line) to 0, and this is
    // what gives the lateral part its sign.
    double latDist = length * Math.sin(angle) * (orientation - 1);
    // The longitudinal part is negative for points behind start.
    double longDist = length * Math.cos(angle);

    return new Vector2D(longDist, latDist);
  }

  /**
   * Create point on line at a given altitude and derive s and t values.
   * @param z Altitude to achieve
   * @param t0 Start time of this line
   * @param speed Speed along line
   * @return Position on line at which altitude is achieved, {@code null} if not achieved
   */
  private Position getAltitudeIntersection(double z, double t0, double speed) {
	  
    // Example: length 1000 climbing from 1000 to 3000 reaches 2000 at distance 500. On a level
    // segment this gives NaN or an infinity, the range test fails, and null is returned.
    double distance = length * (z - start.z) / (end.z - start.z);

    // Is the altitude achievable with the line segment?
    if (distance >= 0.0 && distance <= length) {
      double time = t0 + distance / speed;
      Intersection intersect = getPoint(distance, 0, 0);
      intersect.z = z;
      intersect.t = time;
      intersect.s = distance;
      // Marks whether the floor or ceiling is crossed while climbing or descending.
      intersect.cr = (start.z < end.z) ? CLIMBING : DESCENDING;
      return intersect;
    }
    return null;
  }

  /**
   * Return the four-dimensional point on this line segment corresponding
   * to the given time, if possible.
   * @param time Time at which to return point
   * @return Corresponding point
   */
  public Point4D getSegmentPoint(double time) {

    // Only 4-D lines carry times; a time outside [start.t, end.t] gives null.
    if (!calc4D || time < start.t || time > end.t) {
      return null;
    }

    // Example: times 0 to 100 with time 25 give r = 0.25, a quarter of the way along in every
    // coordinate.
    double r = (time - start.t) / (end.t - start.t);
    return new Point4D(start.x + r*(end.x - start.x),
				    		 start.y + r*(end.y - start.y),
					    	 start.z + r*(end.z - start.z),
						     time);
  }

  @Override
public String toString() {
    return "(" + start.x + ", " + start.y +
      ") -> (" + (start.x + dx) + ", " + (start.y + dy) + ")";
  }

  /**
   * Intersect with a line of constant x-coordinate.
   * @param x x-coordinate of line
   * @return Returns Point of intersection
   */
  public Point2D intersectX(double x) {

    double t = 0.0;
    if (direction != null) {
	   // The segment is extended to an infinite line here, so the result may lie beyond the
	   // endpoints.
	   t = (x - start.x) / direction.x;
    }
    return new Point2D(x, (direction != null) ? start.y + t*direction.y : start.y);
  }

  /**
   * Intersect with a line of constant y-coordinate.
   * @param y y-coordinate of line
   * @return Returns Point of intersection
   */
  public Point2D intersectY(double y) {

    double t = 0.0;
    if (direction != null) {
	   // As in intersectX, the result may lie beyond the endpoints.
	   t = (y - start.y) / direction.y;
    }
    return new Point2D((direction != null) ? start.x + t*direction.x : start.x, y);
  }

  /**
   * Is another line in near parallel alignment with this line, and does it
   * not extend any further in either direction? Any points of project where
   * the two are separated by less than the specified tolerance are considered
   * a match.
   * @param q Line to check for parallelism/adjacency
   * @param tolerance Error delta
   * @return {@code true} if the other line is immediately adjacent,
   * {@code false} otherwise
   */
  public boolean isAdjacent(LineSegment q, double tolerance) {
	  
    Vector2D u = getDirection();
    Vector2D v = q.getDirection();
    Position linep = new Position(getStartPoint());
    linep.h = u;
    Position lineq = new Position(q.getStartPoint());
    lineq.h = v;
    Position linep2 = new Position(getEndPoint());
    linep2.h = new Vector2D(u);

    // For opposed directions, q's end points are swapped below, so both sets of longitudinal
    // distances are measured in this line's order.
    double udotv = u.dotProduct(v);
	if (udotv < 0.0) {
		u.negate();
	}
	else {
		linep2.h.negate();
	}
  double latdsp = Math.abs(linep.getLateralDistanceFrom(q.getStartPoint()));
 	double latdep = Math.abs(linep.getLateralDistanceFrom(q.getEndPoint()));
	double londsp =
				linep.getLongitudinalDistanceFrom((udotv < 0.0) ? q.getEndPoint() : q.getStartPoint());
 	double londep =
 				linep.getLongitudinalDistanceFrom((udotv < 0.0) ? q.getStartPoint() : q.getEndPoint());
 	double londsq =
 				lineq.getLongitudinalDistanceFrom((udotv < 0.0) ? getEndPoint() : getStartPoint());
 	double londeq =
 				lineq.getLongitudinalDistanceFrom((udotv < 0.0) ? getStartPoint() : getEndPoint());

 	// Both of q's ends must lie within tolerance of this line's extension before overlap along the
 	// line is checked.
 	if (latdsp < tolerance && latdep < tolerance) {
 	  if (londsp < q.getLength() - tolerance &&
	  	  londep > tolerance) {
	    	return true;
	  }
 	  else if (londsq < getLength() - tolerance &&
	  	  	   londeq > tolerance) {
	    	return true;
	  }
	}

    return false;
  }

  /**
   * Determine if the midpoint of this line segment is adjacent to,
   * parallel, and coincident with an area side.
   * @param area Area to test line against
   * @return {@code true} if the midpoint is immediately adjacent and parallel,
   * {@code false} otherwise
   */
  public boolean isMidPointAdjacentTo(Area area) {

	int npoints = area.xpoints.length;
	Point2D pm = getMidPoint();

    // Iterate across all sides
	double p0x, p0y, p1x, p1y;
	for (int p = 0; p < npoints; p++) {
	  	p0x = area.xpoints[p];
	    p0y = area.ypoints[p];
        // The last side wraps back to vertex 0.
        if (p < npoints - 1) {
	      p1x = area.xpoints[p + 1];
	      p1y = area.ypoints[p + 1]; }
        else {
	      p1x = area.xpoints[0];
	      p1y = area.ypoints[0]; }
	    
	    Position segment = new Position(p0x, p0y);
	    segment.h = new Vector2D(p1x - p0x, p1y - p0y);
	    // The comparison is exact: only a lateral distance of exactly 0.0 counts.
	    if (segment.getLateralDistanceFrom(pm) == 0.0) {
	    	return true;
	    }
	}
	return false;
  }

	/**
	 * Return the line segment's normal vector.
	 * @return The line segment's normal vector
	 */
	public Vector2D getNormal() {
		// The field itself is returned, not a copy as getDirection returns; it is null for a
		// zero-length segment.
		return normal;
	}

}
