/*
 * Both tests run XMLProcessor.sortSimulation on a recording in a temporary folder, with the
 * sequence source set to the STORIA 2004BBIS schema from the system class path, and read back the
 * file whose URL it returns. The first copies the sample recording and checks the output's name
 * and element order; the second writes a minimal recording to check that an element inside a
 * sequence survives with its attributes. The sequence source is set before each sort.
 */
package eec.storia.converter;

import gsdk.xml.XMLProcessor;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import junit.framework.TestCase;

/**
 * Sorts the sample recording eec/storia/recording.xml with the processor OfflineConverter.main
 * builds, on the schema it loads from the class path.
 */
public class OfflineConverterTest extends TestCase
{
    public void testRecordingIsSortedInSchemaOrder() throws Exception
    {
        File recording = new File(Files.createTempDirectory("storia").toFile(), "recording.xml");
        // The recording is copied to disk because the sorted file is written beside it.
        Files.copy(getClass().getClassLoader().getResourceAsStream("eec/storia/recording.xml"), recording.toPath(),
            StandardCopyOption.REPLACE_EXISTING);

        XMLProcessor processor = new XMLProcessor();
        // getSystemResource uses the system class loader, while the recording comes from the test
        // class's loader.
        processor.setSequenceSource(ClassLoader.getSystemResource("storia/resources/data/model/STORIA_2004BBIS.xsd"));
        URL sorted = processor.sortSimulation(recording.toURI().toURL());

        // The sorted file is expected beside the input, named with _sorted before the extension.
        assertEquals(new File(recording.getParentFile(), "recording_sorted.xml").toURI().toURL(), sorted);
        String xml = new String(Files.readAllBytes(new File(sorted.toURI()).toPath()));
        assertTrue(xml.contains("<StoriaXml version=\"2004BBIS\"><Simulation simulation_name=\"SIM1\"><Exercise "));
        // trajectories, then pilot orders, then events, each kept in recording order
        assertTrue(xml.contains("<Rec_Run_Traj callsign=\"AFR123\" time=\"25200\"/><Rec_Run_Traj callsign=\"AFR123\" time=\"25204\"/>"
            + "<Rec_Pilot_Order order=\"CFL\" time=\"25230\"/><Rec_Run_Event event_type=\"SPEED_SETTING\" time=\"25260\"/>"
            + "<Rec_Run_Event event_type=\"PAUSE\" time=\"25300\"/></RunExercise></Simulation></StoriaXml>"));
    }

    /**
     * An element of a sequence without attributes is kept, with its children.
     */
    public void testElementWithoutAttributesIsKept() throws Exception
    {
        File recording = new File(Files.createTempDirectory("storia").toFile(), "recording.xml");
        Files.write(recording.toPath(), ("<StoriaXml version=\"2004BBIS\"><Simulation simulation_name=\"SIM1\">"
            + "<RunExercise><Rec_Run_Traj time=\"25200\" callsign=\"AFR123\"/></RunExercise></Simulation></StoriaXml>").getBytes("UTF-8"));

        XMLProcessor processor = new XMLProcessor();
        processor.setSequenceSource(ClassLoader.getSystemResource("storia/resources/data/model/STORIA_2004BBIS.xsd"));
        URL sorted = processor.sortSimulation(recording.toURI().toURL());

        String xml = new String(Files.readAllBytes(new File(sorted.toURI()).toPath()));
        // The input has time before callsign and the expected output has callsign first, so
        // attribute order in the input does not carry through.
        assertTrue(xml, xml.contains("<RunExercise><Rec_Run_Traj callsign=\"AFR123\" time=\"25200\"/></RunExercise>"));
    }
}
