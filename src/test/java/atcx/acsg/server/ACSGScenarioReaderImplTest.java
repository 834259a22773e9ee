package atcx.acsg.server;

import atc.common.entity.TCASAdvisory;

import atcx.acsg.entity.TCASEntityImpl;

import gsdk.entity.EntityManager;
import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Reads a TCAS scenario with the reader and parser that ACSG uses.
 */
public class ACSGScenarioReaderImplTest extends TestCase
{
    private EntityManager read(String text) throws Exception
    {
        File data = File.createTempFile("tcas", ".dat");
        data.deleteOnExit();
        Files.write(data.toPath(), text.getBytes());
        ScenarioImpl acsg = new ScenarioImpl("ACSG", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager(TCASEntityImpl.TYPE_ID, TCASEntityImpl.class.getName());
            }
        };
        acsg.setScenarioReader(new ACSGScenarioReaderImpl());
        acsg.read(data.toURI().toURL());
        return acsg.getEntityManager(TCASEntityImpl.TYPE_ID);
    }

    /**
     * A line with an unknown advisory is kept as no advisory, and the lines after it are
     * still read, the last of the run ending it.
     */
    public void testUnknownAdvisoryKeepsFollowingLines() throws Exception
    {
        EntityManager tcas = read("08:04:00 ABC101 33000 CLIMB XYZ202\n"
            + "08:04:12 ABC101 33500 LEVEL XYZ202\n"
            + "08:04:36 ABC101 34000 CLEAR\n"
            + "\n"
            + "08:04:00 XYZ202 33000 DESCEND ABC101\n");

        assertEquals(4, tcas.getEntityCount());
        TCASAdvisory unknown = ((TCASEntityImpl) tcas.getEntity(1)).getAdvisory();
        assertEquals(TCASAdvisory.NO_ADVISORY, unknown.getResolution());
        TCASAdvisory clear = ((TCASEntityImpl) tcas.getEntity(2)).getAdvisory();
        assertEquals(TCASAdvisory.CLEAR, clear.getResolution());
        assertEquals(TCASAdvisory.LAST_ADVISORY, clear.getTag());
        assertEquals("XYZ202", ((TCASEntityImpl) tcas.getEntity(3)).getAdvisory().getCallsign());
    }
}
