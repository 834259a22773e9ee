/*
 * Stands in for the outside systems that send ASTERIX Cat62 system tracks to the simulation: a
 * TIS-B ground station feeding the TISB server's cockpit channel (port 47031), and a foreign
 * tracker feeding the ARTAS "FOREIGN" track source (port 47022). It flies a few targets along
 * straight lines (dead reckoning on a flat local grid) and once per interval sends one
 * Cat62 data block to 127.0.0.1:port with one record per target: I062/010 data source, 015 service
 * identification, 070 time of track (UTC time of day), 105 WGS-84 position, 185 velocity, 060
 * Mode 3/A, 245 target identification, 380 aircraft derived data (address, identification),
 * 040 track number, 136 measured flight level.
 *
 * Usage: java standin.Cat62Sender port sac sic [serviceId [intervalSeconds]]
 *          [-t callsign mode3A(octal) icaoAddress(hex) lat lon headingDeg speedKt flightLevel]...
 * Without -t, two targets crossing the airspace of the shared scenario are flown.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class Cat62Sender
{
    private static final double KT = 1852.0 / 3600.0;            // knots to m/s
    private static final double LSB_POSITION = 180.0 / (1 << 25); // I062/105, degrees

    private static class Target
    {
        String callsign;
        int mode3A;
        int address;
        double lat, lon, heading, speed, flightLevel;
        int trackNumber;
    }

    public static void main(String[] args) throws Exception
    {
        int port = Integer.parseInt(args[0]);
        int sac = Integer.parseInt(args[1]);
        int sic = Integer.parseInt(args[2]);
        int next = 3;
        int serviceId = next < args.length && !args[next].equals("-t") ? Integer.parseInt(args[next++]) : 1;
        double interval = next < args.length && !args[next].equals("-t") ? Double.parseDouble(args[next++]) : 1.0;

        List targets = new ArrayList();
        for (int i = next; i < args.length; i++)
        {
            if (args[i].equals("-t"))
            {
                targets.add(target(args[i + 1], Integer.parseInt(args[i + 2], 8), Integer.parseInt(args[i + 3], 16),
                        Double.parseDouble(args[i + 4]), Double.parseDouble(args[i + 5]), Double.parseDouble(args[i + 6]),
                        Double.parseDouble(args[i + 7]), Double.parseDouble(args[i + 8]), targets.size() + 1));
                i += 8;
            }
        }
        if (targets.isEmpty())
        {
            targets.add(target("EXT" + sic + "01", 02101 + sic, 0x3C0000 + sic * 16 + 1, 52.3, -1.2, 135, 420, 350, 1));
            targets.add(target("EXT" + sic + "02", 02201 + sic, 0x3C0000 + sic * 16 + 2, 50.7, 1.2, 315, 380, 250, 2));
        }

        DatagramSocket socket = new DatagramSocket();
        InetAddress host = InetAddress.getByName("127.0.0.1");
        long start = System.currentTimeMillis();
        while (true)
        {
            double elapsed = (System.currentTimeMillis() - start) / 1000.0;
            double timeOfDay = (System.currentTimeMillis() % 86400000L) / 1000.0;
            byte[] block = block(targets, elapsed, timeOfDay, sac, sic, serviceId);
            socket.send(new DatagramPacket(block, block.length, host, port));
            System.out.println("sent CAT62 length " + block.length + " (" + targets.size() + " tracks) to port " + port);
            Thread.sleep((long)(interval * 1000));
        }
    }

    private static Target target(String callsign, int mode3A, int address, double lat, double lon, double heading,
            double speedKt, double flightLevel, int trackNumber)
    {
        Target t = new Target();
        t.callsign = callsign;
        t.mode3A = mode3A;
        t.address = address;
        t.lat = lat;
        t.lon = lon;
        t.heading = heading;
        t.speed = speedKt * KT;
        t.flightLevel = flightLevel;
        t.trackNumber = trackNumber;
        return t;
    }

    /** One data block: CAT, LEN, then one record per target at the given elapsed time. */
    static byte[] block(List targets, double elapsed, double timeOfDay, int sac, int sic, int serviceId)
    {
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        for (int i = 0; i < targets.size(); i++)
        {
            Target t = (Target)targets.get(i);
            double vx = t.speed * Math.sin(Math.toRadians(t.heading));   // east, m/s
            double vy = t.speed * Math.cos(Math.toRadians(t.heading));   // north, m/s
            double lat = t.lat + vy * elapsed / 111120.0;
            double lon = t.lon + vx * elapsed / (111120.0 * Math.cos(Math.toRadians(t.lat)));

            // FSPEC: FRN1 010, FRN3 015, FRN4 070, FRN5 105, FRN7 185 | FRN9 060, FRN10 245,
            // FRN11 380, FRN12 040 | FRN17 136
            records.write(0xBB);
            records.write(0x79);
            records.write(0x20);
            records.write(sac);
            records.write(sic);
            records.write(serviceId);
            put(records, Math.round(timeOfDay * 128), 3);
            put(records, Math.round(lat / LSB_POSITION), 4);
            put(records, Math.round(lon / LSB_POSITION), 4);
            put(records, Math.round(vx / 0.25), 2);
            put(records, Math.round(vy / 0.25), 2);
            put(records, t.mode3A & 07777, 2);
            records.write(0);                          // STI 0: callsign downlinked
            put(records, sixBit(t.callsign), 6);
            records.write(0xC0);                       // I062/380: ADR and ID present
            put(records, t.address, 3);
            put(records, sixBit(t.callsign), 6);
            put(records, t.trackNumber, 2);
            put(records, Math.round(t.flightLevel * 4), 2);
        }
        byte[] data = records.toByteArray();
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        block.write(62);
        put(block, data.length + 3, 2);
        block.write(data, 0, data.length);
        return block.toByteArray();
    }

    /** Big-endian, two's complement for negative values. */
    private static void put(ByteArrayOutputStream out, long value, int bytes)
    {
        for (int i = bytes - 1; i >= 0; i--)
            out.write((int)(value >> (8 * i)) & 0xff);
    }

    /** Eight characters of six bits each (A-Z 1-26, space 32, digits 48-57). */
    private static long sixBit(String text)
    {
        long bits = 0;
        for (int i = 0; i < 8; i++)
        {
            char c = i < text.length() ? Character.toUpperCase(text.charAt(i)) : ' ';
            bits = (bits << 6) | ((c >= 'A' && c <= 'Z') ? c - 64 : c);
        }
        return bits;
    }
}
