/*
 * Interface for a positioned network node that holds outgoing paths, filters them by travel
 * parameters, and finds a route, its path list and a distance to another node.
 */
package gsdk.entity.network;

import gsdk.entity.PositionedEntity;

import java.util.ArrayList;

public interface Node extends PositionedEntity
{   
  public void addPath (Path newPath);
  
  public void addLinkTo (Node end,
                         boolean bidirectional);
  
  public ArrayList getPaths (TravelParameters param);
  
  public PartialRoute getRoute
    (Node to,
     TravelParameters param);
  
  public Path[] getRouteInfo
    (Node to,
     TravelParameters param);
  
  public double getDistanceTo (Node to, 
                               TravelParameters param);
}
