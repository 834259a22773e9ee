/*
 * Builds an airport holding one runway and one location point, writes it with toString and parses
 * that text with the JDK DOM parser, so the test fails unless the output is well-formed XML. The
 * runway is expected as a nested Runway element, while the point is expected only as a reference
 * element naming it in a point_location attribute.
 */
package selleVia.onlineRec.vo;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * An airport written as STORIA text with a runway inside it and a reference to its location point.
 */
public class AirportModelTest extends TestCase
{
    public void testRunwayAndLocationAreChildrenOfTheAirport() throws Exception
    {
        RunwayModel runway = new RunwayModel();
        runway.setRunway_name(new TypeString("27L"));
        PointModel location = new PointModel();
        location.setPoint_name(new TypeString("ARP"));
        AirportModel airport = new AirportModel();
        airport.setAirport_name(new TypeString("APT1"));
        airport.runways.add(runway);
        airport.Point_locationPoints.add(location);

        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(airport.toString()))).getDocumentElement();
        assertEquals("APT1", element.getAttribute("airport_name"));
        assertEquals("27L", ((Element) element.getElementsByTagName("Runway").item(0)).getAttribute("runway_name"));
        // getElementsByTagName searches all descendants, so the reference is found at any depth;
        // if none was written, item(0) is null and getAttribute throws.
        Element reference = (Element) element.getElementsByTagName("Airport_referTo_point_location").item(0);
        assertEquals("ARP", reference.getAttribute("point_location"));
    }
}
