/*
 * Shows a FileTreeModel in a scrollable JTree, rooted at a given directory or at the working
 * directory, with folder and file icons loaded from the class path. The constructor builds the
 * model, attaches a FileTreeExpansion will-expand listener and a mouse handler, then expands and
 * scrolls to the model's starting path. Presses of the first mouse button on a row become
 * FileTreeListener callbacks: a double click gives fileSelected and any other press gives
 * fileSelectionChanged. Each callback carries the shared FileSelection and the clicked path. The
 * FileSelection itself is filled only by outside code, such as a selection listener added through
 * addTreeSelectionListener.
 */
package gsdk.awtx.filetree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * File tree panel.
 */
public class FileTree extends JScrollPane
{
	/**
	 * These resource names are relative to the class path root and are resolved by the class
	 * loader in createImageIcon.
	 */
	private static final String ImageDir = "gsdk/awtx/filetree/";
	private static final String ClosedFolder = ImageDir + "ClosedFolder.gif";
	private static final String OpenedFolder = ImageDir + "OpenedFolder.gif";
	private static final String GenericFile = ImageDir + "GenericFile.gif";
	private FileTreeModel model;
	private JTree tree;
	private FileSelection selection;
	private List listeners;

	public FileTree()
	{
		this(System.getProperty("user.dir"));
	}
	
	public FileTree(String root)
	{
		this(root, null);
	}
	
	public FileTree(String root, FileTreeFilter filter)
	{
		// The vertical scroll bar is always shown; the horizontal one appears only when the tree
		// is wider than the view.
		super(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		model = new FileTreeModel(new File(root), filter);
		selection = new FileSelection();
		
		tree = new JTree(model);
		tree.addTreeWillExpandListener(new FileTreeExpansion());
		tree.addMouseListener(new TreeAction());
		
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		ImageIcon closedIcon = createImageIcon(ClosedFolder);
		ImageIcon openIcon = createImageIcon(OpenedFolder);
		ImageIcon fileIcon = createImageIcon(GenericFile);
		renderer.setClosedIcon(closedIcon);
		renderer.setOpenIcon(openIcon);
		renderer.setLeafIcon(fileIcon);
		
		tree.setCellRenderer(renderer);
		// The model's starting path runs from the top node down to the requested directory, so
		// expanding it opens every ancestor along the way.
		TreePath rootPath = model.getRootTreePath();
		
		tree.expandPath(rootPath);
		// Scrolling works through the enclosing viewport, so the tree is placed in it before
		// scrollPathToVisible is called.
		setViewportView(tree);
		tree.scrollPathToVisible(rootPath);
		
		listeners = new ArrayList();
	}
	
	public void openRootPath()
	{
		FileTreeModel model = (FileTreeModel)tree.getModel();
		// Expands whatever path createRootPath recomputes from the model's top node.
		tree.expandPath(model.createRootPath());		
	}
	
	public static ImageIcon createImageIcon(String path)
	{
		try
		{
			// Any exception while loading is caught and turned into a null icon.
			return new ImageIcon(FileTree.class.getClassLoader().getResource(path));
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public void addTreeSelectionListener(TreeSelectionListener tsl)
	{
		tree.addTreeSelectionListener(tsl);
	}
	public void removeTreeSelectionListener(TreeSelectionListener tsl)
	{
		tree.removeTreeSelectionListener(tsl);
	}
	
	public String getSelectionSummary()
	{
		return selection.getSummary();
	}
	public FileSelection getSelection()
	{
		return selection;
	}
	
	public void setSelectionMode(int mode)
	{
		// mode takes the TreeSelectionModel selection constants.
		tree.getSelectionModel().setSelectionMode(mode);
	}
	
	public void addFileTreeListener(FileTreeListener listener)
	{
		listeners.add(listener);
	}
	public void removeFileTreeListener(FileTreeListener listener)
	{
		listeners.remove(listener);
	}
	
	public void fireSelectionChanged(TreePath path)
	{
		// A new event is built for each listener, but every event shares the same FileSelection
		// and path.
		for (int l = 0 ; l < listeners.size() ; l ++)
		{
			FileTreeListener listener = (FileTreeListener)listeners.get(l);
			FileTreeEvent event = new FileTreeEvent(selection, path);
			listener.fileSelectionChanged(event);
		}
	}
	public void fireFileSelected(TreePath path)
	{
		for (int l = 0 ; l < listeners.size() ; l ++)
		{
			FileTreeListener listener = (FileTreeListener)listeners.get(l);
			FileTreeEvent event = new FileTreeEvent(selection, path);
			listener.fileSelected(event);
		}
	}
	
	/**
	 * This class represents a mouse adapter for selection either a double
	 * click or single click.
	 */
	private class TreeAction extends MouseAdapter
	{
		/**
		 * Handle the mouse-pressed event. If double click, fire file 
		 * selection event for a file. For a single click, fire a
		 * selection change event.
		 */
	    public void mousePressed(MouseEvent e)
	    {
	    	// A press outside any row gives a null path. Such presses are ignored, as are presses
	    	// of any button other than the first.
	    	TreePath path = tree.getPathForLocation(e.getX(), e.getY());
	    	if ((path != null) && (e.getButton() == MouseEvent.BUTTON1))
	    	{
	    		// The first press of a double click arrives with a click count of 1, so a double
	    		// click produces fileSelectionChanged before fileSelected.
	    		if (e.getClickCount() == 2)
	    			fireFileSelected(path);
	    		else
	    			fireSelectionChanged(path);	    			
	    	}
	    }
	}
}
