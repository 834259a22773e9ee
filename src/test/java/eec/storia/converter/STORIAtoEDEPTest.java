/*
 * Converts the sample exercise through STORIAtoEDEP in the panel's order: list the exercises, read
 * the chosen one's parameters, then convert into a folder ending in eecapp/resources/storia, and
 * checks storia.gsdk, airspace.dat and traffic.dat. The second test inserts an Equipment element
 * after the flight's path reference and checks that its RVSM status reaches traffic.dat. read is a
 * shared helper for the output files.
 */
package eec.storia.converter;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Converts the sample exercise eec/storia/exercise.xml in the order ConverterPanel calls the
 * converter. The output folder path must contain eecapp/resources, which the master file names.
 */
public class STORIAtoEDEPTest extends TestCase
{
    public void testExerciseConvertsToScenarioFiles() throws Exception
    {
        URL xml = getClass().getClassLoader().getResource("eec/storia/exercise.xml");
        // The folder ends in eecapp/resources/storia so the master file's path for airspace.dat
        // can be checked below.
        File out = new File(Files.createTempDirectory("storia").toFile(), "eecapp/resources/storia");
        out.mkdirs();
        STORIAtoEDEP converter = new STORIAtoEDEP();
        // Index 0 of the available exercises must be EX1, the name passed on to
        // readScenarioParameters.
        assertEquals("EX1", converter.getAvailableExercises(xml)[0]);
        converter.readScenarioParameters(xml, "EX1");
        // The exercise name is taken back from the converter after readScenarioParameters.
        assertTrue(converter.convert(xml, out.toURI().toURL(), converter.getExerciseName()));

        String master = read(new File(out, "storia.gsdk"));
        // One tab follows ASP.SCENARIO and two follow CLOCK.STARTTIME, so the expected strings
        // keep those counts.
        assertTrue(master.contains("ASP.SCENARIO\t\"eecapp/resources/storia/airspace.dat\"\n"));
        assertTrue(master.contains("CLOCK.STARTTIME\t\t\"07:00:00\"\n"));
        String airspace = read(new File(out, "airspace.dat"));
        assertTrue(airspace.contains("ROUTE \"UN1\"\nDISPLAYABLE true\n\tCOMPRISING\n\t\tFIX FIXA\n\t\tFIX FIXB\n\tEND\n"));
        assertTrue(airspace.contains("AIRPORT \"LFPO\" 48.716667 2.383333\n"));
        String traffic = read(new File(out, "traffic.dat"));
        assertTrue(traffic.startsWith("FLIGHTPLAN \"AFR123\"\n\tACTIVATION \"07:20:00\"\n\tORIGIN LFBD\n\tDESTINATION LFPO\n"));
        // flight path sections are put in order_num order
        assertTrue(traffic.contains("\tROUTE\n\t\tCONTROL_POINT FIX FIXA\n\t\tCONTROL_POINT FIX FIXB\n\tEND\n"));
    }

    public void testRvsmStatusOnEquipmentIsRead() throws Exception
    {
        File dir = Files.createTempDirectory("storia").toFile();
        File xml = new File(dir, "exercise.xml");
        // the Equipment element as the STORIA writers produce it
        String exercise = read(new File(getClass().getClassLoader().getResource("eec/storia/exercise.xml").toURI()));
        // If the sample lacks this exact element the replace changes nothing and the RVSM line
        // will not appear.
        Files.write(xml.toPath(), exercise.replace("<Flight_referTo_flightpath flightpath=\"P1\"/>",
            "<Flight_referTo_flightpath flightpath=\"P1\"/><Equipment datalink_equipment=\"NON_EQUIPPED\" rvsm_status=\"EQUIPPED\"/>")
            .getBytes());
        File out = new File(dir, "eecapp/resources/storia");
        out.mkdirs();
        STORIAtoEDEP converter = new STORIAtoEDEP();
        converter.readScenarioParameters(xml.toURI().toURL(), "EX1");
        // getAvailableExercises is skipped here and EX1 passed directly.
        assertTrue(converter.convert(xml.toURI().toURL(), out.toURI().toURL(), "EX1"));

        // EQUIPPED in the XML is expected as Equipped under RVSM_Equipped.
        assertTrue(read(new File(out, "traffic.dat")).contains("\tRVSM_Equipped Equipped\n"));
    }

    private static String read(File file) throws Exception
    {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
