package gsdk.aws;

import gsdk.aws.text.AwsTextFormatter;
import gsdk.aws.widget.AwsWindow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * An elliptical button whose window position is its centre; all drawing is offset back by the
 * semi-axes.
 */
public class AwsEllipse extends AwsButton
{
    /**
     * major and minor are semi-axes, and the widget size is twice each. The default is 8x8.
     */
    private int major = 4;
    private int minor = 4;

    private static final double RECIP_SQRT_TWO = 1.0/Math.sqrt(2.0);
    private static final double SQRT_TWO = Math.sqrt(2.0);
    
    /**
     * Standard constructor used to create an <CODE>AwsEllipse</CODE>.
     * @param parent The container that this ellipse will be added to
     * @param name The name of this ellipse
     * @see gsdk.aws.widget.AwsWidget
     */
    public AwsEllipse(AwsWindow parent, String name)
    {
        super(parent, name);
        setSize(2*major, 2*minor);
    }
    
    /**
     * Changes the size of the ellipse to the parameters specified.
     * @param major The major axis (x) of the ellipse
     * @param minor The minor axis (y) of the ellipse
     */
    public void setAxes(int major, int minor)
    {
        this.major = major;
        this.minor = minor;
        setSize(2*major, 2*minor);
    }

    /**
     * Draw this <CODE>AwsEllipse</CODE> widget.
     * @param g The graphics object to use when rendering this widget.
     */
    public void drawComponent(Graphics g)
    {
        if (!isVisible()) return;

        int xAbs = getWindowX();
        int yAbs = getWindowY();
        
        // Fill the ellipse with the background for the current state
        if(!isTransparent())
        {
            if (isSensitive() && isPressedIn())
                g.setColor(getActiveBackground());
            else if(isHighlighted())
                g.setColor(getHighlightBackground());    
            else
                g.setColor(getBackground());
            // The fill starts one semi-axis up and left of the window position, so that position
            // is the centre.
            g.fillOval(xAbs - major, yAbs - minor, getWidth(), getHeight());
        }

        if (hasShadow())
        {
            // Bottom Right
            if (isSensitive() && isPressedIn())
                g.setColor(getTopShadowColour());
            else
                g.setColor(getBottomShadowColour());
            // The 225 to 405 degree arc is the lower-right half and 45 to 225 is the upper-left.
            // Pressing swaps the two shadow colours.
            g.drawArc(xAbs - major, yAbs - minor, getWidth(), getHeight(), 225, 180);
            
            // A second arc one pixel inside thickens the edge for a transparent, highlighted,
            // unpressed button.
            if(isTransparent() && isHighlighted() && !isPressedIn())
                g.drawArc(xAbs - major + 1, yAbs - minor + 1, getWidth() - 2, getHeight() - 2, 225, 180);
            
            // Top Left
            if (isSensitive() && isPressedIn())
                g.setColor(getBottomShadowColour());
            else
                g.setColor(getTopShadowColour());
            g.drawArc(xAbs - major, yAbs - minor, getWidth(), getHeight(), 45, 180);
            
            if(isTransparent() && isHighlighted() && !isPressedIn())
                g.drawArc(xAbs - major + 1, yAbs - minor + 1, getWidth() - 2, getHeight() - 2, 45, 180);                    
        }
        
        drawLabel(g, xAbs - major, yAbs - minor, getWidth(), getHeight());
    }

    /**
     * Checks if the mouse position specified is actually over the ellipse
     * rather than just inside its bounding rectangle, using the equation of an ellipse.
     * 
     * @param X The absolute X coordinates within the parent.
     * @param Y The absolute Y coordinates within the parent.
     * @return <CODE>true</CODE> if this widget contains those coordinates.
     */
    public boolean contains(int X, int Y)
    {
        // The cheap rectangle test comes first; only points inside it reach the ellipse equation.
        if(!inbounds(X,Y)) return false;
        
        double xButtonCentre = getX();
        double yButtonCentre = getY();
        double buttonHeight = getHeight();
        double buttonWidth = getWidth();
        
        double a = buttonWidth / 2.0;
        double b = buttonHeight / 2.0;

        double x = (double)X - xButtonCentre;
        double y = (double)Y - yButtonCentre;

        // Points exactly on the outline count as inside. With a=b=4, an offset of (3,3) gives
        // 9/16+9/16 = 1.125, which is outside.
        if((x*x)/(a*a) + (y*y)/(b*b) > 1.0) //Use equation of ellipse
            return false;

        return true;
    }

