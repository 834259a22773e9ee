package gsdk.aws;

import gsdk.aws.event.AwsChangeAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

/**
 * A draggable 100x100 compass that draws N/E/S/W letters, a diamond pointer and tick marks, all
 * turned by the display converter's theta.
 */
public class AwsCompass extends AwsGenericButton
{
    /**
     * The centre is recomputed at the start of every drawComponent; the drawing helpers rely on
     * that value.
     */
    private int centreX;
    private int centreY;
    /**
     * This keeps the last BasicConverter seen, so a later converter of another type leaves the old
     * one in use.
     */
    private BasicConverter conv;
    private Color pointerColour;
    private Color centreColour;
    private Color labelColour;
    private DisplayResizer resizer;
    
    private static final Font FONT = new Font("Arial", Font.PLAIN, 11);
    
    private class DisplayResizer extends AwsChangeAdaptor
    {
        /**
         * Each display resize re-anchors the compass near the bottom edge.
         */
        public void resized(AwsEvent e) { resetLocation(); }
    }
    
    /** Basic constructor that simply sets up our draggable extras */
    public AwsCompass()
    {
        setDraggable(this);
        pointerColour = Color.DARK_GRAY.brighter();
        centreColour = Color.LIGHT_GRAY.darker();
    }

    /** Sets the size and draws on the canvas */
    public void validate()
    {
        super.validate();
        // The size is forced to 100x100 on every validate, whatever was set before.
        setSize(100, 100);
        resetLocation();
        setForeground(Color.BLACK);
        
        if(resizer == null)
        {
            resizer = new DisplayResizer();
            getDisplay().addChangeListener(resizer);
        }
    }
    
    /** Set the location in the bottom left */
    public void resetLocation()
    {
        // x is fixed at 200, and the bottom edge sits 10 px above the display bottom. For a
        // display height of 600, y = 600 - 100 - 10 = 490.
        setLocation(200, getDisplay().getHeight() - getHeight() - 10);
    }
    
    /** Override this method as we'll never be exactly circular */
    public boolean contains(int xPos, int yPos)
    {
        // Hit testing uses the full bounding box, not a circle. Both edges are inclusive, so the
        // box spans width+1 pixels.
        boolean x = false;
        boolean y = false;
        if((xPos <= (getWindowX()+getWidth())) && (xPos >= getWindowX()))
            x = true;
        if((yPos <= (getWindowY()+getHeight())) && (yPos >= getWindowY()))
            y = true;
        
        if(x && y) return true;
        return false;
    }
    
    /** No formatting necessary */
    public void formatComponent() {}
    
    /** Draws the compass on the display */
    public void drawComponent(Graphics g)
    {
        Color original = g.getColor();
        Converter temp = getDisplay().getConverter();
        if(temp instanceof BasicConverter) conv = (BasicConverter) temp;
        // Nothing is drawn until the display has supplied a BasicConverter.
        if(conv == null) return;
        
        int x = getWindowX();
        int y = getWindowY();
        int w = getWidth();
        int h = getHeight();
        
        // For a window position of (200,490) at 100x100, the centre is (250,540).
        centreX = x + w/2;
        centreY = y + h/2;
        
        // Draw a directional indicator for the orientation lines
        g.setColor(getForeground());
        drawDirectionString(g);
        
        // Draw the pointer
        Polygon diamond = createDiamond();
        g.setColor(pointerColour);
        g.fillPolygon(diamond);
        g.setColor(centreColour);
        g.fillOval(centreX-3, centreY-3, 6, 6);
        g.setColor(getForeground());
        
        // Draw the calibration points
        drawTickMarks(g);

        // The caller's colour is restored so later widgets are unaffected.
        g.setColor(original);
    }
    
    /** Draws the N/S/E/W heading letters around the compass */
    private void drawDirectionString(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        AffineTransform original = g2d.getTransform();
        double currentTheta = conv.getTheta();
        AffineTransform transform = new AffineTransform();
        // theta is in degrees. The letters are rotated about the centre by 360 - theta.
        transform.setToRotation(Math.toRadians(360 - currentTheta), centreX, centreY);
        g2d.transform(transform);
        g2d.setColor(labelColour);
        
        int h = getHeight();
        int w = getWidth();
        
        // N for North
        TextLayout north = new TextLayout("N", FONT, new FontRenderContext(null, false, false));
        float nWidth = north.getAdvance();
        float nHeight = north.getAscent();
        
        // E for East
        TextLayout east = new TextLayout("E", FONT, new FontRenderContext(null, false, false));
        float eWidth = east.getAdvance();
        float eHeight = east.getAscent();
        
        // S for South
        TextLayout south = new TextLayout("S", FONT, new FontRenderContext(null, false, false));
        float sWidth = south.getAdvance();
        
        // W for West
        TextLayout west = new TextLayout("W", FONT, new FontRenderContext(null, false, false));
        float wHeight = west.getAscent();

        // Place the labels
        north.draw(g2d, (int)(centreX-nWidth/3.0f) , (int)(centreY-h/2+nHeight));
        east.draw(g2d, centreX+w/2-eWidth, centreY+eHeight/2.0f);
        south.draw(g2d, centreX-sWidth/4.0f , centreY+h/2);
        west.draw(g2d, centreX-w/2+1, centreY+wHeight/2.0f);
        
        // The transform is restored so the diamond and ticks are not rotated twice.
        g2d.setTransform(original); // restore the graphics object
    }
    
