/*
 * Interface for a one-way link between two nodes, with optional segments, a length and a travel
 * check.
 */
package gsdk.entity.network;

public interface Path
{
  public Node getStartNode ();
  
  public Node getEndNode ();
  
  public double getLength (TravelParameters param);
  
  public int getNumberOfSegments ();
  
  public PathSegment getSegment (int n);
  
  public void addSegment (PathSegment p);
  
  public boolean canTravel (TravelParameters param);
}
