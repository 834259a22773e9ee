package gsdk.aws.tree;

import javax.swing.tree.TreeNode;

/**
 * AwsTree calls these in registration order, before it changes any rows.
 */
public interface AwsTreeExpansionListener
{
   /**
    * Called before the children of the node are added to the tree.
    * @param treeNode TreeNode
    */
   public void treeWillExpand(TreeNode treeNode);

   /**
    * Called before the children of the node are removed from the tree.
    * @param treeNode TreeNode
    */
   public void treeWillCollapse(TreeNode treeNode);
}
