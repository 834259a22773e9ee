package mivitor.eatmp.displayfunctions;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Actual flight level displayer.  ALWAYS DISPLAYS REGARDLESS!
 */
public class AFLDisplayer implements AwsFieldDisplayer {

  /**
   * Create a new AFLDisplayer.
   *
   */
  public AFLDisplayer() {
  }


  /**
   * Return whether the field can display.  
   *
   * @param field the field
   * @param opaque whether the widget is opaque
   */
  @Override
  public boolean canDisplay(AwsGenericButton field, boolean opaque) {
    // Returns true whatever the opacity or handover state, so the field is always shown.
    return true;        
  }
}
