package mivitor.eatmp.displayfunctions;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * Assigned ROC/D
 */
public class AssignedROCDDisplayer implements AwsFieldDisplayer {

  /**
   * The flight
   */
  protected Flight flight;

  /**
   * The parent widget
   */
  protected AwsLabel parent;

  /**
   * Create a new AssignedROCDDisplayer.  
   *
   * @param flight the flight
   * @param parent the parent label
   */
  public AssignedROCDDisplayer(Flight flight, AwsLabel parent) {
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
    if (!parent.isSolid()) {
      // On a transparent label the field shows only for a concerned flight that has an assigned
      // rate of climb. The branch follows parent.isSolid(), not the opaque argument.
      return (!handover.isNotAtcConcerned() 
                  && flight.getClearance().hasAssignedRateOfClimb());
    } else {
      // On a solid label only the not-concerned state hides the field.
      if (handover.isNotAtcConcerned()) {
        return false;
      } else if (handover.isConcernedWhileLeaving()
                     && flight.getClearance().hasAssignedRateOfClimb()) {
        return true;
      } else {
        return true;
      }
    }
  }
}
