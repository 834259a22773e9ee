package gsdk.aws;

import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.PositionedEntity;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.utilities.Reporter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * A button of arbitrary shape. The button is defined by a <code>Polygon</code>
 * object which can be specified either in world or window coordinates. In object
 * mode variable scale is disabled, and if the polygon is altered the area of
 * the button will not change, following any change to the world location of
 * the button.
 *
 * If variable scale is enabled then altering the screen location of the button
 * will result in the polygon being translated, and the size of each of the sides
 * of the polygon changed depending on the scale factor under which it is
 * rendered.
 */
public class AwsPolygonButton extends AwsGenericButton
{
    // --------------------------------------------------------------------
    // Fields
    // --------------------------------------------------------------------
    /** The shape which defines the button. */
    protected Polygon buttonPolygon;

    /** The polygon in world coordinates. */
    private Polygon worldPolygon;

    /** Rescale the polygon under scale changes in object mode. */
    private boolean variableScale;

    /** If off then the button is filled only when selected. */
    private boolean fillOnEntry;

    /** The stroke for drawing lines of greater thickness. */
    private Stroke stroke = new BasicStroke(1.0f);

    /**
     * When true, setPolygon shifts the polygon up and left by half its bounding width and height.
     * For a 40x20 polygon whose bounds start at the origin, the shift is (-20,-10), which centres
     * it on the origin.
     */
    private boolean centred = true;

    // --------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------
    /**
     * Default constructor.
     */
    public AwsPolygonButton()
    {
    }

    /**
     * Constructor.
     */
    public AwsPolygonButton(AwsWindow winParent, String winName)
    {
        // The polygon stays null until setPolygon runs. contains() then returns false, and
        // setWorldLocation only warns.
        super(winParent, winName);
    }

    /**
     * Define the shape of the button.
     *
     * This is done in window coordinates. To move the button to a new location,
     * set its screen location, not change the polygon.
     *
     * @param newPolygon define the polygon in window coordinates.
     */
    public void setPolygon(Polygon newPolygon)
    {
        // Window coordinates: the polygon is used as given and is not rebuilt when the scale
        // changes.
        setPolygon(newPolygon, false);
    }

    /**
     * Define the shape of the button.
     *
     * @param newPolygon the polygon outline
     * @param worldCoords use world coordinates if <code>true</code>
     */
    public void setPolygon(Polygon newPolygon, boolean worldCoords)
    {
        // The shift is made on the caller's Polygon object itself, and that same object is kept as
        // the button shape.
        if (centred)
        {

            Rectangle rect = newPolygon.getBounds();
            int deltaX = rect.width / 2;
            int deltaY = rect.height / 2;
            newPolygon.translate(-deltaX, -deltaY);
        }
        // Window mode drops any world polygon, so later scale changes and setVariableScale no
        // longer rebuild the shape.
        if (worldCoords == false)
        {
            buttonPolygon = newPolygon;
            worldPolygon = null;
        }
        else
        {
            // The world polygon is kept and converted to window pixels. It is converted again on
            // scale changes only when variable scale is on.
            worldPolygon = newPolygon;
            setWindowPolygon();
            setUseWorldCoordinates(true);
        }
        Rectangle r = buttonPolygon.getBounds();
        // The widget bounds follow the polygon's bounding box, with one extra pixel of height.
        setBounds(r.x, r.y, r.width, r.height + 1);
    }

    /**
     * Resize the polygon if screen resolution changes. This is for object mode.
     *
     * @param On if <code>true</code> then enable variable scale
     */
    public void setVariableScale(boolean On)
    {
        // With no world polygon, setWindowPolygon leaves the current shape unchanged.
        variableScale = On;
        if (variableScale == true && buttonPolygon != null)
        {
            setWindowPolygon();
        }
    }

    /**
     * Set the world location of the button.
     *
     * In object mode the polygon will not be resized, but if the screen
     * location changes it will be translated by the corresponding u,v values.
     * In non-object mode the vertex positions will change as the screen
     * location changes.
     *
     * @param X the x-coordinate in world coordinates
     * @param Y the y-coordinate in world coordinates
     */
    @Override
    public void setWorldLocation(double X, double Y)
    {
        // The translation below needs a polygon, so the location is not changed until one is set.
        if (buttonPolygon == null)
        {
            Reporter.Warning("AwsPolygon: Can only set world location after polygon set!");
            return;
        }
        /*
         * Translate or reset the polygon edges if the location changes.
         */
        int OldX = getX();
        // Take the pixel location before the world-to-screen conversion so the pixel delta can be
        // applied to the polygon.
        int OldY = getY();
        super.setWorldLocation(X, Y);
        int dx = getX() - OldX;
        int dy = getY() - OldY;
        // Variable scale rebuilds the shape from the world polygon instead of translating it, so
        // size changes with scale are picked up.
        if (variableScale == true)
        {
            setWindowPolygon();
        }
        else
        {
            // When centred, half the bounds size is subtracted from the delta on every call.
            // Moving by (10,0) with a 40x20 polygon translates it by (-10,-10).
            if (centred)
            {
                Rectangle rect = buttonPolygon.getBounds();
                dx -= rect.width / 2;
                dy -= rect.height / 2;
            }
            buttonPolygon.translate(dx, dy);
            Rectangle r = buttonPolygon.getBounds();
            setBounds(r.x, r.y, r.width, r.height + 1);
        }
    }

