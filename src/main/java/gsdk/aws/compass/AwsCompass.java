package gsdk.aws.compass;

import gsdk.aws.event.AwsResizeListener;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.utilities.Reporter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;

import javax.swing.JComponent;

/**
 * A component which displays a compass about the centre of the window and
 * responds to changes in theta.
 */
public class AwsCompass
    extends AwsGenericButton
{
  /**
   * The handler to resize the compass when necessary.
   */
  public class ResizeHandler implements AwsResizeListener
  {
    /**
     * Called when the window is resized.
     * @param e the resize event.
     */
    public void windowResized(ComponentEvent e)
    {
      // Re-fit the compass to the new window size so it stays centred and square.
      resetBounds();
    }
  }

  /**
   * The fraction of the smallest screen dimension to use for the compass.
   */
  private final static double PERCENTAGE_SCREEN_SIZE = 0.95;

  /**
   * The number of degrees between divisions.
   */
  private final static int DEGREES_PER_DIVISION = 10;

  /**
   * The length of the ticks marking the divisions.
   */
  private final static int DEFAULT_TICK_LENGTH = 5;

  /**
   * The size of the dots marking the divisions.
   */
  private final static int DEFAULT_DOT_SIZE = 4;

  /**
   * The width of the tick marking the divisions.
   */
  private final static int TICK_WIDTH = 2;

  /**
   * How many division between label entries.
   */
  private final static int LABEL_EVERY_N_DIVISIONS = 3;

  /**
   * The default setting for drawing labels on the compass.
   */
  private final static boolean DEFAULT_DRAW_LABELS = true;

  /**
   * The formatter for the labels.
   */
  private DecimalFormat format;

  /**
   * The stroke to use to draw the ticks.
   */
  private final static BasicStroke STROKE = new BasicStroke(TICK_WIDTH, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

  /**
   * The font to draw the labels in.
   */
  private final static Font FONT = new Font("Arial", Font.BOLD, 12);

  /**
   * The name of the colour to use for the compass in the palette files.
   */
  private final static String COMPASS_COLOUR = "COMPASS_COLOUR";

  /**
   * The name of the palette to use for the compass in the palette files.
   */
  private final static String PTT = "PTT";

  /**
   * Whether to draw the labels on the compass.
   */
  private boolean drawLabels;

  /**
   * Whether to draw a tick mark at each division.
   */
  private boolean markDivisionWithTick;

  /**
   * Whether to draw a dot at each division.
   */
  private boolean markDivisionWithDot;

  /**
   * The colour to draw the compass in.
   */
  private Color compassColour;

  /**
   * The length of the markers used to mark out the divisions.
   */
  private int tickLength;

  /**
   * The size of the dot marking the std divisions.
   */
  private int dotSize;

  /**
   * The divisions on the compass between labels.
   */
  private int labelEveryNDivisions;

  /**
   * Draw the compass on the given graphics context.
   * @param g the graphics context.
   */
  public void drawComponent(Graphics g)
  {
    // The cast is needed for setStroke and getStroke; the line, oval and text calls below go
    // through g, which is the same object.
    Graphics2D g2d = (Graphics2D)g;
    Converter converter = getDisplay().getConverter();
    // The display is used only to get font metrics, so it must be a JComponent.
    JComponent AwtParent = (JComponent)getDisplay();
    Point2D centre = converter.getWindowCentre();
    final int centreX = (int)centre.x;
    final int centreY = (int)centre.y;
    // Stays at half the width when neither ticks nor dots are enabled, so labels then sit inside
    // the edge alone.
    double radius = getWidth()/2;
    if (markDivisionWithTick)
    {
      // Integer division. For example, a width of 570 with tickLength 5 gives 285 - 5 = 280.
      radius = getWidth()/2 - tickLength;
    }
    else
    if (markDivisionWithDot)
    {
      radius = getWidth()/2 - dotSize;
    }

    // Take account of the space necessary to draw the labels.
    if (drawLabels)
    {
      // Reserve room for the widest label. Labels are always three digits, so "360" is used as the
      // measure.
      FontMetrics metrics = AwtParent.getFontMetrics(FONT);
      int width = metrics.stringWidth("360");

      // Take account of two lots of tick lengths - two sets of ticks, then look to the string width.
      radius = radius - (4 * tickLength) - width;
    }

    // Store and alter the stroke
    Stroke oldStroke = g2d.getStroke();
    // The old stroke is saved above and restored after the loop. Colour and font are not restored.
    g2d.setStroke(STROKE);

    g2d.setColor(compassColour);
    // Loop through divisions.
    double divisions = 360/DEGREES_PER_DIVISION;
    double theta = converter.getTheta();

    // Runs from 1 to 36, so the north mark is drawn as 360, not 0.
    for (int i=1; i<=divisions; i++)
    {
      // The 90 is subtracted because 0 radians points right and screen y grows downward. With
      // theta 0, i = 36 gives 270 degrees (straight up) and i = 9 gives 0 degrees (right).
      // Subtracting theta turns the dial against the heading.
      double degrees = (i*DEGREES_PER_DIVISION) - 90 - theta;
      double radians = Math.toRadians(degrees);

      if (markDivisionWithTick)
      {
        // The tick runs from radius - tickLength to radius + tickLength along the same ray.
        int x0 = centreX+(int)(Math.cos(radians)*(radius-tickLength));
        int y0 = centreY+(int)(Math.sin(radians)*(radius-tickLength));
        int x1 = centreX+(int)(Math.cos(radians)*(radius+tickLength));
        int y1 = centreY+(int)(Math.sin(radians)*(radius+tickLength));

        g.drawLine(x0, y0, x1, y1);
      }

      if (markDivisionWithDot)
      {
        int x0 = centreX+(int)(Math.cos(radians)*radius);
        int y0 = centreY+(int)(Math.sin(radians)*radius);

        g.fillOval(x0, y0, dotSize, dotSize);
      }

      // With the default of 3, labels appear at 30, 60, ... 360.
      if (drawLabels && (i % labelEveryNDivisions == 0))
      {
        // Adding 90 and theta back recovers i * 10, which is printed zero-padded, for example
        // "030".
        String label = format.format(degrees+90+theta);
        FontMetrics metrics = AwtParent.getFontMetrics(FONT);
        int width = metrics.stringWidth(label);
        int height = metrics.getHeight();

        // Labels sit 4 tick lengths outside the radius, matching the space reserved above.
        // Subtracting width/2 centres the text on the ray.
        int x2 = centreX+(int)(Math.cos(radians)*(radius+(4*tickLength)))-(width/2);
        // drawString takes a baseline y, so adding height/2 roughly centres the text vertically.
        int y2 = centreY+(int)(Math.sin(radians)*(radius+(4*tickLength)))+(height/2);

        g.setFont(FONT);
        g.drawString(label, x2, y2);
       }
    }

    // Restore the old stroke
    g2d.setStroke(oldStroke);
  }

  /**
   * Validate the compass. Add a resize listener to keep the compass centered about the origin.
   */
  public void validate()
  {
    // Nothing is set up until the widget reports it is initialised.
    if (isInitialised())
    {
      resetBounds();
      getWidgetManager().addResizeListener(new ResizeHandler());
      // Any dot size, tick length or label setting made before validation is overwritten here.
      // Ticks and dots are not set, so they stay off unless enabled.
      compassColour = AwsPalette.getLogicalColour(PTT, COMPASS_COLOUR);
      dotSize = DEFAULT_DOT_SIZE;
      tickLength = DEFAULT_TICK_LENGTH;
      drawLabels = DEFAULT_DRAW_LABELS;
      labelEveryNDivisions = LABEL_EVERY_N_DIVISIONS;
      format = new DecimalFormat("###");
      // Forces three integer digits, so 30 is shown as "030".
      format.setMinimumIntegerDigits(3);
    }
  }

  /**
   * Reset the bounds of the compass widget.
   */
  private void resetBounds()
  {
    Converter converter = getDisplay().getConverter();
    Rectangle bounds = converter.getWindowSize();
    double windowWidth = bounds.getWidth();
    double windowHeight = bounds.getHeight();

    // 95% of the smaller side, centred in the window. An 800x600 window gives size 570 and bounds
    // (115, 15, 570, 570).
    int size = (int)(Math.min(windowWidth, windowHeight)*PERCENTAGE_SCREEN_SIZE);
    int centreX = (int)(windowWidth/2);
    int centreY = (int)(windowHeight/2);

    setBounds(centreX-(size/2), centreY-(size/2), size, size);
  }

  /**
   * The compass does not need to do anything for this method.
   */
  public void formatComponent()
  {
  }

  /**
   * Check whether the given position is on the compass. As the compass does not intercept
   * clicks, the method always returns false.
   * @param x the pixel x-coordinate.
   * @param y the pixel y-coordinate.
   * @return false.
   */
  public boolean contains(int x, int y)
  {
    // Always false, so clicks pass through the compass.
    return false;
  }

  /**
   * Set the number of degrees per-division in the compass. Not supported by this class.
   * @param degrees the number of degrees.
   */
  public void setDegreesPerDivision(int degrees)
  {
    // DEGREES_PER_DIVISION is a constant, so this only logs a warning.
    Reporter.Warning("AwsCompass.setDegreesPerDivision - functionless method called");
  }

  /**
   * Set the size of the dots at each division. Only used if drawDots is enabled.
   * @param size the size in pixels.
   */
  public void setDotSize(int size)
  {
    dotSize = size;
  }

  /**
   * Set whether to draw the labels.
   * @param drawLabels true to draw labels; false otherwise.
   */
  public void setDrawLabels(boolean drawLabels)
  {
    this.drawLabels = drawLabels;
  }

  /**
   * If enabled, a dot will be drawn at each division.
   * @param drawDots true to draw a dot.
   */
  public void setDrawDots(boolean drawDots)
  {
    markDivisionWithDot = drawDots;
  }

  /**
   * If enabled, a tick will be drawn at each division.
   * @param drawTicks true to draw ticks.
   */
  public void setDrawTicks(boolean drawTicks)
  {
    markDivisionWithTick = drawTicks;
  }

  /**
   * Set the length of a tick marking the divisions on the compass. Only used if
   * draw ticks is enabled.
   * @param length the length in pixels.
   */
  public void setTickLength(int length)
  {
    tickLength = length;
  }
}
