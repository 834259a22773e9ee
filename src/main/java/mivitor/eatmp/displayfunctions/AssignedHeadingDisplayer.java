package mivitor.eatmp.displayfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Assigned heading displayer
 */
public class AssignedHeadingDisplayer implements AwsFieldDisplayer {

  /**
   * The flight
   */
  protected Flight flight;


  /**
   * The parent widget
   */
  protected AwsLabel parent;


  /**
   * Create a new AssignedHeadingDisplayer.  
   *
   * @param flight the flight
   * @param parent the parent label
   */
  public AssignedHeadingDisplayer(Flight flight, AwsLabel parent) {
    this.flight = flight;
    this.parent = parent;
  }


  /**
   * Return whether we can display a field. 
   *
   * @param field the field
   * @param opaque whether the containing field is opaque
   * @return true if we can display, false otherwise
   */
  @Override
  public boolean canDisplay(AwsGenericButton field, boolean opaque) {
  
    //  Get the signalling flight handover. 
    FlightHandover handover = flight.getHandover();

    //  Check for the flight handover state and labels.  
    boolean display = false;
    // The branch is chosen by the parent's isSolid(), not by the opaque argument. On a transparent
    // label the field shows only for a concerned flight with an assigned heading or a direct-to.
    if (!parent.isSolid()) {
      display = (!handover.isNotAtcConcerned() 
                     && (flight.getClearance().hasAssignedHeading()
                          || flight.getClearance().hasDirectTo()));
    } else {
      // On a solid label only the not-concerned state hides the field.
      if (handover.isNotAtcConcerned()) {
        display = false;
      } else if (handover.isConcernedWhileLeaving()
                     && (flight.getClearance().hasAssignedHeading()
                             || flight.getClearance().hasDirectTo())) {
        display = true;
      } else {
        display = true;
      }
    }
    return display;
  }
}
