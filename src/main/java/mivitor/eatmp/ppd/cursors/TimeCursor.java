package mivitor.eatmp.ppd.cursors;

import mivitor.eatmp.ppd.PpdDefaults;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

/**
 * The time cursor is a triangle used to show the time the widget it is applied
 * to is using as it's reference point.  This is either a lookahead or reminder
 * point.  The idea of the cursor is that it can be resized by dragging it up and
 * down the time axis.  It should be used to change the value it is representing
 * (such as the reminder or lookahead times) and redrawn to match where the cursor
 * has been moved to.
 *
 * This is intended to be used inside a coordinate converter with a valid time axis.
 * It can be reused to describe any time or distance based values you might want to let
 * the user change.
 */
public class TimeCursor extends AwsButton implements PpdCursor
{
    private static final int HALF_TRIANGLE_HEIGHT = 6;
    private static final int TRIANGLE_WIDTH = HALF_TRIANGLE_HEIGHT * 2;

    private static final int TOP_MARGIN = 2;
    private static final int BOTTOM_MARGIN = 2;
    /**
     * (2 + 2 + 12) / 2 = 8. The bounds top sits 8 px above the cursor's y position, which centres
     * the 16 px bounds on it.
     */
    private static final int CURSOR_OFFSET = (TOP_MARGIN + BOTTOM_MARGIN + TRIANGLE_WIDTH) / 2;
    /**
     * This is the gap in pixels between the axis and the triangle's bounds.
     */
    private static final int CURSOR_SPACER = 1;

    // The current time to which the cursor represents
    private int cursorTime;

    // Used to turn on or off the visibility of the cursor triangle
    private boolean showCursorTriangle;

    // To display a guide line for the timer
    private boolean showCursorLine;

    // To let the cursor draw it's triangle slightly differently
    private boolean isCursorOutsideAxis = false;

    // Cursor times snap to multiples of this value
    private static final int SNAP_TO = 60;

    // The time limits of the cursor
    private int minimumTime = 0;
    /**
     * Integer.MAX_VALUE means there is no configured maximum. constrain also caps drags at the top
     * of the time axis.
     */
    private int maximumTime = Integer.MAX_VALUE;

    // Don't allow dragging of the cursor beyond the end of the axis
    private int maximumAxisTime = 0;

    // Used to notify others of changes to the time represented by the cursor
    private CursorChangedListener cursorChangedListener;

    // Temporary convert for use during drawing
    private Point point = new Point();

    // Used to store the position in world coordinates of the mouse
    private Point2D position = new Point2D();

    // Stores the x coordinate for axis zero for the time or range axis (depending on what it's used for)
    private int xAxis0;

    // The length of the cursor line
    private int cursorLineLength;

    /**
     * Constructor - makes the cursor draggable
     */
    public TimeCursor()
    {
        // By default the triangle is shown and the guide line is hidden.
        showCursorTriangle = true;
        showCursorLine = false;
        this.setDraggable(this);

        minimumTime = 0;
        cursorTime = 0;

        this.setMotionConstraint(this);
    }

    /**
     * Sets the time this cursor represents, etc.
     */
    public void setCursorTime(final int time)
    {
        // The value is not clamped to the minimum or maximum time. Only dragging and the
        // setMinimum/setMaximum calls enforce those limits.
        setCursorTime(time, false);
    }

    /**
     * Getter for the time this cursor represents.
     */
    public int getCursorTime()
    {
        return cursorTime;
    }

    /**
     * Turns the cursor triangle on or off.  If you are drawing something else to
     * represent the point the cursor is at, or just don't want to see anything at
     * all drawn for the cursor, then use this to turn the cursor on or off.
     */
    public void setDrawTriangle(final boolean draw)
    {
        showCursorTriangle = draw;
    }

    public void setShowCursorLine(final boolean showCursorLine)
    {
        this.showCursorLine = showCursorLine;
    }

    /**
     * If set to true, this adjusts how the cursor draws it's triangle, making it point to the left, rather than to the right.
     */
    public void setCursorOutsideAxis(final boolean isCursorOutsideAxis)
    {
        this.isCursorOutsideAxis = isCursorOutsideAxis;
    }

    /**
     * Listener for changes - this is where you'd put code that needs to do something when the cursor time changes.
     */
    public void setCursorChangedListener(final CursorChangedListener cursorChangedListener)
    {
        this.cursorChangedListener = cursorChangedListener;
    }

    @Override
    public void validate()
    {
        // Skipped until the cursor is initialised, because setAxisLimits needs the display's
        // converter.
        if (isInitialised())
        {
            super.validate();

            // Ensure that the snap to distance is updated for the current zoom level of the window
            setAxisLimits();
        }
    }

