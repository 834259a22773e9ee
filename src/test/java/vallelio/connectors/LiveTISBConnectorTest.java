package vallelio.connectors;

import atc.tisb.entity.TrackReport;
import atc.tisb.server.TISBController;
import atc.tisb.server.TISBMessage;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.discovery.client.DiscoveryService;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import junit.framework.TestCase;

import ralmeno.ATCapplication;

import torretec.ts.client.TimeServiceImpl;

/**
 * The TISB server, started as ATCapplication starts it, opens a cockpit's UDP channel through its
 * live connector when the cockpit subscribes; a Cat62 datagram sent there by the ground station
 * reaches the cockpit as a track report.
 */
public class LiveTISBConnectorTest extends TestCase
{
    public void testCat62FromGroundStationReachesSubscribedCockpit() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "vallelio/tisb_test.gsdk"});
        DatagramSocket groundStation = new DatagramSocket();
        try
        {
            ApplicationContext tisb = GSDK.getApplicationContext("TISB");
            assertNotNull("TISB not started", tisb);

            // The connector drops datagrams until the clock runs.
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", tisb.database);
            time.start();
            time.startClock();

            // One-element arrays let the anonymous listener hand the report and its channel back
            // to this thread.
            final TrackReport[] received = new TrackReport[1];
            final String[] channel = new String[1];
            TISBController controller = (TISBController)
                DiscoveryService.lookup("TISB", DiscoveryService.DEFAULT_TIMEOUT).mComponentController;
            controller.subscribeTISBMessage(new EventListener()
            {
                public void notify(EventObject e)
                {
                    TISBMessage message = (TISBMessage)e;
                    channel[0] = message.getUDPChannelName();
                    received[0] = message.getReportList().getTrackReport(0);
                }
            }, "TEST1");

            byte[] block = cat62(25, 3, 17, "TIS017", 51.25, -0.5, 310);
            // The block is sent on every tenth pass, once a second, so a datagram dropped before
            // the subscription's channel opened is followed by another. The loop ends as soon as a
            // report arrives, after 100 passes of 100 ms at most.
            for (int i = 0; i < 100 && received[0] == null; i++)
            {
                if (i % 10 == 0)
                {
                    groundStation.send(new DatagramPacket(block, block.length, InetAddress.getByName("127.0.0.1"), 47951));
                }
                Thread.sleep(100);
            }
            assertNotNull("no TIS-B report reached the cockpit", received[0]);
            assertEquals("TISB.TEST1", channel[0]);
            assertEquals(17, received[0].getTrackNumber());
            assertEquals("TIS017", received[0].getReportedCallsign());
            assertEquals(51.25, received[0].getReportedPosition().getLatitude(), 1e-4);
            assertEquals(-0.5, received[0].getReportedPosition().getLongitude(), 1e-4);
            assertEquals(310.0, received[0].getReportedMeasuredFlightLevel(), 0.01);
        }
        finally
        {
            groundStation.close();
            GSDK.shutdown();
            for (int i = 0; i < 100 && GSDK.getRunState() != GSDK.NOT_RUNNING; i++)
            {
                Thread.sleep(100);
            }
        }
    }

    /**
     * One Cat62 data block with one record: I062/010 data source, 105 WGS-84 position, 245 target
     * identification, 040 track number, 136 measured flight level.
     */
    private static byte[] cat62(int sac, int sic, int trackNumber, String callsign, double lat, double lon, double fl)
    {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(0x89);   // FSPEC: FRN1 (010), FRN5 (105), FX
        record.write(0x29);   // FRN10 (245), FRN12 (040), FX
        record.write(0x20);   // FRN17 (136)
        record.write(sac);
        record.write(sic);
        // Each coordinate is a four-byte count of 180 / 2^25 degrees: 51.25 becomes
        // round(9553692.44) = 9553692, and -0.5 becomes -93207, written in two's complement.
        put(record, Math.round(lat / (180.0 / (1 << 25))), 4);
        put(record, Math.round(lon / (180.0 / (1 << 25))), 4);
        record.write(0);      // STI
        long bits = 0;
        // Packs eight characters at 6 bits each, padding with spaces. Letters A to Z become 1 to
        // 26, and other characters keep their own code, so digits give 48 to 57 and space gives
        // 32, all within 6 bits.
        for (int i = 0; i < 8; i++)
        {
            char c = i < callsign.length() ? callsign.charAt(i) : ' ';
            bits = (bits << 6) | (c >= 'A' && c <= 'Z' ? c - 64 : c);
        }
        // Eight 6-bit characters make 48 bits, written as six bytes.
        put(record, bits, 6);
        put(record, trackNumber, 2);
        // Flight level goes in quarter levels, so 310 becomes 1240.
        put(record, Math.round(fl * 4), 2);
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        block.write(62);
        // The length counts the whole block: three header bytes plus the record.
        put(block, record.size() + 3, 2);
        byte[] data = record.toByteArray();
        block.write(data, 0, data.length);
        return block.toByteArray();
    }

    private static void put(ByteArrayOutputStream out, long value, int bytes)
    {
        for (int i = bytes - 1; i >= 0; i--)
        {
            // Writes the low bytes of value, most significant first; higher bits are dropped, so a
            // negative value comes out in two's complement.
            out.write((int)(value >> (8 * i)) & 0xff);
        }
    }
}
