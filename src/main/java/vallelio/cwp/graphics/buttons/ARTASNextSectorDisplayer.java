package vallelio.cwp.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.eatmp.displayfunctions.NextSectorDisplayer;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * A field displayer to suppress the displaying of the next sector on an
 * uncorrelated callsign button
 */
public class ARTASNextSectorDisplayer extends NextSectorDisplayer implements AwsFieldDisplayer
{
  /**
   * Same "*" prefix as in ARTASCurrentSectorDisplayer. The two must agree, or only one of the
   * sector fields will be hidden.
   */
  public static final String UNCORRELATED_INDICATOR = "*";
  
  private Flight aircraft;
  
  public ARTASNextSectorDisplayer(Flight aircraft, AwsLabel parent)
  {
    super(null,aircraft, parent);
    this.aircraft = aircraft;
  }

  /**
   * Decides whether or not the generic button passed in should be displayed.
   */
  public boolean canDisplay(AwsGenericButton field, boolean opaque)
  {
    // An uncorrelated name hides the next sector whatever the inherited check would say.
    if (this.aircraft.getName().startsWith(UNCORRELATED_INDICATOR))
    {
      return false;
    }
    return super.canDisplay(field, opaque);
  }

}
