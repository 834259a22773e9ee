/*
 * Wraps one widget layer so Swing drag-and-drop can carry it. The layer given to the constructor
 * is the transfer data, and the only flavour offered is built from the widget layer class.
 */
package gsdk.awtx.layerManager.LayerTree.dnd;

import gsdk.aws.layer.AwsWidgetLayer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This class implements our layer transferable
 */
public class TransferableLayer implements Transferable {
  private AwsWidgetLayer layer;
  private DataFlavor flavour = new DataFlavor(AwsWidgetLayer.class, "Widget Layer");
  private DataFlavor[] flavours = new DataFlavor[] { flavour };

  public TransferableLayer(AwsWidgetLayer layer) {
    this.layer = layer;
  }

  @Override
  public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException {
    // The same layer instance comes back whatever flavour is asked for.
    return layer;
  }

  @Override
  public DataFlavor[] getTransferDataFlavors() {
    return flavours;
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor df) {
    return true;
  }
}
