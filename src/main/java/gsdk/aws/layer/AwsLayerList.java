package gsdk.aws.layer;

import java.util.List;

/**An interface to be used inside a layout manager. It should be implemented
 *to provide functionality to manage the internal list of AwsWidgetLayers used
 *by the layout manager.
 *@see AwsLayoutManager
 */
public interface AwsLayerList
{
  ///@name Query Methods
  //@{
  public List getLayers();
  //@}

  ///@name Command Methods
  //@{
  public void insertBefore(String refLayer, AwsWidgetLayer layer);
  /**
   * Layers are referred to here by name, so moves and removal take a String rather than the
   * AwsWidgetLayer itself.
   */
  public void insertAfter(String refLayer, AwsWidgetLayer layer);
  public void moveUp(String refLayer);
  public void moveDown(String refLayer);
  public void moveToTop(String refLayer);
  public void moveToBottom(String refLayer);
  public void removeLayer(String layer);
  public void removeAllLayers();
  public boolean layersExist();
  public int getSize();
  //@}

}
