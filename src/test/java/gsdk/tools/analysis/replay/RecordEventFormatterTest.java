/*
 * Holds two tests of the recording tools. The first writes one received event and one order
 * through the recorder managers, converts both files with the formatters' main methods, and checks
 * the resulting lines. The second runs the simulation in process with the CWP recording to a
 * temporary file and waits for the ABC101 track. It then shuts down, starts replay.gsdk on that
 * file, and waits until the replayed track sits exactly at the recorded position.
 */
package gsdk.tools.analysis.replay;

import java.io.File;
import java.nio.file.Files;

import atc.ias.entity.Track;
import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.tools.analysis.common.RecordEvent;
import gsdk.tools.analysis.common.SignificantEvent;
import gsdk.tools.analysis.common.SimEndEvent;
import gsdk.tools.analysis.recording.RecordEventRecorderManager;
import gsdk.tools.analysis.recording.SignificantEventRecorderManager;
import gsdk.utilities.TimeManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

/**
 * Records events and orders with the recorder managers a RECORD_MODE RECORD component uses, then
 * turns both files into text with RecordEventFormatter and SignificantEventFormatter; records a
 * run of the simulation and replays it with replay.gsdk.
 */
public class RecordEventFormatterTest extends TestCase
{
    public void testRecordedFilesAreFormatted() throws Exception
    {
        File dir = Files.createTempDirectory("record").toFile();
        String events = new File(dir, "events.rec").getPath();
        String orders = new File(dir, "orders.rec").getPath();
        TimeManager clock = new TimeManager();

        RecordEventRecorderManager eventRecorder = new RecordEventRecorderManager(events, clock);
        // start comes before record; the assertions expect a line for a SimStartEvent owned by
        // RecorderManager ahead of the recorded event.
        eventRecorder.start();
        RecordEvent received = new RecordEvent(new SimEndEvent());
        received.owner = "CWP.atc.fm.client.FlightService/SFPLReceiver";
        // The timestamp shows as the @30.0 prefix of the event's line, and the owner shows as its
        // "for ..." suffix.
        received.timeStamp = 30.0;
        eventRecorder.record(received);
        eventRecorder.terminate();

        SignificantEventRecorderManager orderRecorder = new SignificantEventRecorderManager(orders, clock);
        orderRecorder.start();
        SignificantEvent order = new SignificantEvent("XYZ202", "CFLOrder callsign XYZ202 to level 310");
        order.origin = "CWP.atc.fm.client.FlightService";
        orderRecorder.record(order);
        orderRecorder.terminate();

        String eventsText = new File(dir, "events.txt").getPath();
        String ordersText = new File(dir, "orders.txt").getPath();
        // Each formatter's main takes the recording path first and the text output path second.
        RecordEventFormatter.main(new String[] {events, eventsText});
        SignificantEventFormatter.main(new String[] {orders, ordersText});

        // The text is split on newlines only. Three lines are expected: the start line, the
        // recorded event, and a last line naming SimEndEvent.
        String[] lines = new String(Files.readAllBytes(new File(eventsText).toPath())).split("\n");
        assertEquals(3, lines.length);
        assertTrue(lines[0], lines[0].contains("SimStartEvent") && lines[0].endsWith("for RecorderManager"));
        assertTrue(lines[1], lines[1].startsWith("@30.0 ") && lines[1].endsWith("for CWP.atc.fm.client.FlightService/SFPLReceiver"));
        assertTrue(lines[2], lines[2].contains("SimEndEvent"));

        String ordersOut = new String(Files.readAllBytes(new File(ordersText).toPath())).trim();
        // An order line reads origin, " - ", callsign, " : ", text, then "@" and a time, so only
        // the part before the time is compared.
        assertTrue(ordersOut, ordersOut.startsWith("CWP.atc.fm.client.FlightService - XYZ202 : CFLOrder callsign XYZ202 to level 310 @"));
    }

    /**
     * Records the CWP of the simulation with record.gsdk's settings (without its robot and eye
     * tracker), then replays the recording with replay.gsdk: the replaying CWP shows the track
     * where the recording CWP showed it.
     */
    public void testReplayShowsRecordedTracksOnTheCwp() throws Exception
    {
        String events = new File(Files.createTempDirectory("replay").toFile(), "cwp_events.rec").getPath();
        // Shutdown on exit is turned off because this JVM goes on to run the replay, and the
        // orders are written to a sibling file named after the events file.
        ATCapplication.main(new String[] {"-r", "ralmeno/resources/simulation.gsdk", "-p", "GSDK.SHUTDOWN_VM_ON_EXIT", "FALSE",
            "-p", "CWP.RECORD_MODE", "RECORD", "-p", "CWP.RECORD_FILE", events, "-p", "CWP.ORDER_RECORD_FILE", events + ".orders"});
        ApplicationContext cwp = GSDK.getApplicationContext("CWP");
        InProcessSimulation.startClock(cwp.database, 8.0);
        // Kept for the comparison with the replay; null means no track appeared within the 30000
        // ms wait.
        Position recorded = InProcessSimulation.waitForTrack(cwp, "ABC101", null, 30000);
        // Shutdown runs before the assertion so a failed wait does not leave the recording
        // simulation running while the replay starts.
        InProcessSimulation.shutdown();
        assertNotNull("no track recorded", recorded);

        ATCapplication.main(new String[] {"-r", "ralmeno/resources/replay.gsdk", "-p", "GSDK.SHUTDOWN_VM_ON_EXIT", "FALSE",
            "-p", "CWP.RECORD_FILE", events});
        try
        {
            // The context is looked up again so the test gets the replay's CWP, not the recording
            // run's.
            ApplicationContext replay = GSDK.getApplicationContext("CWP");
            EntityManager tracks = replay.database.getEntityManager("TRACK");
            InProcessSimulation.startClock(replay.database, 8.0);
            // The check is polled every 50 ms for up to 30 s. The track may not exist yet, so null
            // is handled, and its position must equal the recorded one exactly.
            assertTrue("the replay shows no track of ABC101 where it was recorded", InProcessSimulation.waitFor(30000, 50, () ->
            {
                Track track = (Track) tracks.getEntity("ABC101");
                return track != null && track.getPosition().x == recorded.x && track.getPosition().y == recorded.y;
            }));
        }
        finally
        {
            // Shut down in finally so a failed wait does not leave the replay running.
            InProcessSimulation.shutdown();
        }
    }
}
