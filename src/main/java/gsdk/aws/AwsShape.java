package gsdk.aws;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A drawable shape with border and shadows.
 */
public interface AwsShape
{

    /**
     * Draw the shape.
     */
    void draw(Graphics g);

    /**
     * Draw the bottom shadow.
     */
    void drawBottomShadow(Graphics g);

    /**
     * Draw the top shadow.
     */
    void drawTopShadow(Graphics g);

    /**
     * Draw the border.
     */
    void drawBorder(Graphics g);

    /**
     * Determines if a point lies within the bounds of this AwsShape.
     * 
     * @param x Horizontal location to test.
     * @param y Vertical location to test
     * @return true if the point is within the bounds of this AwsShape.
     */
    boolean contains(int x, int y);

    /**
     * Move the shape to the desired location.
     * 
     * @param x Horizontal location to move to.
     * @param y Vertical location to move to
     */
    void setLocation(int x, int y);

    /**
     * Resize the shape.
     * 
     * @param width The new width
     * @param height The new height
     */
    void setSize(int width, int height);

    /**
     * Get the bounding rectangle of the shape.
     * 
     * @return A Rectangle defining the bounding box
     */
    Rectangle getBounds();

    /**
     * Set if the shape will be filled.
     */
    void setDrawFilled(boolean fillShape);

    /**
     * Set if the shape will have its shadow drawn twice.
     */
    void drawShadowTwice(boolean twiceShadow);
}
