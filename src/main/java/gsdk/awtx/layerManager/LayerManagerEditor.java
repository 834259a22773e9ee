package gsdk.awtx.layerManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.awtx.layerManager.LayerTree.LayerManagerNode;
import gsdk.awtx.layerManager.LayerTree.LayerNode;
import gsdk.awtx.layerManager.LayerTree.LayerTree;
import gsdk.awtx.layerManager.LayerTree.WidgetManagerNode;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

/**
 * LayerManagerEditor provides a JDialog that displays a JTree with all the AwsLayers<br>
 * and their listed Widgets.  This allows the user to drag and drop the AwsLayers to order them<br>
 * as required.<br>
 */
public class LayerManagerEditor extends JDialog {
	private AwsLayerManager layerManager;
	private LayerTree tree;


	/**
	 * Listens to the JTree for MouseClicked events.  If the mouse<br>
	 * is a right-click, then the clicked node is selected<br>
	 * and a new PopupMenu is created in context.<br>
	 */
	private class MouseListener extends MouseAdapter {

		/**
		 * mouseClicked method<br>
		 * @param e MouseEvent<br>
		 */
		public void mouseClicked(MouseEvent e) {
			//Right-click
			if (e.getButton() == e.BUTTON3) {
				// Right-clicking a node selects it first, so the popup acts on the clicked node.
				// Clicking empty space keeps the previous selection.
				TreePath tp = tree.getPathForLocation(e.getX(), e.getY());

				if (tp != null) {
				  tree.setSelectionPath(tp);
				}

				//Get path and last element in tree
				tp = tree.getSelectionPath();
				// With nothing selected at all, no popup is shown.
				if (tp == null) {
					return;
				}
				Object[] objs = tp.getPath();
				// The last path component is the node itself. Its ancestors come before it.
				Object obj = objs[objs.length - 1];

				//Add correct PopupMenu to the tree
				if (obj instanceof LayerNode) {
					 AwsWidgetLayer layer = (AwsWidgetLayer) ( (LayerNode) obj).getUserObject();
					 LayerPopup pm = new LayerPopup(layer);
					 // A new popup is built on every right-click, so its labels reflect the
					 // current state.
					 tree.add(pm);
					 pm.show(tree, e.getX(), e.getY());
				 }
				 else if (obj instanceof WidgetManagerNode) {
					 AwsWidgetManager manager = (AwsWidgetManager) ( (WidgetManagerNode) obj).getUserObject();
					 DefaultPopup dp = new DefaultPopup(manager);
					 tree.add(dp);
					 dp.show(tree, e.getX(), e.getY());
				 }
			}
		}
	}


	/**
	 * Constructor method<br>
	 * @param frame JFrame
	 * @param panel AwsPanel
	 */
	public LayerManagerEditor(JFrame frame, AwsPanel panel) {
		super(frame);
		setTitle("Drag n Drop a Layer");

		layerManager = panel.getLayerManager();

		JPanel top = new JPanel(new BorderLayout());
		setContentPane(top);

		JSplitPane splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		top.add(splitter, BorderLayout.CENTER);

		JPanel layerDisplay = new JPanel(new BorderLayout());
		splitter.add(new JScrollPane(layerDisplay));

		tree = new LayerTree(new LayerManagerNode(layerManager));
		tree.addMouseListener(new MouseListener());
		layerDisplay.add(tree, BorderLayout.CENTER);

		//Size and make the dialog visible
		setSize(600,600);
		// pack() resizes the dialog to its preferred size, replacing the size set just above.
		pack();
		// The constructor shows the dialog itself, so callers only need to create it.
		setVisible(true);
	}
}
