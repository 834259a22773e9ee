package mivitor.eatmp.displayfunctions;

import mivitor.graphics.pvd.LabelDisplayManager;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Destination displayer.  
 */
public final class DestinationDisplayer 
                        implements AwsFieldDisplayer {
 
  /**
   * The label configuration manager.  
   */
  private LabelDisplayManager labelConfigurationManager;
  
  /**
   * The parent label.  
   */
  private AwsLabel parent;
  

  /**
   * Create a new DestinationDisplayer object.  
   *
   * @param labelConfigManager the label configuration
   * @param parent the parent label
   */
  public DestinationDisplayer(LabelDisplayManager labelConfigManager,
                              AwsLabel parent) {
    this.labelConfigurationManager = labelConfigManager;
    this.parent = parent;
  }


  /**
   * Determine whether the field can display.
   *
   * @param field the field
   * @param opaque whether the field is opaque
   * @return true if we can display, false otherwise
   */
  @Override
  public boolean canDisplay(AwsGenericButton field, boolean opaque) {

    //  Check the state of the parent label to determine whether to display
    //  or not.
    if (parent.isTransparent()) {
      // A transparent label uses the minimal-label setting and any other label uses the
      // selected-label setting, so the two can be configured apart.
      return(labelConfigurationManager.isADESMinDisplayed());
    } else {
      return(labelConfigurationManager.isADESSelDisplayed());  
    }                                                          
   }
}