    @Override
    public void drawComponent(final Graphics g)
    {
        final Converter converter = getDisplay().getConverter();

        // Calculate location on axis zero and the position to draw the base of the triangle from
        converter.windowXY(0d, cursorTime, point);

        // xAxis0 and cursorLineLength are only set by setAxisLimits. Until it has run, both are 0.
        int leftX = xAxis0;

        // Which way the triangle points depends on where the cursor is drawn - inside or outside of the axis
        if (isCursorOutsideAxis)
        {
            leftX--;
        }
        else
        {
            leftX++;
        }

        // Get mode access to draw into
        final Graphics2D g2d = (Graphics2D) g;

        g2d.setColor(getForeground());

        // Only draw the cursor line if cursor triangle is inside axis and the line is turned on
        if (!isCursorOutsideAxis && showCursorLine)
        {
            // The original stroke is restored after the line is drawn, so the triangle is filled
            // with it.
            final Stroke original = g2d.getStroke();

            // The line is dashed, 6 px on and 6 px off.
            final float[] dash = { 6.0f, 6.0f };
            final BasicStroke stcaStroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 10.0f, dash, 0.0f);

            g2d.setStroke(stcaStroke);

            int y = point.y;
            // cursorLineLength is used as the end x coordinate. For example, a left margin of 40
            // and a window width of 300 end the line at x = 340.
            g2d.drawLine(leftX, y, cursorLineLength, y);

            g2d.setStroke(original);
        }

