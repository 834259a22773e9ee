/*
 * One candidate route in a route search: the paths walked so far, their summed length, the node
 * reached and the goal. Each extension builds a new object whose array is one longer. The Heap
 * orders candidates through isBefore and isAfter, using the known length plus the straight-line
 * distance still left.
 */
package gsdk.entity.network;

import gsdk.events.HeapObject;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

public class PartialRoute extends HeapObject
{  
  /**
   * The value -1 marks a total length that has not yet been worked out.
   */
  private static double NOT_CALCULATED=-1.0f;
  
  private double totalLength=NOT_CALCULATED;
  private double length; // length of stuff we know about
  private Node lastNode;

  // This array consists of the pathways.
  private Path[] pathways;
  
  private Node goal;
  
  private TravelParameters param;
  
  public PartialRoute (Node start, Node goal, 
                       TravelParameters param)
  {
    this.param = param;
    
    lastNode=start;
    
    this.goal=goal;
    
    pathways=new Path[0];
  }
  
  private PartialRoute (PartialRoute old, Path tip, 
                        TravelParameters param)
  {
    int numElements;
    
    this.param = param;
    
    numElements=old.pathways.length;
    
    pathways = new Path [numElements + 1];

    System.arraycopy(old.pathways, 0, pathways, 0, numElements);
        
    // lastNode is still null here, so add skips its continuity check and then sets lastNode to the
    // tip's end node.
    length = old.length; 
    
    add(tip);
    
    goal=old.goal;
  }
  
  private double distancetoGoal ()
  {
    return lastNode.getDistanceTo(goal, param);
  }
  
  public boolean isBefore(HeapObject o2)
  {
    PartialRoute o2Route = (PartialRoute)o2;
    
    // True when the other route's estimated total is smaller than this one's; equal totals make
    // both isBefore and isAfter false.
    if (o2Route.getTotalLength() < this.getTotalLength())
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isAfter (HeapObject o2)
  {
    PartialRoute o2Route = (PartialRoute)o2;

    if (o2Route.getTotalLength() > this.getTotalLength())
    {
      return true;
    }
    else
    {
      return false;
    }   
  }
  
  public boolean atGoal()
  {
    if (lastNode==goal)
    {
      return true;
    }
    return false;
  }
  
  public ArrayList getDescendants()
  {
    ArrayList pathsOut;
    Path newPathOut;
    PartialRoute child;
    int index;
    ArrayList descendants;
    
    pathsOut=lastNode.getPaths(param);
    
    descendants=new ArrayList();
    
    for (index=0;index<pathsOut.size();index++)
    {
      newPathOut=(Path)pathsOut.get(index);
    
      child=new PartialRoute (this, newPathOut, param);
      
      // Only want children without loops
      if (!child.containsLoops())
      {
        descendants.add(child);
      }
    }
    
    return descendants;
  }
  
  public double getTotalLength ()
  {
    if (totalLength==NOT_CALCULATED)
    {      
      // The total is cached on the first call; for instance, a known length of 3 with the last
      // node at (0,0,0) and the goal at (3,4,0) gives 3+5=8.
      totalLength=length+distancetoGoal();
    }
    return totalLength;
  }
  
  private boolean containsLoops ()
  {
    Path current;
    int index;
        
    // The last path is skipped because its start is the previous node. A loop exists when any
    // earlier path starts at the newly reached node, as in A->B->A.
    for (index=0;index<pathways.length-1;index++)
    {
      current=pathways[index];
      if (current.getStartNode()==lastNode)
      {
        return true;
      }
    }
    return false;
  }
  
  private void add (Path path)
  {        
    if ((lastNode!=null) && !path.getStartNode().equals(lastNode))
      Reporter.Error("Trying to connect distant paths");
    
    // The caller must already have grown the array by one, since the new path is written into its
    // last slot.
    pathways[pathways.length-1]=path;
    lastNode=path.getEndNode();
    
    length+=path.getLength(param);
  }
  
  public Path[] getRoute ()
  {
    return pathways;
  }
  
  public String toString()
  {
    String result;
    Path current;
    
    if (pathways.length>0)
    {
      result=pathways[0].getStartNode().getName();
    
      for (int index=0;index<pathways.length;index++)
      {
        current=pathways[index];
      
        result+=" -> "+current.getEndNode().getName();
      }
      return result;
    }
    else
      return null;
  }

  public Node getLastNode()
  {
    return lastNode;
  }
}
