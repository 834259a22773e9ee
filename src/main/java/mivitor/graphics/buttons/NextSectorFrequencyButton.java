/*
 * Shows the first frequency listed for the flight's handover unit, reached through the flight's
 * handover, and clears the label when there is no handover unit.
 */
package mivitor.graphics.buttons;

import atc.coordination.common.unit.TransitedUnit;
import atc.fm.entity.Flight;

import gsdk.aws.widget.AwsWindow;

import java.text.DecimalFormat;

/**
 * Displays the first frequency of the next sector in the handover.
 *
 */
public class NextSectorFrequencyButton extends SectorButton
{
  private static final String BUTTON_NAME = "ACL.NSF";
  /**
   * Two integer digits are always printed and exactly two decimals, so 8.5 is shown as "08.50" and
   * 121.5 as "121.50".
   */
  private static final DecimalFormat decimalFormat = new DecimalFormat("#00.00");


  public NextSectorFrequencyButton(AwsWindow parent, Flight flight)
  {
    super(parent, BUTTON_NAME, flight);
  }

    @Override
  protected void updateLabel()
  {
    TransitedUnit nextUnit = flight.getHandover().getHandoverUnit();
    if (nextUnit != null) {
      // Only the first entry of the unit's frequency array is displayed.
      double freq = nextUnit.getUnit().getFrequencies()[0];
      setLabel(decimalFormat.format(freq));
    } else {
      setLabel("");
    }
  }
}
