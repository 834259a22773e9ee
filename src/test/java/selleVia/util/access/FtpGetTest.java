/*
 * Runs a scripted FTP server on a background thread over loopback sockets, points FtpGet at it,
 * then checks the downloaded bytes and the commands the server logged. The server picks each reply
 * by the command's prefix and refuses EPSV with 500, leaving PASV as the passive route. After RETR
 * it sends the content on a separate data socket and then reports completion on the control
 * socket. The server thread and the test share the commands list.
 */
package selleVia.util.access;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Downloads a file from a small passive-mode FTP server on the loopback address.
 */
public class FtpGetTest extends TestCase
{
    /**
     * Holds a zero byte, 0xFF and a CR LF pair, which a text-mode transfer could alter, so an
     * exact match shows the bytes arrived unchanged.
     */
    private static final byte[] CONTENT = { 0, 1, 2, (byte) 0xFF, '\r', '\n', 'x' };

    public void testDownloadsTheNamedFileWithTheLogin() throws Exception
    {
        // Port 0 lets the system choose a free port; the backlog is 1 because only one client
        // connects.
        final ServerSocket control = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final List<String> commands = new ArrayList<String>();
        Thread server = new Thread() {
            public void run() {
                try {
                    Socket s = control.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                    ServerSocket data = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                    out.print("220 ready\r\n"); out.flush();
                    String line;
                    while ((line = in.readLine()) != null) {
                        commands.add(line);
                        // The PASV reply gives the data port as a high and a low byte: port 50000
                        // is sent as 195,80, since 195*256+80 = 50000. Commands with no rule of
                        // their own, such as PASS and TYPE I, get 230.
                        String reply = line.startsWith("USER") ? "331 password" : line.startsWith("PASV")
                            ? "227 passive (127,0,0,1," + data.getLocalPort() / 256 + "," + data.getLocalPort() % 256 + ")"
                            : line.startsWith("RETR") ? "150 sending" : line.startsWith("EPSV") ? "500 no"
                            : line.startsWith("QUIT") ? "221 bye" : "230 ok";
                        out.print(reply + "\r\n"); out.flush();
                        if (line.startsWith("RETR")) {
                            Socket d = data.accept();
                            d.getOutputStream().write(CONTENT);
                            d.close();
                            out.print("226 done\r\n"); out.flush();
                        }
                    }
                    s.close();
                } catch (Exception e) {
                    // A server failure is added to the commands list, so it shows up in the
                    // assertion messages below.
                    commands.add(e.toString());
                }
            }
        };
        server.start();
        File outDir = Files.createTempDirectory("ftp").toFile();

        // The checks run right after this constructor, so it must finish the whole transfer before
        // returning; RETR is expected with the bare name run1.dat, and the file is looked for
        // under that name in outDir.
        new FtpGet("127.0.0.1:" + control.getLocalPort(), "storia", "secret", "pub/run1.dat", outDir.getPath());

        assertTrue(Arrays.equals(CONTENT, Files.readAllBytes(new File(outDir, "run1.dat").toPath())));
        assertTrue(commands.toString(), commands.contains("USER storia"));
        assertTrue(commands.toString(), commands.contains("PASS secret"));
        assertTrue(commands.toString(), commands.contains("TYPE I"));
        assertTrue(commands.toString(), commands.contains("RETR run1.dat"));
        control.close();
    }
}
