package vallelio.connectors;

import atc.adsb.ADSB;
import atc.adsb.entity.GeneratedADSBReport;
import atc.adsb.entity.GeneratedADSBReportList;
import atc.adsb.server.ADSBDatabase;
import atc.pm.client.GeneratedADSBReportEvent;

import gsdk.application.ApplicationContext;
import gsdk.geometry.LatLongPosition;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import junit.framework.TestCase;

import torretec.ts.client.TimeServiceImpl;

/**
 * The ADSB server's live connector sends a generated ADS-B report out as an ASTERIX Cat21
 * datagram on the configured loopback channel.
 */
public class LiveADSBConnectorTest extends TestCase
{
    public void testGeneratedReportIsForwardedAsCat21() throws Exception
    {
        DatagramSocket peer = new DatagramSocket(47932, InetAddress.getByName("127.0.0.1"));
        try
        {
            // receive waits ten seconds at most, so a connector that never sends makes the test
            // fail instead of hang.
            peer.setSoTimeout(10000);
            Resources.initialise("vallelio/adsb_forwarding_test.gsdk");

            ApplicationContext context = new ApplicationContext(new ADSB(), "ADSB", new String[] {"ADSB"});
            context.simClock = new TimeManager();
            ADSBDatabase database = new ADSBDatabase("ADSB", null, context.simClock);
            context.database = database;
            database.setApplicationContext(context);
            database.registerService(new TimeServiceImpl("ADSBTimeService", database, 1));

            LiveADSBConnectorImpl connector = new LiveADSBConnectorImpl();
            connector.initialise(context);

            GeneratedADSBReport report = new GeneratedADSBReport();
            report.setTargetIdentification("ADS404");
            report.setIcao24BitAddress("A0B1C4");
            report.setPosition(new LatLongPosition(51.5, 0.1));
            report.setFlightLevel(310);
            GeneratedADSBReportList reports = new GeneratedADSBReportList();
            reports.addGeneratedADSBReport(report);
            // scheduleNow only queues the event; processEvents then dispatches it, and that is
            // when the connector sends.
            database.getEventManager().scheduleNow(new GeneratedADSBReportEvent(reports, 0.0));
            database.processEvents();

            DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
            peer.receive(packet);
            assertEquals(21, packet.getData()[0]);
            // Each byte is masked with 0xff before shifting because Java bytes are signed; a
            // length byte of 200 would otherwise read as negative.
            assertEquals(packet.getLength(), ((packet.getData()[1] & 0xff) << 8) | (packet.getData()[2] & 0xff));
        }
        finally
        {
            peer.close();
        }
    }
}
