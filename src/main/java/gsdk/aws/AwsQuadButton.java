/*
 * Draws a button with a raised inner rectangle sized as a percentage of the button. The
 * constructor clamps both ratios to 0..100, setBounds turns them into a rectangle relative to the
 * button's corner, and drawComponent outlines that rectangle in the shadow colours. The rectangle
 * is inset by half the removed size on each side, so it sits in the middle of the button.
 */
package gsdk.aws;

import gsdk.aws.widget.AwsWidget;

import java.awt.Graphics;
import java.awt.Rectangle;

public class AwsQuadButton extends AwsButton
{
    /**
     * Pixel offsets and size relative to the button's top-left corner; null until the first
     * setBounds.
     */
    private Rectangle QuadIcon;
    /**
     * Percent of the button width left out of the icon, split equally between the two sides.
     */
    private int HorizontalRatio;
    private int VerticalRatio;


    public AwsQuadButton(AwsWidget Parent, String QuadButtonName, int Horizontal, int Vertical)
    {
        super(Parent, QuadButtonName);
        setLabel(" ");

        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0; 100 leaves an
        // icon of zero size.
        if (Horizontal > 100)
        {
            HorizontalRatio = 100;
        }
        else
        {
            if (Horizontal < 0)
            {
                HorizontalRatio = 0;
            }
            else
            {
                HorizontalRatio = Horizontal;
            }
        }

        if (Vertical > 100)
        {
            VerticalRatio = 100;
        }
        else
        {
            if (Vertical < 0)
            {
                VerticalRatio = 0;
            }
            else
            {
                VerticalRatio = Vertical;
            }
        }
    }

    @Override
    public void setBounds(int X, int Y, int Width, int Height)
    {
        super.setBounds(X, Y, Width, Height);

        // The icon rectangle exists only after setBounds has run. drawComponent skips the icon
        // until then.
        if (QuadIcon == null)
        {
            QuadIcon = new Rectangle();
        }
        // With Width 80 and ratio 25, x is 80*25/200 = 10 and width is 80*75/100 = 60, leaving 10
        // pixels each side; integer division truncates.
        QuadIcon.setBounds(((Width * HorizontalRatio) / (2 * 100)),  // X
                ((Height * VerticalRatio) / (2 * 100)),  // Y
                ((Width * (100 - HorizontalRatio)) / 100), // Width
                ((Height * (100 - VerticalRatio)) / 100)); // Height

    }

    @Override
    public void drawComponent(Graphics g)
    {
        int xAbs;
        int yAbs;

        if (!isVisible())
        {
            return; // Don't draw components which are hidden.
        }

        super.drawComponent(g);
        if (QuadIcon == null)
        {
            return; // No icon rectangle until setBounds has run.
        }
        // When centred, half the button size is subtracted from the window position before the
        // icon offset is added.
        if (!isCentred())
        {
            xAbs = QuadIcon.x + getWindowX();
            yAbs = QuadIcon.y + getWindowY();
        }
        else
        {
            xAbs = QuadIcon.x + getWindowX() - (this.getWidth() / 2);
            yAbs = QuadIcon.y + getWindowY() - (this.getHeight() / 2);
        }
        // The rectangle is rebuilt from the current size with the formula in setBounds; xAbs and
        // yAbs were taken before this, so only the new width and height affect this draw.
        if (getAutoFit())
        {
            QuadIcon = new Rectangle();
            QuadIcon.setBounds(((getWidth() * HorizontalRatio) / (2 * 100)),  // X
                    ((getHeight() * VerticalRatio) / (2 * 100)),  // Y
                    ((getWidth() * (100 - HorizontalRatio)) / 100), // Width
                    ((getHeight() * (100 - VerticalRatio)) / 100)); // Height


        }
        if (QuadIcon != null)
        {
            // Draw the raised border of the quad icon.
            g.setColor(getTopShadowColour());
            g.drawLine(xAbs, yAbs, xAbs, (yAbs + QuadIcon.height));
            g.drawLine(xAbs, yAbs, (xAbs + QuadIcon.width), yAbs);

            // The bottom and right edges, drawn darker from the far corner, complete the raised
            // look.
            g.setColor(getBottomShadowColour());
            g.drawLine((xAbs + QuadIcon.width), (yAbs + QuadIcon.height),
                    xAbs, (yAbs + QuadIcon.height));
            g.drawLine((xAbs + QuadIcon.width), (yAbs + QuadIcon.height),
                    (xAbs + QuadIcon.width), yAbs);
        }
    }
}
