/*
 * Puts the same two flights in both the CallsignFlights and Involved_flightFlights lists of a TCAS
 * advisory, writes it with toString, and reads that text into a fresh model.
 */
package selleVia.onlineRec.vo;

import junit.framework.TestCase;

/**
 * A TCAS advisory record read back from the text it writes.
 */
public class Rec_TCAS_RAModelTest extends TestCase
{
    public void testEveryFlightReferenceIsReadBack()
    {
        Rec_TCAS_RAModel written = new Rec_TCAS_RAModel();
        String[] callsigns = { "AFR123", "BAW456" };
        for (int i = 0; i < callsigns.length; i++)
        {
            FlightModel flight = new FlightModel();
            // The callsign is set through the object the getter returns, so a new flight must
            // already hold a callsign value.
            flight.getCallsign().set(callsigns[i]);
            written.CallsignFlights.add(flight);
            written.Involved_flightFlights.add(flight);
        }

        Rec_TCAS_RAModel read = new Rec_TCAS_RAModel();
        assertTrue(read.fromString(written.toString()));
        assertEquals(2, read.CallsignFlights.size());
        // Checking index 1 shows the second reference is read as well as the first.
        assertEquals("BAW456", ((FlightModel) read.CallsignFlights.get(1)).getCallsign().get());
        assertEquals(2, read.Involved_flightFlights.size());
        assertEquals("BAW456", ((FlightModel) read.Involved_flightFlights.get(1)).getCallsign().get());
    }
}
