package gsdk.geometry;

import java.io.Serializable;

/**
 * A rectangle in world coordinates. y is the top edge, the largest y, and height
 * runs downwards, so the rectangle covers [x, x + width] by [y - height, y].<p>
 *
 * @see Point2D
 */
public class WorldRectangle2D implements Serializable
{
    public double x, y, width, height;

    public WorldRectangle2D()
    {
    }

    /**
     * True when the two rectangles share at least one point, edges included
     */
    public boolean intersects(WorldRectangle2D r)
    {
        return r != null
            && x <= r.x + r.width && r.x <= x + width
            && y - height <= r.y && r.y - r.height <= y;
    }

    public String toString()
    {
        return "[x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "]";
    }
}
