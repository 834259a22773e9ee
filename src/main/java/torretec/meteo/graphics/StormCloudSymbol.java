package torretec.meteo.graphics;

import torretec.meteo.entity.StormCloud;

import gsdk.aws.AwsColourCycle;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Position;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws a storm as stacked filled circles, one per height band, with optional lightning on the
 * highest band. The symbol only paints and ignores all input.
 */
public class StormCloudSymbol extends AwsWidget
    {
    /**
     * Vertical step between drawn sections. A 2000 m storm draws sections at 0, 500, 1000 and 1500
     * m.
     */
    public static final double LAYER_SPACING = 500.0;   // transitions between cloud colours [m]

    public static Color baseColour     = new Color(80, 80, 80);
    public static Color topColour      = new Color(200,200,200);
    /**
     * Shared by every storm symbol. Colour is picked by height fraction, from the base colour at 0
     * towards the top colour at 1.
     */
    public static AwsColourCycle cloudColours = new AwsColourCycle(baseColour, topColour);
  

    protected Converter    conv;        // current point/pixel/world converter
    protected StormCloud              storm;       // underlying storm cloud


    /**
     * Does nothing until initialised. The converter and storm must be fetched before
     * setStormBounds, which reads both.
     */
    public void validate()
        {
        if (isInitialised())
            {
            super.validate();
            conv = getConverter();
            storm = (StormCloud)getEntity();
            setName(storm.getName());
            // Links the storm to this symbol so the storm knows its display widget.
            storm.addAssociation(this);
            this.setWorldLocation(storm.getX(), storm.getY());
            setStormBounds();
            setVisible(true);
            this.forceUpdate();
            }
        }


    /**
     * Storm symbols have no component formatting.
     */
    public void formatComponent()
        {}


    /***************************************************************************
     * Storm symbols are never touched by a screen position.
     *
     * @param x the x screen coordinate.
     * @param y the y screen coordinate.
     *
     * @return always false.
     */
    public boolean contains(final int x, final int y)
        {
        // Always false, so clicks pass through the storm to whatever lies beneath.
        return false;
        }


    public void handleEvent(final AwsEvent e)
        {}
     
     
    /**
     * The bounds depend on the converter's current mapping, so they are recomputed whenever the
     * screen location changes.
     */
    public void updateScreenLocation()
        {
        super.updateScreenLocation();
        setStormBounds();
        this.requestUpdate();
        } 

        
    /**
     * Updates the widget for the position passed in and recomputes its screen location.
     * @param pos: A single position.
     */
    public void update(final Position pos)
        {
        super.update(pos);
        updateScreenLocation();
        }
        
        
    public void drawComponent(final Graphics g)
        {
        // convert position and scale of cloud section
        double  maxHeight   = storm.getHeight();        
        int r = conv.toScaleX(storm.getRadius());
        int x0 = 0, y0 = 0;

        // Sections are painted bottom up, so each higher, lighter section overdraws the one below.
        // The fraction h/maxHeight stays below 1, so the top colour itself is never reached. When
        // the height is not positive, no section is drawn.
        for (double h = 0.0; h < maxHeight; h += LAYER_SPACING)
            {
            Point position = new Point();
            conv.windowXY(storm.getXatHeight(h), storm.getYatHeight(h), position);
            x0 = position.x;
            y0 = position.y;
            // For a 2000 m storm the fractions are 0, 0.25, 0.5 and 0.75.
            g.setColor(cloudColours.getColour(h/maxHeight));
            g.fillOval(x0-r, y0-r, 2*r, 2*r);
            }
            
        // draw lightning over the last drawn cloud section
        if (storm.isLightning())
            drawLightning(g, x0, y0, r);
        }
        
    
    /***************************************************************************
     * Renders a zigzag of lightning
     * @param g AWT graphics context to draw on 
     * @param x0 Screen centre point
     * @param y0 Screen centre point
     * @param r Screen storm radius
     */
    private void drawLightning(final Graphics g, final int x0, final int y0, final int r)
        {
        g.setColor(Color.yellow);
        // Six vertices form the zigzag. Integer division applies, so r = 8 gives offsets of 2 and
        // 8 pixels from the centre.
        int xpoints[] = { x0, x0-r/4, x0+r,   x0,      x0+r/4, x0-r };
        int ypoints[] = { y0-r, y0-r/4,   y0,    y0+r,   y0+r/4, y0  };
        g.fillPolygon(xpoints, ypoints, xpoints.length);    
        }


    /***************************************************************************
     * Sets the new bounds of the symbol based on the current storm base and
     * top positions
     */
    private void setStormBounds()
        {
        int    r = conv.toScaleX(storm.getRadius());
        
        // create image border for current top and base of the storm
        Point   position = new Point();
        conv.windowXY(storm.getBaseX(), storm.getBaseY(), position);
        int xb = position.x;
        int yb = position.y;
        conv.windowXY(storm.getTopX(), storm.getTopY(), position);
        int xt = position.x;
        int yt = position.y;
        
        // The box encloses the circles at both base and top. Base (100,200), top (130,180) and r =
        // 10 give setBounds(90, 170, 50, 40).
        int x0 = Math.min(xb, xt)-r;
        int y0 = Math.min(yb, yt)-r;
        int x1 = Math.max(xb, xt)+r;
        int y1 = Math.max(yb, yt)+r;
        setBounds(x0, y0, x1-x0, y1-y0);
        }
        
        
   }
