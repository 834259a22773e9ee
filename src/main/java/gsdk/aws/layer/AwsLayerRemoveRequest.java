package gsdk.aws.layer;

/**
 * Defers removing a layer until the layer manager processes its queued requests.
 */
public class AwsLayerRemoveRequest extends AwsLayerRequest
{
  ///@name State Variables
  //@{
  private AwsWidgetLayer requestingLayer;
  //@}

  ///@name Constructors
  //@{
  public AwsLayerRemoveRequest(AwsWidgetLayer layer)
  {
    requestingLayer = layer;
  }
  //@}

  ///@name Working methods
  //@{
  protected void processRequest()
  {
    requestingLayer.remove();
  }
  //@}

}
