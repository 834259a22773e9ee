package gsdk.awtx.filetree;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A node of the FileTreeModel holding one file system component. Children
 * are not read here; FileTreeModel.createChildNodes loads them when the node
 * is expanded.
 */
public class FileTreeNode extends DefaultMutableTreeNode
{
	public FileTreeNode(File file)
	{
		super(file);
	}

	public File getFile()
	{
		return (File)getUserObject();
	}

	public TreePath getTreePath()
	{
		return new TreePath(getPath());
	}

	public Object[] getChildren()
	{
		return children == null ? new Object[0] : children.toArray();
	}

	public void addChild(FileTreeNode child)
	{
		add(child);
	}

	/**
	 * A directory is never a leaf, even before its children are loaded.
	 */
	public boolean isLeaf()
	{
		return !getFile().isDirectory();
	}

	/**
	 * The label is the file name; a root such as "/" has none and shows its path.
	 */
	public String toString()
	{
		String name = getFile().getName();
		return name.length() == 0 ? getFile().getPath() : name;
	}
}
