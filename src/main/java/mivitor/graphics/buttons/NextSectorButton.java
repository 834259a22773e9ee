package mivitor.graphics.buttons;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import gsdk.aws.widget.AwsWindow;

/**
 *
 * This button displays the next sector in an handover or planned inter-sector handover.
 * If there is no planned sector, the label is cleared
 *
 */
public class NextSectorButton extends SectorButton
{
  private static final String BUTTON_NAME = "ACL.NS";

  public NextSectorButton(AwsWindow parent, Flight flight)
  {
    super(parent, BUTTON_NAME, flight);
  }

    @Override
  protected void updateLabel()
  {
    FlightHandover handover = flight.getHandover();
    // The handover unit is the next sector. The label is cleared when there is no handover or no
    // planned unit.
    if (handover != null && handover.getHandoverUnit() != null) {
      setLabel(handover.getHandoverUnit().getUnit().getName());
    } else {
      setLabel("");
    }
  }
}
