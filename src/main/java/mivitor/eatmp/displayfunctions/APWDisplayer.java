package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Assigned pressure window field displayer.  
 */
public class APWDisplayer implements AwsFieldDisplayer {


  /**
   * The flight.
   */
  private Flight flight;

 
  /**
   * Create a new APWDisplayer.
   *
   * @param aircraft the flight
   */
  public APWDisplayer(Flight aircraft) {
    flight = aircraft;
  }


  /**
   * Return whether the field can display.  
   *
   * @param field the field
   * @param opaque whether the widget is opaque
   */
  @Override
  public boolean canDisplay(AwsGenericButton field, boolean opaque) {
    // Depends only on the flight, so opaque and transparent labels behave alike.
    return (flight.hasAPW());        
  }
}
