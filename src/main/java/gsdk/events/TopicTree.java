package gsdk.events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A tree of topic segments. Each node holds the subscriptions for its path, named branches, and a
 * pointer to its "*" branch.
 */
public class TopicTree
{
   private String nodeName;
   // This hashtable hold the branches for the tree node
   private Hashtable branches;
   // This array holds the local subscriptions for this tree node
   private ArrayList elements;
   // This field points to the '*' branch of this tree node
   private TopicTree starNode;

   private static final int NOT_FOUND = -1;
   private static final int SLASH = '/';
   private static final String STAR = "*";

   // THIS CLASS REPRESENTS THE SUBSCRIPTION INFORMATION REGISTERED FOR A PARTICULAR TOPIC.
   public static abstract class TopicTreeElement implements Serializable
   {
      /**
       * Drawn from one static counter shared by all trees, starting at 0.
       */
      public final int uniqueId;
      protected boolean hasFired;

      public TopicTreeElement ()
      {
         uniqueId = nextUniqueId++;
      }

      public boolean hasBeenFired ()
      {
         return hasFired;
      }

      public abstract void notify (EventObject ev);

   }

   // UniqueId is a class variable such that a TopicTree instance returns a unique id when an element is created.
   private static int nextUniqueId = 0;

   // CONSTRUCTOR
   public TopicTree (String name)
   {
      // Stores the shared STAR constant itself so that addNode can spot the star branch by
      // identity. The name must not be null.
      if (name.equals (STAR))
         nodeName = STAR;
      else
         nodeName = name;
   }

   /**
    * Adds a subscription element locally to THIS node.
    * 
    * @param anElement A subscription (derived from a TopicTreeElement).
    */
   public void addLocalElement (TopicTreeElement anElement)
   {
      if (elements == null)
         elements = new ArrayList ();
      elements.add (anElement);
   }

   /**
    * Removes a subscription element locally from THIS node.
    * 
    * @param anElement Element to be removed.
    */
   public void removeLocalElement (TopicTreeElement anElement)
   {
      if (elements != null)
         elements.remove (anElement);
   }
   
   
   /**
    * Removes a subscription element locally from THIS node.
    * 
    * @param uniqueId Unique id of the element to be removed.
    */
   public void removeLocalElement (int uniqueId)
   {
      // Removes only the first element with that id.
      if (elements == null)
         return;
      
      for (int i = 0; i < elements.size (); i++)
      {
         TopicTreeElement el = (TopicTreeElement) elements.get (i);
         if (el.uniqueId == uniqueId)
         {
            elements.remove (el);
            return;
         }
      }
   }
   
   /**
    * Gets the local node to which the specified element should be added, then adds the element to the node.
    */
   public void addElement (String topic, TopicTreeElement anElement)
   {
      TopicTree node = getNode (topic);
      node.addLocalElement (anElement);
   }

   /**
    * Find the local node to which the specified element is associated.  If the node is not found, return happens.
    * Otherwise, remove the specified local element.
    */
   public void removeElement (String topic, TopicTreeElement anElement)
   {
      TopicTree node = findNode (topic);
      if (node == null)
         return;
      else
         node.removeLocalElement (anElement);
   }
   
   public void removeElement (String topic, int uniqueId)
   {
      TopicTree node = findNode (topic);
      if (node == null)
         return;
      else
         node.removeLocalElement (uniqueId);
   }
   
   /**
    * Adds the specified node as a branch of THIS node.
    * 
    * @param subNode Node to be added to the branches table.
    */
   public void addNode (TopicTree subNode)
   {
      if (branches == null)
         branches = new Hashtable ();
      branches.put (subNode.nodeName, subNode);
      // This identity check relies on the constructor holding the STAR constant for "*" names.
      if (subNode.nodeName == STAR)
        starNode = subNode;
   }

   /**
    * Seeks a branch node which has a topic matching name.
    * 
    * @param name Name of the branch associated with the node of interest.
    */
   public TopicTree findLocalNode (String name)
   {
      if (branches != null)
         return (TopicTree) branches.get (name);
      else
         return null;
   }

   /**
    * Finds a local node that matches the specified topic.  If not found, creates one.
    * 
    * @param topic Topic mapped to the request node.
    * @return Local node associated with the specified topic.  
    */
   public TopicTree getLocalNode (String topic)
   {
      // An existing node is put back under its own name, which leaves the table unchanged.
      TopicTree node = findLocalNode (topic);
      if (node == null)
      {
         node = new TopicTree (topic);
      }

      addNode (node);
      return node;
   }

   /**
    * Returns node whose name is mapped to the specified topic.  If one is not found, it is created.
    *
    * @param topic Topic to map to a node.
    * @return Node mapped to the specified topic.
    */
   public TopicTree getNode (String topic)
   {
      // Walks one segment per call and creates missing nodes. For example, "a/b/c" makes or reuses
      // a, then b, then c. A null or empty topic returns this node.
      String rootTopic = getRootTopic (topic);
      String subTopic = getSubTopic (topic);
      TopicTree subNode;
      // This is the recursion exit point
      if (rootTopic == null)
         return this;
      subNode = getLocalNode (rootTopic);
      // If there is no subTopic, then the node for the specified rootTopic is the desired node
      if (subTopic == null)
         return subNode;
      else
         return subNode.getNode (subTopic);
   }

