package gsdk.graph;

import junit.framework.TestCase;

public class HorizontalAxisTest extends TestCase
{
    /**
     * With the origin at -25, the first major mark is -30 and the first minor mark -20.
     */
    public void testFirstMarksBelowNegativeOrigin()
    {
        HorizontalAxis axis = new HorizontalAxis();
        axis.setOriginX(-25.0);
        axis.setTickMarkFrequency(10.0, 5.0, false);

        assertEquals(-30.0, axis.firstMajor, 1e-9);
        assertEquals(-20.0, axis.firstMinor, 1e-9);
    }
}
