package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;
import atc.fpm.entity.Deviation;

import mivitor.eatmp.label.EATMPLabelDefaults;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Deviation displayer.
 */
public class DeviationDisplayer implements AwsFieldDisplayer {
  private Flight flight;
  
  /**
   * Create a new deviationDisplayer.
   * @param flight the flight
   */
  public DeviationDisplayer(Flight flight) {
    this.flight = flight;
  }
  
  /**
   * Return whether the field can display.  
   *
   * @param field the field
   * @param opaque whether the widget is opaque
   */
  @Override
  public boolean canDisplay(AwsGenericButton field, boolean opaque) {
    Deviation deviation = flight.getDeviation();
    // A flight without a deviation never shows the field.
    if (deviation == null) {
      return false;
    }
    
    // Shown only for assumed flights.
    if (!flight.getHandover().isAssumed()) {
      return false;
    }
    
    int deviationStatus = deviation.getStatus();
        
    // Status 0 always hides the field.
    if (deviationStatus == 0) {
    	return false;
    }
    
    // Status 4 shows only in label debug mode. Any other non-zero status shows it.
    if (deviationStatus == 4) {
    	return EATMPLabelDefaults.labelDebug;
    }
    
    return true;
  }
}
