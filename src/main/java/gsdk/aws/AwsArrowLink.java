/*
 * Draws a link between two widgets and adds an arrowhead at the midpoint of the line between their
 * window origins. The arrowhead points from the start widget toward the end widget. Its size, and
 * whether it is filled or drawn as two open strokes, are set by the setters.
 */
package gsdk.aws;

import gsdk.aws.widget.AwsWidget;

import java.awt.Graphics;

////////////////////////////////////////////////////////////////////////

public class AwsArrowLink extends AwsLink
{
    private int arrowSize;
	private boolean solidArrow;

    //------------------------------------------------------------------------
	
    public AwsArrowLink (AwsWidget WinParent, String WinName, AwsWidget StartWindow)
    {
        super (StartWindow);
		
        setParent(WinParent);
        setName(WinName);
		
		// The default half-size is 5 pixels; solidArrow starts false, which gives an open
		// arrowhead.
		arrowSize = 5;
    }

	//------------------------------------------------------------------------
	
	public void setArrowSize (int anArrowSize)
	{ arrowSize = anArrowSize; }
	
	public void setSolidArrow (boolean aSolidArrow)
	{ solidArrow = aSolidArrow; }
	
    //------------------------------------------------------------------------
	
    public void     drawComponent(Graphics g)
    {
		AwsWidget startWindow = getStartWindow ();
		AwsWidget endWindow = getEndWindow ();
		
        if (this.isVisible() == false || startWindow == null)
            return;

        // The superclass drawing runs first, and the arrowhead is painted over it.
        super.drawComponent(g);
		
		int xAbs0 = startWindow.getWindowX ();
		int yAbs0 = startWindow.getWindowY ();
		int xAbs1 = endWindow.getWindowX ();
		int yAbs1 = endWindow.getWindowY ();
		
		int xCentre = (xAbs0 + xAbs1) / 2;
		int yCentre = (yAbs0 + yAbs1) / 2;
		int xDelta = xAbs1 - xAbs0;
		int yDelta = yAbs1 - yAbs0;
		
		double r = Math.sqrt (xDelta * xDelta + yDelta * yDelta);
		
		int [] xPoints = new int [3];
		int [] yPoints = new int [3];
		
        // The tip lies arrowSize ahead of the midpoint along the unit direction, found by dividing
        // the deltas by the length r.
        xPoints [0] = xCentre + (int)(xDelta * arrowSize / r);
        yPoints [0] = yCentre + (int)(yDelta * arrowSize / r);
		
        // The two back corners rotate the direction by plus and minus 135 degrees. For a start at
        // (0,0), an end at (100,0) and size 5, the tip is (55,0) and the corners are (45,-5) and
        // (45,5).
        xPoints [1] = xCentre - (int)Math.round ((xDelta - yDelta) * arrowSize / r);
        yPoints [1] = yCentre - (int)Math.round ((yDelta + xDelta) * arrowSize / r);
		
        xPoints [2] = xCentre - (int)Math.round ((xDelta + yDelta) * arrowSize / r);
        yPoints [2] = yCentre - (int)Math.round ((yDelta - xDelta) * arrowSize / r);
		
		if (solidArrow)
			g.fillPolygon (xPoints, yPoints, 3);
		else
		{
			g.drawLine (xPoints [0], yPoints [0], xPoints [1], yPoints [1]);
			g.drawLine (xPoints [0], yPoints [0], xPoints [2], yPoints [2]);
		}
    }
}

////////////////////////////////////////////////////////////////////////
