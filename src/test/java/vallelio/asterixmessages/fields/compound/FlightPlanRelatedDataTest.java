package vallelio.asterixmessages.fields.compound;

import junit.framework.TestCase;

/**
 * A received flight plan related data field that holds only the callsign prints without error,
 * each absent subfield on its own line.
 */
public class FlightPlanRelatedDataTest extends TestCase
{
    public void testToStringOfFieldWithOnlyCallsign()
    {
        FlightPlanRelatedData fprd = new FlightPlanRelatedData(
            new byte[] {0x40, 'A', 'B', 'C', '1', '2', '3', ' '});

        String s = fprd.toString();
        assertTrue(s, s.indexOf("Callsign: ABC123 \n") >= 0);
        assertTrue(s, s.indexOf("Flight Category: null\nType of Aircraft") >= 0);
    }
}
