/*
 * Links the layer list to the widget list, so selecting a layer makes the widget model show that
 * layer's widgets.
 */
package gsdk.awtx.layertool;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LayerSelector implements ListSelectionListener
{
  private WidgetModel model;

  public LayerSelector(WidgetList widgets)
  {
    this.model = (WidgetModel)widgets.getModel();
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    LayerList layers = (LayerList)e.getSource();
    // A cleared selection gives -1, which the widget model treats as no layer and shows an empty
    // list.
    model.setCurrentLayer(layers.getSelectedIndex());
  }
}
