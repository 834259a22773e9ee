package vallelio.asterixmessages.fields.fixed;

import junit.framework.TestCase;

/**
 * The high priority flag of the flight category is bit 6 of the byte, next to the RVSM bits; bit 7
 * is spare.
 */
public class FPFlightCatTest extends TestCase
{
    public void testHighPriorityUsesBitSix() throws Exception
    {
        FPFlightCat encoded = new FPFlightCat(FPFlightCat.TRAFFIC_UNKNOWN, FPFlightCat.FLIGHTRULES_INSTRUMENT, FPFlightCat.RVSM_UNKNOWN, true);
        assertEquals(0x02, encoded.getRawData()[0]);

        assertTrue(new FPFlightCat(new byte[] {0x02}).isHighPriority());
        assertFalse(new FPFlightCat(new byte[] {0x01}).isHighPriority());
    }
}
