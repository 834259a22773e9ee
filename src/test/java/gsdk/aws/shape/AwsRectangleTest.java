package gsdk.aws.shape;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import junit.framework.TestCase;

public class AwsRectangleTest extends TestCase
{
    /**
     * The square is centred on its location; a point is inside exactly when it is in the bounds.
     */
    public void testContainsFollowsTheCentredBounds()
    {
        AwsRectangle square = new AwsRectangle();
        square.setLocation(20, 20);
        square.setSize(6, 6);
        assertTrue(square.contains(17, 17));
        assertTrue(square.contains(22, 22));
        assertFalse(square.contains(23, 20));
        square.setLocation(40, 40);
        assertFalse(square.contains(20, 20));
        assertTrue(square.contains(40, 40));
    }

    /**
     * Filled squares paint their inside; outlined ones only the edge.
     */
    public void testDrawFilledOrOutlined()
    {
        AwsRectangle square = new AwsRectangle();
        square.setLocation(10, 10);
        square.setSize(8, 8);
        assertTrue(paintsCentre(square));
        square.setDrawFilled(false);
        assertFalse(paintsCentre(square));
    }

    private boolean paintsCentre(AwsRectangle square)
    {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.white);
        square.draw(g);
        g.dispose();
        return image.getRGB(10, 10) != 0xff000000 && image.getRGB(6, 6) != 0xff000000;
    }
}
