package gsdk.awtx.layerManager.LayerTree;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsLayerRequest;
import gsdk.aws.layer.AwsMoveRequest;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.awtx.layerManager.LayerTree.dnd.TransferableLayer;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * LayerTree is the JTree used for the LayerManagerEditor.<br>
 * It allows to the user to view and organise layers using simple dragging.<br>
 */
public class LayerTree extends JTree
                        implements DragGestureListener, DragSourceListener, DropTargetListener {

	private AwsLayerManager layerManager;
	private DragSource dragSource;


	/**
	 * LayerTree constructor initialises required elements, sets up<br>
	 * the drag source and drop target for drag n drop ordering.<br>
	 * @param node LayerManagerNode, the layerManager 
	 */
	public LayerTree(LayerManagerNode node) {
		super(node);

		// The root node's user object must be an AwsLayerManager, or this cast throws.
		layerManager = (AwsLayerManager) node.getUserObject();

		dragSource = DragSource.getDefaultDragSource();

		//Establish the drag gesture to trigger organisation
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

		//Create the new drop target for the drag n drop layer ordering
		new DropTarget(this, this);
	}


	/**
	 * Triggered on an initialise drag gesture.<br>
	 * If the initial drag gesture was a valid Object<br>
	 * on the JTree then a drag source event is triggered to start the overall<br>
	 * drag n drop operation.<br>
	 * @param dge DragGestureEvent 
	 */
	public void dragGestureRecognized(DragGestureEvent dge) {
		// The dragged node is the current selection, not necessarily the node under the gesture.
		TreePath treePath = getSelectionPath();

		if (treePath == null) {
			return;
		}

		//Get path and last element in tree
		Object[] objs = treePath.getPath();
		Object obj = objs[objs.length - 1];

		if (obj != null) {
			// Only layer nodes can be dragged. Manager nodes and the root start no drag.
			if (obj instanceof LayerNode) {
				LayerNode node = (LayerNode) obj;
				AwsWidgetLayer layer = (AwsWidgetLayer) node.getUserObject();
				Transferable transferable = new TransferableLayer(layer);

				// The no-drop cursor variant shows until a target accepts. It is the move cursor
				// only for a pure move action.
				Cursor cursor = DragSource.DefaultCopyNoDrop;
				int action = dge.getDragAction();

				if (action == DnDConstants.ACTION_MOVE) {
					cursor = DragSource.DefaultMoveNoDrop;
				}

				dragSource.startDrag(dge, cursor, transferable, this);
			}
		}
	}


	/**
	 * Completes the object drop operation after a valid<br>
	 * drag has been initialised and dropped at a valid location<br>
	 * on the JTree.<br>
	 * The drop operation creates an AwsLayerRequest for the<br>
	 * ordering of AwsLayers.<br>
	 * @param dtde DropTargetDropEvent 
	 */
	public void drop(DropTargetDropEvent dtde) {
		Point pt = dtde.getLocation();
		TreePath treePath = getPathForLocation(pt.x, pt.y);

		Transferable transferable = dtde.getTransferable();
		DataFlavor flavors[] = transferable.getTransferDataFlavors();
		// Only the first flavor is read, so a transferable reporting no flavors throws here.
		DataFlavor df = flavors[0]; //Single dataflavour, IE: the AwsWidgetLayer

		Object obj = null;
	 
		try {
			// On failure obj stays null, the instanceof test fails, and the drop is ignored.
			obj = transferable.getTransferData(df);
		} catch(Exception e) {
			e.printStackTrace();
		}
      
		if (obj instanceof AwsWidgetLayer) {
			//Dropped outside of any tree node
			if (treePath == null) {
				return;
			}

			AwsWidgetLayer layer = (AwsWidgetLayer) obj;
			AwsWidgetManager manager = null;
			AwsWidgetLayer dropLayer = null;

			//Get path and last element in tree
			Object[] objs = treePath.getPath();
			Object dropElement = objs[objs.length - 1];

			if (dropElement instanceof WidgetManagerNode) {
				//WidgetManager - move the layer to the top of the manager
				WidgetManagerNode dropNode = (WidgetManagerNode) dropElement;
				manager = (AwsWidgetManager) dropNode.getUserObject();
				// The node moved in the tree comes from the current selection, not from the
				// transferred data.
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();


				((DefaultTreeModel) getModel()).removeNodeFromParent(selectedNode);
				( (DefaultTreeModel) getModel()).insertNodeInto(selectedNode, dropNode, 0);

				//Create Layer request
				AwsLayerRequest request = new AwsMoveRequest((AwsWidgetLayer) selectedNode.getUserObject(),
			                                                    manager, 0);
				// Only queued here. The tree is already updated, and the layer order changes when
				// the manager processes the request.
				layerManager.addLayerRequest(request);
            
			} else if (dropElement instanceof LayerNode) {
				//Layer - establish index from dropLayer
				LayerNode dropNode = (LayerNode) dropElement;

				dropLayer = (AwsWidgetLayer) dropNode.getUserObject();
				manager = dropLayer.getManager();

				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
				WidgetManagerNode managerNode = (WidgetManagerNode) dropNode.getParent();

				// Dropping a node onto itself, or where no parent or selection exists, changes
				// nothing.
				if (managerNode == null || selectedNode == null || selectedNode == dropNode) {
					return;
					//Invalid drop location
				}

				( (DefaultTreeModel) getModel()).removeNodeFromParent(selectedNode);
				( (DefaultTreeModel) getModel()).insertNodeInto(selectedNode, managerNode, managerNode.getIndex(dropNode));

	            
				//Create Layer request for ordering
				AwsLayerRequest request = null;
				// The drop layer's position in the manager's own layer list, as it stands before
				// the queued move applies.
				int index = manager.getLayerIndex(dropLayer);
				request = new AwsMoveRequest(layer, manager, index);
				layerManager.addLayerRequest(request);

			}

			//Update display
			( (AwsPanel) layerManager.getDisplay()).requestFullUpdate();
			repaint();
		}
	}


	/* (non-Javadoc)
	 * @see java.awt.dnd
	 */
	public void dragEnter(DropTargetDragEvent arg0) {
	}


	/**
	 * The remaining drag callbacks are empty. Only the gesture and the drop act.
	 */
	public void dragExit(DropTargetEvent arg0) {
	}


	public void dragOver(DropTargetDragEvent arg0) {
	}


	public void dropActionChanged(DropTargetDragEvent arg0) {
	}


	public void dragDropEnd(DragSourceDropEvent arg0) {
	}


	public void dragEnter(DragSourceDragEvent arg0) {
	}


	public void dragOver(DragSourceDragEvent arg0) {
	}


	public void dropActionChanged(DragSourceDragEvent arg0) {
	}


	public void dragExit(DragSourceEvent arg0) {
	}
}