    // Override label drawing to clip draw label to the rectangle inscribed in the ellipse.
    protected void drawLabel(Graphics g, int x, int y, int w, int h)
    {
        if (getLabel() != null)
        {
            Rectangle clip = g.getClipBounds();

            // The inscribed rectangle's sides are 1/sqrt(2) of the bounding box's sides
            int newX = (int) (x + w / 2 * (1 - RECIP_SQRT_TWO));
            int newY = (int) (y + h / 2 * (1 - RECIP_SQRT_TWO));
            int newW = (int) (w * RECIP_SQRT_TWO);
            int newH = (int) (h * RECIP_SQRT_TWO);

            // This intersects with any existing clip and trims a further pixel on each side.
            g.clipRect(newX + 1, newY + 1, newW - 2, newH - 2);

            Color c = isHighlighted() ? getForegroundHighlightColour() : getForeground();
            g.setColor(c);
            getTextFormatter().drawText(g, newX, newY, newW, newH);

            // A null clip means none was set, so the widget manager's default clip is applied
            // instead.
            if (clip == null)
            {
                getWidgetManager().setDefaultClip(g);
            }
            else
            {
                g.setClip(clip);
            }
        }
    }

    // Override to calculate ellipse proportional to text.
    protected void fitToText()
    {
        AwsTextFormatter formatter = getTextFormatter();
        
        boolean autoFitText = getAutoFit();
        int autoFitMargin = getAutoFitMargin();
        int autoFitHeightMargin = getAutoFitHeightMargin();

        // Scale size of ellipse up by size of sqrt(2) to fit text
        if (autoFitText)
        {
            // The text box is scaled by sqrt(2) so it fits in the inscribed rectangle. Text 50
            // wide with margin 2 gives (int)70.7 + 4 = 74.
            setWidth((int)(formatter.getWidth() * SQRT_TWO) + 2 * autoFitMargin);
            setHeight((int)(formatter.getHeight() * SQRT_TWO) + 2 * autoFitHeightMargin);
            major = getWidth() / 2;
            minor = getHeight() / 2;
            // Listeners are told about the resize only when auto-fit changed the size.
            notifyChangeEvent(RESIZE);
        }
    }
    
    public void drawBorder(Graphics g)
    {
        if ( isVisible() && hasBorder() )
        {
            Graphics2D g2d = (Graphics2D) g;
            
            int xAbs = getWindowX();
            int yAbs = getWindowY();

            g.setColor(getBorderColour());
            Stroke stroke = g2d.getStroke();
            // The caller's stroke is saved and restored afterwards, so the thicker border stroke
            // does not leak.
            g2d.setStroke(new BasicStroke(getBorderThickness()));

            // Bottom Right
            g2d.drawArc(xAbs - major, yAbs - minor, getWidth(), getHeight(), 225, 180);

            // Top Left
            g2d.drawArc(xAbs - major, yAbs - minor, getWidth(), getHeight(), 45, 180);
            
            g2d.setStroke(stroke);
        }
    }
    
    /**
     * The result is the union of the superclass bounds and the centre-based ellipse box.
     */
    public Rectangle getBounds()
    {
        Rectangle SuperBox = super.getBounds();
        
        Rectangle Box = new Rectangle();
        Rectangle NewBox = new Rectangle();
        
        Box.x = getX() - major;
        Box.y = getY() - minor;
        Box.width = getWidth();
        Box.height = getHeight();
               
        NewBox.x = Math.min(Box.x, SuperBox.x);
        NewBox.y = Math.min(Box.y, SuperBox.y);
        NewBox.width = Math.max(Box.x + Box.width, SuperBox.x + SuperBox.width) - NewBox.x;
        NewBox.height = Math.max(Box.y + Box.height, SuperBox.y + SuperBox.height) - NewBox.y;

        return NewBox;
    }
}
