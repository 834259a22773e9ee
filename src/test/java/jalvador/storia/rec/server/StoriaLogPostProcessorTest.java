/*
 * Copies the run.log resource from the class path into a fresh temp directory, runs
 * StoriaLogPostProcessor.main with the copy's file URL, and parses the run.xml written beside it
 * with the standard DOM parser. It checks that the exercise's TrafficEnv holds the flight with
 * callsign ABC101 and that the exercise has a single Point. In RunExercise it checks for no
 * Flight, one Rec_Run_Traj and a first event named STARTED.
 */
package jalvador.storia.rec.server;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Post-processes a small STORIA log written by REC: the flights recorded during the run move into
 * the exercise's traffic environment, the run keeps its records.
 */
public class StoriaLogPostProcessorTest extends TestCase
{
    public void testLogIsReorganisedIntoXml() throws Exception
    {
        File dir = Files.createTempDirectory("storia").toFile();
        File log = new File(dir, "run.log");
        // getResourceAsStream returns null when the resource is absent, and Files.copy then throws
        // a NullPointerException.
        InputStream in = getClass().getClassLoader().getResourceAsStream("jalvador/storia/rec/run.log");
        Files.copy(in, log.toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();

        // The test expects the output next to the input, named with .xml in place of .log.
        StoriaLogPostProcessor.main(new String[] {log.toURI().toURL().toString()});

        File xml = new File(dir, "run.xml");
        assertTrue("post-processed file written", xml.exists());
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
        Element exercise = (Element) document.getElementsByTagName("Exercise").item(0);
        Element traffic = (Element) exercise.getElementsByTagName("TrafficEnv").item(0);
        Element flight = (Element) traffic.getElementsByTagName("Flight").item(0);
        assertEquals("ABC101", flight.getAttribute("callsign"));
        // getElementsByTagName searches all descendants, so the Point is counted at any depth
        // under Exercise.
        assertEquals(1, exercise.getElementsByTagName("Point").getLength());

        Element run = (Element) document.getElementsByTagName("RunExercise").item(0);
        // Zero here means the recorded flight left the run entirely, not just its top level.
        assertEquals(0, run.getElementsByTagName("Flight").getLength());
        assertEquals(1, run.getElementsByTagName("Rec_Run_Traj").getLength());
        assertEquals("STARTED", ((Element) run.getElementsByTagName("Rec_Run_Event").item(0)).getAttribute("event_name"));
    }
}
