package gsdk.map;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Projector;
import gsdk.resources.Resources;
import gsdk.utilities.Constants;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * A widget that draws a latitude/longitude grid, a projection grid or range rings.
 */
public class Grid extends AwsWidget
{
    /** A grid type of none.  */
    public static final int     NONE          = 0;
    /** A grid type of latitude and longitude lines.  */
    public static final int     LAT_LONG      = 1;
    public static final int     PROJECTION    = 2;
    public static final int     RANGE_RINGS   = 3;

    /**
     * Read once at class load. It is the multiplier between successive range-ring spacings.
     */
    public static final int     RANGE_RING_FREQUENCY = Resources.getInteger(null,"GSDK.RANGERING.FREQ",5);

    public static final String GRID_LAYER_NAME = "LINEAR_GRID";
    // The converter used in binding the size and shape of the grid to the dimensions of the window
    private Converter           converter;
    // The type of grid depicted
    private int                 projection;
    // The weight of line the grid is drawn with
    private float               thickness     = 1.0f;
    // The font 
    private Font                gridFont;
    // The grid that draws the projection
    private ProjectionGridImpl         projectionGrid;
    // The grid that draws the latitude and longitude lines
    private SphericalGrid sphericalGrid;
    // The latitude and longitude converter used to convert between
    // surface coordinate (latitude and longitude) and world coordinates
    // for plotting the latitude and longitude grid
    private Projector latLongConv;

    /**
     * Create a grid for use in displaying position in another coordinate system.
     * @param latLongConv the projector used to convert latitude and longitude into
     * another coordinate system for display
     * @param c the converter used to convert between the coordinate system used to
     * position entities and the windowing system
     * @see Converter
     */
    public Grid(Projector latLongConv,Converter c)
    {
        this.latLongConv = latLongConv;
        converter = c;
        projection = NONE;
    }

    /**
     * Create a grid for the specified display specification with the specified
     * type property.
     * @param type the type of grid (i.e. NONE, LAT_LONG, PROJECTION)
     */
    public Grid(Projector latLongConv,Converter c,int type)
    {
        this.latLongConv = latLongConv;
        converter = c;
        projection = type;
    }


    /**
     * Set up the spherical grid, colour and font of this grid once it is initialised.
     */
    public void validate()
    {
        // Skipped until the widget is initialised, because the display context is needed for the
        // colour.
        if (this.isInitialised())
        {
            super.validate();
            // Lets events pass to widgets underneath, matching contains returning false.
            setConsumeEvent(false);
            setSphericalGrid();
            // The background holds the grid line colour, and drawComponent draws nothing when it
            // is null.
            setBackground(AwsPalette.getLogicalColour(this.getDisplay().getContext().name, "GRID"));

            gridFont = new Font("Courier", Font.BOLD | Font.ITALIC, 10);
        }
    }

    /**
     * Assign the desired type to this grid.
     */
    public void setType(int grid_type)
    {
        projection = grid_type;
        // The font and thickness setters do not request an update; their changes show on the next
        // redraw.
        requestUpdate();
    }

    /**
     * Assign the desired font to this grid.
     */
    public void setFont(Font font)
    {
        gridFont = font;
    }

    /**
     * Assign the desired thickness to this grid.
     */
    public void setThickness(float thickness)
    {
        this.thickness = thickness;
    }

    /**
     * Display the contents of this grid.
     */

    public void drawComponent(final Graphics g)
    {
        final Color colour = getBackground();
        if (colour != null)
        {
            final Graphics2D g2D = (Graphics2D) g;
            // The previous stroke is restored afterwards so later drawing is not left at the grid
            // thickness. Font and colour are not restored.
            final Stroke oldStroke = g2D.getStroke();
            g2D.setStroke(new BasicStroke(thickness));
            if (gridFont != null)
                g.setFont(gridFont);
            g.setColor(colour);
            if (projection == PROJECTION)
                drawProjectionGrid(g);
            else if (projection == LAT_LONG)
            {
                // Covers a draw that happens before validate has built the spherical grid.
                if (sphericalGrid == null)
                    setSphericalGrid();
                drawLatLongGrid(g);
            } else if (projection == RANGE_RINGS)
                drawRangeRings(g);

            g2D.setStroke(oldStroke);
        }
    }

