package gsdk.geometry;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A circle given by a centre point and a radius. The default constructor leaves the radius at 0.
 */
public class Circle implements Serializable {
	
	private Point2D centre; 
	private double radius;
	
	public Circle() {
		centre = new Point2D();
		
	}
	
	public Circle(Point2D centre, double radius) {
		this.centre = centre;
		this.radius = radius;
	}
	
	public Point2D getCentre() { return centre; }
	public double getRadius() { return radius; }
	
	public void setCentre( Point2D centre ) { this.centre = centre; }
	/**
	 * Updates the existing centre object instead of replacing it. A new point is made only when
	 * the centre is null.
	 */
	public void setCentre( double x, double y ) { 
		if ( centre != null )
			centre.set(x,y);
		else
			centre = new Point2D(x,y);
	}
	
	public void setRadius( double radius ) { this.radius = radius; }
	
	/*
	 * Returns a list of Points of 0,1 or 2 Points defined as those points
	 * of the Line that are on the circumference of this circle.
	 */
	public List intersects( LineSegment lineSegment ) {
		Point2D startPoint = lineSegment.getStartPoint();
		Point2D endPoint = lineSegment.getEndPoint();
		
		return intersects( startPoint.x, startPoint.y, endPoint.x, endPoint.y );
	}
	
	public List intersects( double x1, double y1, double x2, double y2) {
		/**
		 * We are working from the point of view of x = x1 + mu * dx, y = y1 + mu * dy, i.e. a parametric equation of the line.
		 * You can then substitute x and y for the parametric equation in the overall equation for a circle: 
		 * (x - centrex)^2 + (y - centrey)^2 - radius^2 = 0
		 * 
		 * which gives a quadratic in mu: a mu^2 + b mu + c = 0 where:
		 * a = dx^2 + dy^2
		 * b = 2 ( dx ( x1 - centrex ) + dy ( y1 - centrey ) )
		 * c = centrex^2 + centrey^2 + x1^2 + y1^2 - 2 ( centrex x1 + centrey y1 ) - radius^2
		 */
		double dx = x2 - x1;
		double dy = y2 - y1;
		
		double a = dx*dx + dy*dy;
		double b = 2* ( dx * ( x1 - centre.x ) + dy * ( y1 - centre.y ) );
		double c = centre.x*centre.x + centre.y*centre.y + x1*x1 + y1*y1 - 2*( centre.x*x1 + centre.y*y1 ) - radius*radius;
	
		// The discriminant: negative means the infinite line misses the circle, zero means it
		// touches at one point, positive means it crosses twice.
		double i = b*b-4*a*c;
		
		List intersectionPoints = new ArrayList(2);
		
		// A segment that misses the bounding square cannot meet the circle, so an empty list is
		// returned before the discriminant is used.
		Rectangle2D rectangle = new Rectangle2D.Double( centre.x - radius, centre.y - radius, radius * 2, radius * 2);
		
		if ( !rectangle.intersectsLine( x1, y1, x2, y2) )
			return intersectionPoints;
		
		if ( i < 0 ) { // no intersection
		
		} else if ( i == 0 ) { // only one intersection point
			double mu = -b / ( 2 * a );	
			if ( mu >= 0 && mu <= 1 ) // keep only a point that lies on the line segment
				intersectionPoints.add( new Point2D( x1 + mu * dx, y1 + mu * dy ));	
		} else if ( i > 0 ) {  // two intersection points if within the line segment
			double sqrBb4ac = Math.sqrt(i);
			// mu of 0 and 1 are the segment's end points. Each root is kept only if its point
			// falls between them on both axes.
			double mu = ( -b + sqrBb4ac )/ ( 2 * a);	
			Point2D result = new Point2D( x1 + mu * dx, y1 + mu * dy );
			double resDeltaX = result.x - x1;
			double resDeltaY = result.y - y1;
			boolean inRange = true;
			
			inRange = inRange && rangeCheck( dx, resDeltaX ) && rangeCheck( dy, resDeltaY );
			if ( inRange ) { // keep only points that lie on the line segment
				intersectionPoints.add( result );
			}
			mu = ( -b - sqrBb4ac )/ ( 2 * a);	
			result = new Point2D( x1 + mu * dx, y1 + mu * dy );
			resDeltaX = result.x - x1;
			resDeltaY = result.y - y1;
			inRange = true;
			inRange = inRange && rangeCheck( dx, resDeltaX ) && rangeCheck( dy, resDeltaY );
			if ( inRange ) { // keep only points that lie on the line segment
				intersectionPoints.add( result );
			}
		} 
		
		return intersectionPoints;
		
	}
	
	/**
	 * True when resultDelta lies between 0 and lineDelta inclusive, on the same side as lineDelta.
	 * When lineDelta is 0 only 0 passes. With lineDelta -4, -1 passes while 1 and -5 fail.
	 */
	private boolean rangeCheck( double lineDelta, double resultDelta ) {
		return  ( lineDelta > 0 ) ? ( (resultDelta >= 0 ) && ( resultDelta <= lineDelta ) ) :
				( lineDelta < 0 ) ? ( (resultDelta <= 0 ) && ( resultDelta >= lineDelta ) ) :
					( resultDelta == 0 );
									
	}
	
	/*
	 * Returns true if both end points of the line segment are inside the
	 * square bounding this circle
	 */
	public boolean inside( LineSegment lineSegment ) {
		if ( inside ( lineSegment.getStartPoint() ) && inside( lineSegment.getEndPoint() ) )
			return true;
		else
			return false;
	}
	
	public boolean inside( double x1, double y1, double x2, double y2 ) {
		
		if ( inside ( x1, y1 ) && inside ( x2, y2 ) )
			return true;
		else
			return false;
	}
	
	public boolean inside( Point2D point ) {
		return inside( point.x, point.y );
	}
	
	/**
	 * Tests the bounding square, not the circle. With radius 1, the point (0.9, 0.9) from the
	 * centre counts as inside although it is about 1.27 away. Points on the square's edge count as
	 * outside, so radius 0 always gives false.
	 */
	public boolean inside( double x, double y ) {
		if ( ( Math.abs( x - centre.x ) < radius ) && 
			( Math.abs( y - centre.y ) < radius ) ) {
				return true;	
			}
		else
			return false;
	
	}
	
	/**
	 * Compares bounding squares only, so a rectangle near a corner of the square counts as
	 * overlapping without touching the circle.
	 */
	public boolean overlaps( java.awt.Rectangle rectangle ) {
		Rectangle2D boundingBox = new Rectangle2D.Double( centre.x - radius, centre.y - radius, radius * 2, radius * 2);
		return boundingBox.intersects( rectangle );
	}
	
	public boolean overlaps( LineSegment lineSegment ) {
		Point2D startPoint = lineSegment.getStartPoint();
		Point2D endPoint = lineSegment.getEndPoint();
		
		return overlaps( startPoint.x, startPoint.y, endPoint.x, endPoint.y );
	}
	
	/**
	 * Only the bounding square is tested, so a segment crossing a corner of the square counts even
	 * if it misses the circle.
	 */
	public boolean overlaps( double x1, double y1, double x2, double y2) {
		Rectangle2D boundingBox = new Rectangle2D.Double( centre.x - radius, centre.y - radius, radius * 2, radius * 2);
		return boundingBox.intersectsLine( x1, y1, x2, y2 );
	}
	
}
