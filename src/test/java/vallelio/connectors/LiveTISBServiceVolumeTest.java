/*
 * Starts the applications of the tisb_service_volume_test resource, subscribes as cockpit TEST1,
 * and sends a Cat62 block of two records: track 16 in service volume 9, which TEST1 does not take,
 * then track 17 in volume 7, which it does. Every report in the first list to reach TEST1 must be
 * track 17. The record of volume 7 must therefore come through even though the record before it in
 * the block belongs to another volume. The block is resent once a second for up to ten seconds,
 * and GSDK is shut down in finally.
 */
package vallelio.connectors;

import atc.tisb.entity.TrackReportList;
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
 * A cockpit that takes only some service volumes gets the records of its volumes from a Cat62
 * datagram that also holds a record of another volume.
 */
public class LiveTISBServiceVolumeTest extends TestCase
{
    public void testRecordOfListedVolumeFollowingOtherVolumeReachesCockpit() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "vallelio/tisb_service_volume_test.gsdk"});
        DatagramSocket groundStation = new DatagramSocket();
        try
        {
            ApplicationContext tisb = GSDK.getApplicationContext("TISB");
            assertNotNull("TISB not started", tisb);

            // The clock is started here because the connector drops datagrams until it runs.
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", tisb.database);
            time.start();
            time.startClock();

            // A one-element array lets the anonymous listener hand the received report list back
            // to this thread.
            final TrackReportList[] received = new TrackReportList[1];
            TISBController controller = (TISBController)
                DiscoveryService.lookup("TISB", DiscoveryService.DEFAULT_TIMEOUT).mComponentController;
            controller.subscribeTISBMessage(new EventListener()
            {
                public void notify(EventObject e)
                {
                    received[0] = ((TISBMessage)e).getReportList();
                }
            }, "TEST1");

            // Service volume 9 is not taken by TEST1; service volume 7 is.
            ByteArrayOutputStream records = new ByteArrayOutputStream();
            record(records, 9, 16, 51.0, -0.25);
            record(records, 7, 17, 51.25, -0.5);
            ByteArrayOutputStream block = new ByteArrayOutputStream();
            block.write(62);
            // Each record is 2 FSPEC bytes plus 2 + 1 + 8 + 2 item bytes, 15 in all, so the length
            // is 3 + 2 * 15 = 33.
            put(block, records.size() + 3, 2);
            records.writeTo(block);
            byte[] data = block.toByteArray();

            // The block is sent on every tenth pass, once a second, until a list arrives or 100
            // passes of 100 ms have passed.
            for (int i = 0; i < 100 && received[0] == null; i++)
            {
                if (i % 10 == 0)
                {
                    groundStation.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 47951));
                }
                Thread.sleep(100);
            }
            assertNotNull("no TIS-B report reached the cockpit", received[0]);
            // A report from the volume 9 record has track number 16 and fails this check.
            for (int i = 0; i < received[0].getSize(); i++)
            {
                assertEquals(17, received[0].getTrackReport(i).getTrackNumber());
            }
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
     * One Cat62 record: I062/010 data source, 015 service identification, 105 WGS-84 position,
     * 040 track number.
     */
    private static void record(ByteArrayOutputStream out, int serviceId, int trackNumber, double lat, double lon)
    {
        out.write(0xa9);   // FSPEC: FRN1 (010), FRN3 (015), FRN5 (105), FX
        out.write(0x08);   // FRN12 (040)
        out.write(25);
        out.write(3);
        // I062/015 is a single byte, so the service identification must lie in 0 to 255.
        out.write(serviceId);
        // Coordinates are four-byte counts of 180 / 2^25 degrees, as in the connector test's
        // block.
        put(out, Math.round(lat / (180.0 / (1 << 25))), 4);
        put(out, Math.round(lon / (180.0 / (1 << 25))), 4);
        put(out, trackNumber, 2);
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
