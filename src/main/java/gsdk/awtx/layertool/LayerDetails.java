/*
 * Renders each list entry, which must be a widget layer, as its name and size separated by three
 * spaces; one label is reused and restyled for every cell.
 */
package gsdk.awtx.layertool;

import gsdk.aws.layer.AwsWidgetLayer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class LayerDetails extends JLabel implements ListCellRenderer
{
  public LayerDetails()
  {
    super();
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
  {
    AwsWidgetLayer layer = (AwsWidgetLayer) value;
    setText(layer.getName() + "   " + layer.getSize());
    setBackground(isSelected ? Color.gray : Color.white);
    setForeground(isSelected ? Color.white : Color.black);

    // A JLabel paints no background unless it is opaque, so without this the selection colours set
    // above would not show.
    setOpaque(true);
    return this;
  }

}
