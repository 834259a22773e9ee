/*
 * Tracks the paths selected in a file tree and keeps running totals as paths are added and
 * removed: the number of directories, the number of files, and the summed byte length of the
 * selected files. addPath and removePath update those totals and the path list together. Callers
 * read entries back by index, either as a TreePath or as the File held by the path's last node.
 * getSummary formats the totals into one line.
 */
package gsdk.awtx.filetree;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * File selection class.
 */
public class FileSelection
{
	private List selection = new ArrayList();
	private int dirCount = 0;
	private int fileCount = 0;
	/**
	 * Only plain files add to this total; selected directories add nothing.
	 */
	private long totalBytes = 0;
	private DecimalFormat df = new DecimalFormat("#,###");

	/**
	 * Add a path the file selection. The total size, number 
	 * of directories and number of files is adjusted.
	 * @param path
	 */
	public void addPath(TreePath path)
	{
		// The last path component must be a FileTreeNode; the file's length is read from disk when
		// the path is added.
		FileTreeNode node = (FileTreeNode)path.getLastPathComponent();
		if (node.getFile().isDirectory())
			dirCount ++;
		else
		{
			fileCount ++;
			totalBytes += node.getFile().length();
		}
		selection.add(path);
	}

	public void removePath(TreePath path)
	{
		// The same cast and directory test as in addPath decide which counter is reduced.
		FileTreeNode node = (FileTreeNode)path.getLastPathComponent();
		if (node.getFile().isDirectory())
			dirCount --;
		else
		{
			fileCount --;
			totalBytes -= node.getFile().length();
		}
		selection.remove(path);
	}

	public int getDirectoryCount()
	{
		return dirCount;
	}
	public int getFileCount()
	{
		return fileCount;
	}
	/**
	 * Counts directories and files alike, so after matched add and remove calls it equals
	 * getDirectoryCount plus getFileCount.
	 */
	public int getSize()
	{
		return selection.size();
	}
	public File getFile(int f)
	{
		TreePath path = (TreePath)selection.get(f);
		FileTreeNode node = (FileTreeNode)path.getLastPathComponent();
		return node.getFile();
	}
	public TreePath getTreePath(int f)
	{
		TreePath node = (TreePath)selection.get(f);
		return node;
	}
	public String getSummary()
	{
		String summary = "Summary";
		// With nothing selected the placeholder "Summary" is returned. For example, 2 directories
		// and 3 files of 12345 bytes in total give "Total: 5  Dirs: 2  Files: 3  Bytes: 12,345".
		if (!selection.isEmpty())
		{
			summary = new StringBuilder("Total: ")
				.append(getSize())
				.append("  Dirs: ")
				.append(getDirectoryCount())
				.append("  Files: ")
				.append(getFileCount())
				.append("  Bytes: ")
				.append(df.format(totalBytes)).toString();
		}
		return summary;
	}
}
