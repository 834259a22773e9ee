package mivitor.echoes.aclabel.buttons.alert;

import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Vector2D;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

public final class TopOfDescentButton  extends AwsGenericButton
{
    private static final int SIZE = 20;
    private static final int ARROW_WIDTH  = 4;
    private static final int ARROW_LENGTH = 5;
    private static final int DESCENT_X    = 4;

    private static final int MARGIN = 1;
    private static final int LINE_THICKNESS = 2;

    /**
     * Indices into the relative coordinate arrays. They must match the order the arrays are built
     * in staticInitialise.
     */
    private static final int SHAFT_START = 0;
    private static final int SHAFT_BREAK = 1;
    private static final int SHAFT_END   = 2;
    private static final int ARROW_LEFT  = 3;
    private static final int ARROW_RIGHT = 4;

    // Arrays containing relative pixel coordinates of graphics object to draw
    private static int[] xRelativeCoords = null;
    private static int[] yRelativeCoords = null;

    // Vector along one of the diagonals of the button
    private static Vector2D diagonalVector;

    // Vector along one edge of the button bounding box
    private static Vector2D buttonEdgeVector;

    // Local parameter defining the displacement of the symbol's coordinate system from
    // the LP associated with this, the Top Of Descent button.
    private static final int symbolOffsetLength = 2;

    // Symbol offsets from the LP associated with the top of descent button, here 
    // called the basePosition.
    private double symbolOffsetX;
    private double symbolOffsetY;

    // Updated LP indicating the position and time of the top of descent
    private Point4D basePosition;

    // Classes used in drawing the button
    protected static BasicStroke basicStroke = new BasicStroke(LINE_THICKNESS, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

    /**
     *  Constructor.  Initialises static coordinate arrays if not
     *  already initialised and sets default button size.
     */
    public TopOfDescentButton()
    {
        setUseWorldCoordinates(true);
        setSize(SIZE, SIZE);

        // Class lock so that concurrent first constructions fill the shared static arrays and
        // vectors only once.
        synchronized(TopOfDescentButton.class)
        {
            if (xRelativeCoords == null)
                staticInitialise();
        }
    }


    /**
     *  Method to get the ETO corresponding to position of ToD reminder.
     *
     *  @return Estimated time overhead of the top of descent.
     */
    public double getEto()
    {
        // basePosition is null until updatePosition has been called.
        return basePosition.t;
    }


    /**
     *  Method to draw the button
     */
    public void drawComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        // The caller's stroke is restored after drawing.
        Stroke stroke = g2d.getStroke();
        g2d.setStroke(basicStroke);
        g2d.setColor(getForeground());

        int xButton = getX();
        int yButton = getY();

        // Per-draw copies offset by the button's location; the shared static arrays are never
        // modified.
        int[] x = new int[xRelativeCoords.length];
        int[] y = new int[yRelativeCoords.length];

        for (int i = 0; i < xRelativeCoords.length; i++)
            x[i] = xRelativeCoords[i] + xButton;

        for (int i = 0; i < yRelativeCoords.length; i++)
            y[i] = yRelativeCoords[i] + yButton;

        // A line across the top to the break point, a diagonal down to the bottom right, then two
        // arrowhead strokes.
        g2d.drawLine(x[SHAFT_START], y[SHAFT_START], x[SHAFT_BREAK], y[SHAFT_BREAK]);
        g2d.drawLine(x[SHAFT_BREAK], y[SHAFT_BREAK], x[SHAFT_END], y[SHAFT_END]);
        g2d.drawLine(x[SHAFT_END],   y[SHAFT_END],   x[ARROW_LEFT], y[ARROW_LEFT]);
        g2d.drawLine(x[SHAFT_END],   y[SHAFT_END],   x[ARROW_RIGHT], y[ARROW_RIGHT]);

        g2d.setStroke(stroke);
    }


    /**
     *  Method to format the button.
     */
    public void formatComponent()
    {
    }


    /**
     *  Method to check whether the button contains the designated
     *  coordinate.
     */
    public boolean contains(int xPos, int yPos)
    {
        // No point is ever reported as inside this button.
        return false;
    }


