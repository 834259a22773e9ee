/*
 * Paints an arrow glyph on top of the inherited button drawing, with the label held at a single
 * space so no text appears. A direction code and a type code choose which private helper builds a
 * polygon or draws lines. The helpers read the Direction field directly, centred on the point and
 * half-extents computed in drawComponent. Invalid codes are reported through Reporter rather than
 * thrown.
 */
package gsdk.aws;

import gsdk.aws.widget.AwsWidget;
import gsdk.utilities.Reporter;

import java.awt.Graphics;
import java.awt.Polygon;

////////////////////////////////////////////////////////////////////////

public class AwsArrowButton extends AwsButton
{
	/**
	 * Direction codes, the only values setDirection accepts. NONE suppresses all arrow drawing.
	 */
	public static final int NONE = 0;
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
	
	/**
	 * Type codes start at 1000, keeping them apart from the direction values.
	 */
	public static final int SOLID_TRIANGLE = 1000;
	public static final int OPEN_TRIANGLE = 1001;
	public static final int SOLID_HEAD_ARROW = 1002;
	public static final int OPEN_HEAD_ARROW = 1003;
	public static final int SIMPLE_ARROW = 1004;
	
	//------------------------------------------------------------------------

    private int Direction;
	private int Type;

    //------------------------------------------------------------------------

    public AwsArrowButton(AwsWidget Parent, String Name, int Direction)
    {
        // Defaults to a solid triangle.
        this (Parent, Name, Direction, SOLID_TRIANGLE);
    }
    
    public AwsArrowButton(AwsWidget Parent, String Name, int Direction, int Type)
    {
        super(Parent, Name);
		
		// Type is stored unchecked, while Direction goes through setDirection. An invalid
		// direction is reported and Direction stays at its default 0 (NONE), so nothing is drawn.
		this.Type = Type;
        this.setDirection(Direction);
        this.setAutoFit(false);
        this.setLabel(" ");
    }

    public void validate ()
    {
        // Nothing happens before initialisation; afterwards the blank label is applied again
        // following the superclass validation.
        if (isInitialised())
        {
            super.validate ();
            this.setLabel(" ");
        }
    }

	//------------------------------------------------------------------------

    public void setDirection(int d)
    {
        switch(d)
        {
            case NONE:
            case UP:
            case DOWN:
            case LEFT:
            case RIGHT: this.Direction = d; break;

            // The error is reported and the previous direction is kept.
            default: Reporter.Error(
                    "AwsArrowButton : SetDirection : Invalid direction - " + d);
        }
    }

    /**
     * Any value is accepted here; an unknown type is only reported when drawComponent runs.
     */
    public void setType(int type)
    {
        this.Type = type;
    }

    //------------------------------------------------------------------------
    public void     drawComponent(Graphics g)
    {
        if (isVisible() == false || Direction == NONE)
            return;

		int x0, y0, w, h;
		
		// When not centred, the arrow centre is the widget's midpoint; when centred, the window
		// origin itself is used. Half-extents are a third of each side, so a 30x30 button gives
		// w=h=10 and an arrow spanning 20x20.
		if (isCentred() == false)
		{
			x0 = getWidth () / 2 + getWindowX ();
			y0 = getHeight () / 2 + getWindowY ();
			w = getWidth () / 3;
			h = getHeight () / 3;
		}
		else
		{
			x0 = getWindowX ();
			y0 = getWindowY ();
			w = getWidth () / 3;
			h = getHeight () / 3;
		}
		// The button is painted first so that the arrow lands on top of it.
		super.drawComponent(g);

		Polygon Arrow = null;
		switch (Type)
		{
            case SOLID_TRIANGLE:
            {
                Arrow = CreateTriangle (x0, y0, w, h);
				g.setColor (getForeground());
				g.fillPolygon (Arrow);
				g.setColor (getBottomShadowColour());
            }
            break;
			
			case OPEN_TRIANGLE:
            {
                Arrow = CreateTriangle (x0, y0, w, h);
				g.setColor (getForeground());
				g.drawPolygon (Arrow);
            }
            break;
			
			case SOLID_HEAD_ARROW:
            {
                Arrow = CreateClosedHeadArrow (x0, y0, w, h);
				g.setColor (getForeground());
				g.fillPolygon (Arrow);
				g.setColor (getBottomShadowColour());
            }
            break;
			
			case OPEN_HEAD_ARROW:
            {
                Arrow = CreateClosedHeadArrow (x0, y0, w, h);
				g.setColor (getForeground());
				g.drawPolygon (Arrow);
            }
            break;
			
			case SIMPLE_ARROW:
            {
				g.setColor (getForeground());
                DrawSimpleArrow (g, x0, y0, w, h);
            }
            break;
			
			// An unknown type draws no arrow, only an error report.
			default:
			{
				g.setColor (getForeground());
				Reporter.Error ("AwsArrowButton : Draw : Invalid arrow type.");
				break;
			}
		}
    }

    //------------------------------------------------------------------------
	
