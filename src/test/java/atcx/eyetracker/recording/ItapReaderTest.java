/*
 * Round-trips eye-tracker ITAP recordings. Two tests write files with ItapWriter, a header then
 * time-stamp blocks of records, each step followed by writeToFile. They run ItapReader on those
 * files and check the text it writes beside each one under the same path plus .log. One of them
 * writes its time stamp under a German default locale. The third test starts the eye-tracker
 * launch file in this JVM, opens and moves the vertical aid window, and reruns the reader until
 * the new position appears in the static recording; it returns at once when no display is
 * available.
 */
package atcx.eyetracker.recording;

import atc.fm.entity.Flight;

import mivitor.eatmp.toolbox.GeneralToolbox;
import mivitor.graphics.pvd.PVD;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;
import mivitor.screenmanager.displays.VawManager;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;
import test.gsdk.scriptedtest.helper.robot.WidgetHelper;

/**
 * Writes a static and a dynamic ITAP file the way the eye-tracker listeners do (header, time-stamp
 * blocks of 52-byte records) and reads them back to text with ItapReader; then records the
 * vertical aid window of the eye-tracker launch file, started in this JVM as ATCapplication does.
 */
public class ItapReaderTest extends TestCase
{
    public void testFilesWrittenByTheRecorderAreReadBack() throws Exception
    {
        File dir = Files.createTempDirectory("itap").toFile();
        String staticPath = new File(dir, "static.txt").getPath();
        String dynamicPath = new File(dir, "dynamic.txt").getPath();

        ItapWriter staticWriter = new ItapWriter(staticPath);
        staticWriter.writeHeader(ItapWriter.STATIC, 1600, 1200);
        staticWriter.writeToFile();
        // writeTimeStamp takes the time and the count of records that follow; 1 here matches the
        // single rectangle, and the log reports it as number of records = 1.
        staticWriter.writeTimeStamp(1500L, 1);
        staticWriter.writeRecord(ItapWriter.RECTANGLE, false, 1030, 0, 400, 300, "VAW - ABC101");
        staticWriter.writeToFile();

        ItapWriter dynamicWriter = new ItapWriter(dynamicPath);
        dynamicWriter.writeHeader(ItapWriter.DYNAMIC, 1600, 1200);
        dynamicWriter.writeToFile();
        dynamicWriter.writeTimeStamp(2250L, 2);
        dynamicWriter.writeRecord(ItapWriter.RECTANGLE, false, 410, 380, 60, 24, "LDBABC101");
        // Differs from the record above in the boolean flag, which the log shows as a D after the
        // record code.
        dynamicWriter.writeRecord(ItapWriter.RECTANGLE, true, 400, 400, 8, 8, "PSABC101");
        dynamicWriter.writeToFile();
        // A block with count 0 and no records is still written and read back, as number of records
        // = 0.
        dynamicWriter.writeTimeStamp(8250L, 0);
        dynamicWriter.writeToFile();

        // main takes any number of paths and writes the text for each to that path plus .log.
        ItapReader.main(new String[] {staticPath, dynamicPath});

        String staticText = new String(Files.readAllBytes(new File(staticPath + ".log").toPath()), "ASCII");
        // The first log line echoes the header: the kind, then the 1600 by 1200 size given to
        // writeHeader.
        assertTrue(staticText, staticText.startsWith("Static,1600,1200,  52"));
        assertTrue(staticText, staticText.contains("number of records = 1"));
        assertTrue(staticText, staticText.contains(" x = 1030 y = 0 width = 400 height = 300 label = VAW - ABC101"));

        String dynamicText = new String(Files.readAllBytes(new File(dynamicPath + ".log").toPath()), "ASCII");
        assertTrue(dynamicText, dynamicText.startsWith("Dynamic,1600,1200,  52"));
        assertTrue(dynamicText, dynamicText.contains("11   x = 410 y = 380 width = 60 height = 24 label = LDBABC101"));
        assertTrue(dynamicText, dynamicText.contains("11D  x = 400 y = 400 width = 8 height = 8 label = PSABC101"));
        assertTrue(dynamicText, dynamicText.contains("number of records = 0"));
    }

