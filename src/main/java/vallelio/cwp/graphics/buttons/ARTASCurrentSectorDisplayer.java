package vallelio.cwp.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.eatmp.displayfunctions.CurrentSectorDisplayer;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * A field displayer to suppress the displaying of the current sector on an
 * uncorrelated callsign button
 */
public class ARTASCurrentSectorDisplayer extends CurrentSectorDisplayer implements AwsFieldDisplayer
{
  /**
   * A leading "*" on the flight name marks an uncorrelated track. Keep this in step with the
   * prefix that ArtasCallsignButton strips.
   */
  public static final String UNCORRELATED_INDICATOR = "*";
  
  private Flight aircraft;
  
  public ARTASCurrentSectorDisplayer(Flight aircraft, AwsLabel parent)
  {
    super(aircraft, parent);
    this.aircraft = aircraft;
  }

  /**
   * Decides whether or not the generic button passed in should be displayed.
   */
  public boolean canDisplay(AwsGenericButton field, boolean opaque)
  {
    // Uncorrelated flights are hidden outright, without consulting the inherited rule.
    if (this.aircraft.getName().startsWith(UNCORRELATED_INDICATOR))
    {
      return false;
    }
    return super.canDisplay(field, opaque);
  }

}
