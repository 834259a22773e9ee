package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.utilities.DefaultReportHandler;
import gsdk.utilities.Reporter;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;
import torretec.ts.client.TimeServiceImpl;
import atc.ias.entity.TrackImpl;

/**
 * Runs the distributed simulation on 127.0.0.1 as a user starts it: the discovery server and the
 * simulation engine with the servers launch file each in their own JVM, the engine client with the
 * positions launch file (controller position and console) in this one. The client must find the
 * servers without errors and, once the clock runs, show a flight the servers fly. Needs a display.
 */
public class DistributedSimulationTest extends TestCase
{
    private static final String PORT = "42099";

    public void testClientSeesTheServersFlights() throws Exception
    {
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        String policy = getClass().getClassLoader().getResource("ralmeno/resources/common/distributed/all.policy").toString();
        File engineOutput = File.createTempFile("engine", ".txt");
        engineOutput.deleteOnExit();
        Process discovery = java("-Djava.security.policy=" + policy, null,
            "gsdk.middleware.discovery.server.DiscoveryServer", "-h", "127.0.0.1", "-p", PORT);
        Process engine = null;
        try
        {
            for (int i = 0; i < 100 && !listening(); i++)
                Thread.sleep(100);
            // A short discovery timeout: PM looks for the absent ADSB and ILS servers.
            engine = java("-Dx=x", engineOutput, "ralmeno.SimulationEngine",
                "-r", "ralmeno/resources/common/distributed/servers.gsdk",
                "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", PORT, "-p", "GSDK.MIDDLEWARE.DISCOVERY_DEFAULT_TIMEOUT", "1000");
            String started = "";
            for (int i = 0; i < 300 && !started.contains("starting application CCS"); i++)
            {
                Thread.sleep(100);
                started = new String(Files.readAllBytes(engineOutput.toPath()));
            }
            assertTrue(started, started.contains("starting application CCS"));

            final List errors = new ArrayList();
            Reporter.addReportHandler(new DefaultReportHandler(new PrintStream(OutputStream.nullOutputStream()))
            {
                public void Error(String error)
                {
                    errors.add(error);
                }

                public void Error(String error, Exception e)
                {
                    errors.add(error);
                }
            });
            SimulationEngineClient.main(new String[] {"-r", "ralmeno/resources/common/distributed/positions.gsdk",
                "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", PORT});
            ApplicationContext cwp = GSDK.getApplicationContext("CWP");
            assertNotNull("CWP did not start", cwp);
            assertEquals("errors while the client started", "[]", errors.toString());

            // Start the clock as the console's play and fast-forward buttons do.
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", cwp.database);
            time.start();
            time.startClock();
            time.setTimeRate(32.0);
            assertTrue("no track of ABC101 on the client", waitForTrack(cwp.database.getEntityManager("TRACK"), "ABC101"));
        }
        finally
        {
            if (engine != null)
                engine.destroy();
            discovery.destroy();
        }
    }

    private static boolean waitForTrack(EntityManager tracks, String callsign) throws InterruptedException
    {
        for (int i = 0; i < 300; i++)
        {
            EntityList all = tracks.getAll();
            for (int t = 0; t < all.getSize(); t++)
            {
                if (callsign.equals(((TrackImpl) all.getEntity(t)).getCallsign()))
                    return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** A JVM on this class path; its output goes to the given file, or nowhere. */
    private static Process java(String option, File output, String mainClass, String... args) throws Exception
    {
        String[] command = new String[6 + args.length];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-Djava.rmi.server.hostname=127.0.0.1";
        command[2] = option;
        command[3] = "-cp";
        command[4] = System.getProperty("java.class.path");
        command[5] = mainClass;
        System.arraycopy(args, 0, command, 6, args.length);
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        return builder.redirectOutput(output != null ? ProcessBuilder.Redirect.to(output) : ProcessBuilder.Redirect.DISCARD).start();
    }

    private static boolean listening()
    {
        try
        {
            new Socket("127.0.0.1", Integer.parseInt(PORT)).close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
