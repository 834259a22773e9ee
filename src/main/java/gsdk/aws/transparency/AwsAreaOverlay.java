package gsdk.aws.transparency;

import gsdk.aws.AwsColour;
import gsdk.geometry.Converter;
import gsdk.utilities.Reporter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

/**
 * Subclasses must supply getGroup. Polygons are converted to window coordinates by areaConverter
 * when one is given; otherwise they are drawn as given.
 */
public abstract class AwsAreaOverlay implements AwsOverlay {
    
    private Polygon areas[];
    private Converter areaConverter;
    private boolean outline;
    private boolean drawSolid;
    private float thickness;
    private String name;
    private AwsColour colour;
    private Stroke stroke;
    private Stroke resetStroke;

    /** 
     * An AreaOverlay that must be supplied with areas to draw.
     * 
     * @param areaConverter the converter to draw the areas in window coords.
     * @param name the name to assign to form selection etc.
     */
    public AwsAreaOverlay(Converter areaConverter, String name) {
        this.areaConverter = areaConverter;
        this.name = name;
        outline = false;
        drawSolid = false;
        thickness = 1;
        colour = null;
        stroke = new BasicStroke(thickness);
        resetStroke = new BasicStroke();
    }

    /** 
     * Create new area display.
     *
     * @param areas the areas to display
     * @param areaConverter the converter to draw the areaDisplay.
     * @param name the name to assign to form selection etc.
     */
    public AwsAreaOverlay(Polygon[] areas, Converter areaConverter, String name) {
        // this() has already made the same assignments; only areas is new here.
        this(areaConverter, name);
        this.areas = areas;
        this.areaConverter = areaConverter;
        outline = false;
        thickness = 1;
        this.name = name;
        colour = null;
        stroke = new BasicStroke(thickness);
        resetStroke = new BasicStroke();
    }

    /** 
     * Create new area display.
     *
     * @param area the area to display.
     * @param areaConverter the converter to draw the areaDisplay.
     * @param name the name to assign to form selection etc.
     */
    public AwsAreaOverlay(Polygon area, Converter areaConverter, String name) {
        // This constructor does not chain, so outline and drawSolid keep their false defaults.
        // thickness is still 0 here, so the stroke has width 0 until setThickness is called.
        areas = new Polygon[1];
        areas[0] = area;
        this.areaConverter = areaConverter;
        this.name = name;
        colour = null;
        stroke = new BasicStroke(thickness);
        resetStroke = new BasicStroke();
    }

    /**
     * Draws the overlay to a graphics object.
     *
     * @param g the graphics object
     * @param tag a text identifier for warning purposes
     * 
     */
    @Override
    public void draw(Graphics g, String tag) {
        // In the non-outline mode each polygon is filled and then edged in the graphics' current
        // colour. Null entries are skipped.
        if(outline) {
            drawOutline(g, tag);
        } else {
            if(areas != null) {
                for(int a = 0; a < areas.length; a++) {
                    if(areas[a] != null) {
                        if(areaConverter == null) {
                            g.fillPolygon(areas[a]);
                        } else {
                            g.fillPolygon(
                                areaConverter.windowPolygon(areas[a]));
                        }
                        if(areaConverter == null) {
                            g.drawPolygon(areas[a]);
                        } else {
                            g.drawPolygon(
                                areaConverter.windowPolygon(areas[a]));
                        }
                    }
                }
            } else {
                Reporter.Warning("No areas to draw in area overlay "+tag);
            }
                
        }
    }

    @Override
    public void drawOutline(Graphics g, String tag) {
        if(areas != null) {
            Graphics2D g2D = (Graphics2D)g;
            // The stored stroke is applied only above 1.5; thinner outlines use whatever stroke
            // the graphics already has.
            if(thickness > 1.5) {
                g2D.setStroke(stroke);
            }
            // The colour is set only for solid drawing; otherwise the graphics' current colour is
            // used.
            if(drawSolid) {
                g.setColor(colour);
            }
            // Null entries are skipped.
            for(int a = 0; a < areas.length; a++) {
                if(areas[a] == null) {
                    continue;
                }
                if(areaConverter == null) {
                    if(drawSolid) {
                        g.fillPolygon(areas[a]);
                    } else {
                        g.drawPolygon(areas[a]);
                    }
                } else {
                    if(drawSolid) {
                        g.fillPolygon(
                            areaConverter.windowPolygon(areas[a]));
                    } else {
                        g.drawPolygon(
                            areaConverter.windowPolygon(areas[a]));
                    }
                }
            }
            // This resets to a default BasicStroke (width 1), not to the stroke the graphics had
            // before.
            g2D.setStroke(resetStroke);
        } else {
            Reporter.Warning("No areas to draw in area overlay "+tag);
        }
    }

    /** Sets the outline flag. */
    @Override
    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    /** Set line thickness of outline. */
    public void setThickness(float thickness) {
        this.thickness = thickness;
        // The stroke is rebuilt so that the next outline uses the new width.
        stroke = new BasicStroke(thickness);
    }

    /**
     * Set solid drawing flag.
     *
     * @param drawSolid whether outlines are drawn as filled areas
     */
    public void setSolid(boolean drawSolid) {
        this.drawSolid = drawSolid;
    }

    /**
     * Set the area to display.
     * 
     * @param area a Polygon describing the area
     */
    public void setArea(Polygon area) {
        // This replaces any earlier array, including one passed to setAreas.
        areas = new Polygon[1];
        areas[0] = area;
    }

    /**
     * Set the areas to display.
     *
     * @param areas Polygons describing the areas
     */
    public void setAreas(Polygon[] areas) {
        // The array is kept by reference, so later changes to its entries show on the next draw.
        this.areas = areas;
    }
 
    /**
     * Get the group to which this overlay belongs
     *
     * @return the group to which this overlay belongs, null if no group
     */
    abstract public String getGroup();

    /**
     * Change the name of this overlay
     *
     * @param newName the new name of this overlay
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * Find out the layer name
     *
     * @return the name of this overlay
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Set the drawing colour
     *
     * @param newColour the new colour
     */
    @Override
    public void setColour(AwsColour newColour) {
        colour = newColour;
    }


    /**
     * Get the drawing colour
     *
     * @return the colour currently being used to draw this overlay
     */
    @Override
    public AwsColour getColour() {
        return colour;
    }


}
