/*
 * Stand-in for the external ACAS (TCAS) simulator that the ACAS gateway (atcx.acsg, resource
 * <name>.CONNECTED TRUE) exchanges UDP messages with. It speaks the message format the gateway
 * uses: a 32-byte big-endian header (sender, length, type, time, number, reserved) followed by
 * the body. It takes the start/stop notifications (MSTA, MSTO) on the notification port and the
 * aircraft tracks (MTRK, 52 bytes per aircraft) on the track port (acknowledgements, MACK, are
 * ignored), runs a plain collision-avoidance logic on each track update (range, closure rate from
 * headings and speeds, time to closest approach and vertical separation of every pair of
 * aircraft) and sends resolution advisories (MACA, one 988-byte record per aircraft) back to the
 * gateway's local port.
 *
 * Start: java acas.AcasSimulatorStandIn [host notificationPort trackPort gatewayPort]
 * (defaults 127.0.0.1 8001 8010 8011).
 */
package acas;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcasSimulatorStandIn
{
    // message types of the gateway's protocol
    public static final int MSTA = 5;
    public static final int MSTO = 6;
    public static final int MTRK = 9;
    public static final int MACA = 12;

    // advisory kinds, as indices of the gateway's list of resolution advisory kinds
    public static final int CLEAR_OF_CONFLICT = 1;
    public static final int CLIMB = 3;
    public static final int DESCEND = 12;

    private static final int HEADER_LENGTH = 32;
    private static final int MTRK_LENGTH = 52;
    private static final int MACA_LENGTH = 988;
    private static final int INTRUDER_LENGTH = 32;

    /** advisory when two aircraft are within this vertical separation (feet) ... */
    private static final double VERTICAL_THRESHOLD = 700.0;
    /** ... and closer than this range (nautical miles) or this time to closest approach (s) */
    private static final double RANGE_THRESHOLD = 1.1;
    private static final double TAU_THRESHOLD = 35.0;

    private final InetAddress host;
    private final int gatewayPort;
    private final DatagramSocket notificationSocket;
    private final DatagramSocket trackSocket;

    private volatile boolean running = true;

    /** active advisory (kind) and intruder code of each aircraft code */
    private final Map activeKinds = new HashMap();
    private final Map activeIntruders = new HashMap();

    /** One aircraft of a track message. */
    private static class Track
    {
        String callsign;
        int code;
        double latitude;
        double longitude;
        double altitude;
        double heading;
        double speed;
    }

    public AcasSimulatorStandIn(String hostName, int notificationPort, int trackPort, int gatewayPort)
        throws IOException
    {
        this.host = InetAddress.getByName(hostName);
        this.gatewayPort = gatewayPort;
        notificationSocket = new DatagramSocket(notificationPort, host);
        trackSocket = new DatagramSocket(trackPort, host);
    }

    public void start()
    {
        new Thread("ACAS notifications") {
            public void run() { receive(notificationSocket); }
        }.start();
        new Thread("ACAS tracks") {
            public void run() { receive(trackSocket); }
        }.start();
    }

    public void stop()
    {
        running = false;
        notificationSocket.close();
        trackSocket.close();
    }

    private void receive(DatagramSocket socket)
    {
        byte[] buffer = new byte[65536];
        while (running)
        {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try
            {
                socket.receive(packet);
            }
            catch (IOException e)
            {
                return;
            }
            ByteBuffer data = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
            if (packet.getLength() < HEADER_LENGTH)
                continue;
            int length = Math.min(data.getInt(4), packet.getLength());
            int type = data.getInt(8);
            float time = data.getFloat(12);
            if (type == MSTA)
            {
                System.out.println("ACAS stand-in: simulation started at " + time);
            }
            else if (type == MSTO)
            {
                System.out.println("ACAS stand-in: simulation stopped at " + time);
            }
            else if (type == MTRK)
            {
                processTracks(data, length, time);
            }
        }
    }

    /** Reads the aircraft of a track message and answers with the advisories that changed. */
    private synchronized void processTracks(ByteBuffer data, int length, float time)
    {
        List tracks = new ArrayList();
        for (int offset = HEADER_LENGTH; offset + MTRK_LENGTH <= length; offset += MTRK_LENGTH)
        {
            Track track = new Track();
            byte[] name = new byte[8];
            for (int i = 0; i < 8; i++)
                name[i] = data.get(offset + i);
            track.callsign = new String(name, StandardCharsets.UTF_8).trim();
            track.code = data.getInt(offset + 8);
            track.longitude = Math.toDegrees(data.getFloat(offset + 16));
            track.latitude = Math.toDegrees(data.getFloat(offset + 20));
            track.heading = data.getFloat(offset + 24);
            track.speed = data.getFloat(offset + 28);
            track.altitude = data.getFloat(offset + 32);
            tracks.add(track);
        }

        // advisory wanted now for each aircraft code: kind and intruder
        Map wantedKinds = new HashMap();
        Map wantedIntruders = new HashMap();
        for (int i = 0; i < tracks.size(); i++)
        {
            for (int j = i + 1; j < tracks.size(); j++)
            {
                Track a = (Track) tracks.get(i);
                Track b = (Track) tracks.get(j);
                double range = rangeNM(a, b);
                double closure = closureRate(a, b, range);
                boolean threat = Math.abs(a.altitude - b.altitude) < VERTICAL_THRESHOLD
                    && (range < RANGE_THRESHOLD || (closure > 0.0 && range / closure < TAU_THRESHOLD));
                if (threat)
                {
                    // the higher aircraft climbs, the lower descends (the first one climbs when level)
                    boolean aClimbs = a.altitude >= b.altitude;
                    wantedKinds.put(new Integer(a.code), new Integer(aClimbs ? CLIMB : DESCEND));
                    wantedKinds.put(new Integer(b.code), new Integer(aClimbs ? DESCEND : CLIMB));
                    wantedIntruders.put(new Integer(a.code), new Integer(b.code));
                    wantedIntruders.put(new Integer(b.code), new Integer(a.code));
                }
            }
        }

        // records for new or changed advisories, and clear of conflict for ended ones
        ByteBuffer records = ByteBuffer.allocate(MACA_LENGTH * tracks.size());
        int count = 0;
        for (int i = 0; i < tracks.size(); i++)
        {
            Track track = (Track) tracks.get(i);
            Integer code = new Integer(track.code);
            Integer wanted = (Integer) wantedKinds.get(code);
            Integer active = (Integer) activeKinds.get(code);
            int kind;
            Integer intruder;
            if (wanted != null && !wanted.equals(active))
            {
                kind = wanted.intValue();
                intruder = (Integer) wantedIntruders.get(code);
                activeKinds.put(code, wanted);
                activeIntruders.put(code, intruder);
            }
            else if (wanted == null && active != null)
            {
                kind = CLEAR_OF_CONFLICT;
                intruder = (Integer) activeIntruders.remove(code);
                activeKinds.remove(code);
            }
            else
            {
                continue;
            }
            writeRecord(records, track.code, kind, intruder.intValue());
            System.out.println("ACAS stand-in: " + track.callsign + " " + kindName(kind) + " at " + time);
            count++;
        }
        if (count > 0)
            send(MACA, time, records.array(), count * MACA_LENGTH);
    }

    private static String kindName(int kind)
    {
        return kind == CLIMB ? "CLIMB" : kind == DESCEND ? "DESCEND" : "CLEAR_OF_CONFLICT";
    }

    /** One advisory record: code, resolution flag, kind, displayed flag, timer, intruders. */
    private static void writeRecord(ByteBuffer records, int code, int kind, int intruderCode)
    {
        int start = records.position();
        records.putInt(code);
        records.putInt(1);
        records.putInt(kind);
        records.putInt(1);
        records.putInt(0);
        records.putInt(1);
        records.putInt(intruderCode);
        records.position(start + MACA_LENGTH);
    }

    private void send(int type, float time, byte[] body, int bodyLength)
    {
        ByteBuffer message = ByteBuffer.allocate(HEADER_LENGTH + bodyLength);
        message.put("ACAS".getBytes(StandardCharsets.US_ASCII));
        message.putInt(HEADER_LENGTH + bodyLength);
        message.putInt(type);
        message.putFloat(time);
        message.putInt(-1);
        message.put(new byte[12]);
        message.put(body, 0, bodyLength);
        try
        {
            trackSocket.send(new DatagramPacket(message.array(), message.capacity(), host, gatewayPort));
        }
        catch (IOException e)
        {
            System.out.println("ACAS stand-in: message not sent - " + e);
        }
    }

    /** Rate (NM/s) at which the range of two aircraft shrinks, from their headings and speeds (kt). */
    private static double closureRate(Track a, Track b, double range)
    {
        if (range <= 0.0)
            return 0.0;
        double dx = (b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2)) * 60.0;
        double dy = (b.latitude - a.latitude) * 60.0;
        double dvx = (b.speed * Math.sin(Math.toRadians(b.heading)) - a.speed * Math.sin(Math.toRadians(a.heading))) / 3600.0;
        double dvy = (b.speed * Math.cos(Math.toRadians(b.heading)) - a.speed * Math.cos(Math.toRadians(a.heading))) / 3600.0;
        return -(dx * dvx + dy * dvy) / range;
    }

    /** Horizontal distance in nautical miles (flat earth, close enough for advisories). */
    private static double rangeNM(Track a, Track b)
    {
        double dLat = a.latitude - b.latitude;
        double dLon = (a.longitude - b.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        return Math.sqrt(dLat * dLat + dLon * dLon) * 60.0;
    }

    public static void main(String[] args) throws IOException
    {
        String hostName = args.length > 0 ? args[0] : "127.0.0.1";
        int notificationPort = args.length > 1 ? Integer.parseInt(args[1]) : 8001;
        int trackPort = args.length > 2 ? Integer.parseInt(args[2]) : 8010;
        int gatewayPort = args.length > 3 ? Integer.parseInt(args[3]) : 8011;
        new AcasSimulatorStandIn(hostName, notificationPort, trackPort, gatewayPort).start();
        System.out.println("ACAS stand-in listening on " + hostName + " ports " + notificationPort + ", " + trackPort);
    }
}
