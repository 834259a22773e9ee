package mivitor.eatmp.displayfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.eatmp.label.EATMPLabelDefaults;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * This displayer is responsible for displaying 
 * the current sector ID.
 */
public class CurrentSectorDisplayer
		                           implements AwsFieldDisplayer {

  /**
   * The flight.  
   */
  protected Flight flight;

  /**
   * Create a new CurrentSectorDisplayer.  
   *
   * @param flight the flight
   * @param parent the parent label
   */
  public CurrentSectorDisplayer(Flight flight, 
                                AwsLabel parent) {
    this.flight   = flight;    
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
    FlightHandover fl_fh;
    // A null handover hides the field, as do military flights.
    fl_fh = this.flight.getHandover();
    //  This label is hidden for military flights.
    if (!flight.isMilitary() && fl_fh != null) {
      if( fl_fh.isNotAtcConcerned() ) {
        return false;
      }
      else if( fl_fh.isInbound() && (opaque == true || fl_fh.isHandoverActSent() == false) ) {
        return true;
      }
      else if( fl_fh.isConcernedWhileLeaving() && opaque == true ) {
        return true;
      }
      else {
        // Every other state shows only in label debug mode.
        return EATMPLabelDefaults.labelDebug;  
      }
    }
    else{
      return false;
    }
  }
}