    /** To indicate the orientation we'll draw a diamond or rhombus */
    private Polygon createDiamond()
    {
        // The diamond is half the height long and 15% of the width wide. At 100x100 its tips are
        // 25 px above and below the centre and 7.5 px to each side.
        double dHeight = getHeight() * 0.5;
        double dWidth = getWidth() * 0.15;
        double xpos;
        double ypos;
        
        // The order is N, E, S, W around the compass
        xpos = centreX;
        ypos = centreY - dHeight / 2.0;
        Point2D p1 = new Point2D(xpos, ypos);
        p1 = conv.counterRotate(p1, centreX, centreY);
        
        xpos = centreX + dWidth / 2.0;
        ypos = centreY;
        Point2D p2 = new Point2D(xpos, ypos);
        p2 = conv.counterRotate(p2, centreX, centreY);

        xpos = centreX;
        ypos = centreY + dHeight / 2.0;
        Point2D p3 = new Point2D(xpos, ypos);
        p3 = conv.counterRotate(p3, centreX, centreY);

        xpos = centreX - dWidth / 2.0;
        ypos = centreY;
        Point2D p4 = new Point2D(xpos, ypos);
        p4 = conv.counterRotate(p4, centreX, centreY);
        
        // Now we have four points, we need four bits of polygon
        int[] xpoints = new int[4];
        int[] ypoints = new int[4];
        xpoints[0] = (int)p1.x;
        ypoints[0] = (int)p1.y;
        xpoints[1] = (int)p2.x;
        ypoints[1] = (int)p2.y;
        xpoints[2] = (int)p3.x;
        ypoints[2] = (int)p3.y;
        xpoints[3] = (int)p4.x;
        ypoints[3] = (int)p4.y;
        
        // Each vertex is truncated to int pixels after the counter-rotation.
        Polygon p = new Polygon(xpoints, ypoints, 4);
        return p;
    }
    
    /** Draws tickmarks to calibrate the points */
    private void drawTickMarks(Graphics g)
    {
        g.setColor(labelColour);
        Point2D start = new Point2D();
        Point2D end = new Point2D();
        
        // The integer division happens before the subtraction. A width of 100 gives a radius of
        // 35, so the major ticks run from 31 to 39.
        double radius = getWidth()/2 - 15;
        double tickLength = 4.0;
        
        for(int i=0; i<4; i++)
        {
            // The angles are 90, 180, 270 and 360 degrees. Screen y grows downward, so 90 degrees
            // lies below the centre.
            double degrees = (i+1)*90;
            double radians = Math.toRadians(degrees);
            
            double startx = centreX + Math.cos(radians) * (radius-tickLength);
            double starty = centreY + Math.sin(radians) * (radius-tickLength);
            double endx = centreX + Math.cos(radians) * (radius+tickLength);
            double endy = centreY + Math.sin(radians) * (radius+tickLength);
            start.set(startx, starty);
            start = conv.counterRotate(start, centreX, centreY);
            end.set(endx, endy);
            end = conv.counterRotate(end, centreX, centreY);
            g.drawLine((int)start.x, (int)start.y, (int)end.x, (int)end.y);
        }
        
        // Minor ticks sit at 135, 225, 315 and 405 degrees, the last being 45. A width of 100
        // gives a radius of 30, so they run from 28 to 32.
        radius = getWidth()/2 - 20;
        tickLength = 2.0;
        
        for(int i=0; i<4; i++)
        {
            double degrees = (i+1)*90 + 45;
            double radians = Math.toRadians(degrees);
            
            double startx = centreX + Math.cos(radians) * (radius-tickLength);
            double starty = centreY + Math.sin(radians) * (radius-tickLength);
            double endx = centreX + Math.cos(radians) * (radius+tickLength);
            double endy = centreY + Math.sin(radians) * (radius+tickLength);
            start.set(startx, starty);
            start = conv.counterRotate(start, centreX, centreY);
            end.set(endx, endy);
            end = conv.counterRotate(end, centreX, centreY);
            g.drawLine((int)start.x, (int)start.y, (int)end.x, (int)end.y);
        }
    }
    
    /**
     * Set the colour of the pointer. The colour will be used to fill
     * the diamond and should correlate to the compass points
     * @param c Colour of pointer
     */
    public void setPointerColour(Color c) { pointerColour = c; }
    
    /**
     * Set the colour of the labels and tick marks that indicate direction
     * @param c Colour of text
     */
    public void setLabelColour(Color c) { labelColour = c; }
    
    /**
     * Set the colour of the central point of the compass. This may aid the
     * user when viewing orientation.
     * @param c Colour of pivot point
     */
    public void setCentreColour(Color c) { centreColour = c; }
}