    /**
     * Set the thickness of the polygon line.
     *
     * Note: this only applies to the outline.
     *
     * @param thickness the thickness of the polygon in pixels.
     */
    public void setThickness(float thickness)
    {
        stroke = new BasicStroke(thickness);
    }

    /**
     * Recompute the northwest corner of the button.
     *
     * Used when the location provided by the <b>SetWorldLocation</b> method changes
     * with display scale.
     */
    @Override
    public void updateScreenLocation()
    {
        int OldX = getX();
        int OldY = getY();
        // Same sequence as setWorldLocation, but without its null check. The branch below needs a
        // polygon to be set.
        super.updateScreenLocation();
        int dx = getX() - OldX;
        int dy = getY() - OldY;
        if (variableScale == true)
        {
            setWindowPolygon();
        }
        else if (buttonPolygon != null)
        {
            if (centred)
            {
                Rectangle rect = buttonPolygon.getBounds();
                dx -= rect.width / 2;
                dy -= rect.height / 2;
            }
            buttonPolygon.translate(dx, dy);
            Rectangle r = buttonPolygon.getBounds();
            setBounds(r.x, r.y, r.width, r.height + 1);
        }
    }

    /**
     * Set the button to be filled only on entry.
     *
     * By default the button is filled when selected. If this is set true then
     * the button is only filled while the mouse is inside the button boundary.
     *
     * @param On if <code>true</code> the fill on entry until mouse is away.
     */
    public void setFillOnEntry(boolean On)
    {
        fillOnEntry = On;
    }

    // --------------------------------------------------------------------
    // Functional methods
    // --------------------------------------------------------------------
    /**
     * Methods for drawing the component.
     *
     * @param g a graphics context
     */
    @Override
    public void drawComponent(Graphics g)
    {
        /*
         * Save and set the thickness of the button outline.
         */
        Graphics2D g2d = (Graphics2D) g;
        // The stroke is restored at the end so later drawing with the same context keeps its
        // original line width.
        Stroke oldStroke = g2d.getStroke(); // get object value
        g2d.setStroke(stroke);              // set line thickness

        /*
         * Draw the polygon using specified drawing.
         */
        super.drawComponent(g);
        // For an opaque button the fill colour is chosen in this order: pressed while sensitive,
        // then highlighted, then normal background.
        if (!isTransparent())
        {
            if ((isSensitive() == true)
                    && (isPressedIn() == true))
            {
                g.setColor(getActiveBackground());
            }
            else if (isHighlighted())
            {
                g.setColor(getHighlightBackground());
            }
            else
            {
                g.setColor(getBackground());
            }
            g.fillPolygon(buttonPolygon);
        }
        /*
         * Only draw the fill when the mouse is over the button.
         */
        if (isTransparent() && isInsideButton() && fillOnEntry)
        {
            // A transparent button is filled only while the pointer is inside it and fill-on-entry
            // is set.
            if ((isSensitive() == true)
                    && (isPressedIn() == true))
            {
                g.setColor(getActiveBackground());
            }
            else if (isHighlighted())
            {
                g.setColor(getHighlightBackground());
            }
            else
            {
                g.setColor(getBackground());
            }
            g.fillPolygon(buttonPolygon);
        }
        /*
         * Shadow drawing
         */
        if (hasShadow())
        {
            // The outline uses the top shadow colour when pressed and the bottom shadow colour
            // otherwise.
            if ((isSensitive() == true)
                    && (isPressedIn() == true))
            {
                g.setColor(getTopShadowColour());
            }
            else
            {
                g.setColor(getBottomShadowColour());
            }
            g.drawPolygon(buttonPolygon);
        }
        /*
         * Non-shadow drawing.
         *
         * Only show the button shadow when the mouse is over the button.
         */
        if (!hasShadow() && isTransparent() && isHighlighted())
        {
            // For a transparent button without a shadow, the highlight is either a fill or an
            // outline. The outline colours are the reverse of the shadow branch above: bottom when
            // pressed, top otherwise.
            if (fillOnEntry)
            {
                if ((isSensitive() == true)
                        && (isPressedIn() == true))
                {
                    g.setColor(getActiveBackground());
                }
                else
                {
                    g.setColor(getBackground());
                }
                g.fillPolygon(buttonPolygon);
            }
            else
            {
                if (this.isPressedIn())
                {
                    g.setColor(this.getBottomShadowColour());
                }
                else
                {
                    g.setColor(this.getTopShadowColour());
                }
                g.drawPolygon(buttonPolygon);
            }
        }
        // Put back the stroke saved at the start.
        g2d.setStroke(oldStroke);       // reset stroke
    }

