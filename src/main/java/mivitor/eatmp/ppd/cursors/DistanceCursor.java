package mivitor.eatmp.ppd.cursors;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * The distance cursor is a triangle used to show the distance the radar range cursor should be placed from
 * the lateral axis zero, to represent the current distance of interest.
 */
public class DistanceCursor extends AwsButton implements PpdCursor
{
    private static final int HALF_TRIANGLE_WIDTH = 6;
    private static final int TRIANGLE_WIDTH = HALF_TRIANGLE_WIDTH * 2;

    private static final int LEFT_MARGIN = 2;
    private static final int RIGHT_MARGIN = 2;

    private static final int CURSOR_GAP = 1;

    /**
     * 2 + 2 + 12 = 16 px. CURSOR_OFFSET is 8, so the bounds are centred on the cursor's x
     * position.
     */
    private static final int TOTAL_WIDTH = LEFT_MARGIN + RIGHT_MARGIN + TRIANGLE_WIDTH;
    private static final int CURSOR_OFFSET = TOTAL_WIDTH / 2;

    // The current distance which the cursor represents
    private double cursorDistance;

    // To let the cursor draw it's triangle slightly differently
    private boolean isCursorOutsideAxis = false;

    // Use this instead of "1" because it's somewhat clearer what we mean
    private static final int SNAP_TO = CURSOR_GAP;

    // The distance limits of the cursor
    private int minimumDistance = 0;
    /**
     * Integer.MAX_VALUE means there is no configured maximum. constrain also caps drags at the end
     * of the axis.
     */
    private int maximumDistance = Integer.MAX_VALUE;

    // Don't allow dragging of the cursor beyond the end of the axis
    private int maximumAxisDistance = 0;

    // Used to notify others of changes to the distance represented by the cursor
    private CursorChangedListener cursorChangedListener;

    // Temporary convert for use during drawing
    private Point point = new Point();

    // Used to store the position in world coordinates of the mouse
    private Point2D position = new Point2D();

    /**
     * Constructor - makes the cursor draggable
     */
    public DistanceCursor()
    {
        // The cursor acts as its own drag handler and motion constraint; see constrain below.
        this.setDraggable(this);

        minimumDistance = 0;
        cursorDistance = 0;

        this.setMotionConstraint(this);
    }

    /**
     * Sets the distance this cursor represents, etc.
     */
    public void setCursorDistance(final int distanceNm)
    {
        // The value is not clamped to the minimum or maximum distance. Only dragging and the
        // setMinimum/setMaximum calls enforce those limits.
        setCursorDistance(distanceNm, false);
    }

    /**
     * Getter for the distance this cursor represents.
     */
    public int getCursorDistance()
    {
        // A drag can leave a fractional distance, which is truncated here. For example, 4.7 is
        // reported as 4.
        return (int) cursorDistance;
    }

    /**
     * If set to true, this adjusts how the cursor draws it's triangle, making it point downwards, rather than upwards.
     */
    public void setCursorOutsideAxis(final boolean isCursorOutsideAxis)
    {
        this.isCursorOutsideAxis = isCursorOutsideAxis;
    }

