package gsdk.aws.layer;

/**A constants class for the built in widget layers.
 *@see AwsWidgetManager
 *@see AwsWidgetLayer
 */
public class AwsLayerConstants
{
  ///@name State Variables
  //@{
  /**The name of the layer on which all non-overlay widgets will be found.
   */
  public static final String WIDGET_MANAGER = "WIDGET MANAGER";
  /**The name of the layer on which all overlay widgets will be found.
   */
  public static final String OVERLAY_MANAGER = "OVERLAY MANAGER";
  //@}

}
