/*
 * Keeps a network's nodes in a map keyed by node name and its paths in a map keyed by "start -
 * end" node names. It links nodes by creating PathImpl objects and registers each new path on its
 * start node as well as here.
 */
package gsdk.entity.network;

import gsdk.entity.EntityImpl;

import java.util.Collection;
import java.util.HashMap;

public class Network extends EntityImpl
{
  private HashMap nodes;
  private HashMap paths;
  
  public Network ()
  {
    nodes=new HashMap();
    paths=new HashMap();
  }
  
  public void addNode (Node newNode)
  {
    // A node whose name is already stored is ignored, so the first one added wins.
    if (!nodes.containsKey(newNode.getName()))
      nodes.put (newNode.getName(), newNode);
  }
  
  private void addPath (Path newPath)
  {
    String name = 
      newPath.getStartNode().getName()+" - "+
      newPath.getEndNode().getName();
    
    if (!paths.containsKey(name))
      paths.put (name, newPath);
  }
  
  public Node getNode(String nodeName)
  {
    return (Node)(nodes.get(nodeName));
  }
  
  public void createNode (String nodeName)
  {
    if (nodes==null)
      nodes=new HashMap();
    Node newNode=new NodeImpl();
    newNode.setName(nodeName);
    // Unlike addNode, this replaces any node already stored under the same name.
    nodes.put (nodeName, newNode);
  }
  
  public void addLink(Node start, Node end, 
                      boolean bidirectional)
  {
    addNode(start);
    addNode(end);
    
    Path connection;
    
    connection = new PathImpl(start, end);
    addPath(connection);
    start.addPath(connection);
    
    if (bidirectional)
    {
      connection = new PathImpl(end, start);
      addPath(connection);
      end.addPath(connection);
    }
  }

  public Collection getNodes()
  {
    return nodes.values();
  }
  
  public Collection getPaths()
  {
    return paths.values();
  }
}
