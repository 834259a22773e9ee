/*
 * A single-selection list over a WidgetModel built for the named manager. It listens to its own
 * model, so each change the model reports, from a layer switch or a filter toggle, marks the list
 * invalid.
 */
package gsdk.awtx.layertool;

import gsdk.aws.AwsPanel;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class WidgetList extends JList
{
  public WidgetList(AwsPanel panel, String widgetManagerName)
  {
    WidgetModel model = new WidgetModel(panel, widgetManagerName);
    this.setModel(model);
    setCellRenderer(new WidgetDetails());
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    model.addListDataListener(new WidgetListRefresh());
  }

  private class WidgetListRefresh implements ListDataListener {
    @Override
    public void intervalAdded(ListDataEvent e) {
    }
    @Override
    public void intervalRemoved(ListDataEvent e) {
    }
    @Override
    public void contentsChanged(ListDataEvent e){
      // Only this callback does anything, since contentsChanged is the only event WidgetModel
      // fires.
      WidgetList.this.invalidate();
    }
  }

}