        if (showCursorTriangle)
        {
            // Variables for the overall shape
            final int[] y0;
            final int[] x0;

            int y = point.y;

            // Draw the pointer
            if (isCursorOutsideAxis)
            {
                // The outside triangle points left, with its apex 13 px left of the axis. It is 12
                // px tall, centred on the cursor time.
                x0 = new int[] { leftX - TRIANGLE_WIDTH, leftX, leftX };
                y0 = new int[] { y, y - HALF_TRIANGLE_HEIGHT, y + HALF_TRIANGLE_HEIGHT };
            }
            else
            {
                x0 = new int[] { leftX + TRIANGLE_WIDTH, leftX, leftX };
                y0 = new int[] { y, y - HALF_TRIANGLE_HEIGHT, y + HALF_TRIANGLE_HEIGHT };
            }

            // Fill the triangle
            g.fillPolygon(x0, y0, 3);
        }
    }

    /**
     * Called to work out what bounding rectangle to give the cursor for mouse activity and repainting.
     */
    @Override
    public void resetBounds()
    {
        // Ensure the axis position and maximum snap to distance are up to date
        setAxisLimits();

        // Bounds for the triangle
        final int x0;

        // Place the cursor inside or outside the axis depending on a flag
        if (isCursorOutsideAxis)
        {
            // 12 px triangle plus 1 px spacer. This matches the leftX - 12 apex drawn outside the
            // axis.
            x0 = xAxis0 - TRIANGLE_WIDTH - CURSOR_SPACER;
        }
        else
        {
            x0 = xAxis0 + CURSOR_SPACER;
        }

        // Get a converter
        final Converter converter = getDisplay().getConverter();

        // Get where to draw the cursor
        converter.windowXY(0d, cursorTime, point);

        // Set the y coordinate
        final int y0 = point.y - CURSOR_OFFSET;
        // When the guide line is shown inside the axis, the bounds widen to cover it for hit
        // testing and repainting.
        final int width = (isCursorOutsideAxis || !showCursorLine) ? TRIANGLE_WIDTH : cursorLineLength;
        // 16 px: the 12 px triangle plus a 2 px margin above and below.
        final int height = TRIANGLE_WIDTH + TOP_MARGIN + BOTTOM_MARGIN;

        // Update the bounds
        this.setBounds(x0, y0, width, height);
    }

    /**
     * Get notification of the axis location being moved around
     */
    @Override
    public void updateScreenLocation()
    {
        super.updateScreenLocation();
        setAxisLimits();
    }

    // Let the user drag the cursor around - or rather, just make sure the cursor lines sit on the correct value when the mouse is released
    @Override
    public void handleEvent(final AwsEvent e)
    {
        // If the cursor is being moved and the mouse is released (event 502), ensure the cursor is placed on the correct value
        if (isMoveInProgress())
        {
            if (e.getID() == 502)
            {
                // move() updates cursorTime without notifying the listener. This forced update on
                // release is where a drag is reported, snapped to a multiple of 60.
                setCursorTime(Math.min(maximumTime, Math.max(minimumTime, snapTime(cursorTime))), true);
            }
        }

        // Pass the event on to the superclass
        super.handleEvent(e);
    }

    /**
     * Sets the time this cursor represents
     */
    private void setCursorTime(final int time, final boolean forceUpdate)
    {
        // If there is not change, don't do anything to save on processing
        if (forceUpdate || time != cursorTime)
        {
            // Place the cursor at the required time
            cursorTime = time;

            // Notify any listener - such as the reminder cursor - of the change
            if (cursorChangedListener != null)
            {
                // The listener runs before the bounds are reset and before the repaint.
                cursorChangedListener.cursorChanged(this);
            }

            // Ensure that the triangle is kept inside it's bounding rectangle and that this rectangle is suitably located
            this.resetBounds();

            // Ensure the cursor is properly redrawn
            forceUpdate();
        }
    }

    // Set the minimum time the cursor is allowed to represent
    public void setMinimumTime(final int time)
    {
        // Check for any change
        if (time != minimumTime)
        {
            // Set the new minimum time
            minimumTime = time;

            // If the current cursor time is less than the new minimum time - correct for it
            if (cursorTime < minimumTime)
            {
                // Only the current value is clamped. No check is made that the minimum stays below
                // the maximum.
                setCursorTime(minimumTime);
            }
        }
    }

    // Set the maximum time the cursor is allowed to represent
    public void setMaximumTime(final int time)
    {
        // Check for any change
        if (time != maximumTime)
        {
            // Set the new maximum time
            maximumTime = time;

            // If the current cursor time is more than the new maximum time - correct for it
            if (cursorTime > maximumTime)
            {
                // Only the current value is clamped. No check is made that the maximum stays above
                // the minimum.
                setCursorTime(maximumTime);
            }
        }
    }

    @Override
    public boolean contains(final int x, final int y)
    {
        // Hit testing uses the bounding rectangle, which covers the guide line when it is shown.
        return getBounds().contains(x, y);
    }

    /**
     * Allow the cursor to be moved by updating the time it represents when the
     * cursor is moved.
     */
    @Override
    public void move(final int x, final int y)
    {
        // Make sure the graphics engine is updated when we move the cursor around
        this.requestUpdate();

        // Perform the cursor move using the superclass's code
        super.move(x, y);

        // Convert the new location into a time
        Point2D position = new Point2D();
        // The centre of the bounds (top plus 8 px) is converted back to a time, truncated to whole
        // units.
        this.getDisplay().getConverter().worldUV(0, this.getY() + CURSOR_OFFSET, position);

        // Set the time the cursor represents
        this.cursorTime = (int) position.y;

        // Ensure the cursor's bounds are readjusted
        this.resetBounds();
    }

    /**
     * Provides calculation to work out the "snap to" time movement of the cursor.
     */
    private int snapTime(final int time)
    {
        // Rounds to the nearest 60, with halves rounding up. For example, 149 becomes 120, 150
        // becomes 180, and -90 becomes -60.
        return Math.round(time / (float) SNAP_TO) * SNAP_TO;
    }

    /**
     * Updates the maximum time allowed for the cursor to represent.  This is
     * to prevent the cursor from disappearing beyond the end of the time axis.
     */
    private void setAxisLimits()
    {
        final Converter conv = this.getDisplay().getConverter();
        // Screen y grows downward, so the top margin marks the largest time on the axis.
        conv.worldUV(0, conv.getViewport().getTopMargin(), position);
        // Rounding to 60 can go past the top edge. For example, an edge at 1790 gives a limit of
        // 1800.
        maximumAxisTime = snapTime((int) position.y);

        // Both the triangle and the bounds are placed relative to this x position of the time
        // axis.
        xAxis0 = conv.getViewport().getLeftMargin() - PpdDefaults.verticalAxisOffset;

        cursorLineLength = conv.getViewport().getLeftMargin() + conv.getWindowSize().width;
    }

    /**
     * Overrides the behaviour of the move mouse action (from AwsMotionConstraint) that limits the cursor movement to values
     * in the correct range.
     */
    @Override
    public void constrain(final Point p)
    {
        Converter conv = getDisplay().getConverter();
        conv.windowXY(0d, minimumTime, point);
        int lowerLimit = point.y - CURSOR_OFFSET;
        // Later times sit higher on screen, so the minimum time caps p.y from below with min.
        p.y = Math.min(p.y, lowerLimit);

        // The effective upper limit is the smaller of the configured maximum and the top of the
        // axis.
        double maxTime = Math.min(maximumTime, maximumAxisTime);
        conv.windowXY(0d, maxTime, point);
        int upperLimit = point.y - CURSOR_OFFSET;
        // The upper limit is applied last, so it wins if the minimum lies beyond the maximum.
        p.y = Math.max(p.y, upperLimit);
    }
}
