/*
 * A single-selection list of the layers held by one named widget manager on a panel, each cell
 * drawn by LayerDetails.
 */
package gsdk.awtx.layertool;

import gsdk.aws.AwsPanel;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class LayerList extends JList
{
  public LayerList(AwsPanel panel, String widgetManagerName)
  {
    super(new LayerModel(panel, widgetManagerName));
    setCellRenderer(new LayerDetails());
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

}
