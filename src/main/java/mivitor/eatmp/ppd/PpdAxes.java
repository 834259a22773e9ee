/*
 * Builds plot axes from plain horizontal axes at the top and bottom and PpdVerticalAxis on both
 * sides, using the PPD_AXES font when that resource is found. Validation lets the base class lay
 * out first, then shifts the window's left margin right by the vertical axis offset, removes the
 * bottom axis's end arrow, and in undecorated mode shrinks the bottom margin by 8.
 */
package mivitor.eatmp.ppd;

import mivitor.graphics.swing.Defaults;

import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.graphx.Axes;
import gsdk.graphx.HorizontalAxis;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

public class PpdAxes extends Axes
{
  private static final Font labelFont = Resources.getFont(null, "PPD_AXES");

  /**
  *  Creates a new instance of PpdAxes
  */
  public PpdAxes(Color foreground, Color background, Range xRange, Range yRange)
  {
    super(foreground, background, xRange, yRange);
  }

  protected void createAxes()
  {
    bottomHorizontal = new HorizontalAxis(this);
    topHorizontal = new HorizontalAxis(this);
    leftHandVertical = new PpdVerticalAxis(this);
    rightHandVertical = new PpdVerticalAxis(this);

    if (labelFont != null) {
      bottomHorizontal.setTickFont(labelFont);
      topHorizontal.setTickFont(labelFont);
      leftHandVertical.setTickFont(labelFont);
      rightHandVertical.setTickFont(labelFont);
    }
  }

  protected void validateAxes()
  {
    int adjustment=0;
    if (Defaults.undecorated) {
     adjustment=8;
}
    // Runs first so that the viewport margins read below are the ones the base class has just
    // computed; the PPD adjustments are applied on top of them.
    super.validateAxes();
    Converter converter = getDisplay().getConverter();
    converter.setWindowMargins(converter.getViewport().getLeftMargin() +
      PpdDefaults.verticalAxisOffset,
      converter.getViewport().getRightMargin(),
      converter.getViewport().getTopMargin(),
      converter.getViewport().getBottomMargin()-adjustment);

    bottomHorizontal.setEndArrowRequired(false);
  }
}
