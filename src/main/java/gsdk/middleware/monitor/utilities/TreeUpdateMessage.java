/*
 * Reloads one subtree of a tree model when run, for queuing on the Swing event thread; a null
 * model makes it a no-op.
 */
package gsdk.middleware.monitor.utilities;

import gsdk.middleware.monitor.graphics.ComponentTreeNode;

import javax.swing.tree.DefaultTreeModel;

/**
 * Runnable for Swing Threads
 */
public class TreeUpdateMessage implements Runnable
{
	DefaultTreeModel				tree;
	ComponentTreeNode	node;
	
	public TreeUpdateMessage(ComponentTreeNode Node, DefaultTreeModel Tree)
	{
		tree	=	Tree;
		node	=	Node;
	}
	
	public void run()
	{
		if(tree != null)
			tree.reload(node);
	}
}
