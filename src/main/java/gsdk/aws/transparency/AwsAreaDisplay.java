package gsdk.aws.transparency;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWorldWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.WorldRectangle2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.ArrayList;

/** 
 * Provides an area for drawing polygons on a particular region of the screen. It can be used, for example, to 
 * display a nonrectangular click zone. The combined area of the polygons can be filled with the background 
 * colour and outlined with the border colour.
 */
public class AwsAreaDisplay extends AwsWorldWidget {

    public static final int DEFAULT_OUTLINE_THICKNESS = 1;

    /**
     * The area is the union of the polygons in window coordinates and is rebuilt from the polygons
     * list, which holds world coordinates.
     */
    private Area area;
    private ArrayList polygons;
    private boolean fillArea, drawOutline;
    private float outlineThickness;  
    private AffineTransform at = new AffineTransform();
 

    /** Construct an AreaDisplay widget with default values.
    */ 
    public AwsAreaDisplay() {
        area = new Area(); 
        polygons = new ArrayList(); 
        setBorderColour(Color.BLACK);
        fillArea = true; 
        drawOutline = false; 
        outlineThickness = 1;
        setConsumeEvent(false);
        setUseWorldCoordinates(true);
        // The bounds stay empty until a polygon is added.
        worldBounds = new WorldRectangle2D();
    }

    /** Adds a polygon to include in this widget.
     *
     */
    public void addPolygon(Polygon p) {
        polygons.add(p);
        // The order matters: world bounds first, then the window area is rebuilt from the
        // polygons, then a repaint is requested.
        makeWorldBounds();
        doUpdateScreenLocation();
        requestUpdate();
    }

    /** Adds an array of polygons to this widget.
     *
     */
    public void addPolygon(Polygon [] p) {
        for (int i=0; i<p.length; i++) {
            addPolygon(p[i]);
        }
    }

    /** Removes a polygon from the widget.
    */
    public boolean removePolygon(Polygon p) {
        // Matching is by identity, because Polygon does not override equals. Returns false if p
        // was not present.
        boolean success = polygons.remove(p);
        makeWorldBounds();
        // The repaint is requested before the area shrinks, so that it covers the removed polygon.
        requestUpdate();
        doUpdateScreenLocation();
        return success;
    }

    /** Removes an array of polygons from the widget.
     */
    public void removePolygons(Polygon [] p) {
        for (int i=0; i<p.length; i++) {
            removePolygon(p[i]);
        }
    }

    private void makeWorldBounds() {
        // With no polygons the sentinels remain, and the width and height come out infinite.
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;

        for (int p=0; p<polygons.size(); p++) {
            Polygon polygon = (Polygon)polygons.get(p);
            for (int i=0; i<polygon.npoints; i++) {
                double x = polygon.xpoints[i];
                double y = polygon.ypoints[i];
                maxX = Math.max(maxX,x);
                maxY = Math.max(maxY,y);
                minX = Math.min(minX,x);
                minY = Math.min(minY,y);
            }
        }

        worldBounds = new WorldRectangle2D(); 
        worldBounds.x = minX;
        // The top edge is the largest y. For points (0,0) and (10,20) this gives x 0, y 20, width
        // 10 and height 20.
        worldBounds.y = maxY; 
        worldBounds.width = Math.abs(minX - maxX); 
        worldBounds.height = Math.abs(minY - maxY);
    }

    /**
     * The area is rebuilt from scratch on each call. With no converter, the polygons are taken as
     * window coordinates. The widget bounds become the union's bounding box.
     */
    private void makeArea() {
        area.reset(); 
        Converter converter = getConverter();
        for (int i=0; i<polygons.size(); i++) {
            Polygon polygon = (Polygon)polygons.get(i);
            Shape convertedTemp = (converter == null?  (Shape)polygon : 
                        (Shape)converter.windowPolygon(polygon)); 
            area.add(new Area(convertedTemp));
        }
        setBounds( area.getBounds() );
    }

    /** 
     * Sets whether or not to fill the area with background colour. If 
     * fillArea is set false, the inside of the area is not drawn.
     */
    public void fillArea(boolean b) {
        fillArea = b;
        requestUpdate();
    }

    /** 
     * Sets the outlineThickness of the outer border.
     */
    public void setOutlineThickness(float thickness) { 
        outlineThickness = thickness; 
        requestUpdate();
    }

    /**
     * Sets whether or not the outline of the area should be drawn.
     */
    public void showOutline(boolean on) {
        drawOutline = on;
        requestUpdate();
    }

    /**
     * Draws the component.
     */
    @Override
    public void drawComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;

        if (fillArea) {
            Color current = g2d.getColor(); 
            g2d.setColor(getBackground());
            g2d.fill(area);
            g2d.setColor(current); 
        }
        if (drawOutline) {
            Color current = g2d.getColor();
            Stroke stroke = g2d.getStroke();
            // The stroke and colour are restored after drawing the outline.
            g2d.setStroke(new BasicStroke(outlineThickness));
            g2d.setColor(getBorderColour());
            g2d.draw(area);
            g2d.setColor(current);
            g2d.setStroke(stroke);
        }
    }

    /** Overides the default widget contains method to test for inside 
     * the area shape of this widget.
     */
    @Override
    public boolean contains(int xPos, int yPos) {
        // The hit test uses the union shape, so points inside the bounding box but outside every
        // polygon are not contained.
        return area.contains(xPos, yPos);
    }

    /** Returns the bounds of the area maintained by this widget.
    */
    public Rectangle getAreaBounds() {
        return area.getBounds();
    }

    /** Format component is not used for the area widget.
     */
    @Override
    public void formatComponent() {}

    /* Overrides AwsWidget's event handling.
     * If listeners are added to this AwsWidget, then calls them with this event.
     *
     */
    @Override
    public void handleEvent(AwsEvent e) {
        // Only the listeners are called; the superclass handling is not run.
        activateListeners(e);
    } 

    /** Overrides updateScreenLocation to make the area.
     */
    @Override
    protected void doUpdateScreenLocation() {
        makeArea();
    } 
 
    /** Translates the area by calling translate on the java.awt.Area which
     *  represents the physical area maintained by the widget.
     */
    @Override
    protected void doTranslate(int dx, int dy) {
        // The window area is shifted by the same amount as the widget. The world polygons are left
        // unchanged.
        super.doTranslate(dx,dy);
        at.setToTranslation(dx,dy);
        area.transform(at);
    } 
}
