package mivitor.graphics.flightleg.appearance.decoration;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

/**
 * A simple colour function for flight leg label text.
 *
 */
public class FlightLegTextColour extends AwsColourFunction
{
  public static final Color LABEL_FOREGROUND = Color.black;

  /**
   * Create the colour function with the label foreground colour.
   */
  public FlightLegTextColour()
  {
    super(LABEL_FOREGROUND);
  }


  /**
   * @see gsdk.aws.AwsColourFunction#getColour()
   *
   * @return black
   */
  public Color getColour()
  {
    // This always returns black, whatever colour the base function holds.
    return LABEL_FOREGROUND;
  }

}
