/*
 * Exchanges UDP datagrams with the ACS server. initConnection must run first, because it binds the
 * local port and resolves the server host. sendPacket then prefixes each payload with a 32-byte
 * header, and startUDPListener starts a thread that reads incoming packets. The listener turns
 * each MACA packet into a MACAEvent and schedules it at once. It answers each received packet
 * whose type code indexes MSG_TYPES with an empty MACK stamped with the scenario's simulation
 * time. The socket is shared between the listener thread and callers of sendPacket.
 */
package atcx.acsg.server;

import atcx.acsg.events.MACAEvent;

import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class ACSConnector
{
    
    private String acsHost;
    private int localPort;
    private InetAddress acasServerIP;
    private DatagramSocket socket;
    private ACSGDefaults defaults;
    private EventScheduler scheduler;
    private Scenario database;
    
    public ACSConnector(ACSGDefaults defaults, EventScheduler eventManager, Scenario scenario)
    {
        this.defaults = defaults;
        acsHost = defaults.getHostname();
        localPort = defaults.getLocalPort();
        this.scheduler = eventManager;
        this.database = scenario;
    }
    
    /**
     * Task: - Initialise UDP socket - To create a socket specify the host and
     * the port number
     * 
     */
    public void initConnection()
    {
        try
        {
            // Bound to the configured local port, this one socket is used both for receiving in
            // the listener and for sending.
            socket = new DatagramSocket(localPort);
            acasServerIP = InetAddress.getByName(acsHost);
        }
        catch (SocketException e)
        {
            Reporter.Error("Could not create datagram socket");
            // Either failure ends the process with status 1, since nothing can be sent or received
            // without the socket and address.
            System.exit(1);
        }
        catch (UnknownHostException e)
        {
            Reporter.Error("Unknown host: " + acsHost);
            System.exit(1);
        }
    }
    
    /**
     * Task: - Start listening for packets on the UDP port
     * 
     */
    public void startUDPListener()
    {
        new ACSListener().start();
    }
    
    /**
     * Sends an UDP packet to the ACS Server
     * 
     * @param servicePort port of the ACS Server destination service to notify
     */
    public void sendPacket(byte[] data, int type, float timestamp, int servicePort)
    {
        // create packet to send
        int msgLength = ACSGUtilities.HEADER_LENGTH + data.length;
        // msgLength counts the header plus the payload, so an empty MACK gives 32 + 0 = 32 bytes.
        // The same value goes into the header's length field.
        ByteBuffer dataBuffer = ByteBuffer.allocate(msgLength);
        dataBuffer.put(this.getPlumeHeader(msgLength, type, timestamp));
        dataBuffer.put(data);
        // The backing array is exactly msgLength bytes, because the header and the data fill the
        // buffer completely.
        byte[] dataToSend = dataBuffer.array();
        DatagramPacket packetToSend =
            new DatagramPacket(dataToSend, dataToSend.length, acasServerIP,
                               servicePort);
        
        // send packet
        try
        {
            socket.send(packetToSend);
            // The type must index MSG_TYPES, or this lookup throws.
            Reporter.Debug(ACSGUtilities.MSG_TYPES[type] + " packet sent " + timestamp);
        }
        catch (IOException e)
        {
            // A failed send is only reported, and the packet is dropped.
            Reporter.Message("ACSConnector - Packet not sent");
        }
    }
    
    /**
     * Builds the header in ByteBuffer's default big-endian order. The sender text SOLS takes 4
     * bytes in UTF-8. Length, type, timestamp and message number take 4 bytes each, followed by 12
     * zero bytes, for 4+4+4+4+4+12 = 32, which is HEADER_LENGTH.
     */
    private byte[] getPlumeHeader(int msgLength, int type, float timestamp)
    {
        int num;
        ByteBuffer headerBuffer = ByteBuffer.allocate(ACSGUtilities.HEADER_LENGTH);
        // message sender
        byte[] mes = ACSGUtilities.encodeString("SOLS");
        headerBuffer.put(mes);
        // message length
        headerBuffer.putInt(msgLength);
        // message type
        headerBuffer.putInt(type);
        // message time
        headerBuffer.putFloat(timestamp);
        // message number
        num = -1;
        // Outgoing headers carry -1 as the message number.
        headerBuffer.putInt(num);
        // reserved
        headerBuffer.put(new byte[12]);
        return headerBuffer.array();
    }
    
    /**
     * Thread listening on the UDP socket. It reads any kind of packet and
     * sends an event to the Simulation Engine if the packet is a MACA
     * 
     * 
     */
    private class ACSListener
        extends Thread
    {
        
        @Override
        public void run()
        {
            while (true)
            {
                // Each packet gets a fresh buffer, because a MACAEvent wraps this array and must
                // not be overwritten by the next receive while it waits.
                DatagramPacket dataReceived =
                    new DatagramPacket(new byte[ACSGUtilities.MAX_UDP_MSG_LENGTH],
                                       ACSGUtilities.MAX_UDP_MSG_LENGTH);
                try
                {
                    socket.receive(dataReceived);
                    
                    ByteBuffer data =
                        ByteBuffer.wrap(dataReceived.getData());
                    // The type is read from byte offset 8 and the length from offset 4, following
                    // the layout getPlumeHeader writes: sender 0-3, length 4-7, type 8-11.
                    int type = data.getInt(8);
                    
                    // The range check comes before indexing MSG_TYPES, and no MACK is sent for
                    // these packets.
                    if (type < 0 || type >= ACSGUtilities.MSG_TYPES.length)
                    {
                        Reporter.Debug("Received unknown message type from Acas Server: " + type);
                        continue;
                    }
                    
                    Reporter.Debug("Received data from Acas Server: " +
                                   ACSGUtilities.MSG_TYPES[type]);
                    
                    if (type == ACSGUtilities.MACA)
                    {
                        int msgLength = data.getInt(4);
                        // The declared length is bounded by the buffer's capacity of 65536 bytes,
                        // so the wrap below cannot fail.
                        if (msgLength < 0 || msgLength > data.capacity())
                        {
                            Reporter.Error("Invalid MACA message length from Acas Server: " + msgLength);
                        }
                        else
                        {
                            // The wrap starts at offset 0, so the event's buffer begins with the
                            // header and its limit is msgLength.
                            ByteBuffer maca =
                                ByteBuffer.wrap(dataReceived.getData(),
                                                0, msgLength);
                            MACAEvent evt = new MACAEvent(maca);
                            scheduler.scheduleNow(evt);
                        }
                    }
                    
                    // Send MACK
                    double elapsedTime = database.getTime();
                    // The MACK timestamp is the simulation date's getTime value divided by 1000,
                    // stored as a float.
                    float time = database.getTimeManager().
                        getSimDate(elapsedTime).getTime() /
                                 1000L;
                    sendPacket(new byte[0], ACSGUtilities.MACK, time,
                               defaults.getAcasServerPort_Mtrk());
                }
                catch (IOException e)
                {
                    // Receive errors are printed and the loop goes on with the next packet.
                    e.printStackTrace();
                }
            }
        }
    }
    
}
