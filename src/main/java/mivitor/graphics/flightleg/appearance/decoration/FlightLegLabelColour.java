package mivitor.graphics.flightleg.appearance.decoration;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

/**
 * A simple colour function for flight leg labels, always returning the label background colour.
 *
 */
public class FlightLegLabelColour extends AwsColourFunction
{
  /**
   * Taken from EATMPLabelColour so flight leg labels share its label background.
   */
  public static final Color LABEL_BACKGROUND = EATMPLabelColour.LABEL_BACKGROUND;

  /**
   * Create the colour function with the label background colour.
   */
  public FlightLegLabelColour()
  {
    super(LABEL_BACKGROUND);
  }


  /**
   * @see gsdk.aws.AwsColourFunction#getColour()
   *
   * @return the label background colour
   */
  public Color getColour()
  {
    // This always returns the shared label background, whatever colour the base function holds.
    return LABEL_BACKGROUND;
  }

}
