package mivitor.graphics.airspace;

import torretec.airspace.entity.Runway;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

/** 
 * The purpose of this class is to create the box that represents a
 * runway.
 * @see torretec.airspace.entity.Runway
 * @see ILSBoxSymbol
 * @see ILSLadderSymbol
 */

public class RunwaySymbol extends AwsWidget
{
    //Fields
    private static final Color RWY_COLOUR = Color.BLACK;
    
    /** Total runway width; half of it lies on each side of the centre line. */
    private static double WIDTH = 100;
    
    /**
     * Outline corners in world coordinates. p1 and p2 lie right and left of the runway position,
     * p3 and p4 left and right of the far end. Joined in this order they go round the box without
     * crossing.
     */
    private Position p1;
    private Position p2;
    private Position p3;
    private Position p4;

    private BasicStroke stroke;
    private Polygon polygon; 

    /** The purpose of this method is to initialise if the runway has been given
     * an entity.
     */
    @Override
    public void validate()
    {
        // Bounds, visibility and the 1-pixel stroke are only set once the symbol is initialised.
        if(isInitialised())
        {
            resetBounds();
            
            setVisible(true);
            
            stroke = new BasicStroke(1);
        }
    }
    
    /**
     * A Runway is only a little box and rotated ad-hoc, so it seems easiest to make the polygon in local coords 
     * and then get to the areas it occupies is by trying to convert all four 
     * corners to ScreenXYs and setting the area relative to them.
     */
    private void updateRunwayPolygon()
    {    
        Runway runway = (Runway)getEntity();
        
        // 90 - heading turns a compass heading into a maths angle. Heading 0 gives 90 (north) and
        // heading 90 gives 0 (east). For heading 0 the right side is at 0 (east) and the left side
        // at 180 (west).
        double angle =   90 - runway.getHeading();
        double angleR90 =  90 - (runway.getHeading() + 90);
        double angleL90 = 90 - (runway.getHeading() - 90);
        double length = runway.getLength();
        
        Vector2D rwyVector = new Vector2D(Math.toRadians(angle));
        rwyVector.setLength(length);
        
        Vector2D startR90 = new Vector2D(Math.toRadians(angleR90));
        Vector2D startL90 = new Vector2D(Math.toRadians(angleL90));
        // Each side is offset by WIDTH/2 = 50, so the box is 100 wide and runway.getLength() long.
        startR90.setLength(WIDTH/2);
        startL90.setLength(WIDTH/2);
        
        Vector2D endR90 = new Vector2D(Math.toRadians(angleR90));
        Vector2D endL90 = new Vector2D(Math.toRadians(angleL90));     
        endR90.setLength(WIDTH/2);
        endL90.setLength(WIDTH/2);       
        
        Position pStart = new Position(runway.getPosition());
        Position pEnd = new Position(pStart,rwyVector);
        p1 = new Position(pStart,startR90);
        p2 = new Position(pStart,startL90);
        p3 = new Position(pEnd,endL90);
        p4 = new Position(pEnd,endR90);
    }
    
    /**
     * This method gives the runway its bounds (physical size)
     */
    public void resetBounds()
    {
        updateRunwayPolygon();
        
        // The polygon is stored in window coordinates and the bounds are its bounding box. Both go
        // stale when the view changes, which is why formatComponent and updateScreenLocation call
        // resetBounds.
        polygon = convertToWindowCoords(getDisplay().getConverter());       
        Rectangle bounds = convertToWindowCoords(getDisplay().getConverter()).getBounds();
        setBounds((int)bounds.getMinX(), (int)bounds.getMinY(), (int)bounds.getWidth(), (int)bounds.getHeight());
    }
    
    public void formatComponent()
    {
        resetBounds();
    }

    /**
     * The runway symbol never reports a point as inside it, so it does not take clicks.
     */
    public boolean contains(int xPos, int yPos)
    {
        return(false);
    }

    /**
     * Prepares the Graphics area for drawing
     */
    public void drawComponent(Graphics g)
    {
        g.setColor(RWY_COLOUR);
        drawBoundary(g);
    }

    /**
     * Creates the boundary of the runway.
     */
    private void drawBoundary(Graphics g)
    {
        // The stroke is swapped only for the outline. The old one is restored so later drawing on
        // the same Graphics is unaffected.
        Graphics2D g2D = (Graphics2D)g;
        Stroke oldStroke = g2D.getStroke();
        g2D.setStroke(stroke);
        
        g.drawPolygon(polygon);       
                
        g2D.setStroke(oldStroke);
    }
    
    /**
     * The corners are converted in order p1 to p4. One Point is reused, because windowXY writes
     * into it and addPoint copies its ints before the next call.
     */
    private Polygon convertToWindowCoords(Converter converter)
    {
        Polygon convertedPolygon = new Polygon();
        Point position = new Point();
        
        converter.windowXY(p1.x, p1.y, position);
        convertedPolygon.addPoint(position.x, position.y);
        converter.windowXY(p2.x, p2.y, position);
        convertedPolygon.addPoint(position.x, position.y);
        converter.windowXY(p3.x, p3.y, position);
        convertedPolygon.addPoint(position.x, position.y);
        converter.windowXY(p4.x, p4.y, position);
        convertedPolygon.addPoint(position.x, position.y);
        
        return convertedPolygon;
    }
    
    /**
     * Method not used.  But represents the ability of the symbol to react to an event.
     */
    @Override
    public void handleEvent(AwsEvent e)
    {

    }
    
    @Override
    public void updateScreenLocation()
    {
        super.updateScreenLocation();
        // After the superclass moves the symbol, the corners are reconverted so the outline and
        // bounds match the current view.
        resetBounds();
    }
}
