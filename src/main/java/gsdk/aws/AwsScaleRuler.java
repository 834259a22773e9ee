package gsdk.aws;

import gsdk.aws.event.AwsChangeAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Converter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

/**
 * This component draws a horizontal ruler which indicates the current scale.
 * The scale is defined in world units per scale unit where it is assumed that
 * the world location has been rectified and will correspond to the screen in
 * both the x and y directions.
 * @see AwsDisplay
 */
public class AwsScaleRuler extends AwsGenericButton
{
    // The default scale is 1852 world units per nautical mile
    private static final double DEFAULT_SCALE = 1852.0;
    private static final String DEFAULT_UNIT = "Nm";
    /**
     * The left margin of the default location. The ruler line starts 5 pixels less than this from
     * the component's left edge.
     */
    private static final int OFFSET = 15;

    // --------------------------------------------------------------------
    // Enumerations
    // --------------------------------------------------------------------
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    // --------------------------------------------------------------------
    // Number formats
    // --------------------------------------------------------------------
    private static final DecimalFormat decimalOne;
    private static final DecimalFormat decimalTwo;
    private static final DecimalFormat decimalThree;

    // --------------------------------------------------------------------
    // static constructor
    // --------------------------------------------------------------------
    static
    {
        decimalOne = new DecimalFormat("0.0");
        decimalTwo = new DecimalFormat("0.00");
        decimalThree = new DecimalFormat("0.000");
    }

    // --------------------------------------------------------------------
    // Inner class
    // --------------------------------------------------------------------
    private class DisplayResizer extends AwsChangeAdaptor
    {

        @Override
        public void resized(AwsEvent e)
        {
            // After the display is resized, the ruler returns to the bottom-left corner, dropping
            // any position set by dragging.
            resetLocation();
        }
    }

    // --------------------------------------------------------------------
    // Fields
    // --------------------------------------------------------------------
    private int rulerLength = 150;
    private int orientation = HORIZONTAL;

    // The dimensions of the ruler major and minor ticks
    private int majorTickLength = 10;
    private int minorTickLength = 5;

    // The world spacing of the ruler ticks
    private double worldMajorSpacing;
    private double worldMinorSpacing;

    // The numerical scale factor and units.
    private double scaleFactor;
    private String scaleUnits;

    // The utility converter for x,y -> u,v
    private Converter converter;

    // The font used for annotating the ruler.
    private Font font;

    // The listener registered with the display, created on the first call to validate.
    private DisplayResizer displayResizer;

    // --------------------------------------------------------------------
    // Constructor
    // --------------------------------------------------------------------
    /**
     * Construct a scale ruler.
     */
    public AwsScaleRuler()
    {
        // Set the default world spacing
        setScale(DEFAULT_SCALE, DEFAULT_UNIT);

        // All ruler components are draggable.
        setDraggable(this);

        // Set the default font
        setFont(AwsDefaults.getFont());

        // Set the background
        setBackground(Color.white);
    }

    /**
     * @see gsdk.aws.widget.AwsWidget#validate()
     */
    @Override
    public void validate()
    {
        super.validate();

        converter = getDisplay().getConverter();

        // With the defaults, the component is 150+40 = 190 pixels wide and 10+30+2 = 42 pixels
        // high.
        int width = rulerLength + 40;
        int height = majorTickLength + 30 + 2;
        setSize(width, height);
        resetLocation();

        // The listener is registered once, on the first call to validate.
        if (displayResizer == null)
        {
            displayResizer = new DisplayResizer();
            getDisplay().addChangeListener(displayResizer);
        }
    }

    /**
     * Reset the ruler to the default location.
     */
    public void resetLocation()
    {
        // With a display height of 600 and a component height of 42, y = 556, which is 2 pixels
        // above the bottom edge.
        setLocation(OFFSET, getDisplay().getHeight() - getHeight() - 2);
    }

    // --------------------------------------------------------------------
    // get/set
    // --------------------------------------------------------------------
    /**
     * Return the font in use for the annotations.
     */
    public Font getFont()
    {
        return (this.font);
    }

    /**
     * Set the font used for the annotations.
     */
    public void setFont(Font font)
    {
        this.font = font;
    }

    /**
     * Return the length of the ruler in screen pixels.
     *
     * @return the length in pixels
     */
    public int getRulerLength()
    {
        return (rulerLength);
    }

    /**
     * Set the length of the ruler in screen pixels.
     *
     * @param rulerLength the length in pixels
     */
    public void setRulerLength(int rulerLength)
    {
        this.rulerLength = rulerLength;
    }

    /**
     * Return the current scale factor.
     */
    public double getScaleFactor()
    {
        return (scaleFactor);
    }

    /**
     * Set the world to screen scale factor.
     *
     * This method also resets the world spacing of the major and minor
     * divisions to 100 and 10 scale units respectively.
     *
     * @param scaleFactor world units per scale unit
     * @param scaleUnits units for annotation of the ruler.
     */
    public void setScale(double scaleFactor, String scaleUnits)
    {
        this.scaleUnits = scaleUnits;
        this.scaleFactor = scaleFactor;
        // Major ticks fall every 100 scale units and minor ticks every 10. At the default 1852
        // that is 185200 and 18520 world units.
        worldMajorSpacing = scaleFactor * 100;
        worldMinorSpacing = scaleFactor * 10;
    }

