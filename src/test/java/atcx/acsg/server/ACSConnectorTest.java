package atcx.acsg.server;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import acas.AcasSimulatorStandIn;
import atcx.acsg.events.MACAEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import junit.framework.TestCase;
import ralmeno.InProcessSimulation;

/**
 * The gateway's UDP connector (CONNECTED TRUE) exchanges messages with the ACAS simulator stand-in
 * on loopback: start notification and two converging aircraft out, resolution advisories back as a
 * MACA event on the scheduler, acknowledgement to the simulator.
 */
public class ACSConnectorTest extends TestCase
{
    public void testTracksOutAdvisoriesBack() throws Exception
    {
        int notifPort = InProcessSimulation.freeUdpPort();
        int trackPort = InProcessSimulation.freeUdpPort();
        int localPort = InProcessSimulation.freeUdpPort();
        Resources.addProperty("ACSGTEST.ACS_HOSTNAME", "127.0.0.1");
        Resources.addProperty("ACSGTEST.ACS_PORT_NOTIF", notifPort);
        Resources.addProperty("ACSGTEST.ACS_PORT_MTRK", trackPort);
        Resources.addProperty("ACSGTEST.LOCAL_PORT", localPort);

        AcasSimulatorStandIn acas = new AcasSimulatorStandIn("127.0.0.1", notifPort, trackPort, localPort);
        acas.start();
        try
        {
            ACSGDatabase database = new ACSGDatabase("ACSGTEST", null, new TimeManager());
            EventScheduler scheduler = database.getEventManager();
            final List macas = new ArrayList();
            scheduler.registerForEvent(MACAEvent.class.getName(), new EventListener() {
                public void notify(EventObject e) { macas.add(((MACAEvent) e).getMaca()); }
            });

            ACSGDefaults defaults = new ACSGDefaults("ACSGTEST");
            ACSConnector connector = new ACSConnector(defaults, scheduler, database);
            connector.initConnection();
            connector.startUDPListener();

            connector.sendPacket(new byte[0], ACSGUtilities.MSTA, 0f, defaults.getAcasServerPort_Notif());
            // two aircraft 2 NM apart at FL330, head on at 450 kt
            ByteBuffer tracks = ByteBuffer.allocate(2 * ACSGUtilities.MTRK_LENGTH);
            putTrack(tracks, "ABC101", 1001, 51.5, -0.0167, 90f);
            putTrack(tracks, "XYZ202", 1002, 51.5, 0.0367, 270f);
            connector.sendPacket(tracks.array(), ACSGUtilities.MTRK, 100f, defaults.getAcasServerPort_Mtrk());

            for (int i = 0; i < 100 && (macas.isEmpty() || acas.getAcknowledgements() == 0); i++)
            {
                Thread.sleep(50);
                scheduler.processEvents();
            }
            assertTrue(acas.isStarted());
            assertEquals(1, acas.getTrackMessages());
            assertEquals(1, macas.size());
            assertEquals(1, acas.getAcknowledgements());

            ByteBuffer maca = (ByteBuffer) macas.get(0);
            assertEquals(ACSGUtilities.MACA, maca.getInt(8));
            int records = (maca.getInt(4) - ACSGUtilities.HEADER_LENGTH) / ACSGUtilities.MACA_LENGTH;
            assertEquals(2, records);
            int second = ACSGUtilities.HEADER_LENGTH + ACSGUtilities.MACA_LENGTH;
            assertEquals(1001, ACSGUtilities.toDecimal(maca.getInt(ACSGUtilities.HEADER_LENGTH)));
            assertEquals(1002, ACSGUtilities.toDecimal(maca.getInt(second)));
            assertEquals(1001, ACSGUtilities.toDecimal(maca.getInt(second + 24)));
        }
        finally
        {
            acas.stop();
        }
    }

    /** One aircraft as PlumeMtrkMsgGenerator lays it out. */
    private static void putTrack(ByteBuffer buffer, String callsign, int ssr, double lat, double lon, float heading)
    {
        buffer.put(ACSGUtilities.encodeString((callsign + "        ").substring(0, 8)));
        buffer.putInt(ACSGUtilities.toOctal(ssr));
        buffer.putInt(ACSGUtilities.PHI_ROUTE);
        buffer.putFloat((float) Math.toRadians(lon));
        buffer.putFloat((float) Math.toRadians(lat));
        buffer.putFloat(heading);
        buffer.putFloat(450f);
        buffer.putFloat(33000f);
        buffer.putFloat(0f);
        buffer.putFloat(33000f);
        buffer.putFloat(0f);
        buffer.put((byte) 'A');
        buffer.put((byte) 'C');
        buffer.putShort((short) 0);
    }
}
