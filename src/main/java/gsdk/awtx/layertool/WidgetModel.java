/*
 * List model holding the widgets of one layer of a named widget manager, filtered by two flags.
 * Each setter stores its value, rebuilds the list through reset, then tells every listener the
 * contents changed. The list is therefore a snapshot that is rebuilt only on those calls. The
 * layer list selection sets the layer, and the tool's checkboxes set the flags.
 */
package gsdk.awtx.layertool;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.widget.AwsWidget;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class WidgetModel implements ListModel
{
  private AwsWidgetManager widgetManager;
  /**
   * Holds the layer's widget list, a filtered copy of it, or null when no valid layer is chosen.
   */
  private List widgets;
  /**
   * Starts at 0, so the first layer's widgets show before any layer is selected.
   */
  private int currentLayer = 0;
  private List dataListeners = new ArrayList();
  private boolean visibleOnly = false;
  private boolean onScreenOnly = false;

  public WidgetModel(AwsPanel panel, String widgetManagerName)
  {
    AwsLayerManager manager = panel.getLayerManager();
    widgetManager = manager.getWidgetManager(widgetManagerName);
    reset();
  }

  @Override
  public void addListDataListener(ListDataListener l)
  {
    dataListeners.add(l);
  }

  @Override
  public Object getElementAt(int index)
  {
    Object result = null;
    if (widgets != null && index >= 0 && widgets.size() > index)
    {
      result = widgets.get(index);
    }
    return result;
  }

  @Override
  public int getSize()
  {
    return widgets == null ? 0 : widgets.size();
  }

  @Override
  public void removeListDataListener(ListDataListener l)
  {
    dataListeners.remove(l);
  }

  public void setCurrentLayer(int currentLayer)
  {
    // No range check is done here; reset turns any out-of-range value into an empty list.
    this.currentLayer = currentLayer;
    reset();
    fireDataListeners();
  }

  public void setVisibleOnly(boolean ivisibleOnly)
  {
    this.visibleOnly = ivisibleOnly;
    reset();
    fireDataListeners();
  }

  public void setOnScreenOnly(boolean iOnScreenOnly)
  {
    this.onScreenOnly = iOnScreenOnly;
    reset();
    fireDataListeners();
  }

  public int getCurrentLayer()
  {
    return currentLayer;
  }

  private void fireDataListeners()
  {
    for (int l = 0; l < dataListeners.size(); l++)
    {
      ListDataListener ldl = (ListDataListener)dataListeners.get(l);
      ldl.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, currentLayer, currentLayer));
    }
  }

  private void reset()
  {
    // A negative layer, as when the layer selection is cleared, a layer the manager does not
    // have yet, or a missing manager leaves the list empty.
    if (widgetManager != null && currentLayer >= 0 && currentLayer < widgetManager.getLayerCount())
    {
      AwsWidgetLayer layer = widgetManager.getLayer(currentLayer);
      widgets = layer.getWidgets();
      // The filters run in turn, visible first and then on screen, so with both set a widget must
      // pass both. For example, a hidden widget that is on screen is dropped by the first filter.
      if (visibleOnly) {
      List newWidgets = new ArrayList();
      for (int w = 0; w < widgets.size(); w++) {
        AwsWidget widget = (AwsWidget)widgets.get(w);
        if (widget.isVisible())
          newWidgets.add(widget);
      }
      widgets = newWidgets;
      }
      if (onScreenOnly) {
        List newWidgets = new ArrayList();
        for (int w = 0; w < widgets.size(); w++) {
          AwsWidget widget = (AwsWidget)widgets.get(w);
          if (widget.inScreen())
            newWidgets.add(widget);
        }
        widgets = newWidgets;
      }
    }
    else
    {
      // Null makes getSize return 0 and getElementAt return null.
      widgets = null;
    }
  }

}
