/*
 * Serves FileTreeNode objects to a JTree. createChildNodes lists each node's children from disk,
 * putting directories before other files and applying an optional FileTreeFilter. The constructor
 * makes the topmost ancestor of the given file the top node, then walks down the ancestor chain
 * from processRootPath, listing the children of each node it reaches. rootTreePath therefore ends
 * at the given file, or at the deepest ancestor found. Structure queries are passed to
 * FileTreeNode. Listeners are told of inserted children after each listing and of a
 * whole-structure change after setRoot.
 */
package gsdk.awtx.filetree;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * JTree model that supports dynamically creation of children for
 * file system components.
 */
public class FileTreeModel implements TreeModel
{
	private List listeners;
	private FileTreeNode root;
	private FileTreeFilter filter;
	private TreePath rootTreePath;
	
	/**
	 * For example, the root "/home/u/docs" gives the chain "/", "/home", "/home/u",
	 * "/home/u/docs". The top node is "/", and each later entry is matched by path among the
	 * children of the previous node.
	 */
	public FileTreeModel(File root, FileTreeFilter filter)
	{
		this.filter = filter;
		List paths = processRootPath(root);
		
	    if (!paths.isEmpty())
	    {
		    this.root = new FileTreeNode((File)paths.get(0));
	    }
		else
			this.root = new FileTreeNode(root);
		
		FileTreeNode node = this.root;
		createChildNodes(node);
		
		for (int p = 1 ; p < paths.size() ; p ++)
		{
			FileTreeNode child = findChildNode(node, (File)paths.get(p));
			// If an ancestor is hidden by the filter or missing from the listing, the walk stops
			// and rootTreePath ends at the last node matched.
			if (child == null)
				break;
			node = child;
			createChildNodes(node);
		}

		rootTreePath = node.getTreePath();
	}
        
	/**
	 * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void addTreeModelListener(TreeModelListener l)
	{
		// The listener list is created only when the first listener is added.
		if (listeners == null)
		    listeners = new ArrayList();
		listeners.add(l);
	}

	/**
	 * @see javax.swing.tree.TreeModel#getChild(Object, int)
	 */
	public Object getChild(Object parent, int index)
	{
		FileTreeNode node = (FileTreeNode)parent;
		return node.getChildAt(index);
	}

	public TreePath getRootTreePath()
	{
		return rootTreePath;
	}
	
	/**
	 * @see javax.swing.tree.TreeModel#getChildCount(Object)
	 */
	public int getChildCount(Object parent)
	{
		FileTreeNode node = (FileTreeNode)parent;
		return node.getChildCount();
	}

	/**
	 * @see javax.swing.tree.TreeModel#getIndexOfChild(Object, Object)
	 */
	public int getIndexOfChild(Object parent, Object child)
	{
		FileTreeNode pnode = (FileTreeNode)parent;
		FileTreeNode cnode = (FileTreeNode)child;
		return pnode.getIndex(cnode);
	}

	/**
	 * @see javax.swing.tree.TreeModel#getRoot()
	 */
	public Object getRoot()
	{
		return root;
	}
	
	/**
	 * Create the path from the root to a target tree node.
	 * @return TreePath
	 */
	public TreePath createRootPath()
	{
		// Recomputes the ancestor chain of the top node's file and descends it, relisting each
		// node's children before searching them. rootTreePath keeps the deepest node reached.
		List paths = processRootPath(root.getFile()); 
		FileTreeNode node = root;
		rootTreePath = node.getTreePath();

		for (int p = 1 ; p < paths.size() ; p ++)
		{
			createChildNodes(node);
			node = findChildNode(node, (File)paths.get(p));
			if (node == null)
				break;
			rootTreePath = node.getTreePath();
		}
		return rootTreePath;
	}

	/**
	 * @see javax.swing.tree.TreeModel#isLeaf(Object)
	 */
	public boolean isLeaf(Object node)
	{
		FileTreeNode fnode = (FileTreeNode)node;
		return fnode.isLeaf();
	}

