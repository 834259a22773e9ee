package mivitor.graphics.meteo;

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
 * Draws a storm cloud as stacked circles. Varies colour with altitude.
 */
public class StormCloudSymbol extends AwsWidget {

    /**
     * One circle is drawn per spacing from 0 up to, but not including, the storm height. For
     * example, height 1800 gives circles at 0, 500, 1000 and 1500.
     */
    public static final double LAYER_SPACING = 500.0; // vertical spacing between cloud layers
    public static Color baseColour = new Color(80,80,80); // darker grey
    public static Color topColour = new Color(200,200,200); // lighter grey
    public static AwsColourCycle cloudColours = new AwsColourCycle(baseColour, topColour);

    private Converter conv; // converts world co-ordinates to window co-ordinates
    private StormCloud storm;

    /**
     * @see gsdk.aws.widget.AwsWidget#validate()
     */
    public void validate() {
        if (isInitialised()) {
            super.validate();
            // The converter and the entity must be fetched before setStormBounds, which uses both;
            // drawComponent uses them too.
            conv = getConverter();
            storm = (StormCloud) getEntity();
            setName(storm.getName());
            storm.addAssociation(this);
            setWorldLocation(storm.getX(), storm.getY());
            setStormBounds();
            setVisible(true);
            forceUpdate();
        }
    }

    /**
     * @see gsdk.aws.widget.AwsWidget#formatComponent()
     */
    public void formatComponent() {
    }

    /**
     * @see gsdk.aws.widget.AwsWidget#contains(int, int)
     */
    public boolean contains(int xPos, int yPos) {
        // No point is ever treated as inside the symbol.
        return false;
    }

    /**
     * @see gsdk.aws.widget.AwsWidget#handleEvent(gsdk.aws.event.AwsEvent)
     */
    public void handleEvent(AwsEvent e) {
    }

    /**
     * Notes that the location of the storm has been updated
     * and so resets the symbol bounds and requests an update.
     * @see gsdk.aws.widget.AwsWidget#updateScreenLocation()
     */
    public void updateScreenLocation() {
        super.updateScreenLocation();
        setStormBounds();
        requestUpdate();
    }

    /**
     * @see gsdk.aws.widget.AwsWidget#update(gsdk.geometry.Position)
     */
    public void update(Position pos) {
        super.update(pos);
        updateScreenLocation();
    }

    /**
     * Draws the cloud component.
     * @see gsdk.aws.widget.AwsWidget#drawComponent(java.awt.Graphics)
     */
    public void drawComponent(Graphics g) {
        double maxHeight = storm.getHeight();
        int r = conv.toScaleX(storm.getRadius());
        int x0 = 0, y0 = 0; // used to store location of top layer for lightning
        // With a height of zero or less, no layer is drawn.
        for (double h = 0.0; h < maxHeight; h += LAYER_SPACING) {
            Point position = new Point();
            conv.windowXY(storm.getXatHeight(h), storm.getYatHeight(h), position);
            x0 = position.x;
            y0 = position.y;
            // The fraction runs from 0 at the base towards 1. For example, the top circle of an
            // 1800 storm uses 1500/1800, about 0.83.
            g.setColor(cloudColours.getColour((h/maxHeight)));
            g.fillOval(x0-r, y0-r, 2*r, 2*r);
        }
        // After the loop, x0 and y0 hold the centre of the highest layer drawn.
        if (storm.isLightning()) {
            drawLightning(g, x0, y0, r);
        }
    }

    /*
     * Draws a lightning bolt at the top of the storm.
     */
    private void drawLightning(Graphics g, int x0, int y0, int r) {
        g.setColor(Color.yellow);
        // A six-point bolt drawn within radius r of the top layer centre. For example, r=40 gives
        // offsets of 10 and 40 pixels.
        int[] xpoints = new int[]    {x0,     x0-r/4, x0+r,   x0,     x0+r/4, x0-r     };
        int[] ypoints = new int[]    {y0-r,   y0-r/4, y0,     y0+r,   y0+r/4, y0       };
        g.fillPolygon(xpoints, ypoints, xpoints.length);
    }

    /*
     * Sets the widget bounds to enclose the whole storm.
     */
    private void setStormBounds() {
        // The radius is scaled with the X scale only, as in drawComponent.
        int r = conv.toScaleX(storm.getRadius());
        Point position = new Point(); // creates point to be re-used
        conv.windowXY(storm.getBaseX(), storm.getBaseY(), position);
        int xb = position.x;
        int yb = position.y;
        conv.windowXY(storm.getTopX(), storm.getTopY(), position);
        int xt = position.x;
        int yt = position.y;
        // r subtracted as storm stick out by its radius
        int x0 = Math.min(xb, xt) - r;
        int y0 = Math.min(yb, yt) - r;
        // r added as storm stick out by its radius
        int x1 = Math.max(xb, xt) + r;
        int y1 = Math.max(yb, yt) + r;
        // The bounds enclose the base and top centres plus r on every side. For example, base
        // (100,200), top (130,150) and r 20 give x 80..150 and y 130..220, so width 70 and height
        // 90.
        setBounds(x0, y0, x1-x0, y1-y0);
    }
}
