package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * The aircraft displayer.
 */
public final class AircraftTypeDisplayer
                                       implements AwsFieldDisplayer {

  /**
   * The flight.  
   */
  private Flight flight;

  /**
   * Create a new AircraftTypeDisplayer object.  
   *
   * @param flight the flight
   */
  public AircraftTypeDisplayer(Flight flight) {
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
    // Shown only on opaque labels, and only for flights that are ATC-concerned.
    if (opaque && !flight.getHandover().isNotAtcConcerned()) {
      return true;
    } else {
      return false;
    }
  }
}
