package gsdk.awtx.layerManager.LayerTree;

import gsdk.aws.layer.AwsWidgetManager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * WidgetManagerNode is the JTree node class for an AwsWidgetManager<br>
 * of an AwsLayerManager. Its children are the LayerNodes of the manager's layers,<br>
 * in the manager's layer order.<br>
 */
public class WidgetManagerNode extends DefaultMutableTreeNode implements LayerTreeNode {
	private AwsWidgetManager manager;


    /**
     * WidgetManagerNode constructor adds one LayerNode per layer of the manager<br>
     * @param manager AwsWidgetManager
     */
    public WidgetManagerNode (AwsWidgetManager manager) {
        this.manager = manager;

        for (int i = 0; i < manager.getLayerCount(); i++) {
            add(new LayerNode(manager.getLayer(i)));
        }
    }


    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        return manager;
    }


    public DataFlavor[] getTransferDataFlavors() {
        return null;
    }


    public Object getUserObject() {
        return manager;
    }


    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return false;
    }


    /**
     * Overrides the toString method.<br>
     * @return java.lang.String the AwsWidgetManagers name<br>
     */
    public String toString() {
        return manager.getName();
    }
}
