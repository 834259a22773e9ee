package gsdk.awtx.layerManager.LayerTree;

import gsdk.aws.layer.AwsLayerManager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * LayerManagerNode is the root JTree node of the LayerTree, holding the AwsLayerManager<br>
 * of a display. Its children are the WidgetManagerNodes of the manager's AwsWidgetManagers.<br>
 */
public class LayerManagerNode extends DefaultMutableTreeNode implements LayerTreeNode {
	private AwsLayerManager layerManager;


    /**
     * LayerManagerNode constructor adds one WidgetManagerNode per widget manager<br>
     * @param layerManager AwsLayerManager
     */
    public LayerManagerNode (AwsLayerManager layerManager) {
        this.layerManager = layerManager;

        for (int i = 0; i < layerManager.getWidgetManagerCount(); i++) {
            add(new WidgetManagerNode(layerManager.getWidgetManager(i)));
        }
    }


    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        return layerManager;
    }


    public DataFlavor[] getTransferDataFlavors() {
        return null;
    }


    public Object getUserObject() {
        return layerManager;
    }


    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return false;
    }


    /**
     * Overrides the toString method.<br>
     * @return java.lang.String the name of the display the AwsLayerManager belongs to<br>
     */
    public String toString() {
        return layerManager.getDisplay().getName();
    }
}
