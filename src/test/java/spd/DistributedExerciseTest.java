package spd;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import junit.framework.TestCase;
import ralmeno.InProcessSimulation;

/**
 * Runs the distributed crossing exercise on this machine: the servers process (with the discovery
 * server, on a spare port of 127.0.0.1) in a second JVM, the controller position in this one. The
 * position must start without errors and show the tracks the servers make. Needs a display.
 */
public class DistributedExerciseTest extends TestCase
{
    private static final String EXERCISE = "spd/resources/exercises/distributed/enroute/crossing/";

    public void testPositionFindsServers() throws Exception
    {
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        String policy = getClass().getClassLoader().getResource("ralmeno/resources/common/distributed/all.policy").toString();
        Process servers = InProcessSimulation.java("-Djava.security.policy=" + policy,
            "spd.Launcher", "-r", EXERCISE + "servers.gsdk", "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", "41099").start();
        try
        {
            BufferedReader output = new BufferedReader(new InputStreamReader(servers.getInputStream()));
            String line;
            while ((line = output.readLine()) != null && line.indexOf("starting application CONSOLE") == -1)
            {
            }
            assertNotNull("the servers process ended", line);

            List errors = InProcessSimulation.reportedErrors();
            Launcher.main(new String[] {"-r", EXERCISE + "cwp.gsdk", "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", "41099"});
            DirectStartTest.awaitLaunch();
            assertEquals("errors while the position started", "[]", errors.toString());

            ApplicationContext cwp = GSDK.getApplicationContext("CWP");
            InProcessSimulation.startClock(cwp.database, 32.0);
            InProcessSimulation.waitFor(30000, 100, () -> cwp.database.getEntityManager("TRACK").getEntityCount() >= 3);
            assertEquals("tracks on the position", 3, cwp.database.getEntityManager("TRACK").getEntityCount());
        }
        finally
        {
            servers.destroy();
        }
    }
}
