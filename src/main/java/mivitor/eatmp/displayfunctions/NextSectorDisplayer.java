package mivitor.eatmp.displayfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.eatmp.label.EATMPLabelDefaults;
import mivitor.graphics.pvd.LabelDisplayManager;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * The Next Sector Displayer is responsible for displaying the 
 * Next Sector in the flight label. It is hidden once the handover act
 * has been sent on an assumed flight whose next frequency is displayed.
 */
public class NextSectorDisplayer 
                        implements AwsFieldDisplayer {

	/**
	 * The configuration manager for this label.	
	 */
	private LabelDisplayManager labelConfigManager;

	/**
	 * The flight associated with this label.	
	 */
	private Flight flight;

	/**
	 * Create a new Next Sector Displayer.	
	 *
	 * @param labelConfigManager the label configuration
	 * @param flight the flight
	 * @param parent the parent
	 */
	public NextSectorDisplayer(LabelDisplayManager labelConfigManager, 
                             Flight flight, 
                             AwsLabel parent) {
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
    
    // True when the next-frequency field is configured for this label's opacity. A null manager
    // counts as not configured.
    boolean nextFreqActive = (this.labelConfigManager != null && (
         (opaque == true && this.labelConfigManager.isNextFrequencySelDisplayed()) 
         || (opaque == false && this.labelConfigManager.isNextFrequencyMinDisplayed())));
    FlightHandover fl_fh = this.flight.getHandover();
    
    //  This label is hidden for military flights.
    if( !this.flight.isMilitary() && fl_fh != null ) {                                                                              
      if(fl_fh.isNotAtcConcerned()) {
      	return false;
      }
      else if( fl_fh.isTransferredOut()
               || (fl_fh.isAssumed() && (fl_fh.isHandoverActSent() || opaque != false)) ) {
      	// Once the act is sent on an assumed flight, the frequency field takes over when it is
      	// configured. This is exactly when NextSectorFrequencyDisplayer shows, so the two fields
      	// alternate.
      	if( nextFreqActive && fl_fh.isAssumed() && fl_fh.isHandoverActSent()) {
          return false;
        }
        else {
          return true;
        }
      }
      else if( fl_fh.isInbound() && fl_fh.isHandoverActSent() && opaque==false ) {
        return true;
      }
      else {
        // Every other state shows only in label debug mode.
        return EATMPLabelDefaults.labelDebug;
      }
    }
    else {
      return false;
    }
	}
}
