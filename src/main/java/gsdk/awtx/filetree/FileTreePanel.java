/*
 * Builds a file-chooser panel. At the top is a StorageDeviceSelector of file-system roots; below
 * it are a FileTree, a row with the filter's description and a running selection summary, and at
 * the bottom a LoadSavePanel whose button is labelled with the given type. TreeSelector keeps the
 * tree's FileSelection in step with JTree selection events and tracks cwd, the directory of the
 * last selection. getSelectedFilename joins cwd with the name typed into the LoadSavePanel.
 * Choosing another device in the selector calls setRoot, which swaps in a new FileTree and
 * reattaches the listeners.
 */
package gsdk.awtx.filetree;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * File tree panel. This file tree panel can also be used as a file loader (unlike the
 * FileTree which is just a tree view).
 */
public class FileTreePanel extends JPanel
{
	private StorageDeviceSelector selector;
	private FileTree fileTree;
	private JLabel descriptionLabel;
	private JLabel selectionSummary;
	private FileTreeFilter filter;
	private LoadSavePanel loadSavePanel;
	private JPanel host;
	private String type;
	/**
	 * The directory prefix used by getSelectedFilename. It starts at the root directory and
	 * follows tree selections.
	 */
	private String cwd;

	public FileTreePanel()
	{
		this(null, null);
	}

	public FileTreePanel(String root)
	{
		this(root, null);
	}

	public FileTreePanel(String root, FileTreeFilter filter)
	{
		this(root, filter, LoadSavePanel.SAVE);
	}

	public FileTreePanel(String root, FileTreeFilter filter, String type)
	{
		super(new BorderLayout());
		this.type = type;
		host = new JPanel(new BorderLayout());
		this.filter = filter;
		selectionSummary = new JLabel("Summary");
		// A null root falls back to the working directory, the same default FileTree() uses, so
		// the selector and the tree agree.
		File rootFile = root != null ? new File(root) : new File(System.getProperty("user.dir"));
		cwd = rootFile.getPath();
		// The selector attaches its own action listener only after picking the initial device, so
		// building it never calls setRoot while fileTree is still null.
		selector = new StorageDeviceSelector(this, rootFile);
		host.add(selector, BorderLayout.NORTH);

		if (root == null)
		{
			fileTree = new FileTree();
		}
		else
			fileTree = new FileTree(root, filter);
		fileTree.addTreeSelectionListener(new TreeSelector());
		host.add(fileTree, BorderLayout.CENTER);

		// A second row for the filter description exists only when a filter is given.
		int rows = filter == null ? 1 : 2;
		JPanel panel = new JPanel(new GridLayout(rows, 1));
		if (filter != null)
		{
			descriptionLabel = new JLabel(filter == null ? "" : filter.getDescription());
			panel.add(descriptionLabel);
		}
		panel.add(selectionSummary);
		host.add(panel, BorderLayout.SOUTH);
		
		add(host, BorderLayout.CENTER);
		loadSavePanel = new LoadSavePanel(type);
		// addFileTreeListener forwards to the current fileTree, so it must run after the tree is
		// built; setRoot repeats it for each new tree.
		addFileTreeListener(loadSavePanel);
		add(loadSavePanel, BorderLayout.SOUTH);
	}
	
	public void setRoot(String root)
	{
		if (fileTree != null)
		{
			// Listeners belong to the FileTree instance, so the old tree is detached here before
			// being replaced, and TreeSelector and the LoadSavePanel are attached again to the new
			// tree.
			host.remove(fileTree);
			removeFileTreeListener(loadSavePanel);
		}
		cwd = root;
		selector.setRootDevice(new File(root));
		fileTree = new FileTree(root, filter);
		host.add(fileTree, BorderLayout.CENTER);
		// The new tree starts with an empty selection, so the label resets to "Summary".
		selectionSummary.setText(fileTree.getSelectionSummary());
		fileTree.addTreeSelectionListener(new TreeSelector());
		addFileTreeListener(loadSavePanel);
        // Re-lays out the panel after its center component is swapped.
        revalidate();
	}
	
	public void openRootPath()
	{
		fileTree.openRootPath();
	}
	
	public FileSelection getSelection()
	{
		return fileTree.getSelection();
	}

	public void setDescription(String description)
	{
		if (description != null && descriptionLabel != null)
			descriptionLabel.setText(description);
	}

	public void setSelectionMode(int mode)
	{
		fileTree.setSelectionMode(mode);
	}

	public void addFileTreeListener(FileTreeListener listener)
	{
		fileTree.addFileTreeListener(listener);
	}
	public void removeFileTreeListener(FileTreeListener listener)
	{
		fileTree.removeFileTreeListener(listener);
	}
	
	public void addActionListener(ActionListener listener)
	{
		loadSavePanel.addActionListener(listener);
	}
	
	public void removeActionListener(ActionListener listener)
	{
		loadSavePanel.removeActionListener(listener);
	}
	
	public String getSelectedFilename()
	{
		String filename = loadSavePanel.getSelectedFilename();
		// For example, cwd "/home/u" and the text "a.txt" give "/home/u/a.txt"; the separator is
		// always "/".
		return new StringBuilder(String.valueOf(cwd))
			.append("/")
			.append(filename).toString();
	}
	
	/**
	 * This class represents a tree-selection listener. When a file is selected (or deselected)
	 * a summary of the current selection is displayed.
	 */
	private class TreeSelector implements TreeSelectionListener
	{
		/**
		 * Add or remove selections as determined from the supplied selection event.
		 * Multiple selections are allowed within a tree.
		 * Note that the current working directory is either the selected directory or
		 * the selected file's parent directory.
		 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
		 */
		public void valueChanged(TreeSelectionEvent e)
		{
			// The event lists both newly selected and newly deselected paths, and isAddedPath
			// tells which is which, keeping the FileSelection totals in step.
			TreePath[] paths = e.getPaths();
			if (paths != null)
			{
				for (int p = 0 ; p < paths.length ; p ++)
				{
					if (e.isAddedPath(p))
					{
						fileTree.getSelection().addPath(paths[p]);
					}
					else
						fileTree.getSelection().removePath(paths[p]);
				}
			}
			// cwd comes from the event's first path. If that node is a leaf with a parent, cwd is
			// the parent's path; otherwise it is the node's own path. For example, selecting
			// /home/u/a.txt sets "/home/u".
			Object[] pathElements = e.getPath().getPath();
			FileTreeNode node = (FileTreeNode)pathElements[pathElements.length-1];
			
			if (node.isLeaf() && pathElements.length > 1)
			{
				node = (FileTreeNode)pathElements[pathElements.length-2];
			}
			cwd = node.getFile().getPath();
			selectionSummary.setText(fileTree.getSelectionSummary());
		}
	}

	public static void main(String[] args)
	{
		JFrame frame = new JFrame("File Tree Example");
		// A demo frame rooted at the working directory, with no filter and a button labelled
		// RESTORE.
		FileTreePanel ftp = new FileTreePanel(System.getProperty("user.dir"), null, "RESTORE");
		if (args.length > 0)
		{
			frame.setContentPane(ftp);
		}
		else
			frame.setContentPane(ftp);

		frame.setSize(300,250);
		frame.setVisible(true);
	}
}
