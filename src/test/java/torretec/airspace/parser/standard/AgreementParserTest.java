/*
 * Reads an agreement whose FILTER line uses the word ORIGN, and checks that reading gets through
 * the agreement and on to the last line of the file. The read runs on a daemon thread that is
 * joined for at most ten seconds. A parser that never returns on that word therefore fails the
 * isAlive assertion instead of hanging the test run.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;

import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Reads agreements from an airspace file.
 */
public class AgreementParserTest extends TestCase
{
    /**
     * A misspelt condition keyword is skipped and reading ends.
     */
    public void testUnknownConditionKeywordEndsReading() throws Exception
    {
        File data = File.createTempFile("agreements", ".dat");
        data.deleteOnExit();
        // FIX EAST comes after the agreement's closing END, so finding it shows that the reader
        // got past the whole block.
        Files.write(data.toPath(), ("FIX WEST 51.5 -0.8\n"
            + "AIRPORT APT1 51.0 -1.0 COMPRISING END\n"
            + "AGREEMENT A1 FIX WEST COMPRISING\n"
            + "  FILTER ORIGN APT1\n"
            + "  RULES RESTRICTED_FL 240\n"
            + "  END\n"
            + "END\n"
            + "FIX EAST 51.5 0.8\n").getBytes());
        final ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager("FIX", Fix.class.getName(), 0.0);
                addEntityManager("AIRPORT", Airport.class.getName(), 0.0);
                addEntityManager("AGREEMENT", Agreement.class.getName(), 0.0);
            }
        };
        asp.setScenarioReader(new ScenarioReaderImpl());
        final java.net.URL url = data.toURI().toURL();
        Thread reader = new Thread()
        {
            public void run()
            {
                asp.read(url);
            }
        };
        // As a daemon, a reader that is still stuck does not keep the JVM running after the test.
        reader.setDaemon(true);
        reader.start();
        reader.join(10000);

        assertFalse(reader.isAlive());
        // A1 must still be created, with the unknown condition skipped.
        assertNotNull(asp.getEntityManager("AGREEMENT").getEntity("A1"));
        assertNotNull(asp.getEntityManager("FIX").getEntity("EAST"));
    }
}
