/*
 * Drives XMLtoEDEP step by step instead of through main: the resource file is read first because
 * it names INPUT_FILE, the scenario parameters and the XML scenario are then read from the same
 * URL, and only after that are the start-time, airspace and traffic files written. The second test
 * edits the sample exercise so one route only refers to another and checks the flight's route
 * still lists both fixes. read is a shared helper for the output files.
 */
package eec.ipas.converter;

import gsdk.resources.Resources;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Runs the batch steps of XMLtoEDEP.main on the sample IPAS exercise named by eec/ipas/convert.gsdk,
 * writing into a temporary folder instead of OUTPUT_DIR.
 */
public class XMLtoEDEPTest extends TestCase
{
    public void testIpasExerciseConvertsToScenarioFiles() throws Exception
    {
        File dir = Files.createTempDirectory("ipas").toFile();
        XMLtoEDEP converter = new XMLtoEDEP();
        converter.readResourceFile("eec/ipas/convert.gsdk");
        // INPUT_FILE comes from the resources just read, so readResourceFile must run first; the
        // value is looked up on the class path, not as a file path.
        URL url = converter.getClass().getClassLoader().getResource(Resources.getString(null, "INPUT_FILE", null));
        converter.readScenarioParameters(url);
        converter.readXMLScenario(url);
        // The base name joins the simulation and exercise names read from the XML, here SIM1 and
        // EX1, which gives the SIM1_EX1 file names opened below.
        String base = dir.getPath() + "/" + converter.getSimName() + "_" + converter.getExerciseName();
        converter.writeStartTimeAndZone(base + ".txt");
        converter.writeAirspace(base + "_AIRSPACE.dat");
        converter.writeIFPL(base + "_TRAFFIC.dat", true);

        String desc = read(new File(dir, "SIM1_EX1.txt"));
        assertTrue(desc.startsWith("CLOCK.STARTTIME \"07:00:00\"\n"));
        assertTrue(desc.contains("LATITUDE.MAX 49.0\n"));
        String airspace = read(new File(dir, "SIM1_EX1_AIRSPACE.dat"));
        // Airport coordinates are expected with six decimals.
        assertTrue(airspace.contains("AIRPORT \"LFBD\" 44.833332 -0.716667\n"));
        assertTrue(airspace.contains("ROUTE \"UN1\"\nDISPLAYABLE true\n\tCOMPRISING\n\t\tFIX FIXA\n\t\tFIX FIXB\n\tEND\n"));
        String traffic = read(new File(dir, "SIM1_EX1_TRAFFIC.dat"));
        assertTrue(traffic.startsWith("FLIGHTPLAN \"AFR123\"\n\tACTIVATION \"07:10:00\"\n\tORIGIN LFBD\n\tDESTINATION LFPO\n"));
        // forceRFL: the initial cleared level (200 in the exercise) becomes the RFL
        assertTrue(traffic.contains("\tRFL 350\n\tIFL 150\n\tCFL 350\n"));
        assertTrue(traffic.contains("\tAIRLINE \"AIRFRANS\"\n\tROUTE\n\t\tCONTROL_POINT FIX FIXA\n\t\tCONTROL_POINT FIX FIXB\n"));
    }

    public void testNestedRouteIsExpanded() throws Exception
    {
        File dir = Files.createTempDirectory("ipas").toFile();
        File xml = new File(dir, "exercise.xml");
        // The sample is edited as text, so if it ever lacks R1 in exactly this form the replace
        // changes nothing and the unedited route is checked.
        String exercise = new String(Files.readAllBytes(new File(getClass().getClassLoader().getResource("eec/ipas/exercise.xml").toURI()).toPath()));
        // R1 now only refers to R0, which holds the points
        Files.write(xml.toPath(), exercise.replace("<route name=\"R1\">",
            "<route name=\"R1\"><definition><route ref=\"R0\"/></definition></route>\n    <route name=\"R0\">").getBytes());
        XMLtoEDEP converter = new XMLtoEDEP();
        converter.readResourceFile("eec/ipas/convert.gsdk");
        // The edited file is passed directly instead of through INPUT_FILE.
        converter.readScenarioParameters(xml.toURI().toURL());
        converter.readXMLScenario(xml.toURI().toURL());
        converter.writeIFPL(dir.getPath() + "/traffic.dat", true);

        // Both fixes reached through R1 and then R0 must appear, in order.
        assertTrue(read(new File(dir, "traffic.dat")).contains("\tROUTE\n\t\tCONTROL_POINT FIX FIXA\n\t\tCONTROL_POINT FIX FIXB\n"));
    }

    private static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
