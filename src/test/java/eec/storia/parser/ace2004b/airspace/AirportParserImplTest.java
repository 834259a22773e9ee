/*
 * Builds an ASP scenario with only an AIRPORT manager, adds an airport that has a name and nothing
 * else, writes it through AirportParserImpl into an XmlWriterAdaptor over a StringWriter and
 * checks the Airport start tag.
 */
package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;

import gsdk.entity.EntityManager;
import gsdk.geometry.Lambert;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.io.StringWriter;

import junit.framework.TestCase;

/**
 * Writes airports as the recording's airspace section does.
 */
public class AirportParserImplTest extends TestCase
{
    /**
     * An airport without a position is still written as an Airport element.
     */
    public void testWriteXmlKeepsAirportWithoutPosition() throws Exception
    {
        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager("AIRPORT", Airport.class.getName(), 0.0);
            }
        };
        EntityManager airports = asp.getEntityManager("AIRPORT");
        Airport airport = (Airport) airports.createEntity();
        // The airport knows its manager and the manager holds the airport, so the two are linked
        // both ways.
        airport.setManager(airports);
        airport.setName("LFPO");
        airports.addEntity(airport);

        AirportParserImpl parser = new AirportParserImpl();
        parser.setEntity(airport);
        StringWriter out = new StringWriter();
        XmlWriterAdaptor xml = new XmlWriterAdaptor(out);
        parser.writeXml(xml);
        // purgeBuffer pushes the adaptor's buffered output into the StringWriter before it is
        // read.
        xml.purgeBuffer();

        // full_name is expected to repeat the airport name when none was set, and the tag ends
        // with a space before the closing bracket.
        assertTrue(out.toString(), out.toString().contains("<Airport airport_name=\"LFPO\" full_name=\"LFPO\" >"));
    }
}