    /**
     * Listener for changes - this is where you'd put code that needs to do something when the cursor distance changes.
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

        // Get mode access to draw into
        final Graphics2D g2d = (Graphics2D) g;

        g2d.setColor(getForeground());

        // Variables for the overall shape
        final int[] y;
        final int[] x;

        // Calculate location on axis zero and the position to draw the base of the triangle from
        converter.windowXY(cursorDistance, 0d, point);

        final int x0 = point.x;
        int bottomY = point.y;

        // Which way the triangle points depends on where the cursor is drawn - inside or outside of the axis
        if (isCursorOutsideAxis)
        {
            // The triangle is drawn upside-down because it sits below the axis
            bottomY++;

            // The outside triangle runs from 1 px below the axis to 13 px below it. This matches
            // the bounds set in resetBounds.
            y = new int[] { bottomY + TRIANGLE_WIDTH, bottomY, bottomY };
            x = new int[] { x0, x0 - HALF_TRIANGLE_WIDTH, x0 + HALF_TRIANGLE_WIDTH };
        }
        else
        {
            // The triangle is the right way up because it sits within the axis
            bottomY--;

            // The inside triangle runs from 1 px above the axis to 13 px above it. Its base is 12
            // px wide, centred on x0.
            y = new int[] { bottomY - TRIANGLE_WIDTH, bottomY, bottomY };
            x = new int[] { x0, x0 - HALF_TRIANGLE_WIDTH, x0 + HALF_TRIANGLE_WIDTH };
        }

        // Fill the triangle
        g.fillPolygon(x, y, 3);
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

    /**
     * Called to work out what bounding rectangle to give the cursor for mouse activity and repainting.
     */
    @Override
    public void resetBounds()
    {
        // Get a converter
        final Converter converter = getDisplay().getConverter();

        // Get where to draw the cursor
        converter.windowXY(cursorDistance, 0d, point);

        // Bounds for the triangle
        final int x0;
        final int y0;
        // The width is 16 px: the 12 px triangle plus a 2 px margin on each side. The height is
        // exactly the triangle's height.
        final int width = TOTAL_WIDTH;
        final int height = TRIANGLE_WIDTH;

        // Place the cursor inside or outside the axis depending on a flag
        if (isCursorOutsideAxis)
        {
            // The bounds start 1 px below the axis, as the drawn triangle does.
            y0 = point.y + CURSOR_GAP;
        }
        else
        {
            // The bounds end 1 px above the axis: 12 px triangle plus 1 px gap.
            y0 = point.y - TRIANGLE_WIDTH - CURSOR_GAP;
        }

        // Set the X coordinate
        x0 = point.x - CURSOR_OFFSET;

        // Update the bounds
        this.setBounds(x0, y0, width, height);

        // Ensure the maximum snap to distance is up to date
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
                // move() updates cursorDistance without notifying the listener. This forced update
                // on release is where a drag is reported, and the value is snapped to a whole
                // distance.
                setCursorDistance(snapDistance(cursorDistance), true);
            }
        }

        // Pass the event on to the superclass
        super.handleEvent(e);
    }

    /**
     * Sets the distance this cursor represents
     */
    private void setCursorDistance(final int distanceNm, final boolean forceUpdate)
    {
        // If there is not change, don't do anything to save on processing
        if (forceUpdate || distanceNm != cursorDistance)
        {
            // Place the cursor at the required distance
            cursorDistance = distanceNm;

            // Notify any listener of the change
            if (cursorChangedListener != null)
            {
                // The listener reads the truncated value through getCursorDistance.
                cursorChangedListener.cursorChanged(this);
            }

            // Ensure that the triangle is kept inside it's bounding rectangle and that this rectangle is suitably located
            this.resetBounds();

            // Ensure the cursor is properly redrawn
            forceUpdate();
        }
    }

    // Set the minimum distance the cursor is allowed to represent
    public void setMinimumDistance(final int minDistanceNm)
    {
        // Check for any change
        if (this.minimumDistance != minDistanceNm)
        {
            // Set the new minimum distance
            this.minimumDistance = minDistanceNm;

            // If the current cursor distance is less than the new minimum distance - correct for it
            if (cursorDistance < minDistanceNm)
            {
                // Only the current value is clamped. No check is made that the minimum stays below
                // the maximum.
                setCursorDistance(minDistanceNm);
            }
        }
    }

    // Set the maximum distance the cursor is allowed to represent
    public void setMaximumDistance(final int maxDistanceNm)
    {
        // Check for any change
        if (this.maximumDistance != maxDistanceNm)
        {
            // Set the new maximum distance
            this.maximumDistance = maxDistanceNm;

            // If the current cursor distance is more than the new maximum distance - correct for it
            if (cursorDistance > maxDistanceNm)
            {
                // Only the current value is clamped. No check is made that the maximum stays above
                // the minimum.
                setCursorDistance(maxDistanceNm);
            }
        }
    }

    @Override
    public boolean contains(final int x, final int y)
    {
        // Hit testing uses the whole bounding rectangle, including the margins around the
        // triangle.
        return getBounds().contains(x, y);
    }

    /**
     * Allow the cursor to be moved by updating the distance it represents when the
     * cursor is moved.
     */
    @Override
    public void move(final int x, final int y)
    {
        // Make sure the graphics engine is updated when we move the cursor around
        this.requestUpdate();

        // Perform the cursor move using the superclass's code
        super.move(x, y);

        // Convert the new location into a distance
        this.getDisplay().getConverter().worldUV(this.getX() + CURSOR_OFFSET, 0, position);

        // Set the distance the cursor represents
        this.cursorDistance = position.x;

        // Ensure the cursor's bounds are readjusted
        this.resetBounds();
    }

    /**
     * Provides calculation to work out the "snap to" distance movement of the cursor.
     */
    private int snapDistance(final double distanceNm)
    {
        // With SNAP_TO of 1 this rounds to the nearest whole distance, with halves rounding up.
        // For example, 4.5 becomes 5 and -4.5 becomes -4.
        return (int) Math.round(distanceNm / SNAP_TO) * SNAP_TO;
    }

    /**
     * Updates the maximum distance allowed for the cursor to represent.  This is
     * to prevent the cursor from disappearing beyond the end of the axis.
     */
    private void setAxisLimits()
    {
        final Converter conv = this.getDisplay().getConverter();
        // The axis ends at the viewport's total width minus its right margin. That window x is
        // converted to a world distance.
        conv.worldUV(conv.getViewport().getTotalSize().width - conv.getViewport().getRightMargin(), 0, position);

        // The cast truncates before snapping. For example, an axis end at 39.8 gives a limit of
        // 39.
        maximumAxisDistance = snapDistance((int) position.x);
    }

    /**
     * Overrides the behaviour of the move mouse action (from AwsMotionConstraint) that limits the cursor movement to values
     * in the correct range.
     */
    @Override
    public void constrain(final Point p)
    {
        Converter conv = getDisplay().getConverter();
        conv.windowXY(minimumDistance, 0d, point);
        // p is the proposed left edge of the bounds, so the limits are shifted left by
        // CURSOR_OFFSET to match.
        int lowerLimit = point.x - CURSOR_OFFSET;
        p.x = Math.max(p.x, lowerLimit);

        // The effective upper limit is the smaller of the configured maximum and the end of the
        // axis.
        double maxDistance = Math.min(maximumDistance, maximumAxisDistance);
        conv.windowXY(maxDistance, 0d, point);
        int upperLimit = point.x - CURSOR_OFFSET;
        // The upper limit is applied last, so it wins if the minimum lies beyond the maximum.
        p.x = Math.min(p.x, upperLimit);
    }
}
