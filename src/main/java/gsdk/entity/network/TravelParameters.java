package gsdk.entity.network;

import java.util.HashSet;

/**
 * Holds per-search state, and route searches write into it.
 */
public class TravelParameters
{
  // The name of all places we already know about
  private HashSet nodesToAvoid;
  
  /**
   * Call between searches; otherwise nodes expanded by an earlier getRoute still block travel.
   */
  public void resetSearch()
  {
    nodesToAvoid = new HashSet();
  }

  public void addNodeToAvoid(Node toAvoid)
  {
    // Nodes are tracked by name, so distinct nodes with the same name count as one.
    String addedNodeName=toAvoid.getName();
    
    if (nodesToAvoid==null)
    {
      nodesToAvoid=new HashSet();
    }
    
    if (!nodesToAvoid.contains(addedNodeName))
    {
      nodesToAvoid.add(addedNodeName);
    }
  }
  
  public boolean canTravelTo (Node node)
  {
    if ((nodesToAvoid!=null) && 
        (nodesToAvoid.contains(node.getName())))
    {
      // This means we already expanded this node
      return false;
    }
    
    return true;
  }
}
