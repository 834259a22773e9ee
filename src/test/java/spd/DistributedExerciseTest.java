package spd;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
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
        File output = File.createTempFile("servers", ".txt");
        output.deleteOnExit();
        Process servers = InProcessSimulation.java("-Djava.security.policy=" + policy,
            "spd.Launcher", "-r", EXERCISE + "servers.gsdk", "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", "41099")
            .redirectOutput(ProcessBuilder.Redirect.to(output)).start();
        try
        {
            InProcessSimulation.waitFor(60000, 100,
                () -> new String(Files.readAllBytes(output.toPath())).contains("starting application CONSOLE"));
            String started = new String(Files.readAllBytes(output.toPath()));
            assertTrue(started, started.contains("starting application CONSOLE"));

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
