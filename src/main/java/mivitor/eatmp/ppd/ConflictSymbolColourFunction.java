/*
 * Picks the fill colour of a conflict symbol from colours set through the setters, in priority
 * order: STCA alert, warning, lowlighted, consulted, then unconsulted. The STCA check applies only
 * when the conflict is a Conflict; other AbstractConflict types start at the warning check. A
 * colour that was never set comes back as null.
 */
package mivitor.eatmp.ppd;

import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.Conflict;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class ConflictSymbolColourFunction extends AwsColourFunction
{
  protected AbstractConflict conflict;
  /**
   * Protected, unlike the other colours, so subclasses can read or replace the fallback colour.
   */
  protected Color unconsultedColour;
  private Color warningColour, consultedColour, lowlightedColour, stcaAlertColour;

  /**
   *  Creates a new instance of ConflictSymbolColourFunction
   *  @param  conflict  The conflict whose colour is to be determined.
   */
  
  public ConflictSymbolColourFunction(AbstractConflict conflict)
  {
    super(null);
    this.conflict = conflict;
  }

  /**
   *  Returns the current colour of the conflict.
   *
   *  @return  The colour of the conflict.
   */
  public Color getColour()
  { 
    // The cast is needed because isStcaTriggered exists only on Conflict, while hasWarning,
    // isLowlighted and isConsulted are on AbstractConflict.
    if (conflict instanceof Conflict) {
      if (((Conflict) conflict).isStcaTriggered()) {
        return stcaAlertColour;
      } else if (conflict.hasWarning()) {
        return warningColour;
      } else if (conflict.isLowlighted()) {
        return lowlightedColour;
      } else if (conflict.isConsulted()) {
        return consultedColour;
      } else {
        return unconsultedColour;
      }
    } else {
      if (conflict.hasWarning()) {
        return warningColour;
      } else if (conflict.isLowlighted()) {
        return lowlightedColour;
      } else if (conflict.isConsulted()) {
        return consultedColour;
      } else {
        return unconsultedColour;
      }
    }
  }

  
  public void setWarningColour(Color warningColour)
  {
    this.warningColour = warningColour;
  }

  public void setConsultedColour(Color consultedColour)
  {
    this.consultedColour = consultedColour;
  }

  public void setLowlightedColour(Color lowlightedColour)
  {
    this.lowlightedColour = lowlightedColour;
  }

  public void setUnconsultedColour(Color unconsultedColour)
  {
    this.unconsultedColour = unconsultedColour;
  }


  public void setStcaAlertColour(Color stcaAlertColour)
  {
    this.stcaAlertColour = stcaAlertColour;
  }
}
