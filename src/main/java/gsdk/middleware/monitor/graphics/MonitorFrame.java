package gsdk.middleware.monitor.graphics;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.utilities.TimeManager;

import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultTreeModel;

/**
 * The frame which holds the three other panes in the monitor.
 *
 */
@SuppressWarnings("serial")
public class MonitorFrame extends JFrame
{
	/** Initial size of screen. */
	private static final Rectangle INITIAL_BOUNDS = new Rectangle (100, 150, 800, 600);

	/** Size of the splits between the different panes. */
	private static final int DIVIDER_SIZE = 5;

	/** The pane which lists the available applications and components */
	private ComponentTreePane treePane;
	
	/** The graphical display of data from the monitored components. */
	private ComponentActivityGraphPane graphPane;
		
	/**
	 * Constructor to create a new frame for monitoring {@link gsdk.middleware.server.ComponentController ComponentController}s.
	 * The title that will be displayed in the header of the window is also set here.
	 * 
	 * @param tree - The initial tree to display on startup
	 * @param subscriptionManager - The Manager of all the components on the frame
	 * @param scheduler - The {@link EventScheduler} used by the panes
	 * @param checkNodes - Nodes that should be displayed at the next level of the tree
	 * @param localClock - The local clock (currently unused)
	 * @param name - The name/title of the frame
	 */
	public MonitorFrame (DefaultTreeModel tree, EntityManager subscriptionManager, EventScheduler scheduler, 
						 ComponentTreeNode[] checkNodes, TimeManager localClock, String name)
	{
		// The tree pane gets this frame before graphPane is assigned. Its callbacks reach
		// graphPane only through user actions, after construction has finished.
		treePane = new ComponentTreePane (tree, this, checkNodes);
		// Building the graph pane schedules repeating decay on this scheduler and registers the
		// pane for redraws.
		graphPane = new ComponentActivityGraphPane (subscriptionManager, scheduler);
		JSplitPane topPane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,
											 treePane,
											 graphPane);
		topPane.setDividerSize (DIVIDER_SIZE);
		// When the window resizes, 15% of extra width goes to the tree and the rest to the graph.
		topPane.setResizeWeight (0.15);
		// Uses the same subscription manager and scheduler as the graph pane.
		PingDisplay bottomPane = new PingDisplay (subscriptionManager, scheduler);
		JSplitPane mainPane = new JSplitPane (JSplitPane.VERTICAL_SPLIT,
															  topPane,
															  bottomPane);
		mainPane.setDividerSize (DIVIDER_SIZE);
		// Nearly all extra height goes to the top panes, so the bottom pane keeps roughly its
		// size.
		mainPane.setResizeWeight (0.99);

		getContentPane ().add (mainPane);
		setTitle (name);
		setBounds (INITIAL_BOUNDS);
		// The close button does nothing, so the frame has to be hidden or disposed from code.
		setDefaultCloseOperation (JFrame.DO_NOTHING_ON_CLOSE);
		// Shown only after every pane has been added and the bounds set.
		setVisible (true);
	}

	/**
	 * Updates the frame to cater for added or removed components.
	 */
	public void refresh ()
	{
		treePane.refresh();
		graphPane.refresh ();
	}

	/**
	 * Response to the user requesting that a different method is used to show
	 * data on screen.
	 *
	 * @param filter - the type of filter, e.g all components, an individual server
	 * @param node - the name of the node that may be required for the filter.
	 */
	public void changeGraphMethod (int filter, String node)
	{
		graphPane.setFilter (filter, node);
	}

	/**
	 * Response to the user requesting that a different type of decay is used
	 *
	 * @param decayMethod - the type of decay to be shown on the graph
	 */
	public void changeDecayMethod (int decayMethod)
	{
	    graphPane.changeDecayMethod(decayMethod);
	}
}
