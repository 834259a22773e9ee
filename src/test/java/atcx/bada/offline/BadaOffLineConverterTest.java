/*
 * Checks two ways of loading aircraft performance data from the same sample BADA files. The first
 * test reads them directly through BadaScenarioReaderImpl into an ACR database and checks the A320
 * type's engine, cruise Mach, envelope, and that the synonym A32C resolves to it. The second runs
 * BadaOffLineConverter into a temporary file and checks selected lines of the written text. It
 * then reads that file back with the plain ScenarioReaderImpl, so the converted text itself must
 * parse into an A320 with its climb speed and aliases.
 */
package atcx.bada.offline;

import torretec.performance.entity.AircraftType;
import torretec.performance.server.ACRDatabase;
import torretec.performance.server.BadaScenarioReaderImpl;

import gsdk.entity.EntityManager;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Runs the BADA converter on the sample list, APF, OPF, PTF and synonym files shipped under
 * atcx/bada/resources/data, and reads the results the way ACR does.
 */
public class BadaOffLineConverterTest extends TestCase
{
    private static final String TYPES = "atcx/bada/resources/data/types.dat";

    public void testScenarioReaderLoadsBadaFiles()
    {
        ACRDatabase acr = new ACRDatabase(null, null, new TimeManager());
        acr.setScenarioReader(new BadaScenarioReaderImpl());
        acr.read(getClass().getClassLoader().getResource(TYPES));

        EntityManager types = acr.getEntityManager("AIRCRAFT_TYPE");
        AircraftType a320 = (AircraftType)types.getEntity("A320");
        assertNotNull(a320);
        assertEquals("JET", a320.getEngineType().toUpperCase());
        assertEquals(0.78, a320.getMachCruise(), 1e-9);
        assertEquals(161, a320.getPerformanceEnvelope().vmin);
        assertEquals(41000, a320.getPerformanceEnvelope().maxAltitude);
        // assertSame rather than assertEquals: the synonym must lead to the very entity registered
        // for A320.
        assertSame(a320, types.getEntity("A32C"));
    }

    public void testConverterWritesTextThatAcrReads() throws Exception
    {
        File types = new File(getClass().getClassLoader().getResource(TYPES).toURI());
        File out = File.createTempFile("acr", ".dat");
        out.deleteOnExit();
        new BadaOffLineConverter().execute(types, out);

        String text = new String(Files.readAllBytes(out.toPath()));
        // The expected strings fix the exact layout: three spaces before type attributes, six
        // before nested ones, and tabs around the MAX_ALT value.
        assertTrue(text.startsWith("AIRCRAFT_TYPE A320\n   ENGINE_TYPE JET\n"));
        assertTrue(text.contains("      CLIMB_CAS   150 240 250 250\n"));
        assertTrue(text.contains("      MAX_ALT\t41000\t"));
        assertTrue(text.contains("   CLONES\n      A32G\n"));

        ACRDatabase acr = new ACRDatabase(null, null, new TimeManager());
        // The plain reader here, not the BADA one, so this part checks the converter's text rather
        // than the BADA files.
        acr.setScenarioReader(new ScenarioReaderImpl());
        acr.read(out.toURI().toURL());
        EntityManager manager = acr.getEntityManager("AIRCRAFT_TYPE");
        AircraftType a320 = (AircraftType)manager.getEntity("A320");
        assertNotNull(a320);
        assertEquals(300.0, a320.getCasClimb(), 1e-9);
        assertTrue(a320.getAliasList().contains("A32A"));
    }
}
