/*
 * Gives a positioned node a list of outgoing paths and a route search over them. getRoute seeds a
 * Heap with an empty PartialRoute and fetches one route at a time, stopping when a route reaches
 * the goal. Otherwise it marks that route's last node as avoided in the TravelParameters and
 * pushes each loop-free extension. getPaths then uses the avoided names to drop paths that lead
 * into nodes already expanded.
 */
package gsdk.entity.network;

import gsdk.entity.PositionedEntityImpl;
import gsdk.events.Heap;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

// This is an intersection of two lines
// Each node has a list of vectors which lead to another node
public class NodeImpl extends PositionedEntityImpl 
                      implements Node
{    
  private ArrayList pathsOut;
  
  public void addPath (Path newPath)
  {    
    // The list is created lazily, so a node that is never given a path reports no paths.
    if (pathsOut==null)
    {
      pathsOut=new ArrayList();
    }
    
    // All paths must start at this node
    if (newPath.getStartNode()!=this)
      Reporter.Error("Tried to add a path which does not connect to this node");
    
    if (!pathsOut.contains(newPath))
     pathsOut.add(newPath);       
  }
  
  public void addLinkTo (Node end, boolean bidirectional)
  {
    Path connection;
    
    connection = new PathImpl(this, end);
    addPath(connection);
    
    if (bidirectional)
    {
      connection = new PathImpl(end, this);
      // The reverse path starts at end, so it goes on end's list, not on this node's list.
      end.addPath(connection);
    }
  }
  
  public ArrayList getPaths(TravelParameters param)
  {   
    Path newPathOut;
    int index;
    ArrayList activePathsOut;
    
    activePathsOut=new ArrayList();
    
    if (pathsOut!=null)
    {
      for (index=0;index<pathsOut.size();index++)
      {
        newPathOut=(Path)pathsOut.get(index);
        
        if (newPathOut.canTravel(param))
        {
          activePathsOut.add(newPathOut);
        }
      }
      return activePathsOut;
    }
    else
    {
      // There are no paths starting at this node
      return activePathsOut;
    }
  }

  public PartialRoute getRoute(Node to, TravelParameters param)
  {   
    Heap searchSpace;
    PartialRoute checkRoute;
    ArrayList descendants;
    PartialRoute descendant;
    int index;
    
    searchSpace=new Heap();
    
    checkRoute=new PartialRoute(this, to, param);
    
    searchSpace.insert(checkRoute);
    
    while(!searchSpace.isEmpty())
    {
      checkRoute=(PartialRoute)searchSpace.fetch();
      
      if (checkRoute.atGoal())
      {
        // When this node is itself the goal, the first fetched route is already at the goal and
        // has an empty path array.
        return checkRoute;
      }
      
      // Avoided names stay in param after the search returns until resetSearch is called, so
      // reusing the same parameters carries them into the next search.
      param.addNodeToAvoid(checkRoute.getLastNode());
      
      descendants=checkRoute.getDescendants();
      
      for (index=0;index<descendants.size();index++)
      {
        descendant=(PartialRoute)descendants.get(index);
        
        searchSpace.insert(descendant);
      }
    }
    
    // No route found
    
    return null;
  }
  
  
  public Path[] getRouteInfo (Node goal, TravelParameters param)
  {
    PartialRoute route = getRoute(goal, param);
    if (route==null)
      return null;
    else
      return route.getRoute();
  }
  
  public double getDistanceTo
    (Node to, TravelParameters param)
  {
    double fromx,fromy,fromz;
    double tox,toy,toz;
    double dx, dy, dz;
    
    fromx=getX();
    fromy=getY();
    fromz=getZ();
    
    tox=to.getX();
    toy=to.getY();
    toz=to.getZ();
    
    dx=(fromx-tox)*(fromx-tox);
    dy=(fromy-toy)*(fromy-toy);
    dz=(fromz-toz)*(fromz-toz);
    
    return Math.sqrt(dx+dy+dz);
  }
}
