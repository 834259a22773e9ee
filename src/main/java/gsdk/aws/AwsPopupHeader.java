package gsdk.aws;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * The popup header may have one or two lines, each with the header
 * centred. The font of the title is set by the application.
 *
 * Questions:
 * o should enable/disable affect the text color?
 *
 * See also:
 *    AwsPopupMenu
 */
public class AwsPopupHeader extends AwsGenericButton
{
    private Color topShadow, bottomShadow;
    private Color foreground;
    private Font font;
    private FontMetrics fontMetrics;
    private String title;
    private int titleWidth;
    private int titleHeight;
    private String subTitle;
    private int subTitleWidth;
    private int subTitleHeight;
    private int totalHeight;
    /**
     * The pixel gap between the title and subtitle lines. It is counted in the height even when
     * there is no subtitle.
     */
    private static final int SUBTITLE_OFFSET = 1;
    private static final int VERTICAL_MARGIN = 2;
    private static final int HORIZONTAL_MARGIN = 2;
    private int textHeight;
    private int textDescent;
    private int centreX, centreY;
    private boolean isCentered;

    /**
     * By default the given point is taken as the centre of the header.
     */
    public AwsPopupHeader(int menuCentreX, int menuCentreY)
    {
        this(menuCentreX, menuCentreY, true);
    }

    public AwsPopupHeader(int menuCentreX, int menuCentreY, boolean menuCentered)
    {
        AwsUI ui = AwsDefaults.getUI();

        topShadow = AwsDefaults.getTopShadow();
        bottomShadow = AwsDefaults.getBottomShadow();

        foreground = ui.getForeground();
        font = ui.getPopupTitleFont();

        centreX = menuCentreX;
        centreY = menuCentreY;
        // When not centred, the given point is used as the top-left corner.
        isCentered = menuCentered;

        setDraggable(null);
    }

    @Override
    public void validate()
    {
        // The font metrics come from the display component, so nothing is measured or placed
        // before the widget is initialised.
        if (isInitialised())
        {
            super.validate();
            /*
             * Compute the font metrics.
             */
            JComponent AwtParent = (JComponent) getDisplay();
            fontMetrics = AwtParent.getFontMetrics(font);
            textDescent = fontMetrics.getDescent();
            textHeight = fontMetrics.getHeight();
            // A title set before validation is measured now that the metrics are known.
            if (title != null)
            {
                setPopupHeaderBounds();
            }
            if (isCentered)
            {
                // This uses the size computed by setPopupHeaderBounds.
                setLocation(centreX - (getWidth() / 2), centreY - (getHeight() / 2));
            }
            else
            {
                setLocation(centreX, centreY);
            }
        }
    }

    /**
     * @param font the font for the header text
     */
    public void setFont(Font font)
    {
        // The metrics are taken from the display. Before the widget is attached to one, only the
        // font is kept, and validate measures with it.
        this.font = font;
        /*
         * Compute the font metrics.
         */
        JComponent AwtParent = (JComponent) getDisplay();
        if (AwtParent != null)
        {
            fontMetrics = AwtParent.getFontMetrics(font);
            textDescent = fontMetrics.getDescent();
            textHeight = fontMetrics.getHeight();
        }
        setPopupHeaderBounds();
    }

    /**
     * @return the font.
     */
    public Font getFont()
    {
        return (font);
    }

    /**
     * Define a single line title.
     *
     * @param s the title text
     */
    public void setTitle(String s)
    {
        title = s;
        subTitle = null;
        subTitleWidth = 0;
        subTitleHeight = 0;
        // Each title change recomputes the size and location.
        setPopupHeaderBounds();
    }

    /**
     * Create a two line header.
     *
     * @param title the title string
     * @param subTitle a subTitle line
     */
    public void setTitle(String title, String subTitle)
    {
        this.title = title;
        this.subTitle = subTitle;
        setPopupHeaderBounds();
    }

    /**
     * Return the width of the title for centering the menu items.
     *
     * This number includes 2 pixels of margin on each side.
     */
    public int getTitleWidth()
    {
        return (getWidth());
    }

    /**
     * Return the height of the title.
     *
     * This method senses whether the Popup is a one line or two line
     * menu.
     */
    public int getTitleHeight()
    {
        return (totalHeight);
    }

