package mivitor.eatmp.displayfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.graphics.pvd.LabelDisplayManager;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * This displayer is responsible for displaying the Frequency associated to the 
 * Next Sector. 
 * It will display the frequency for both transparent and opaque flight labels.
 */
public class NextSectorFrequencyDisplayer 
                        implements AwsFieldDisplayer {
    
  /**
	 * The flight associated with this label.	
	 */
	private Flight flight;

	/**
	 * The configuration manager for this label.	
	 */
	private LabelDisplayManager labelConfigManager;

	/**
	 * Create a new Next Sector Frequency Displayer.
	 *
	 * @param labelConfigManager the label configuration
   * @param flight the flight
   * @param parent the parent
	 */
	public NextSectorFrequencyDisplayer(LabelDisplayManager labelConfigManager, Flight flight, AwsLabel parent) {

		this.labelConfigManager = labelConfigManager;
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

    // Same configuration test as NextSectorDisplayer, so both fields agree on when the frequency
    // field is active.
    boolean nextFreqActive = (this.labelConfigManager != null && (
         (opaque == true && this.labelConfigManager.isNextFrequencySelDisplayed()) 
         || (opaque == false && this.labelConfigManager.isNextFrequencyMinDisplayed())));

    // When the field is not configured for this opacity, nothing else is checked.
    if( nextFreqActive ) {
      
      FlightHandover fl_fh = this.flight.getHandover();
            
      //  This label is hidden for military flights.
      if( !this.flight.isMilitary() && fl_fh != null ) {                                                                              
        // Shown only for an assumed flight whose handover act is sent, the same case in which the
        // next sector field hides.
        if(fl_fh.isAssumed() && fl_fh.isHandoverActSent()) {
          return true;
        }
        else {
          return false;
        }
      }
      else{
        return false;
      }          
    }
    else {
      return false;
    }
	}
}
