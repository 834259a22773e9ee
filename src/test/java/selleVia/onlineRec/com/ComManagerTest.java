/*
 * Drives communication managers over loopback socket pairs, with the test's own socket acting as
 * the peer that writes frames and reads replies. Each frame is a zip stream with one entry named
 * after and holding its text. The first test reads frames through direct getMessage calls, the
 * second waits for a client's onRecieveData callback, and the third reads a reply sent from the
 * server side. Each test closes its sockets, manager and record file in finally.
 */
package selleVia.onlineRec.com;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import junit.framework.TestCase;

/**
 * Feeds frames to a communication manager over a loopback socket, the way a peer sends
 * them, and reads them back one poll at a time.
 */
public class ComManagerTest extends TestCase
{
    /** A user of the link that takes no action; the manager reads the socket given to it. */
    static class QuietClient extends ComFactory
    {
        QuietClient()
        {
            // No socket here; the first test later attaches the accepted socket to the manager
            // with registerServer.
            super("test", "localhost", null);
        }
        public void onConnect() {}
        public void onDisconnect() {}
        public void onRecieveData(String msg) {}
        public void onError(Exception e) {}
    }

    /** The server side of a link, on a socket opened with a client. */
    static class ServerSide extends ComFactory
    {
        ServerSide(Socket socket)
        {
            // In the third test this is the socket returned by server.accept, paired with the
            // peer.
            super("test", "localhost", socket);
        }
        public void onConnect() {}
        public void onDisconnect() {}
        public void onRecieveData(String msg) {}
        public void onError(Exception e) {}
    }

    /** A client as users build it, keeping the frames passed to it. */
    static class RecordingClient extends ComFactory
    {
        /**
         * Frames in arrival order; the second test polls its emptiness and then compares its
         * string form.
         */
        final Vector received = new Vector();

        RecordingClient(String name)
        {
            // Unlike the other subclasses, takes no socket; the second test reaches its manager as
            // theManager.
            super(name, "localhost");
        }
        public void onConnect() {}
        public void onDisconnect() {}
        public void onRecieveData(String msg)
        {
            received.add(msg);
        }
        public void onError(Exception e) {}
    }

    /** One frame as a peer writes it: a zip stream holding one entry, left unfinished. */
    private static byte[] frame(String text) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry(text));
        // getBytes uses the platform charset; the texts here are plain ASCII.
        out.write(text.getBytes());
        out.flush();
        // Without finish no central directory follows, so two frames can be written back to back.
        out.closeEntry();
        return bytes.toByteArray();
    }

    /**
     * Two frames sent in one write must come out one per getMessage call, in order.
     */
    public void testFramesArrivingTogetherAreAllReadInOrder() throws Exception
    {
        File record = File.createTempFile("comManager", ".xml");
        // Port 0 lets the system pick a free port; backlog 1 is enough for the single peer.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket peer = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        // Returns at once, as the peer connected on the line above.
        Socket accepted = server.accept();
        QuietClient client = new QuietClient();
        ComManager manager = new ComManager("localhost", record.getPath());
        try
        {
            // A read waiting for a frame that never arrives ends after 3 s instead of hanging the
            // test.
            accepted.setSoTimeout(3000);
            // Stop the manager's own polling so that only the reads below take frames.
            manager.register(client);
            manager.disconnect();
            manager.registerServer(client, accepted);

            // Both frames go out in a single write, so they can reach the manager together.
            ByteArrayOutputStream both = new ByteArrayOutputStream();
            both.write(frame("FIRST"));
            both.write(frame("SECOND"));
            OutputStream out = peer.getOutputStream();
            out.write(both.toByteArray());
            out.flush();

            assertEquals("FIRST", manager.getMessage());
            // THIRD is written only after FIRST is read, so the next call must still return the
            // already buffered SECOND, not the newest frame.
            out.write(frame("THIRD"));
            out.flush();
            assertEquals("SECOND", manager.getMessage());
        }
        finally
        {
            manager.disconnect();
            // Called before record.delete at the end, so the manager is done with the record file
            // before it is removed.
            manager.closeFile();
            client.disconnect();
            peer.close();
            server.close();
            record.delete();
        }
    }

    /**
     * The peer's frame must reach onRecieveData with no direct read by the test.
     */
    public void testClientPassesFramesFromTheServerOn() throws Exception
    {
        // nanoTime keeps the name, and the record file deleted in finally, distinct between runs.
        String name = "comManagerTest" + System.nanoTime();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket peer = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        Socket accepted = server.accept();
        RecordingClient client = new RecordingClient(name);
        try
        {
            client.theManager.registerServer(client, accepted);
            peer.getOutputStream().write(frame("HELLO"));
            peer.getOutputStream().flush();

            // Up to 30 polls of 100 ms, about 3 s, stopping as soon as a frame is recorded.
            for (int i = 0; i < 30 && client.received.isEmpty(); i++)
                Thread.sleep(100);
            assertEquals("[HELLO]", client.received.toString());
        }
        finally
        {
            client.disconnect();
            client.closeFile();
            peer.close();
            server.close();
            // The client's record file, named after the client, in the home directory.
            new File(System.getProperty("user.home"), name + "_ClientRecords.xml").delete();
        }
    }

    /**
     * A reply sent from the server side must reach the peer as a zip entry before the side is
     * disconnected.
     */
    public void testServerSideSendsQueuedReplyWithoutDisconnecting() throws Exception
    {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket peer = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        ServerSide side = new ServerSide(server.accept());
        try
        {
            // A reply that never comes ends the read after 3 s instead of hanging.
            peer.setSoTimeout(3000);
            side.sendMessage("REPLY");

            // Reads the reply as a peer would: the next entry, then its data.
            ZipInputStream in = new ZipInputStream(peer.getInputStream());
            assertNotNull(in.getNextEntry());
            byte[] data = new byte[16];
            // The 16-byte buffer holds REPLY; one read must return all five bytes.
            assertEquals("REPLY", new String(data, 0, in.read(data)));
        }
        finally
        {
            side.disconnect();
            peer.close();
            server.close();
        }
    }
}
