/*
 * Adds an expanded flag and change notification to a TreeNode.
 */
package gsdk.aws.tree;

import gsdk.events.SubscribeableImpl;

import javax.swing.tree.TreeNode;

public class AwsTreeNode extends SubscribeableImpl
{
   private TreeNode node;
   private boolean isExpanded = false;

   public static final String EXPAND_CHANGED_EVENT = "Expand Changed Event";

   public AwsTreeNode(TreeNode node)
   {
      super(AwsTreeEvent.class);
      this.node = node;
   }

   public void setExpanded(boolean expanded)
   {
      // Only a real change notifies, so setting the same value again fires nothing.
      if (expanded != isExpanded)
      {
         isExpanded = expanded;
         notifySubscribers(this, AwsTreeNode.EXPAND_CHANGED_EVENT);
      }
   }

   public boolean isExpanded()
   {
      return isExpanded;
   }

   public int getAncestorCount()
   {
      // Counts parents up to the root: a root gives 0, and a child of the root gives 1.
      int count = 0;
      TreeNode parent = node.getParent();

      while (parent != null)
      {
         count ++;
         parent = parent.getParent();
      }
      return count;
   }

   public TreeNode getNode()
   {
      return node;
   }
}
