/*
 * Reads two SIDs from one file, the first with no COMPRISING block, and checks that both exist
 * after start. Fixes, a runway and an airport come first, each with its own manager. The runway
 * names threshold fix THR09, and both SID lines name airport APT1 and runway R09.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;

import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Reads departure procedures from an airspace file.
 */
public class ArrivalDepartureSegmentParserTest extends TestCase
{
    /**
     * A SID without a COMPRISING block leaves the next entry to be read.
     */
    public void testSidWithoutFixesKeepsNextEntry() throws Exception
    {
        File data = File.createTempFile("sids", ".dat");
        data.deleteOnExit();
        // SID DIRECT ends after its runway name, and the line below starts WEST1. WEST1 must be
        // read as a new entry, not as the rest of DIRECT.
        Files.write(data.toPath(), ("FIX THR09 51.0 -1.02\n"
            + "FIX WEST 51.5 -0.8\n"
            + "RUNWAY R09 51.0 -1.0 3000 90 OPEN THRESHOLD THR09\n"
            + "AIRPORT APT1 51.0 -1.0 COMPRISING R09 END\n"
            + "SID DIRECT AIRPORT APT1 RUNWAY R09\n"
            + "SID WEST1 AIRPORT APT1 RUNWAY R09 COMPRISING FIX WEST END\n").getBytes());
        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager("FIX", Fix.class.getName(), 0.0);
                addEntityManager("RUNWAY", Runway.class.getName(), 0.0);
                addEntityManager("AIRPORT", Airport.class.getName(), 0.0);
                addEntityManager("SID", SID.class.getName(), 0.0);
            }
        };
        asp.setScenarioReader(new ScenarioReaderImpl());
        asp.read(data.toURI().toURL());
        asp.start();

        assertNotNull(asp.getEntityManager("SID").getEntity("DIRECT"));
        // Finding WEST1 shows that reading DIRECT left the SID keyword of the next line untouched.
        assertNotNull(asp.getEntityManager("SID").getEntity("WEST1"));
    }
}
