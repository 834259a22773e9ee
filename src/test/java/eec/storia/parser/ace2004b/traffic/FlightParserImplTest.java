/*
 * Builds a TRAFFIC scenario with airport and flight-plan managers in setUp, creates flights
 * against it, writes them with FlightParserImpl.write to a plain Writer or writeXml to an
 * XmlWriterAdaptor, and parses the text back inside a wrapping Exercise document. The round trip
 * checks the cruise speed of a CAS flight and a Mach flight through both write paths. A second
 * test hands write a Writer that always throws and expects a RuntimeException carrying the
 * IOException. newFlight, write, writeXml and readBack are shared by both tests.
 */
package eec.storia.parser.ace2004b.traffic;

import torretec.airspace.entity.Airport;
import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.EntityManager;
import gsdk.geometry.Lambert;
import gsdk.parser.ParserController;
import gsdk.parser.ParserManagerImpl;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes flights as the recordings do and reads them back.
 */
public class FlightParserImplTest extends TestCase
{
    /**
     * setUp runs before each test, so every test gets a new scenario and no flights from another
     * test.
     */
    private ScenarioImpl traffic;

    @Override
    protected void setUp() throws Exception
    {
        traffic = new ScenarioImpl("TRAFFIC", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager("AIRPORT", Airport.class.getName(), 0.0);
                addEntityManager("FLIGHTPLAN", FlightPlan.class.getName(), 0.0);
            }
        };
    }

    /**
     * A CAS flight and a Mach flight, written with write and with writeXml, read back with their
     * cruise speed.
     */
    public void testWrittenFlightReadsBackWithItsSpeed() throws Exception
    {
        FlightPlan casFlight = newFlight("ABC101");
        casFlight.setCruiseCAS(280);
        // Each flight has one cruise speed in use, CAS here and Mach for ABC102, and only that one
        // is checked after reading back.
        casFlight.setCruiseMach(-9099.0);
        FlightPlan machFlight = newFlight("ABC102");
        machFlight.setCruiseCAS(-9090);
        machFlight.setCruiseMach(0.78);

        // Each flight goes through both writers, so a speed dropped by only one of them still
        // fails.
        FlightPlan read = readBack(write(casFlight));
        assertEquals(280, read.getCruiseCAS());
        read = readBack(writeXml(casFlight));
        assertEquals(280, read.getCruiseCAS());

        read = readBack(write(machFlight));
        // Mach is compared with a 1e-9 tolerance because it round-trips through text as a double.
        assertEquals(0.78, read.getCruiseMach(), 1e-9);
        read = readBack(writeXml(machFlight));
        assertEquals(0.78, read.getCruiseMach(), 1e-9);
    }

    /**
     * A writer that fails leaves the flight out of the file, and the caller is told so.
     */
    public void testWriteFailureReachesCaller()
    {
        FlightPlan flight = newFlight("ABC101");
        flight.setCruiseCAS(280);
        FlightParserImpl parser = new FlightParserImpl();
        parser.setEntity(flight);
        try
        {
            // Every write call throws while flush and close do nothing, so the only failure comes
            // from writing.
            parser.write(new Writer()
            {
                @Override
                public void write(char[] cbuf, int off, int len) throws IOException
                {
                    throw new IOException("disk full");
                }

                @Override
                public void flush()
                {
                }

                @Override
                public void close()
                {
                }
            });
            // Reaching here means write returned normally despite the IOException.
            fail("a failed write was taken as written");
        }
        catch (RuntimeException e)
        {
            // write declares no checked exception, so the IOException can only reach the caller as
            // the cause of a RuntimeException.
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    /**
     * Creates a flight through the FLIGHTPLAN manager without adding it to the manager; it gets
     * RFL 330, model B737 and a route from LFPO to EGLL.
     */
    private FlightPlan newFlight(String callsign)
    {
        FlightPlan flight = (FlightPlan) traffic.getEntityManager("FLIGHTPLAN").createEntity();
        flight.setManager(traffic.getEntityManager("FLIGHTPLAN"));
        flight.setName(callsign);
        flight.setRFL(330);
        flight.setAircraftModel("B737");
        flight.setOriginAirport(newAirport("LFPO"));
        flight.setDestinationAirport(newAirport("EGLL"));
        return flight;
    }

    /**
     * The airport is created through the AIRPORT manager and linked to it, but not added to it.
     */
    private Airport newAirport(String name)
    {
        EntityManager airports = traffic.getEntityManager("AIRPORT");
        Airport airport = (Airport) airports.createEntity();
        airport.setManager(airports);
        airport.setName(name);
        return airport;
    }

    /**
     * A new parser per call, so no state carries over between writes.
     */
    private String write(FlightPlan flight)
    {
        FlightParserImpl parser = new FlightParserImpl();
        parser.setEntity(flight);
        StringWriter out = new StringWriter();
        parser.write(out);
        return out.toString();
    }

    private String writeXml(FlightPlan flight)
    {
        FlightParserImpl parser = new FlightParserImpl();
        parser.setEntity(flight);
        StringWriter out = new StringWriter();
        XmlWriterAdaptor xml = new XmlWriterAdaptor(out);
        parser.writeXml(xml);
        // purgeBuffer pushes the buffered XML into the StringWriter before it is read.
        xml.purgeBuffer();
        return out.toString();
    }

    private FlightPlan readBack(String flights) throws Exception
    {
        // The wrapper declares LFPO and EGLL, the airports every flight from newFlight uses.
        String exercise = "<Exercise><AirspaceEnv><Airport airport_name=\"LFPO\" /><Airport airport_name=\"EGLL\" /></AirspaceEnv>"
                + "<TrafficEnv>" + flights + "</TrafficEnv></Exercise>";
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(exercise.getBytes("UTF-8")));
        // Takes the first Flight under TrafficEnv; each call passes a single flight.
        Element flight = XMLUtilities.getChildElement(
                XMLUtilities.getChildElement(document.getDocumentElement(), "TrafficEnv"), "Flight");

        FlightParserImpl parser = new FlightParserImpl();
        // The parser gets the FLIGHTPLAN manager and a controller over the scenario; createEntity
        // is called after setManager and before read, so read fills a new flight plan that
        // getEntity then returns.
        parser.setManager(new ParserManagerImpl(traffic.getEntityManager("FLIGHTPLAN"), new ParserController(traffic)));
        parser.createEntity();
        parser.setInputSource(document);
        parser.setElement(flight);
        parser.read();
        return (FlightPlan) parser.getEntity();
    }
}
