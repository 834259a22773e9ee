package gsdk.awtx.layerManager.LayerTree;

import gsdk.aws.layer.AwsWidgetLayer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * LayerNode is the JTree node class for all the AwsLayers in an AwsManager<br>
 */
public class LayerNode extends DefaultMutableTreeNode implements LayerTreeNode {
	private AwsWidgetLayer layer;
    

    /**
     * LayerNode constructor initialises the layer element<br>
     * @param layer AwsWidgetLayer 
     */
    public LayerNode (AwsWidgetLayer layer) {
        // The layer is kept here rather than as the DefaultMutableTreeNode user object, hence the
        // getUserObject override.
        this.layer = layer;
    }


    /**
     * Overrides the allowsChildren method.<br>
     * LayerNodes are the lowest level element,<br>
     * no children are allowed<br>
     * @return boolean return false
     */
    public boolean getAllowsChildren() {
        // Layer nodes never hold children. Widgets are not shown as nodes.
        return false;
    }


    /**
     * Overrides the isLeaf method.<br>
     * LayerNode is always a leaf Object.<br>
     * @return boolean return true
     */
    public boolean isLeaf() {
        return true;
    }


    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Returns the layer for any flavor. The flavor argument is ignored.
        return layer;
    }


    public DataFlavor[] getTransferDataFlavors() {
        // Reports no flavors. Dragging a layer uses a TransferableLayer built in LayerTree
        // instead.
        return null;
    }


    public Object getUserObject() {
        return layer;
    }


    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return false;
    }


    /**
     * Overrides the toString method.<br>
     * The String output the AwsLayers name<br>
     * @return java.lang.String the AwsLayers name<br>
     */
    public String toString() {
        // The tree label is the layer name, so a null layer throws here.
        return layer.getName();
    }
}