    /**
     * Return the units used to annotate the ruler.
     */
    public String getScaleUnits()
    {
        return (scaleUnits);
    }

    /**
     * Return the world spacing of the major divisions.
     */
    public double getWorldMajorSpacing()
    {
        return (worldMajorSpacing);
    }

    /**
     * Return the world spacing of the minor divisions.
     */
    public double getWorldMinorSpacing()
    {
        return (worldMinorSpacing);
    }

    /**
     * Set the world coordinate spacing of the ruler.
     *
     * This value will be changed as the ruler is resized.
     *
     * @param majorSpacing the major division spacing in world units
     * @param minorSpacing the minor division spacing in world units
     */
    public void setWorldSpacing(double majorSpacing, double minorSpacing)
    {
        // Both values must be positive. resetTickSpacing scales them by powers of ten, and the
        // tick loop steps by them.
        worldMajorSpacing = majorSpacing;
        worldMinorSpacing = minorSpacing;
    }

    /**
     * Set the orientation of the ruler.
     *
     * May be either HORIZONTAL or VERTICAL.
     *
     * @param orientation HORIZONTAL or VERTICAL
     */
    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    /**
     * Get the current orientation of the ruler.
     *
     * @return either HORIZONTAL or VERTICAL
     */
    public int getOrientation()
    {
        return (orientation);
    }

    // --------------------------------------------------------------------
    // Functional methods
    // --------------------------------------------------------------------
    /**
     * Draw the ruler in the request orientation.
     *
     * Only horizontal is supported at present.
     *
     * @param g a graphics context
     */
    @Override
    public void drawComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;

        // Set the colour and font for the ruler.
        g2d.setColor(getBackground());
        g2d.setFont(font);

        int xAbs = getWindowX();
        int yAbs = getWindowY();
        int dw = OFFSET - 5;
        int dh = 5;

        // The ruler line starts dw = 10 pixels in and runs for rulerLength pixels.
        g.drawLine(xAbs + dw, yAbs, xAbs + dw + rulerLength, yAbs); // The static ruler line

        // This must run before the markings are drawn, because it may rescale the spacing used by
        // both calls.
        double worldLength = resetTickSpacing();

        // Draw the minor and major tick markings.
        drawHorizontalMarkings(g2d, xAbs + dw, yAbs, worldLength, minorTickLength,
                worldMinorSpacing, false);
        drawHorizontalMarkings(g2d, xAbs + dw, yAbs, worldLength, majorTickLength,
                worldMajorSpacing, true);

        // Draw the scale units annotation.
        g.drawString(scaleUnits, xAbs + dw + rulerLength + 5, yAbs + (2 * dh));
    }

    protected void drawHorizontalMarkings(Graphics2D g,
            int xAbs,
            int yAbs,
            double worldLength,
            int tickLength,
            double spacing,
            boolean annotate)
    {
        // Ticks start at world distance 0 and stop before worldLength. A spacing of zero would
        // never end the loop.
        for (double x = 0; x < worldLength; x += spacing)
        {
            int windowX = xAbs + converter.toScaleX(x);
            g.drawLine(windowX, yAbs, windowX, yAbs + tickLength);

            if (annotate)
            {
                // Get the string bounds in world units.
                double scaleValue = x / scaleFactor;
                String str = "";
                // The number of decimals grows as the value shrinks: 0.005 prints "0.005", 0.05
                // prints "0.05", 0.5 prints "0.5". Values of 1 or more and exactly 0 are truncated
                // to integers, so 2.7 prints "2".
                if ((scaleValue < 0.01) && (scaleValue != 0.0))
                {
                    str = decimalThree.format(scaleValue);
                }
                else if ((scaleValue < 0.1) && (scaleValue != 0.0))
                {
                    str = decimalTwo.format(scaleValue);
                }
                else if ((scaleValue < 1) && (scaleValue != 0.0))
                {
                    str = decimalOne.format(scaleValue);
                }
                else
                {
                    str = Integer.toString((int) scaleValue);
                }

                Rectangle2D bounds = font.getStringBounds(str, g.getFontRenderContext());
                // The label is centred horizontally on the tick and placed below its end, with its
                // height plus 2 pixels of gap.
                g.drawString(str, (int) (windowX - (bounds.getWidth() / 2)), (int) (yAbs + tickLength + 2 + bounds.getHeight()));
            }
        }
    }

    protected double resetTickSpacing()
    {
        // If resizing the window make sure the tick spacing is sensible.
        double worldLength = converter.toWorldX(rulerLength);
        // The spacing is stepped by factors of ten until the ruler covers between one and ten
        // major divisions. The major-to-minor ratio is kept. For 50000 world units with a major
        // spacing of 185200, one step gives 18520.
        while (worldLength < worldMajorSpacing)
        {
            setWorldSpacing(worldMajorSpacing / 10, worldMinorSpacing / 10);
        }
        // With a major spacing of zero and a positive length, this loop never ends, so the spacing
        // must stay positive.
        while (worldLength > (worldMajorSpacing * 10))
        {
            setWorldSpacing(worldMajorSpacing * 10, worldMinorSpacing * 10);
        }
        return (worldLength);
    }

    @Override
    public void formatComponent()
    {
    }

    /**
     * Return true if within the bounding box of the component
     */
    @Override
    public boolean contains(int xPos, int yPos)
    {
        // Hits are tested against the whole bounding rectangle, not just the drawn ticks.
        return (inbounds(xPos, yPos));
    }
}