	/**
	 * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void removeTreeModelListener(TreeModelListener l)
	{
		listeners.remove(l);
	}

	/**
	 * Not supported
	 * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, Object)
	 */
	public void valueForPathChanged(TreePath path, Object newValue)
	{
		// Not supported
	}
	
	/**
	 * Reset the file tree root.
	 * @param rootFile
	 */
	public void setRoot(File rootFile)
	{
		// Only the new top node's children are listed here; deeper levels are not.
		root = new FileTreeNode(rootFile);
		createChildNodes(root);
		rootTreePath = root.getTreePath();
		if (listeners != null)
		{
			// An event that carries only the root path tells listeners such as a JTree to reload
			// the whole tree.
			TreeModelEvent tme = new TreeModelEvent(this, rootTreePath);
			for (int i = 0 ; i < listeners.size() ; i ++)
				((TreeModelListener)listeners.get(i)).treeStructureChanged(tme);
		}
	}
	
	/**
	 * Notify listeners that child nodes (for a specified parent) are available.
	 * The expected notification is to re-query the model about the indexes
	 * and child objects.
	 * @param source
	 * @param path
	 * @param childIndices
	 * @param children
	 */
	protected void fireTreeNodesInserted(Object source, TreePath path, int[] childIndices, Object[] children)
	{
		if (listeners != null)
		{
			TreeModelEvent tme = new TreeModelEvent(source, path, childIndices, children);
			for (int i = 0 ; i < listeners.size() ; i ++)
			{
				TreeModelListener l = (TreeModelListener)listeners.get(i);
				l.treeNodesInserted(tme);
			}
		}
	}
	
	public void createChildNodes(FileTreeNode parent)
	{
		// Clearing first makes a repeat call rebuild the list rather than add duplicate children.
		parent.removeAllChildren();
		File file = parent.getFile();
		if (file.isDirectory())
		{
			// Here the filter acts through its java.io.FileFilter side.
			File[] files = filter == null ? file.listFiles() : file.listFiles(filter); 
			// listFiles returns null when the directory cannot be read. The node is then left with
			// no children and no event is fired.
			if (files != null)
			{
			    // Every listed entry becomes a child, so indices 0 to n-1 match the reordered
			    // children. For example, listing a.txt, lib, b.txt gives children lib, a.txt,
			    // b.txt with indices 0, 1, 2.
			    int[] indices = new int[files.length];
				for (int f = 0 ; f < files.length ; f ++)
				{
				    indices[f] = f;
					if (files[f].isDirectory())
						parent.addChild(new FileTreeNode(files[f]));
				}
				for (int f = 0 ; f < files.length ; f ++)
				{
					if (!files[f].isDirectory())
						parent.addChild(new FileTreeNode(files[f]));
				}
			    fireTreeNodesInserted(this, parent.getTreePath(), indices, parent.getChildren());	
			}
		}
	}
	
	/**
	 * Builds the list ancestors first, ending at the file itself. For example, "/a/b" gives "/",
	 * "/a", "/a/b", while a bare relative name such as "x" gives just "x".
	 */
	public List processRootPath(File root)
	{
		List paths = new ArrayList();
		paths.add(root);
		File parent = root.getParentFile();
		while (parent != null)
		{
			paths.add(0, parent);
			parent = parent.getParentFile();
		}
		return paths;
	}
	
	private FileTreeNode findChildNode(FileTreeNode node, File child)
	{
		// getParentFile and listFiles both build child paths from the same parent string, so an
		// exact string match lines up along the chain.
		String path = child.getPath();
		for (int c = 0 ; c < node.getChildCount() ; c ++)
		{
			FileTreeNode ftn = (FileTreeNode)node.getChildAt(c); 
			if (path.equals(ftn.getFile().getPath()))
				return ftn;
		}
		return null;
	}
	
}