    /**
     * Position and size the button.
     */
    @Override
    public void formatComponent()
    {
    }

    /**
     * Test for point in polygon boundary.
     *
     * This redefines the contains method of the superclass. It determines
     * whether a pixel location is inside the buttons polygon shape.
     *
     * @param X the x-coordinate in pixels
     * @param Y the y-coordinate in pixels
     */
    @Override
    public boolean contains(int X, int Y)
    {
        // A button with no polygon yet is never hit.
        if (buttonPolygon == null)
        {
            return (false);
        }
        // The point is tested against the polygon in the same window pixels that the polygon is
        // drawn in.
        return (buttonPolygon.contains(X, Y));
    }

    /**
     * Transform the polygon to screen coordinates.
     */
    private void setWindowPolygon()
    {
        // A new polygon replaces the old one, so any translation applied to the previous window
        // polygon is lost.
        if (worldPolygon != null)
        {
            Converter converter = getDisplay().getConverter();
            buttonPolygon = converter.windowPolygon(worldPolygon);
            Rectangle r = buttonPolygon.getBounds();
            setBounds(r.x, r.y, r.width, r.height + 1);
        }
    }

    /**
     * @return the centred
     */
    public boolean isCentred()
    {
        return centred;
    }

    /**
     * @param b the new state of centred
     */
    public void setCentred(boolean b)
    {
        // With no polygon set, only the flag is stored. The centred field is updated before
        // setPolygon, so setPolygon sees the new setting.
        if (b != centred && buttonPolygon != null)
        {
            Polygon p = (worldPolygon != null) ? worldPolygon : buttonPolygon;
            if (!b && centred)
            {
                Rectangle rect = p.getBounds();
                p.translate(rect.width / 2, rect.height / 2);
            }
            centred = b;
            setPolygon(p, (worldPolygon != null));
        }
        centred = b;
    }

    // --------------------------------------------------------------------
    // Drag event methods
    // --------------------------------------------------------------------
    /**
     * Move the component when dragged.
     *
     * This method is called by the display when the polygon is being
     * dragged. It redefines the method defined in the <b>AwsWidget</b>
     * class.
     *
     * @param deltaX the displacement in the x-direction
     * @param deltaY the displacement in the y-direction
     */
    @Override
    public void move(int deltaX, int deltaY)
    {
        // The widget and its polygon move by the same delta so that hit testing follows the drawn
        // shape.
        super.move(deltaX, deltaY);     // change button location
        /*
         * Now translate the component polygon.
         */
        buttonPolygon.translate(deltaX, deltaY);
    }

    /**
     * Default action when drag ceases.
     *
     * This method may be redefined in subclasses. In this case it
     * updates the polygons position.
     */
    @Override
    public void endDrag()
    {
        // Only a centred button writes its position back to the entity, and only if an entity is
        // attached.
        super.endDrag();
        if (centred)
        {
            PositionedEntity entity = (PositionedEntity) getEntity();
            if (entity != null)
            {
                Converter conv = getDisplay().getConverter();
                Rectangle rect = buttonPolygon.getBounds();
                // The centre is the top-left corner plus half the polygon size. At (100,50) with a
                // 40x20 polygon this gives (120,60) before conversion to world units.
                int x = getX() + rect.width / 2;
                int y = getY() + rect.height / 2;
                Point2D position = new Point2D();
                conv.worldUV(x, y, position);
                entity.setPosition(position.x, position.y);
            }
        }
    }

    /**
     * Move the polygon component for initialisation.
     *
     * This redefines the translate method of the
     * <b>AwsWidget</b> class.
     *
     * @param dx the x-offset in pixels
     * @param dy the y-offset in pixels
     */
    @Override
    public void translate(int dx, int dy)
    {
        // The polygon must be set before this is called, because it is moved together with the
        // widget.
        super.translate(dx, dy);
        buttonPolygon.translate(dx, dy);
    }
}
