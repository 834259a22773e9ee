/*
 * Both tests put ASP.SCENARIO, IFPL.SCENARIO and ACE.VERSIONS into the global Resources before
 * calling MaffToEdep.convert with an output folder URL, then read the files it writes there:
 * airspace.dat, traffic.dat and maff.gsdk. The first test checks exact lines in each file; the
 * second only checks that all three are non-empty when the folder name contains a space. Each test
 * adds its own properties instead of relying on the other having run.
 */
package eec.maff.converter;

import gsdk.resources.ListProperty;
import gsdk.resources.Resources;
import gsdk.resources.StringProperty;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Converts the sample MAFF data set under maff/ace2008b with the settings the converter panel
 * registers (ace2008b selected) and checks the eDEP files written.
 */
public class MaffToEdepTest extends TestCase
{
    public void testSampleDataConvertsToAirspaceAndTraffic() throws Exception
    {
        // new File(URI) needs the sample data unpacked on disk as a folder.
        File maffDir = new File(getClass().getClassLoader().getResource("maff/ace2008b").toURI());
        File outDir = Files.createTempDirectory("maff").toFile();

        // what ConverterPanel.addResources and addAceParserVersions register
        Resources.addProperty(new StringProperty("ASP.SCENARIO", maffDir.getAbsolutePath()));
        // Both scenario keys point at the same data folder.
        Resources.addProperty(new StringProperty("IFPL.SCENARIO", maffDir.getAbsolutePath()));
        ListProperty versions = new ListProperty("ACE.VERSIONS");
        // The list holds ace2008b first; the second test shows a list with ace2008b alone is
        // enough for convert to succeed.
        String[] names = { "ace2008b", "ace2008a", "ace2007a", "ace2005b", "ace2005a" };
        for (int i = 0; i < names.length; i++)
            versions.add(names[i]);
        Resources.addProperty(versions);

        // convert reports success as a boolean, which must be true before any output is read.
        assertTrue(new MaffToEdep().convert(outDir.toURI().toURL()));

        String airspace = new String(Files.readAllBytes(new File(outDir, "airspace.dat").toPath()));
        // The whole file is the assertion message, so a failure shows what was actually written.
        assertTrue(airspace, airspace.contains("AIRPORT \"EGLL\" 51.470000 -0.460000\n"));
        assertTrue(airspace, airspace.contains("FIX \"ALFA\" 51.500000 -0.500000 VOR\n"));
        assertTrue(airspace, airspace.contains("FIX \"BRAVO\" 50.500000 1.500000 WAYPOINT\n"));

        String traffic = new String(Files.readAllBytes(new File(outDir, "traffic.dat").toPath()));
        assertTrue(traffic, traffic.startsWith("FLIGHTPLAN \"BAW123\"\n\tACTIVATION \"10:05:00\"\n"
            + "\tORIGIN EGLL\n\tDESTINATION LFPG\n\tRFL 350\n"));
        assertTrue(traffic, traffic.contains("\tROUTE\n\t\tCONTROL_POINT FIX ALFA\n\t\tCONTROL_POINT FIX BRAVO\n\tEND\n"));

        String gsdk = new String(Files.readAllBytes(new File(outDir, "maff.gsdk").toPath()));
        // maff.gsdk separates keys from values with tabs, two after CLOCK.STARTTIME and one after
        // the projection centre, so the expected strings must keep those counts.
        assertTrue(gsdk, gsdk.contains("CLOCK.STARTTIME\t\t\"10:00:00\"\n"));
        assertTrue(gsdk, gsdk.contains("PROJECTION.CENTRE.LATITUDE\t51.000000\n"));
    }

    public void testOutputFolderWithSpaceGetsTheFiles() throws Exception
    {
        File maffDir = new File(getClass().getClassLoader().getResource("maff/ace2008b").toURI());
        // The folder name "eDEP output" contains a space on purpose.
        File outDir = new File(Files.createTempDirectory("maff").toFile(), "eDEP output");
        assertTrue(outDir.mkdir());

        Resources.addProperty(new StringProperty("ASP.SCENARIO", maffDir.getAbsolutePath()));
        Resources.addProperty(new StringProperty("IFPL.SCENARIO", maffDir.getAbsolutePath()));
        ListProperty versions = new ListProperty("ACE.VERSIONS");
        versions.add("ace2008b");
        Resources.addProperty(versions);

        // the panel passes the chosen folder as File.toURI().toURL(), which encodes the space
        assertTrue(new MaffToEdep().convert(outDir.toURI().toURL()));

        // length() is 0 for a missing file, so these checks also catch a file that was not
        // written.
        assertTrue(new File(outDir, "airspace.dat").length() > 0);
        assertTrue(new File(outDir, "traffic.dat").length() > 0);
        assertTrue(new File(outDir, "maff.gsdk").length() > 0);
    }
}
