/*
 * Labels the button with the name of the unit that has assumed the flight, read through the
 * flight's handover, and clears the label when either the handover or its assumed unit is absent.
 */
package mivitor.graphics.buttons;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import gsdk.aws.widget.AwsWindow;

/**
 *
 * This button displays the currently assumed sector.
 *
 */
public class CurrentSectorButton extends SectorButton
{
  private static final String BUTTON_NAME = "ACL.PS";

  public CurrentSectorButton(AwsWindow parent, Flight flight)
  {
    super(parent, BUTTON_NAME, flight);
  }


    @Override
  protected void updateLabel()
  {
    FlightHandover handover = flight.getHandover();
    // Both checks are needed, because a flight can lack a handover or have one with no assumed
    // unit, and either case must give an empty label instead of a stale name.
    if (handover != null && handover.getAssumedUnit() != null) {
      setLabel(handover.getAssumedUnit().getUnit().getName());
    } else {
      setLabel("");
    }
  }
}
