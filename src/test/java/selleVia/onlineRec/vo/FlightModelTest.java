/*
 * Adds an airport to the flight's AdepAirports list and checks that the flight's XML carries it
 * not as a full airport element but as a Flight_referTo_adep element whose adep attribute holds
 * the airport name.
 */
package selleVia.onlineRec.vo;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import junit.framework.TestCase;

/**
 * A flight with a referenced model reads back as XML, the reference nested in the flight.
 */
public class FlightModelTest extends TestCase
{
    public void testReferencedAirportIsNestedInTheFlight() throws Exception
    {
        FlightModel flight = new FlightModel();
        flight.setCallsign(new TypeString("AFR123"));
        AirportModel airport = new AirportModel();
        airport.setAirport_name(new TypeString("LFBD"));
        flight.AdepAirports.add(airport);

        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(flight.toString().getBytes("UTF-8"))).getDocumentElement();
        assertEquals("AFR123", root.getAttribute("callsign"));
        // If the reference element is missing, item(0) is null and the test fails with an
        // exception rather than an assertion.
        Element adep = (Element) root.getElementsByTagName("Flight_referTo_adep").item(0);
        assertEquals("LFBD", adep.getAttribute("adep"));
    }
}
