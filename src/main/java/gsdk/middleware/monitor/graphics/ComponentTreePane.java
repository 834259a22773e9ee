package gsdk.middleware.monitor.graphics;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The pane shown on the extreme left the {@link MonitorFrame}. Lists the components currently
 * available. This may be displayed in different ways to allow the user to filter the components
 * shown and their data.
 * </p>
 * The servers appear in the tree as:<br>
 * Root<br>
 *   - Servers<br>
 *      - Server List...<br>
 */
@SuppressWarnings("serial")
public class ComponentTreePane extends JScrollPane
{
	/** The object name of the node at the top of a sub-tree that lists servers. */
	private static final String SERVER = "Servers";
	
	/** The index of the defining type of object in the tree path */
	private static final int INDEX_OF_TYPE = 1; 
	
	/** The string that is shown on the menu option <i>Show This</i> of the popup menu */
	private static final String SHOW_THIS = "Show This";

	/** The string that is shown on the menu option <i>Show Summaries</i> of the popup menu */	
	private static final String SHOW_SUMMARIES = "Show Summaries";
	
	/** The level of the tree at which the popup menu is shown listing servers */
	private static final int PICK_SERVER_LEVEL = 3;
	
	/** The level of the tree at which the popup menu is shown displaying the options of showing individually or summarising */
	private static final int SUMMARIZE_SERVERS_LEVEL = 2;
	
	
	/** The tree display of components */
	private JTree graphicalTree;
	
	/** The menu to display options on how selected servers can be displayed */
	private JPopupMenu popUp;
	
	/** The point on the tree that the mouse has clicked on */
	private TreePath clickedPath;
	
	/** 
	 * An action for servers that have been clicked on.
	 * This is added to the pop-up menu.
	 */
	private Action expandAction;
	
	/** The frame that this pane will show in. */
	private MonitorFrame monitorFrame;


	/**
	 * Displays the popup menu when triggered by the right mouse button.
	 * The method displayed servers is changed if the tree is at the same level
	 * as the {@link #SERVER} node.
	 * 
	 * @see #PICK_SERVER_LEVEL
	 * @see #SERVER
	 * @see #SUMMARIZE_SERVERS_LEVEL
	 */
	class PopUpTrigger extends MouseAdapter
	{
		/**
		 * Response to right mouse button click or other popup trigger.
		 * 
		 * @param e - Event that has occurred.
		 */
		public void mouseReleased (MouseEvent e)
		{
			// isPopupTrigger depends on the platform and may fire on press instead. Checking
			// BUTTON3 makes a right-button release always count.
			if	(e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3)
			{

				int x = e.getX ();
				int y = e.getY ();
				TreePath path = graphicalTree.getPathForLocation (x, y);

				// If there is nothing on where the user clicked then there is
				// no need to go any further.
				if (path == null)
					return;

				// The path count includes the root: 2 means a child of the root, such as Servers,
				// and 3 means a node one level below that.
				int treeDepth = path.getPathCount ();

				if (treeDepth	== PICK_SERVER_LEVEL)
				{
					// Index 1 is the root's child, which is the category node. Both branches act
					// only under the Servers category.
					Object parent = path.getPathComponent (INDEX_OF_TYPE);

					if (parent instanceof ComponentTreeNode)
					{
						ComponentTreeNode parentNode = (ComponentTreeNode) parent;

						if( parentNode.toString () == SERVER)
						{
							// The same action serves both menus; only its label changes.
							expandAction.putValue (Action.NAME, SHOW_THIS);
							popUp.show (graphicalTree, x, y);
							// Remembered for PopUpAction, which runs later when the menu item is
							// chosen.
							clickedPath = path;
						}
					}
				}
				else if (treeDepth ==	SUMMARIZE_SERVERS_LEVEL)
				{
					Object node = path.getPathComponent (INDEX_OF_TYPE);

					if (node instanceof ComponentTreeNode)
					{
						ComponentTreeNode thisNode = (ComponentTreeNode) node;
						if(thisNode.toString () == SERVER)
						{
							expandAction.putValue (Action.NAME, SHOW_SUMMARIES);
							popUp.show (graphicalTree, x, y);
							clickedPath = path;
						}
					}
				}
			}
		}
	}

	/**
	 * An action to allow the user to specify which method will be shown
	 * in the graphics display area.
	 *
	 */
	class PopUpAction extends AbstractAction
	{
		/**
		 * A response to a menu selection after the popup menu is displayed.
		 *
		 * @param e - The event that triggered the response
		 */
		public void actionPerformed (ActionEvent e)
		{
			// Still null if no popup has been shown yet.
			if (clickedPath == null)
				return;

			// A path at the server level selects a single server; otherwise
			// the servers are summarised.
			if (clickedPath.getPathCount() ==	PICK_SERVER_LEVEL)
			{
				// At depth 3, index 2 is the clicked server node, and its label is passed on as
				// the node name.
				Object current = clickedPath.getPathComponent (PICK_SERVER_LEVEL - 1);
				if (current instanceof ComponentTreeNode)
				{
					ComponentTreeNode currentNode = (ComponentTreeNode) current;
					monitorFrame.changeGraphMethod
					(2, currentNode.toString());
				}
			}
			else
			{
				monitorFrame.changeGraphMethod
				(1, null);
			}
		}
	}


	/**
	 * Manually update the tree graphics display of the GUI.
	 * This is usually not needed once graphics have been displayed.
	 */
	public void refresh ()
	{
		repaint ();
	}

	/**
	 * Creates the tree of applications/components available, and allows the user
	 * to filter the information displayed based on the components on the pane.
	 *
	 * @param tree - The {@link DefaultTreeModel} of components to be shown on the pane.
	 * @param monitorFrame - the {@link MonitorFrame} which holds this pane.
	 * @param checkNodes - A representation of nodes from <b>tree</b> that can be selected
	 * to expand out to a leaf.
	 */
	public ComponentTreePane(DefaultTreeModel tree, MonitorFrame monitorFrame, 
							ComponentTreeNode[] checkNodes)
	{
		this.monitorFrame = monitorFrame;
		setBackground (Color.WHITE);

		graphicalTree = new JTree (tree);

		popUp = new JPopupMenu ();
		// Assigned inline so the action that PopUpTrigger relabels is the same one shown in the
		// menu.
		popUp.add (expandAction = new PopUpAction ());

		graphicalTree.add (popUp);

		graphicalTree.addTreeExpansionListener (
						new MonitorTreeChangeListener (tree));

		graphicalTree.addMouseListener (new PopUpTrigger ());
		graphicalTree.setShowsRootHandles (true);
		
		// Add to the view so that we have scroll panes
		JViewport viewport = new JViewport ();
		// The tree sits inside its own viewport, which becomes this scroll pane's viewport at the
		// end of construction.
		viewport.add (graphicalTree);
		
		setWheelScrollingEnabled (true);
		setHorizontalScrollBarPolicy (HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setVerticalScrollBarPolicy (VERTICAL_SCROLLBAR_AS_NEEDED);
		
		setViewport (viewport);
	}
}
