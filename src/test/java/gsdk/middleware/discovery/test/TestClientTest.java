package gsdk.middleware.discovery.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import junit.framework.TestCase;

/**
 * Starts a discovery server on 127.0.0.1:1099 in its own JVM (it installs a security manager, so it
 * gets an all-permission policy) and runs the test client against it in another JVM.
 */
public class TestClientTest extends TestCase
{
    public void testClientAgainstDiscoveryServer() throws Exception
    {
        File policy = File.createTempFile("all", ".policy");
        policy.deleteOnExit();
        PrintWriter out = new PrintWriter(policy);
        out.println("grant { permission java.security.AllPermission; };");
        out.close();

        Process server = java("-Djava.security.policy=" + policy.getPath(),
            "gsdk.middleware.discovery.server.DiscoveryServer", "-h", "127.0.0.1", "-p", "1099");
        try
        {
            for (int i = 0; i < 100 && !listening(); i++)
                Thread.sleep(100);
            Process client = java("-Dx=x", "gsdk.middleware.discovery.test.TestClient", "127.0.0.1");
            String output = "";
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
            for (String line; (line = in.readLine()) != null && !line.contains("[TEST6]"); )
                output += line + "\n";
            client.destroy();
            assertTrue(output, output.contains("[TEST4] : OK"));
            // list lookups are answered by the server only
            assertTrue(output, output.contains("[TEST5] : OK"));
        }
        finally
        {
            server.destroy();
        }
    }

    private static Process java(String option, String mainClass, String... args) throws Exception
    {
        String[] command = new String[6 + args.length];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-Djava.rmi.server.hostname=127.0.0.1";
        command[2] = option;
        command[3] = "-cp";
        command[4] = System.getProperty("java.class.path");
        command[5] = mainClass;
        System.arraycopy(args, 0, command, 6, args.length);
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    private static boolean listening()
    {
        try
        {
            new Socket("127.0.0.1", 1099).close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