    /**
     * This grid does not consume any events.
     */
    public boolean contains(int x, int y)
    {
        return false;
    }

    /** An empty method, just to satisfy the event forwarding loop.
     * This grid does not consume any events.
     */
    public void handleEvent(AwsEvent e)
    {
    }

    /**
     * Nothing to format for this grid.
     */
    public void formatComponent()
    {
    }

    public Rectangle getBounds()
    {
        // The same rectangle drawRangeRings uses, so the grid spans the whole window.
        return converter.getWindowSize();
    }

    // -------------------------------------------------------------
    // Private methods
    private void drawProjectionGrid(final Graphics g)
    {
        if (projectionGrid == null)
            projectionGrid = new ProjectionGridImpl(converter);
        projectionGrid.drawProjectionGrid(g);
    }
    private void drawLatLongGrid(final Graphics g)
    //-------------------------------------------------
    {
        if (sphericalGrid != null)
        {
            sphericalGrid.drawLatLongGrid(g,latLongConv,converter);
        }
        else
            Reporter.Error("Spherical Grid Not Defined");
    }
    //-------------------------------------------------

    private void drawRangeRings(final Graphics g)
    //-------------------------------------------------
    {
        final Rectangle bounds = converter.getWindowSize();
        final int       Xc     = bounds.width / 2;
        final int       Yc     = bounds.height / 2;

        // Half the window width and half its height in nautical miles; the converter gives metres.
        final double    wWorld    = Constants.convertMetresToNauticalMiles(converter.toWorldX(bounds.width) / 2.0);
        final double    hWorld    = Constants.convertMetresToNauticalMiles(converter.toWorldY(bounds.height) / 2.0);
        // Distance from the centre to a corner, so rings continue into the corners. Example: 30 nm
        // by 40 nm gives 50 nm, a 5 nm spacing at frequency 5, and labels 5nm to 50nm.
        final double    WorldMaxR   = Math.sqrt(wWorld * wWorld + hWorld * hWorld);
        final double    WorldSpacing = getRingSpacing(WorldMaxR);
        final int       dr       = converter.toScaleX(Constants.convertNauticalMilesToMetres(WorldSpacing));
        // Truncated for the labels. The spacing is a power of the frequency, so it is whole for a
        // whole-number frequency.
        final int       dWorldR  = (int) WorldSpacing;                                       
        final int       maxr     = converter.toScaleX(Constants.convertNauticalMilesToMetres(WorldMaxR));

        int             RingRange  = dWorldR;
        int             r        = dr;
        while (r <= maxr)
        {
            g.drawOval(Xc - r, Yc - r, 2 * r, 2 * r);
            final String RangeLabel = new String(Integer.toString(RingRange) + "nm");
            // label placed at 45 degrees on the ring (cos 45 ~ 0.707)
            g.drawString(RangeLabel, Xc + ((707 * r) / 1000), Yc - ((707 * r) / 1000));
            r += dr;
            RingRange += dWorldR;
        }
    }
    //-------------------------------------------------                   
    private double getRingSpacing(final double WorldRadius)
    //-------------------------------------------------
    {
        double RingSpacing = 1;
        // Keeps to at most about twenty rings. Example: a 250 nm radius gives 12, so the spacing
        // goes 1, 5, 25 and 25 is returned; below 40 nm it stays 1. The frequency must exceed 1
        // for this loop to end.
        int TwentyRings = (int) (WorldRadius / 20);
        while (RingSpacing < TwentyRings)
        {
            RingSpacing = RingSpacing * RANGE_RING_FREQUENCY;
        }
        return RingSpacing;
    }
	/* Create the spherical grid from resources */
    private void setSphericalGrid()
    {
        // The class can be swapped through resources, but it must implement SphericalGrid or the
        // cast below fails.
        String gridClass = Resources.getString("GSDK",
                "MAP.SPHERICAL_GRID.CLASS",
                "gsdk.map.SphericalGridImpl");
        ObjectFactory factory = new ObjectFactory(gridClass);
        sphericalGrid = (SphericalGrid) factory.createObject();   
    }
}
