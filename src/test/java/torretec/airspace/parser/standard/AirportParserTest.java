/*
 * Reads two airport lines, the first with no COMPRISING runway list. It checks that both airports
 * exist, which holds only if reading A leaves the keyword that starts B's line for the next entry.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Airport;

import gsdk.entity.EntityManager;
import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Reads airports from an airspace file.
 */
public class AirportParserTest extends TestCase
{
    /**
     * An airport without a runway list does not swallow the first token of the next entry.
     */
    public void testAirportWithoutRunwaysKeepsNextEntry() throws Exception
    {
        File data = File.createTempFile("airports", ".dat");
        data.deleteOnExit();
        // A ends right after its coordinates, and B's line follows directly.
        Files.write(data.toPath(), "AIRPORT A 51.5 0.0\nAIRPORT B 51.6 0.1\n".getBytes());
        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager(Airport.TYPE_ID, Airport.class.getName(), 0.0);
            }
        };
        asp.setScenarioReader(new ScenarioReaderImpl());
        asp.read(data.toURI().toURL());
        asp.start();
        EntityManager airports = asp.getEntityManager(Airport.TYPE_ID);

        // A count of 2 together with an entry named B shows that the second line was read as its
        // own airport.
        assertEquals(2, airports.getEntityCount());
        assertNotNull(airports.getEntity("B"));
    }
}
