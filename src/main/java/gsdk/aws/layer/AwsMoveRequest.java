package gsdk.aws.layer;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

/**
 * The constructor used decides which fields are set. A widget takes precedence over a layer, then
 * the target layer or manager, then toTop, then the target index; otherwise the move goes to the bottom.
 */
public class AwsMoveRequest extends AwsLayerRequest
{
  ///@name State Variables
  //@{
  private AwsWindow requestingWidget;
  private AwsWidgetLayer requestingLayer;
  private AwsWidgetLayer targetLayer;
  private AwsWidgetManager targetManager;
  private boolean toTop;
  private int targetIndex = NULL_INDEX;
  //@}

  ///@name Constructors
  //@{
  public AwsMoveRequest(AwsWindow widget, AwsWidgetLayer layer)
  {
    requestingWidget = widget;
    targetLayer = layer;
  }

  public AwsMoveRequest(AwsWindow widget, boolean top)
  {
    requestingWidget = widget;
    toTop = top;
  }

  public AwsMoveRequest(AwsWidgetLayer layer, boolean top)
  {
    requestingLayer = layer;
    toTop = top;
  }

  public AwsMoveRequest(AwsWidgetLayer layer, int index)
  {
    requestingLayer = layer;
    targetIndex = index;
  }

  public AwsMoveRequest(AwsWidgetLayer layer, AwsWidgetManager manager)
  {
    requestingLayer = layer;
    targetManager = manager;
  }

  public AwsMoveRequest(AwsWidgetLayer layer, AwsWidgetManager manager, int index)
  {
    requestingLayer = layer;
    targetManager = manager;
    targetIndex = index;
  }
  //@}

  ///@name Working methods
  //@{
  protected void processRequest()
  {
    if (requestingWidget != null)
    {
      // Move the widget to the target layer, or to the top or bottom of its layer
      AwsPanel display = requestingWidget.getDisplay();
      AwsWidgetLayer widgetLayer = display.getLayer(requestingWidget.getLayer());
      if (targetLayer != null)
      {
        widgetLayer.removeWidget(requestingWidget);
        targetLayer.insertWidget((AwsWidget)requestingWidget);
      }
      else if (toTop)
      {
        // The top is the last index, or 0 for an empty layer.
        int newIndex = Math.max(widgetLayer.getSize() - 1, 0);
        widgetLayer.moveWidget(requestingWidget, newIndex);
      }
      else
        widgetLayer.moveWidget(requestingWidget, 0);
      requestingWidget.requestUpdate();
    }
    else if (requestingLayer != null)
    {
      // Move the requesting layer to the target manager, or to the top or
      // bottom of its own manager
      AwsWidgetManager manager = requestingLayer.getManager();
      // The move flag brackets the removal and re-adding, so the layer is marked as moving while
      // it belongs to no manager.
      requestingLayer.setMoveInProgress(true);
      manager.removeLayer(requestingLayer);
      if (targetManager != null)
      {
        // Without an index, the layer is appended at the top of the target manager.
        if (targetIndex != NULL_INDEX)
          targetManager.addLayer(requestingLayer, targetIndex);
        else
  	  targetManager.addLayer(requestingLayer);
      }
      else if (toTop)
      {
        manager.addLayer(requestingLayer);
      }
      else if (targetIndex != NULL_INDEX)
      {
        manager.addLayer(requestingLayer, targetIndex);
      }
      else
      {
        // Index 0 is the bottom of the manager.
        manager.addLayer(requestingLayer, 0);
      }
      requestingLayer.setMoveInProgress(false);
    }
  }
  //@}

}
