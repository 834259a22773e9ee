package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;

import torretec.utilities.SSRMode;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Climb/descent arrow indicator.  
 */
public class ClimbDescentArrowDisplayer 
                                implements AwsFieldDisplayer {


  /**
   * The flight.  
   */
  protected Flight flight;

  
  /**
   * Create a new ClimbDescentArrowDisplayer object.  
   *
   * @param flight the flight
   */
  public ClimbDescentArrowDisplayer(Flight flight) {
    this.flight = flight;    
  }


  /**
   * The field displayer.  
   *
   * @param field the field 
   * @param opaque whether the parent is opaque
   * @return true if we can display
   */
  @Override
  public boolean canDisplay(AwsGenericButton field, boolean opaque) {

    //  Get the SSR mode.
    SSRMode mode = flight.getTrack().getSSRMode();
    
    // The arrow is hidden for not-concerned flights and for SSR mode A tracks.
    if (flight.getHandover().isNotAtcConcerned() || mode ==  SSRMode.A) {
      return false;
    } else if (flight.getTrack().getAircraftKinematics().getClimbRate() != 0) {
      return true;
    } else {
      return false;
    }
  }
}
