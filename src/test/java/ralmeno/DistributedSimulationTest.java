package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import junit.framework.TestCase;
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
        Process discovery = InProcessSimulation.java("-Djava.security.policy=" + policy,
            "gsdk.middleware.discovery.server.DiscoveryServer", "-h", "127.0.0.1", "-p", PORT)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Process engine = null;
        try
        {
            InProcessSimulation.waitFor(10000, 100, () -> InProcessSimulation.listening(Integer.parseInt(PORT)));
            // A short discovery timeout: PM looks for the absent ADSB and ILS servers.
            engine = InProcessSimulation.java("-Dx=x", "ralmeno.SimulationEngine",
                "-r", "ralmeno/resources/common/distributed/servers.gsdk",
                "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", PORT, "-p", "GSDK.MIDDLEWARE.DISCOVERY_DEFAULT_TIMEOUT", "1000")
                .redirectOutput(ProcessBuilder.Redirect.to(engineOutput)).start();
            InProcessSimulation.waitFor(30000, 100,
                () -> new String(Files.readAllBytes(engineOutput.toPath())).contains("starting application CCS"));
            String started = new String(Files.readAllBytes(engineOutput.toPath()));
            assertTrue(started, started.contains("starting application CCS"));

            List errors = InProcessSimulation.reportedErrors();
            SimulationEngineClient.main(new String[] {"-r", "ralmeno/resources/common/distributed/positions.gsdk",
                "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", PORT});
            ApplicationContext cwp = GSDK.getApplicationContext("CWP");
            assertNotNull("CWP did not start", cwp);
            assertEquals("errors while the client started", "[]", errors.toString());

            // Start the clock as the console's play and fast-forward buttons do.
            InProcessSimulation.startClock(cwp.database, 32.0);
            EntityManager tracks = cwp.database.getEntityManager("TRACK");
            assertTrue("no track of ABC101 on the client",
                InProcessSimulation.waitFor(30000, 100, () -> hasTrack(tracks, "ABC101")));
        }
        finally
        {
            if (engine != null)
                engine.destroy();
            discovery.destroy();
        }
    }

    private static boolean hasTrack(EntityManager tracks, String callsign)
    {
        EntityList all = tracks.getAll();
        for (int t = 0; t < all.getSize(); t++)
        {
            if (callsign.equals(((TrackImpl) all.getEntity(t)).getCallsign()))
                return true;
        }
        return false;
    }
}
