/*
 * Each test zips the sample extract into a new temporary folder, runs CFMUtoEDEP.convert on it
 * with a position box, a 07:00 to 08:00 window, the D4 default and a true flag, and reads back the
 * text files written into that same folder. The first test also loads airspace.dat into a
 * hand-built ASP scenario to check that the airspace it wrote parses into the expected entities.
 * The second test only checks that a folder name containing a space still yields traffic.
 * zipExtract is shared and runs before each convert.
 */
package eec.cfmu.converter;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import junit.framework.TestCase;

/**
 * Zips the sample extract entries under eec/cfmu/CFMUdata_1402_1 into CFMUdata_1402_1.zip, converts
 * it and reads the airspace written back with the scenario reader the servers use.
 */
public class CFMUtoEDEPTest extends TestCase
{
    public void testExtractConvertsToAirspaceAndTraffic() throws Exception
    {
        // A new temporary folder per test keeps files left by an earlier run from satisfying the
        // assertions.
        File dir = Files.createTempDirectory("cfmu").toFile();
        File zip = zipExtract(dir);

        // The two position strings are the corners of the box and the two times the window the
        // flights are cut to.
        new CFMUtoEDEP(null).convert(zip.toURI().toURL(), dir.getPath(), "445000N0003400W", "485200N0022000E",
            "07:00", "08:00", Defaults.D4, true);

        // The output is read whole in the platform charset and matched on its exact tab and
        // newline layout, so any change to the writer's whitespace fails these checks.
        String traffic = new String(Files.readAllBytes(new File(dir, "traffic.dat").toPath()));
        assertTrue(traffic.startsWith("FLIGHTPLAN \"AFR123\"\n"));
        assertTrue(traffic.contains("\tORIGIN LFBD\n\tDESTINATION LFPO\n\tRFL 350\n"));
        // 4D, truncated to the box and 07:00-08:00: the departure (south of the box) and the 08:20 arrival go
        assertTrue(traffic.contains("\tROUTE\n\t\tCONTROL_POINT FIX FIXA FLIGHT_LEVEL 150 AT_TIME \"07:40:00\"\n"
            + "\t\tCONTROL_POINT FIX FIXB FLIGHT_LEVEL 350 AT_TIME \"07:50:00\"\n\tEND\n"));
        // The clock start in resources.txt must match the start of the 07:00 window passed to
        // convert.
        assertTrue(new String(Files.readAllBytes(new File(dir, "resources.txt").toPath()))
            .startsWith("CLOCK.STARTTIME \"07:00:00\"\n"));

        // the airspace server's keywords for these types (ASPDatabase needs a running application)
        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                // Only these six types are registered, so airspace.dat is checked only through
                // them.
                addEntityManager("LOA", LOA.class.getName(), 0.0);
                addEntityManager("AIRPORT", Airport.class.getName(), 0.0);
                addEntityManager("FIX", Fix.class.getName(), 0.0);
                addEntityManager("ROUTE", Route.class.getName(), 0.0);
                addEntityManager("SECTOR", Sector.class.getName(), 0.0);
                addEntityManager("UNIT", Unit.class.getName(), 0.0);
            }
        };
        // The reader is set before read so airspace.dat is parsed by ScenarioReaderImpl.
        asp.setScenarioReader(new ScenarioReaderImpl());
        asp.read(new File(dir, "airspace.dat").toURI().toURL());
        asp.start();
        assertEquals(1, asp.getEntityManager("SECTOR").getEntityCount());
        assertNotNull(asp.getEntityManager("UNIT").getEntity("UNIT_SEC1"));
        assertNotNull(asp.getEntityManager("AIRPORT").getEntity("LFPO"));
        // Route UN1 must come back with exactly its two fixes.
        assertEquals(2, ((Route)asp.getEntityManager("ROUTE").getEntity("UN1")).getFixes().size());
    }

    public void testExtractInFolderWithSpaceIsRead() throws Exception
    {
        // A space in the folder name becomes %20 in File.toURI().toURL(), so this test fails if
        // the converter uses the encoded URL text as a file path.
        File dir = new File(Files.createTempDirectory("cfmu").toFile(), "CFMU data");
        // mkdir returns false when the folder is not made, which is checked here so a later
        // failure points at the converter.
        assertTrue(dir.mkdir());
        File zip = zipExtract(dir);

        // the panel passes the chosen file as File.toURI().toURL(), which encodes the space
        new CFMUtoEDEP(null).convert(zip.toURI().toURL(), dir.getPath(), "445000N0003400W", "485200N0022000E",
            "07:00", "08:00", Defaults.D4, true);

        // Only the first line is checked here; the first test covers the rest of the content.
        String traffic = new String(Files.readAllBytes(new File(dir, "traffic.dat").toPath()));
        assertTrue(traffic.startsWith("FLIGHTPLAN \"AFR123\"\n"));
    }

    /** Zips the sample extract entries into CFMUdata_1402_1.zip in the folder. */
    private File zipExtract(File dir) throws Exception
    {
        // new File(URI) takes only file: URIs, so the sample entries must sit on disk as a real
        // folder, not inside a jar.
        File entries = new File(getClass().getClassLoader().getResource("eec/cfmu/CFMUdata_1402_1").toURI());
        File zip = new File(dir, "CFMUdata_1402_1.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // Each file becomes a top-level entry under its bare name, in whatever order listFiles
        // returns them.
        File[] files = entries.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            out.putNextEntry(new ZipEntry(files[i].getName()));
            out.write(Files.readAllBytes(files[i].toPath()));
            out.closeEntry();
        }
        // Closing the stream writes the zip's central directory, without which the archive cannot
        // be read back.
        out.close();
        return zip;
    }
}