    /**
     *  Method to update the local position of the button based
     *  on the passed in local position and velocity data.
     */
    public void updatePosition(Point4D position, Vector2D headingVector)
    {
        basePosition = new Point4D(position);

        // This section defines the displacement of the symbol from the
        // associated local position on the ToD track
        boolean showOnRight = (headingVector.getBearing() > 180);

        Vector2D orthogVector = new Vector2D(headingVector);
        orthogVector.makeOrthogonal(showOnRight);
        orthogVector.makeUnit();

        // If the unit normal plus the box edge or diagonal points back against the normal, the box
        // would overlap the track. The offset is lengthened by that amount.
        Vector2D testVector = new Vector2D();
        testVector.set(orthogVector.x + buttonEdgeVector.x,
                       orthogVector.y + buttonEdgeVector.y);

        double testValue1 = testVector.dotProduct(orthogVector);
        testVector.set(orthogVector.x + diagonalVector.x,
                       orthogVector.y + diagonalVector.y);

        double testValue2 = testVector.dotProduct(orthogVector);

        if ((testValue1 < 0) || (testValue2 < 0))
        {
            // Example: normal (-1,0) with edge (20,0) gives (19,0)·(-1,0) = -19, and the diagonal
            // also gives -19, so the length is 2 + 19 = 21. Normal (1,0) gives +21 for both, so
            // the length stays 2.
            orthogVector.setLength(symbolOffsetLength + Math.abs((testValue1 < testValue2) ? testValue1 : testValue2));
        }
        else
            orthogVector.setLength(symbolOffsetLength);

        symbolOffsetX = orthogVector.x;
        // Negated because window y grows downward while the vector's y grows upward.
        symbolOffsetY = -orthogVector.y;

        updateScreenLocation();
    }


    /**
     *  Calculates local coordinates of button screen position, including
     *  ToD symbol.
     */
    public void updateScreenLocation()
    {
        Converter conv = getDisplay().getConverter();
        Point winPos = new Point();
        // The offset is applied in window pixels and converted back to world coordinates, so the
        // gap stays the same number of pixels at any zoom. The int cast truncates.
        conv.windowXY(basePosition.x, basePosition.y, winPos);
        Point2D wldPos = new Point2D();
        conv.worldUV(
            (int)(winPos.x + symbolOffsetX),
            (int)(winPos.y + symbolOffsetY),
            wldPos);

        double x = wldPos.x;
        double y = wldPos.y;

        setWorldLocation(x, y);
    }


    /**
     *  Static initialisation method, called once only on first instantiation.
     *  Sets static parameters to avoid repetitive recalculation of same data
     *  for each object instance.
     */
    private static void staticInitialise()
    {
        // Shaft direction (4,18), scaled to 5 pixels to set the arrowhead depth.
        Vector2D arrowShaft = new Vector2D(DESCENT_X, SIZE-2);
        arrowShaft.setLength(ARROW_LENGTH);

        Vector2D arrowBase = new Vector2D(arrowShaft);
        arrowBase.makeOrthogonal(true);
        arrowBase.setLength(ARROW_WIDTH);

        // Note that 0,0 relative coordinate is in screen top left, x->right, y->down
        int shaftStartX = MARGIN;
        int shaftStartY = MARGIN;

        // With SIZE 20, MARGIN 1 and DESCENT_X 4, the points are start (1,1), break (15,1) and end
        // (19,19).
        int shaftBreakX = SIZE - MARGIN - DESCENT_X;
        int shaftBreakY = MARGIN;
        
        int shaftEndX = SIZE - MARGIN;
        int shaftEndY = SIZE - MARGIN;
        
        // The arrowhead points lie behind the shaft end by the shaft vector, offset by plus or
        // minus the base vector, truncated to whole pixels.
        int arrowLeftX  = (int)(shaftEndX - arrowShaft.x - arrowBase.x);
        int arrowLeftY  = (int)(shaftEndY - arrowShaft.y - arrowBase.y);

        int arrowRightX = (int)(shaftEndX - arrowShaft.x + arrowBase.x);
        int arrowRightY = (int)(shaftEndY - arrowShaft.y + arrowBase.y);

        xRelativeCoords = new int[] { shaftStartX, shaftBreakX, shaftEndX, arrowLeftX, arrowRightX };
        yRelativeCoords = new int[] { shaftStartY, shaftBreakY, shaftEndY, arrowLeftY, arrowRightY };

        // (20,-20) and (20,0) are the box diagonal and edge used in the overlap test in
        // updatePosition.
        diagonalVector = new Vector2D(SIZE, -SIZE);
        buttonEdgeVector = new Vector2D(SIZE,0.0);
    }
}
