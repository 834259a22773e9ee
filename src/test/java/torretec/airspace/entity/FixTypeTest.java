package torretec.airspace.entity;

import gsdk.entity.EntityManager;
import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Fix types read back from the tokens they are written as.
 */
public class FixTypeTest extends TestCase
{
    /**
     * A fix written with the UNKNOWN type reads back as UNKNOWN, and the next fix is still read.
     */
    public void testUnknownTypeReadsBack() throws Exception
    {
        File data = File.createTempFile("fixes", ".dat");
        data.deleteOnExit();
        Files.write(data.toPath(), ("FIX A 51.5 0.0 " + FixType.getFixType(null) + "\n"
            + "FIX B 51.5 0.8\n").getBytes());
        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager("FIX", Fix.class.getName(), 0.0);
            }
        };
        asp.setScenarioReader(new ScenarioReaderImpl());
        asp.read(data.toURI().toURL());
        EntityManager fixes = asp.getEntityManager("FIX");

        assertTrue(((Fix) fixes.getEntity("A")).getFixType().equals(FixType.UNKNOWN));
        assertNotNull(fixes.getEntity("B"));
    }
}
