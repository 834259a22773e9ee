/*
 * Read-only list model that shows the layers of the widget manager found by name on a panel's
 * layer manager, asking that manager on each call instead of keeping a copy.
 */
package gsdk.awtx.layertool;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetManager;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public class LayerModel implements ListModel
{
  private AwsWidgetManager widgetManager;

  public LayerModel(AwsPanel panel, String widgetManagerName)
  {
    AwsLayerManager manager = panel.getLayerManager();
    // If the lookup returns null, getSize reports zero and getElementAt returns null.
    widgetManager = manager.getWidgetManager(widgetManagerName);
  }

  @Override
  public void addListDataListener(ListDataListener l)
  {
  }

  @Override
  public Object getElementAt(int index)
  {
    Object result = null;
    // Out-of-range indexes, such as -1, give null instead of failing.
    if (widgetManager != null && index >= 0 && widgetManager.getLayerCount() > index)
    {
      result = widgetManager.getLayer(index);
    }
    return result;
  }

  @Override
  public int getSize()
  {
    return widgetManager == null ? 0 : widgetManager.getLayerCount();
  }

  @Override
  public void removeListDataListener(ListDataListener l)
  {
  }

}
