package mivitor.eatmp.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.graphics.label.AircraftLabel;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.resources.Resources;

/**
 * Cleared flight level field displayer.  
 */
public class CFLDisplayer implements AwsFieldDisplayer {

  /**
   * The flight
   */
  protected Flight flight;
  
  /**
   * The Parent widget.
   */
  protected AircraftLabel parent;
  
  /**
   * The threshold to display the CFL only when it is different 
   * to the AFL by n flight levels.
   */
  public static final int CFL_DIPSLAY_THRESHOLD = 
                             Resources.getInteger("CWP","CFL_DISPLAY_THRESHOLD",0);


  /**
   * Create a new CFLDisplayer.
   *
   * @param flight the flight
   * @param parent the parent label
   */
  public CFLDisplayer(Flight flight, AircraftLabel parent) {
    this.flight = flight;
    this.parent = parent;
  }


  /**
   * Return whether the field can display.  
   *
   * @param field the field
   * @param opaque whether the widget is opaque
   */
  @Override
  public boolean canDisplay(AwsGenericButton field, boolean opaque) {

    // The handover state is checked first; a failure hides the field whatever the levels are.
    if (isDisplayedForHandoverState()) {

      //  Get the CFL.
      int CFL = flight.getClearance().getCFL();

      //  Display for an opaque label.  
      if (opaque && CFL != 0) {
        // A CFL of 0 counts as no clearance and is never shown.
        return true;
      }

      //  Transparent label. 
      int AFL = flight.getTrack().getAircraftKinematics().getAFL();
      
      //  Display the CFL when it is different to the AFL by n flight levels.
      if (Math.abs(CFL - AFL) > CFL_DIPSLAY_THRESHOLD && CFL != 0) {
          return true;
      }
            
      return false;
    } else {
      return false;
    }        
  }


  /**
   * Check the handover state to see if we are displayed for it.  
   *
   * @return return true if we can display
   */
  protected boolean isDisplayedForHandoverState() {

    //  Flights that are inbound are not displayed unless the CWP is an approach CWP.  
    boolean isApproach = parent.getUnitControlKind().equals("APPROACH");
    // Inbound flights are hidden unless the unit kind is exactly "APPROACH". Not-concerned flights
    // are hidden on every unit.
    if (!isApproach && flight.getHandover().isInbound()) {
      return false;
    } else if (flight.getHandover().isNotAtcConcerned()) {
      return false;
    } else {
      return true;
    }
  }
}
