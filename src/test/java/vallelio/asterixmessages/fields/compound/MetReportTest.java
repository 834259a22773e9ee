package vallelio.asterixmessages.fields.compound;

import junit.framework.TestCase;

/**
 * A met report gives back the temperature below zero it was set with.
 */
public class MetReportTest extends TestCase
{
    public void testTemperatureBelowZero() throws Exception
    {
        MetReport met = new MetReport(20, 270, -12.25, 3);

        assertEquals(-12.25, met.getTemperature(), 1e-9);
    }
}
