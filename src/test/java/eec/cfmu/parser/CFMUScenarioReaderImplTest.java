/*
 * Writes a three-entry zip, AB with the points of air block AB001, ASP_AB linking sector ES.SEC1
 * to that block, and ES listing the sector, then reads it through CFMUScenarioReaderImpl into an
 * ASP scenario and counts the vertices of the sector's first area. The 1402 in each entry name
 * matches the AIRAC cycle given to the reader.
 */
package eec.cfmu.parser;

import torretec.airspace.entity.Sector;

import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import junit.framework.TestCase;

/**
 * Reads fixed-column air blocks, sector volumes and sectors from a CFMU zip.
 */
public class CFMUScenarioReaderImplTest extends TestCase
{
    /**
     * Every line of an air block adds its point to the block's polygon.
     */
    public void testAirBlockKeepsEveryPoint() throws Exception
    {
        File zip = new File(Files.createTempDirectory("cfmu").toFile(), "CFMU_1402.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // Four lines of block AB001, one corner each, with the block name padded to a fixed width
        // before the position; a reader that dropped the first or last line would yield fewer than
        // four vertices.
        put(out, "AB.1402", "AB001    453000N0001800W\n"
            + "AB001    453000N0013000E\n"
            + "AB001    473000N0013000E\n"
            + "AB001    473000N0001800W\n");
        put(out, "ASP_AB.1402", "ES.SEC1      AB001   100 450\n");
        put(out, "ES.1402", "ES.SEC1     \n");
        out.close();

        ScenarioImpl asp = new ScenarioImpl("ASP", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                // Only the sector type is registered, which is all the check below looks up.
                addEntityManager(Sector.TYPE_ID, Sector.class.getName(), 0.0);
            }
        };
        CFMUScenarioReaderImpl reader = new CFMUScenarioReaderImpl();
        // The cycle matches the 1402 suffix of the entry and file names.
        reader.setAiracCycle(1402);
        asp.setScenarioReader(reader);
        asp.read(zip.toURI().toURL());

        Sector sector = (Sector) asp.getEntityManager(Sector.TYPE_ID).getEntity("ES.SEC1");
        // All four corners must be on the first volume's area.
        assertEquals(4, sector.getVolume(0).getArea().getVertices());
    }

    /**
     * Writes one zip entry holding the text in the platform's default charset.
     */
    private static void put(ZipOutputStream out, String name, String text) throws Exception
    {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes());
        out.closeEntry();
    }
}
