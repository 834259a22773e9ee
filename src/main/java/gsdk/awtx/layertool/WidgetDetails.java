/*
 * Renders each widget row as its runtime class name, its name and its child count. The row is
 * shaded by selection and by visibility: visible rows are white, or blue when selected, and hidden
 * rows are light gray, or dark gray when selected.
 */
package gsdk.awtx.layertool;

import gsdk.aws.widget.AwsWidget;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class WidgetDetails extends JLabel implements ListCellRenderer
{
  public WidgetDetails()
  {
    super();
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
  {
    AwsWidget widget = (AwsWidget) value;

    List children = widget.getChildren();

    // A null child list counts as zero children.
    int count = children == null ? 0 : children.size();
    setText("class=" + widget.getClass().getName() + " name=" + widget.getName() + " children=" + count);
    setBackground(isSelected ? this.getSelectedBackground(widget) : this.getUnselectedBackground(widget));
    // The text is white on both selected backgrounds and black on both unselected ones.
    setForeground(isSelected ? Color.white : Color.black);

    setOpaque(true);
    return this;
  }

  private Color getSelectedBackground (AwsWidget widget) {
    return widget.isVisible() ? Color.blue : Color.darkGray;
  }

  private Color getUnselectedBackground (AwsWidget widget) {
    return widget.isVisible() ? Color.white : Color.lightGray;
  }
}
