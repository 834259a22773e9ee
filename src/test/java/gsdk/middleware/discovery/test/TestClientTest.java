package gsdk.middleware.discovery.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import junit.framework.TestCase;
import ralmeno.InProcessSimulation;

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

        Process server = InProcessSimulation.java("-Djava.security.policy=" + policy.getPath(),
            "gsdk.middleware.discovery.server.DiscoveryServer", "-h", "127.0.0.1", "-p", "1099").start();
        try
        {
            InProcessSimulation.waitFor(10000, 100, () -> InProcessSimulation.listening(1099));
            Process client = InProcessSimulation.java("-Dx=x", "gsdk.middleware.discovery.test.TestClient", "127.0.0.1").start();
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
}
