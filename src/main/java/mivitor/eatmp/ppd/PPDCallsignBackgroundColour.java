/*
 * Gives a callsign button a fixed information background colour, switching to the callsign
 * highlight colour only while isInsideButton reports the pointer inside the button.
 */
package mivitor.eatmp.ppd;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.widget.AwsGenericButton;

import java.awt.Color;

public class PPDCallsignBackgroundColour extends AwsColourFunction
{
  private AwsGenericButton callsignButton;
  
  public PPDCallsignBackgroundColour(AwsGenericButton callsignButton)
  {
    super(null);
    this.callsignButton = callsignButton;
  }

  public Color getColour()
  {
    return PpdDefaults.informationBackgroundColour;
  }

  public Color getHighlightColour()
  {
    return (callsignButton.isInsideButton()) ? 
      PpdDefaults.callsignHighlightColour : getColour();
  }

}
