package gsdk.awtx.layerManager.LayerTree;

import java.awt.datatransfer.Transferable;

/**
 * LayerTreeNode interface for the JTree.<br>
 */
public interface LayerTreeNode extends Transferable {


	/**
	 * Returns the Object held by the node<br>
	 * @return Object the user object 
	 */
	public Object getUserObject();
}
