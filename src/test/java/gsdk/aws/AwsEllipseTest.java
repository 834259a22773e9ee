package gsdk.aws;

import junit.framework.TestCase;

/**
 * Hit testing of an ellipse, whose window position is its centre.
 */
public class AwsEllipseTest extends TestCase
{
    public void testContainsIsCentredOnPosition()
    {
        AwsEllipse ellipse = new AwsEllipse(null, "ellipse");
        ellipse.setAxes(10, 10);
        ellipse.setLocation(100, 100);

        // Points on the drawn circle of radius 10 about (100,100).
        assertTrue(ellipse.contains(100, 100));
        assertTrue(ellipse.contains(95, 95));
        assertTrue(ellipse.contains(105, 105));
        // Inside the bounding box but outside the circle.
        assertFalse(ellipse.contains(109, 109));
        assertFalse(ellipse.contains(91, 91));
    }
}
