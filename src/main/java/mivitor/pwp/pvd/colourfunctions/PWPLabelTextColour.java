/*
 * Colour function that supplies the PWP label text colour, read once from the palette at class
 * load and returned unchanged on every query.
 */
package mivitor.pwp.pvd.colourfunctions;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

public class PWPLabelTextColour extends AwsColourFunction
  {
  public static final Color LABEL_TEXT = AwsPalette.getLogicalColour("PWP", "PWP_LABEL");

  public PWPLabelTextColour()
    {
    super(LABEL_TEXT);
    }

  /**
   * We always return the same colour.
   */
  @Override
  public Color getColour()
    {
    return LABEL_TEXT;
    }

  }
