/*
 * Directed link from a start node to an end node. Its length is worked out once and cached: the
 * sum of its segment lengths when it has any, otherwise the straight-line distance between the two
 * nodes.
 */
package gsdk.entity.network;

import java.util.ArrayList;

public class PathImpl implements Path
{
  private Node start;
  
  private ArrayList segments;
  
  protected Node end;
  
  
  private static final double NOT_CALCULATED=-1.0f;
  
  // Used mainly for caching
  private double length=NOT_CALCULATED;
  
  public PathImpl (Node start, Node end)
  {
    this.start=start;
    this.end=end;
    segments=null;
  }
  
  public Node getStartNode ()
  {
    return start;
  }
  
  public Node getEndNode ()
  {
    return end;
  }
  
  public double getLength(TravelParameters param)
  {
    double fromx,fromy,fromz;
    double tox,toy,toz;
    double dx, dy, dz;
    int index;
    PathSegment segment;
    
    // The cache is filled on the first call, so segments added afterwards do not change the
    // returned length.
    if (length==NOT_CALCULATED)
    {
      // Work out the length from all the segments or use the
      // distance between the start and end
      
      if (segments!=null)
      {
        length=0;
        for (index=0;index<segments.size();index++)
        {
          segment=(PathSegment)segments.get(index);
          
          length+=segment.getLength();
        }
      }
      else
      {
        fromx=start.getX();
        fromy=start.getY();
        fromz=start.getZ();

        tox=end.getX();
        toy=end.getY();
        toz=end.getZ();

        dx=(fromx-tox)*(fromx-tox);
        dy=(fromy-toy)*(fromy-toy);
        dz=(fromz-toz)*(fromz-toz);

        length=Math.sqrt(dx+dy+dz);
      }
    }
    
    return length;
  }
  
  public int getNumberOfSegments ()
  {
    if (segments==null)
      return 0;
    else
      return segments.size();
  }
  
  public PathSegment getSegment (int n)
  {
    if (segments == null)
      return null;
    else
    return (PathSegment)(segments.get(n));
  }
  
  public void addSegment (PathSegment newSegment)
  {
    int last;
    PathSegment lastSegment;
    
    if (segments == null)
      segments = new ArrayList();
    
    // Each new segment is chained to the previous last one through next and prev, giving a doubly
    // linked list alongside the ArrayList.
    last = segments.size()-1;
    
    if (last>=0)
    {
      lastSegment=(PathSegment)(segments.get(last));

      // Doubly linked list
      lastSegment.next = newSegment;
      newSegment.prev=lastSegment;
    }
    
    segments.add(newSegment);
  }
  
  public boolean canTravel (TravelParameters param)
  {
    // Only the end node is checked, so a path is blocked once its destination has been expanded in
    // the current search.
    return param.canTravelTo(end);
  }
}
