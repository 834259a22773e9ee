/*
 * Lazily wraps each TreeNode in a single AwsTreeNode, kept in a HashMap keyed by the TreeNode, so
 * expanded state persists for as long as this model does; awsNodeExists checks without creating.
 */
package gsdk.aws.tree;

import java.util.HashMap;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class AwsTreeModel
{
   private TreeModel model;
   private HashMap awsNodeMap;

   public AwsTreeModel(TreeModel model)
   {
      this.model = model;
      awsNodeMap = new HashMap();
   }

   public AwsTreeNode getAwsNode(final TreeNode node)
   {
      AwsTreeNode awsNode = (AwsTreeNode)awsNodeMap.get(node);
      if (awsNode == null)
      {
         awsNode = new AwsTreeNode(node);
         awsNodeMap.put(node, awsNode);
      }
      return awsNode;
   }

   public boolean awsNodeExists(final TreeNode node)
   {
      if (awsNodeMap.get(node) != null)
      {
         return true;
      }
      return false;
   }


   public TreeModel getModel()
   {
      return model;
   }
}
