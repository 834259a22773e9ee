package gsdk.aws.transparency;

import gsdk.geometry.Point2D;
import junit.framework.TestCase;

/**
 * The screen bounds of a network display without a converter, where world and screen coincide.
 */
public class AwsNetworkDisplayTest extends TestCase
{
    public void testRemovedLineNoLongerCoveredByBounds()
    {
        AwsNetworkDisplay network = new AwsNetworkDisplay();
        network.addLine(new Point2D[] { new Point2D(10.0, 10.0), new Point2D(50.0, 50.0) });
        Point2D[] far = { new Point2D(200.0, 200.0), new Point2D(250.0, 220.0) };
        network.addLine(far);
        network.doUpdateScreenLocation();
        assertTrue(network.contains(240, 215));

        assertTrue(network.removeLine(far));
        assertFalse(network.contains(240, 215));
        assertTrue(network.contains(30, 30));
    }
}
