/*
 * Holds one piece of a path with its length, linked to its neighbouring segments through next and
 * prev, which PathImpl.addSegment sets.
 */
package gsdk.entity.network;

import gsdk.geometry.Point4D;

public class PathSegment
{
  private double length;
  
  PathSegment next;
  PathSegment prev;
  
  public PathSegment (Point4D start, Point4D end, 
                      double length, 
                      double maximumSpeed, 
                      double curvature)
  {
    this.length=length;
    
    next=null;
    prev=null;
  }
  
  public double getLength()
  {
    return length;
  }
}
