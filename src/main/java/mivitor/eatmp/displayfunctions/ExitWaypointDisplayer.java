package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.eatmp.label.EATMPLabelDefaults;
import mivitor.graphics.pvd.LabelDisplayManager;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Exit waypoint displayer.  
 */
public class ExitWaypointDisplayer implements AwsFieldDisplayer {

  /**
   * The label configuration manager.  
   */
  private LabelDisplayManager labelConfigurationManager;
  

  /**
   * The parent label.  
   */
  private AwsLabel parent;


 /**
  * The flight
  */
  protected Flight flight;


  /**
   * Create a new ExitWaypointDisplayer object.  
   *
   * @param labelConfigManager the label configuration
   * @param parent the parent label
   * @param flight the flight
   */
  public ExitWaypointDisplayer(LabelDisplayManager labelConfigManager,
                               AwsLabel parent, Flight flight) {
    this.parent = parent;
    this.labelConfigurationManager = labelConfigManager;
    this.flight = flight;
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
    if (!parent.isTransparent()) {
      // The configuration setting for the label's opacity always applies. Debug mode only lifts
      // the not-concerned check.
      return (labelConfigurationManager.isXPTSelDisplayed()  
                  &&  (EATMPLabelDefaults.labelDebug 
                           || !flight.getHandover().isNotAtcConcerned()));  
    } else {
      return (labelConfigurationManager.isXPTMinDisplayed()
                  && (EATMPLabelDefaults.labelDebug 
                           || !flight.getHandover().isNotAtcConcerned()));      
    }                                                           
  }
}
