/*
 * Checks AwsRosetteColours.getRange for a single colour whose maximum is 5.0, on a rising radial
 * and on a flat one.
 */
package gsdk.aws.transparency.rosette;

import gsdk.aws.AwsColour;
import junit.framework.TestCase;

/**
 * The range at which a radial first exceeds a colour's maximum value.
 */
public class AwsRosetteColoursTest extends TestCase
{
    public void testRangeOfFlatRadialAboveThresholdIsThatPointsRange()
    {
        AwsRosetteColours colours = new AwsRosetteColours();
        colours.addColour(new AwsColour(255, 0, 0, null), 5.0);

        AwsRosettePoint[] rising = { new AwsRosettePoint(0.0, 0.0), new AwsRosettePoint(10.0, 20.0) };
        // The value rises from 0 at range 0 to 20 at range 10, so a straight line between them
        // reaches 5 at 10 × 5 / 20 = 2.5.
        assertEquals(2.5, colours.getRange(rising, 0), 1e-9);

        AwsRosettePoint[] flat = { new AwsRosettePoint(0.0, 10.0), new AwsRosettePoint(10.0, 10.0) };
        // Both points are above 5, and the expected range is 10, the range of the second point,
        // not 0.
        assertEquals(10.0, colours.getRange(flat, 0), 1e-9);
    }
}