    /**
     * Compute the bounds of the header.
     *
     * This requires that at least the font and title value have been
     * set. The height of the header includes a 2 pixel margin about
     * the lettering.
     */
    protected void setPopupHeaderBounds()
    {
        /*
         * Get the string bounding boxes.
         */
        if (title != null)
        {
            // Without metrics, before validate or setFont on a display, the title is measured
            // later by validate.
            if (fontMetrics == null)
            {
                Reporter.Message("PopupFontMetrics are null");
                return;
            }
            titleWidth = fontMetrics.stringWidth(title);
            titleHeight = textHeight;
        }
        if (subTitle != null)
        {
            subTitleWidth = fontMetrics.stringWidth(subTitle);
            subTitleHeight = textHeight;
        }
        /*
         * Set the total overall height of the header.
         */
        totalHeight = titleHeight + SUBTITLE_OFFSET + subTitleHeight + (2 * VERTICAL_MARGIN);
        /*
         * Set the width and height of the whole header using the
         * longer of the title and subtitle. This width includes 2
         * pixels of horizontal margin on each side.
         */
        int totalWidth = Math.max(titleWidth, subTitleWidth) + (2 * HORIZONTAL_MARGIN);
        // With a text height of 15, one line gives 15+1+0+4 = 20 and two lines give 15+1+15+4 =
        // 35. For title and subtitle widths of 80 and 60, the width is 80+4 = 84.
        setSize(totalWidth, totalHeight);
        /*
         * Set the location of the title.
         */
        if (isCentered)
        {
            // The given point is taken as the centre point.
            setLocation(centreX - (getWidth() / 2), centreY - (getHeight() / 2));
        }
        else
        {
            setLocation(getX(), getY());
        }
    }

    @Override
    public void drawComponent(Graphics g)
    {
        int xAbs = 0;
        int yAbs = 0;
        int totalWidth = getWidth();
        /*
         * Set the location of the Popup header.
         */
        xAbs = getWindowX();
        // Drawing uses absolute window pixels. The title must be non-null here, because it is
        // drawn unconditionally.
        yAbs = getWindowY();

        /*
         * Three dimensional look outer shadows.
         */
        AwsUI ui = AwsDefaults.getUI();
        if (!isTransparent())
        {
            g.setColor(getBackground());
            ui.fillRect(g, xAbs, yAbs, totalWidth, totalHeight);
        }
        g.setColor(bottomShadow);
        ui.drawBottomShadow(g, xAbs, yAbs,
                totalWidth, totalHeight);
        g.setColor(topShadow);
        ui.drawTopShadow(g, xAbs, yAbs,
                totalWidth, totalHeight);
        /*
         * Clip the draw area to the bounds inside the shadows.
         */
        g.setClip(xAbs + 1, yAbs + 1,
                totalWidth - 2, totalHeight - 2);

        /*
         * Set the foreground color.
         */
        g.setColor(foreground);
        // The title baseline is the margin plus text height minus descent. With height 15 and
        // descent 3, it sits 14 pixels below the top.
        g.setFont(font);
        /*
         * Write out the title with a two pixel margin from the top edge.
         */
        g.drawString(title,
                xAbs + ((totalWidth - titleWidth) / 2),
                yAbs + VERTICAL_MARGIN + textHeight - textDescent);
        /*
         * Write out the subtitle with a two pixel margin from the bottom edge.
         */
        if (subTitle != null)
        {
            // The subtitle is placed from the bottom edge. With a total height of 35 and descent
            // 3, its baseline is 30 pixels down.
            g.drawString(subTitle, xAbs + ((totalWidth - subTitleWidth) / 2),
                    yAbs + totalHeight - VERTICAL_MARGIN - textDescent);
        }

        /*
         * Back to default clipping
         */
        getWidgetManager().setDefaultClip(g);
    }

    /**
     * Position and size the button.
     */
    @Override
    public void formatComponent()
    {
    }

    /**
     * Respond to button events from this header
     */
    @Override
    public void handleEvent(AwsEvent e)
    {
        super.handleEvent(e);
        // Releasing the third mouse button removes the header, after the superclass has handled
        // the event.
        if (e.getID() == MouseEvent.MOUSE_RELEASED)
        {
            int button = e.getButton();
            if (button == MouseEvent.BUTTON3)
            {
                destroy();
            }
        }
    }

    @Override
    public boolean contains(int xPos, int yPos)
    {
        // Hits are tested against the whole rectangle.
        return (inbounds(xPos, yPos));
    }
}
