package spd;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.utilities.DefaultReportHandler;
import gsdk.utilities.Reporter;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;
import torretec.ts.client.TimeServiceImpl;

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
        ProcessBuilder builder = new ProcessBuilder(new String[] {
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-Djava.security.policy=" + policy, "-cp", System.getProperty("java.class.path"),
            "spd.Launcher", "-r", EXERCISE + "servers.gsdk", "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", "41099"});
        builder.redirectErrorStream(true);
        Process servers = builder.start();
        try
        {
            BufferedReader output = new BufferedReader(new InputStreamReader(servers.getInputStream()));
            String line;
            while ((line = output.readLine()) != null && line.indexOf("starting application CONSOLE") == -1)
            {
            }
            assertNotNull("the servers process ended", line);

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
            Launcher.main(new String[] {"-r", EXERCISE + "cwp.gsdk", "-p", "GSDK.MIDDLEWARE.DISCOVERY_PORT", "41099"});
            DirectStartTest.awaitLaunch();
            assertEquals("errors while the position started", "[]", errors.toString());

            ApplicationContext cwp = GSDK.getApplicationContext("CWP");
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", cwp.database);
            time.start();
            time.startClock();
            time.setTimeRate(32.0);
            for (int i = 0; i < 300 && cwp.database.getEntityManager("TRACK").getEntityCount() < 3; i++)
            {
                Thread.sleep(100);
            }
            assertEquals("tracks on the position", 3, cwp.database.getEntityManager("TRACK").getEntityCount());
        }
        finally
        {
            servers.destroy();
        }
    }
}