    public void testTimeStampsRecordedInADecimalCommaLocaleAreReadBack() throws Exception
    {
        String path = new File(Files.createTempDirectory("itap").toFile(), "dynamic.txt").getPath();
        Locale locale = Locale.getDefault();
        // The writer is created and used only while the German default is set, so its time stamp
        // is produced under that locale; the old default is restored in finally even if writing
        // fails.
        Locale.setDefault(Locale.GERMANY);
        try
        {
            ItapWriter writer = new ItapWriter(path);
            writer.writeHeader(ItapWriter.DYNAMIC, 1600, 1200);
            writer.writeTimeStamp(2250L, 0);
            writer.writeToFile();
        }
        finally
        {
            Locale.setDefault(locale);
        }

        // The reader runs after the usual locale is back, so it must still read a time stamp
        // written under the German one: 2250 has to come out as :02.250.
        new ItapReader(path).echoFile(false);

        String text = new String(Files.readAllBytes(new File(path + ".log").toPath()), "ASCII");
        assertTrue(text, text.contains(":02.250"));
    }

    public void testVerticalAidWindowOfTheLaunchFileRecordsItsMoves() throws Exception
    {
        // This test drives Swing windows, so without a display it ends without checking anything.
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        File dir = Files.createTempDirectory("itap").toFile();
        final String[] paths = {new File(dir, "static.txt").getPath(), new File(dir, "dynamic.txt").getPath()};
        // The -p pairs override launch-file properties, here sending the static and dynamic
        // recordings into the temporary folder.
        ATCapplication.main(new String[] {"-r", "ralmeno/resources/robot_eyetracker.gsdk",
                "-p", "GSDK.SHUTDOWN_VM_ON_EXIT", "FALSE", "-p", "EYE_TRACKER.STATIC_FILE_PATH", paths[0],
                "-p", "EYE_TRACKER.DYNAMIC_FILE_PATH", paths[1]});
        try
        {
            ApplicationContext cwp = GSDK.getApplicationContext("CWP");
            InProcessSimulation.startClock(GSDK.getApplicationContext("IAS").database, 8.0);
            // Waits until the flight has a position and a trajectory on its GROUND plan before a
            // window is opened for it.
            final Flight flight = InProcessSimulation.waitForEntity(cwp.database.getEntityManager("FLIGHT"), "ABC101", 20000,
                    f -> f.getPosition() != null && f.getSystemFlightPlan("GROUND").getTrajectory() != null);
            ScreenManager screens = (ScreenManager) cwp.panelManager.getScreenManager();
            final VawManager vaws = (VawManager) screens.getPlugin(VawManager.class.getName());
            final PVD pvd = (PVD) ((PvdManager) screens.getPlugin(PvdManager.class.getName())).getDisplay();
            // the toolbox's VAW button, then what a right click on the callsign does; then the window is moved
            SwingUtilities.invokeAndWait(() ->
            {
                // Widgets are handled inside invokeAndWait, on the Swing event thread, and the
                // call returns only once the window is open for the checks below.
                AwsWidget button = WidgetHelper.findWidgetByLabel(pvd.getGeneralToolbox().getWidgetManager(),
                        GeneralToolbox.class, AwsButton.class, null, "VAW");
                // Press, release and click are sent in that order, one pixel inside the button
                // with the first button held.
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                {
                    button.handleEvent(new AwsEvent(button, new MouseEvent(pvd, id, 0, InputEvent.BUTTON1_MASK,
                            button.getWindowX() + 1, button.getWindowY() + 1, 1, false)));
                }
                vaws.openFlightLeg("MTCD", flight, true);
            });
            // Checks that the launch file's VAW class setting took effect, so the window in use is
            // the eye-tracker VerticalAidWindow.
            assertTrue("VAW.CLASS not used", vaws.getVaw() instanceof atcx.eyetracker.graphics.vaw.VerticalAidWindow);
            SwingUtilities.invokeAndWait(() -> vaws.getVaw().setLocation(900, 20));

            final File log = new File(paths[0] + ".log");
            // Recording runs alongside the test, so the reader is rerun on each poll, every 200 ms
            // for up to 10 s; the expected line has the new location 900, 20 with a 400 by 300
            // size.
            assertTrue("the moved VAW was not recorded", InProcessSimulation.waitFor(10000, 200, () ->
            {
                ItapReader.main(paths);
                return new String(Files.readAllBytes(log.toPath()), "ASCII").contains(
                        " x = 900 y = 20 width = 400 height = 300 label = VAW - ABC101");
            }));
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
