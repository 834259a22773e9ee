/*
 * Passes the widget chosen in the widget list to the locator so it draws that widget. An empty
 * selection gives null, and the locator then draws nothing.
 */
package gsdk.awtx.layertool;

import gsdk.aws.widget.AwsWidget;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WidgetSelector implements ListSelectionListener
{
  private WidgetLocator locator;

  public WidgetSelector(WidgetLocator locator)
  {
    this.locator = locator;
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    WidgetList widgets = (WidgetList)e.getSource();
    locator.setWidget((AwsWidget)widgets.getSelectedValue());
  }
}
