/*
 * Carries the tree's shared FileSelection and the clicked path to a FileTreeListener.
 * getActionFile reads the File from that path's last node, which must be a FileTreeNode.
 */
package gsdk.awtx.filetree;

import java.io.File;

import javax.swing.tree.TreePath;

/**
 * File tree listener event.
 */
public class FileTreeEvent
{
	private FileSelection selection; 
	private TreePath actionPath;
	
	public FileTreeEvent(FileSelection selection, TreePath actionPath)
	{
		this.actionPath = actionPath;
		this.selection = selection;
	}
	
	public File getActionFile()
	{
		FileTreeNode node = (FileTreeNode)actionPath.getLastPathComponent(); 
		return node.getFile();
	}
	
	public FileSelection getFileSelection()
	{
		return selection;
	}
}