	private Polygon CreateTriangle(int x0, int y0, int w, int h)
    {
        // The tip sits at the full half-extent in the chosen direction, and the base spans both
        // half-extents on the opposite side. For UP with w=h=10, the tip is 10 above the centre
        // and the base runs 20 wide, 10 below it.
        Polygon Arrow = new Polygon();

        switch (Direction)
        {
            case UP:
                Arrow.addPoint(x0, y0 - h);
                Arrow.addPoint(x0 - w, y0 + h);
                Arrow.addPoint(x0 + w, y0 + h);
            break;

            case DOWN:
                Arrow.addPoint(x0, y0 + h);
                Arrow.addPoint(x0 - w, y0 - h);
                Arrow.addPoint(x0 + w, y0 - h);
            break;

            case LEFT:
                Arrow.addPoint(x0 - w, y0);
                Arrow.addPoint(x0 + w, y0 - h);
                Arrow.addPoint(x0 + w, y0 + h);
            break;

            case RIGHT:
                Arrow.addPoint(x0 + w, y0);
                Arrow.addPoint(x0 - w, y0 - h);
                Arrow.addPoint(x0 - w, y0 + h);
            break;

            default:
                Reporter.Error ("AwsArrowButton : CreateTriangle : " +
									   "Invalid arrow direction.");
        }

        return Arrow;
    }
	
	private Polygon CreateClosedHeadArrow(int x0, int y0, int w, int h)
    {
        // A seven-point outline: a shaft two pixels wide runs from the tail to a head base one
        // third of the half-extent past the centre, and the head then widens to the full
        // half-extent. For UP with h=9, the head base is 3 above the centre and the tip 9 above.
        Polygon Arrow = new Polygon();

        switch (Direction)
        {
            case UP:
                Arrow.addPoint(x0, y0 + h);
                Arrow.addPoint(x0, y0 - h / 3);
                Arrow.addPoint(x0 + w - 1, y0 - h / 3);
                Arrow.addPoint(x0 - 1, y0 - h);
                Arrow.addPoint(x0 - w - 1, y0 - h / 3);
                Arrow.addPoint(x0 - 1, y0 - h / 3);
                Arrow.addPoint(x0 - 1, y0 + h);
            break;

            case DOWN:
                Arrow.addPoint(x0, y0 - h);
                Arrow.addPoint(x0, y0 + h / 3);
                Arrow.addPoint(x0 + w - 1, y0 + h / 3);
                Arrow.addPoint(x0 - 1, y0 + h);
                Arrow.addPoint(x0 - w - 1, y0 + h / 3);
                Arrow.addPoint(x0 - 1, y0 + h / 3);
                Arrow.addPoint(x0 - 1, y0 - h);
            break;

            case LEFT:
                Arrow.addPoint(x0 + w, y0 + 1);
                Arrow.addPoint(x0 - w / 3, y0 + 1);
                Arrow.addPoint(x0 - w / 3, y0 + h);
                Arrow.addPoint(x0 - w, y0);
                Arrow.addPoint(x0 - w / 3, y0 - h);
                Arrow.addPoint(x0 - w / 3, y0 - 1);
                Arrow.addPoint(x0 + w, y0 - 1);
            break;

            case RIGHT:
                Arrow.addPoint(x0 - w, y0 + 1);
                Arrow.addPoint(x0 + w / 3, y0 + 1);
                Arrow.addPoint(x0 + w / 3, y0 + h);
                Arrow.addPoint(x0 + w, y0);
                Arrow.addPoint(x0 + w / 3, y0 - h);
                Arrow.addPoint(x0 + w / 3, y0 - 1);
                Arrow.addPoint(x0 - w, y0 - 1);
            break;

            default:
                Reporter.Error ("AwsArrowButton : CreateClosedHeadArrow : " +
									   "Invalid arrow direction - " + Direction);
        }

        return Arrow;
    }
	
	private void DrawSimpleArrow (Graphics g, int x0, int y0, int w, int h)
	{
		// Three strokes: two barbs from the tip back to full-width points one third past the
		// centre, then a shaft from tail to tip.
		switch (Direction)
		{
			case UP:
				g.drawLine (x0 - w, y0 - h / 3, x0, y0 - h);
				g.drawLine (x0 + w, y0 - h / 3, x0, y0 - h);
				g.drawLine (x0, y0 + h, x0, y0 - h);
				break;
			
			case DOWN:
				g.drawLine (x0 - w, y0 + h / 3, x0, y0 + h);
				g.drawLine (x0 + w, y0 + h / 3, x0, y0 + h);
				g.drawLine (x0, y0 - h, x0, y0 + h);
				break;
			
			case LEFT:
				g.drawLine (x0 - w / 3, y0 + h, x0 - w, y0);
				g.drawLine (x0 - w / 3, y0 - h, x0 - w, y0);
				g.drawLine (x0 + w, y0, x0 - w, y0);
				break;
			
			case RIGHT:
				g.drawLine (x0 + w / 3, y0 + h, x0 + w, y0);
				g.drawLine (x0 + w / 3, y0 - h, x0 + w, y0);
				g.drawLine (x0 - w, y0, x0 + w, y0);
				break;
			
			default:
                Reporter.Error ("AwsArrowButton : CreateSimpleArrow : " +
									   "Invalid arrow direction.");
		}
	}
}

////////////////////////////////////////////////////////////////////////
