/*
 * Reads TRACKSOURCE lines through a scenario and checks two things. First, an entry that lacks
 * SIC, or lacks both SAC and SIC, ends without taking the next entry. Second,
 * TrackSourceParser.write puts the PRIMARY, SECONDARY and MODE_S flags back into its output.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.TrackSource;

import gsdk.entity.EntityManager;
import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Reads track sources from an airspace file and writes them back.
 */
public class TrackSourceParserTest extends TestCase
{
    /**
     * Writes the text to a temporary file and reads it into a new scenario with only a track
     * source manager. It then starts the scenario and returns that manager. Each call builds its
     * own scenario, so the tests share no entities.
     */
    private EntityManager read(String text) throws Exception
    {
        File data = File.createTempFile("tracksources", ".dat");
        data.deleteOnExit();
        Files.write(data.toPath(), text.getBytes());
        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName(), 0.0);
            }
        };
        asp.setScenarioReader(new ScenarioReaderImpl());
        asp.read(data.toURI().toURL());
        asp.start();
        return asp.getEntityManager(TrackSource.TYPE_ID);
    }

    /**
     * An entry without SIC, or without SAC and SIC, does not swallow the entry that follows.
     */
    public void testEntriesWithoutSacOrSicKeepNextEntry() throws Exception
    {
        // A has SAC but no SIC, B has neither, and C has both. Three entities mean that no line
        // was absorbed into the one before it.
        EntityManager sources = read("TRACKSOURCE A 51.5 0.0 PRIMARY SAC 25\n"
            + "TRACKSOURCE B 51.5 0.0 SECONDARY\n"
            + "TRACKSOURCE C 51.5 0.0 MODE_S SAC 25 SIC 3\n");

        assertEquals(3, sources.getEntityCount());
        // Each value is checked on the entry whose line carries it: A's SAC 25, B's SECONDARY flag
        // and C's SIC 3.
        assertEquals(25, ((TrackSource) sources.getEntity("A")).getSac());
        assertTrue(((TrackSource) sources.getEntity("B")).isSecondary());
        assertEquals(3, ((TrackSource) sources.getEntity("C")).getSic());
    }

    /**
     * The PRIMARY, SECONDARY and MODE_S flags of a track source are written.
     */
    public void testWriteKeepsFlags() throws Exception
    {
        // All three flags sit on one line, so the single written entity must contain all three
        // words.
        EntityManager sources = read("TRACKSOURCE A 51.5 0.0 PRIMARY SECONDARY MODE_S SAC 25 SIC 1\n");

        TrackSourceParser parser = new TrackSourceParser();
        parser.setEntity(sources.getEntity("A"));
        StringWriter out = new StringWriter();
        parser.write(out);

        String written = out.toString();
        // The written text is passed as the failure message, so a failing check shows the whole
        // output.
        assertTrue(written, written.contains("PRIMARY"));
        assertTrue(written, written.contains("SECONDARY"));
        assertTrue(written, written.contains("MODE_S"));
    }
}
