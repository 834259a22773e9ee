package gsdk.awtx.filetree;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

/**
 * Loads the children of a directory node from disk the first time it expands.
 */
public class FileTreeExpansion implements TreeWillExpandListener
{
	public void treeWillExpand(TreeExpansionEvent e)
	{
		JTree tree = (JTree)e.getSource();
		FileTreeModel model = (FileTreeModel)tree.getModel();
		FileTreeNode node = (FileTreeNode)e.getPath().getLastPathComponent();
		// Loading again would replace child nodes the tree already shows (and those on the
		// model's root path), while the model only reports insertions.
		if (node.getChildCount() == 0)
			model.createChildNodes(node);
	}

	public void treeWillCollapse(TreeExpansionEvent e)
	{
	}
}
