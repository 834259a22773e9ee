package mivitor.graphics.label;

import atc.fm.entity.Flight;

/**
 * <code>ValueChosenEvent</code> is an event triggered by a value being chosen in a combo box, menu or button.
 * <p>
 */
public class ValueChosenEvent
{
  /// The flight
  private Flight flight;

  /**
   * Constructs a value chosen event with the specified Flight.
   **/
  public ValueChosenEvent (Flight flight)
  { 
    // Only the flight is recorded; the event carries no chosen value or source.
    this.flight = flight;
  }
  
  /**
   * Returns the flight.
   * @return the flight.
   */ 
  public Flight getFlight()
  {
    return flight;
  }
}
