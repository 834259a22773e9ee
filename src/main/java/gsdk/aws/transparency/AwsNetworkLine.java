package gsdk.aws.transparency;

import gsdk.geometry.Point2D;

import java.util.ArrayList;

/**
 * This class represents a network line. A network line consists of an arbritary number of line
 * segments that are to be added to an AwsNetworkDisplay object.
 * @see              gsdk.aws.transparency.AwsNetworkDisplay
 */
public class AwsNetworkLine {
  
  /**
   * Holds new Point2D objects built from the points passed in, not the objects the caller passed.
   */
  private ArrayList points = new ArrayList();
  
 /**
  * Creates a new instance of AwsNetworkLine.
  */
  public AwsNetworkLine() {} // end of AwsNetworkLine constructor
  
  
 /**
  * Appends the specified point point onto the end of the line being created. Upon the first
  * call a line segment will be created.
  * @param point  The new endpoint of this line.
  */
  public void appendPoint(Point2D point) {
    points.add(new Point2D(point));
  } // end of appendPoint method
  
 
 /**
  * Appends the specified points (as line segments) onto the end of the line that is to be created.
  * @param point  The points to append.
  */
  public void appendLine(Point2D [] point) {
    for (int i = 0; i < point.length; i++)
    points.add(new Point2D(point[i]));
  } // end of appendLine method
  
 
 /**
  * Removes the point (and its adjoining line segements) specified.
  * @param point        The point to remove.
  * @return             True if the point was found and removed.
  */
  public boolean removePoint(Point2D point) {
    
    // The search runs from the end, so when points repeat, the last match is removed. Only one
    // point is removed per call.
    for (int i = points.size() - 1; i >= 0; i--) {
      
      Point2D temp = (Point2D)points.get(i);
      if (point.equals2D(temp)) {
        points.remove(i);
        return true;
      }
    }
 
    return false;

  } // end of removePoint method
 
  
 /**
  * Removes all the segments and points specified.
  * @param point        The points to remove.
  * @return             True if all the specified line segments were removed.
  */
  public boolean removeLine(Point2D [] point) {
    
    boolean done = true;
    
    // removePoint is called for every point, even after a miss. For example, with points A, B, C
    // and B absent, A and C are removed and false is returned.
    for (int i = 0; i < point.length; i++)
    done = removePoint(point[i]) && done;
    
    return done;
  
  } // end of removeLine method
     
  
 /**
  * Returns all the points of this line.
  * @return             The points of this line.
  */
  public Point2D [] toPoints() {
    
  	Point2D [] arrayPoints = new Point2D[points.size()];
    
    for (int i = 0; i < points.size(); i++) {
      // The array shares its Point2D objects with this line, so changing an element changes the
      // line.
      arrayPoints[i] = (Point2D)points.get(i);
    }
    
  	return arrayPoints;
  
  } // end of toPoints method
  
  
 /**
  * Compares this network line with another network line.
  * @param   o              The object to compare this network line to.
  * @return                 Return true if the two network lines contain exactly the
  *                         same points in the same order.
  */
  public boolean equals(Object o) {
    
    // Equality needs the same length and pairwise equals2D in the same order. null and other types
    // give false.
    if (!(o instanceof AwsNetworkLine))
    return false;
    
    AwsNetworkLine test = (AwsNetworkLine)o;
    Point2D [] testPoints = test.toPoints();
    
    if (testPoints.length != points.size())
    return false;
    
    for (int i = 0; i < testPoints.length; i++) {
      
      Point2D thisPoint = (Point2D)points.get(i);
      if (!thisPoint.equals2D(testPoints[i]))
      return false;
      
    }
    
    return true;

  } // end of equals method

  
} // end of AwsNetworkLine class