   // Returns number of fired handlers in this node and any node off this.
   public int getNumFires ()
   {
      // Counts elements whose last notify set hasFired, here and in every node below.
      int numFires = 0;
      if (elements != null)
      {
         for (int x = 0; x < elements.size (); x++)
         {
            // Count number of fires for this element.
            if (((TopicTreeElement) elements.get (x)).hasFired)
               numFires++;
         }
      }
      if (starNode != null)
      {
         numFires = numFires + starNode.getNumFires ();
      }
      if (branches != null)
      {
         Enumeration children = branches.elements ();
         while (children.hasMoreElements ())
         {
            TopicTree childTree = (TopicTree) children.nextElement ();
            if (childTree != starNode)
               numFires = numFires + childTree.getNumFires ();
         }
      }
      return numFires;
   }

   /**
    * Returns the node matching the specified topic if found.  Otherwise, null is returned.
    *
    * @param topic Topic used to search for a node
    * @return Node matching the topic specified (if found).
    */
   public TopicTree findNode (String topic)
   {
      // Works like getNode but creates nothing; it returns null at the first missing segment.
      String rootTopic = getRootTopic (topic);
      String subTopic = getSubTopic (topic);
      TopicTree subNode;

      if (rootTopic == null)
         return this;
      subNode = findLocalNode (rootTopic);
      if (subNode == null)
         return null;
      if (subTopic == null)
         return subNode;
      else 
      return subNode.findNode (subTopic);
   }
   
   /**
    * Walks from the end so that an element removing itself while being notified does not shift any
    * element still to be visited.
    */
   public void notifyElements (EventObject event)
   {
      if (elements != null)
         for (int i = elements.size () - 1; i >= 0; i --)
         {
            TopicTreeElement element = (TopicTreeElement) elements.get (i);
            element.notify (event);
         }
   }

   /**
    * A null topic notifies this node's own elements and stops. "*" notifies them and then passes
    * "*" to every branch, reaching the whole subtree. Any other topic notifies the elements of
    * this node's "*" branch, then descends into the branch named by its first segment.
    */
   public void notify (EventObject ev, String topic)
   {
      String rootTopic;
      String subTopic;
      TopicTree node = null;
      // This is the recursive exit point of this method.  When
      // topic is null, the elements associated with this node are notified of
      // the event occurrence.
      if (topic == null || topic.equals (STAR))
      {
         notifyElements (ev);
         if (topic == null)
            return;
      }
      if (starNode != null && ! topic.equals (STAR))
         starNode.notifyElements (ev);
      rootTopic = getRootTopic (topic);
      subTopic = getSubTopic (topic);
      if (branches != null && rootTopic != null)
      {
         if (rootTopic.equals (STAR))
         {
            Enumeration allBranches = branches.elements ();
            while (allBranches.hasMoreElements ())
            {
               node = (TopicTree) allBranches.nextElement ();
               node.notify (ev, rootTopic);
            }
         }
         else
         {
            node = (TopicTree) branches.get (rootTopic);
            if (node != null)
            {
               node.notify (ev, subTopic);
            }
         }
      }
      return;
   }



   /**
    * Returns the first segment, skipping leading slashes: "/a/b" gives "a", "a" gives "a", and ""
    * or "/" gives null.
    */
   private static String getRootTopic (String topic)
   {
      String root;
      if (topic == null || topic.length () == 0)
         return null;
      int slashIndex = topic.indexOf (SLASH);
      // slashIndex > 0 == we found a slash that is NOT the first character of topic.
      if (slashIndex > 0)
      {
         root = topic.substring (0, slashIndex);
         // Returns the shared STAR constant so that nodes created for "*" keep identity with it.
         return (root.equals (STAR)) ? STAR : root;
      }
      else if (slashIndex == NOT_FOUND)
         return topic;
      else
         // RECURSIVE CALL
         return getRootTopic (topic.substring (1));
   }

   /**
    * Returns everything after the first segment: "a/b/c" gives "b/c", while "a", "a/" and "/a"
    * give null.
    */
   private static String getSubTopic (String topic)
   {
      String sub;
      if (topic == null)
         return null;
      int slashIndex = topic.indexOf (SLASH);
      if (slashIndex > 0)
      {
         if (slashIndex == topic.length () - 1)
            return null;
         else
         {
            sub = topic.substring (slashIndex + 1);
            return sub;
         }
      }
      else if (slashIndex == NOT_FOUND)
         return null;
      else
         // This is a recursive call
         return getSubTopic (topic.substring (1));
   }

   // Reveals the content of this node and its branches as a string, indenting the specified number of spaces.
   public String toString (int indent)
   {
      StringBuffer sb = new StringBuffer ();
      for (int i = 0; i < indent; i++)
         sb.append (" ");
      sb.append (nodeName + "\n");
      if (branches == null)
         return sb.toString ();
      // Each level is indented three spaces more than its parent.
      indent += 3;
      Enumeration allBranches = branches.elements ();
      while (allBranches.hasMoreElements ())
      {
         TopicTree node = (TopicTree) allBranches.nextElement ();
         sb.append (node.toString (indent));
      }
      return sb.toString ();
   }

   public String toString ()
   {
      return toString (0);
   }

}
