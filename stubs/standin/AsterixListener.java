/*
 * Stands in for the outside systems that take the simulation's ASTERIX datagrams: the ADS-B
 * ground link / display fed by the ADSB server (Cat21, port 47032) and the foreign tracker that
 * receives the ARTAS enrichment messages (Cat32, port 47042). Listens on 127.0.0.1 on each port
 * given and prints one line per datagram: port, category, declared block length, bytes read.
 *
 * Usage: java standin.AsterixListener 47032 47042
 */
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class AsterixListener
{
    public static void main(String[] args) throws Exception
    {
        for (int i = 0; i < args.length; i++)
        {
            final DatagramSocket socket = new DatagramSocket(Integer.parseInt(args[i]), InetAddress.getByName("127.0.0.1"));
            Thread reader = new Thread()
            {
                public void run()
                {
                    byte[] buffer = new byte[65535];
                    while (true)
                    {
                        try
                        {
                            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                            socket.receive(packet);
                            int length = packet.getLength() >= 3 ? ((buffer[1] & 0xff) << 8) | (buffer[2] & 0xff) : 0;
                            System.out.println(socket.getLocalPort() + " CAT" + (buffer[0] & 0xff) + " length " + length
                                    + " received " + packet.getLength() + " from port " + packet.getPort());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            };
            reader.start();
        }
    }
}
