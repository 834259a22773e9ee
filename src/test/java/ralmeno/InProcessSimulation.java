package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.DefaultReportHandler;
import gsdk.utilities.Reporter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import torretec.ts.client.TimeServiceImpl;
import atc.ias.entity.TrackImpl;

/**
 * What the tests that run the simulation share: the launcher started as a user starts it, the
 * clock started as the console starts it, waits for what the running simulation brings about, the
 * toolkit's shutdown at the end, and the JVMs a distributed run starts beside the test's own.
 */
public class InProcessSimulation
{
    /**
     * Starts the launcher as a user does: picks the simulation launch file and presses the
     * launcher's button the function gives (Run Test, View Traffic). The VM stays up at shutdown.
     */
    public static void launch(final Function<Launcher, JButton> button) throws Exception
    {
        Resources.addProperty("GSDK.SHUTDOWN_VM_ON_EXIT", "FALSE");
        final Launcher launcher = new Launcher();
        launcher.TEST_PACKAGE = "ralmeno/resources";
        launcher.ROOT_PACKAGE = "ralmeno";
        launcher.COMMON_PACKAGE = "ralmeno/resources/common";
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                launcher.initialise(new String[0]);
                launcher.tabPanelMain._resourceFile.setSelectedItem("ralmeno/resources/simulation.gsdk");
                button.apply(launcher).doClick();
            }
        });
    }

    /** Starts the clock on the database and runs it at the rate, as the console's play and fast-forward buttons do. */
    public static void startClock(Scenario database, double rate)
    {
        TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService", database);
        time.start();
        time.startClock();
        time.setTimeRate(rate);
    }

    /** Every interval ms, up to timeout ms, checks the condition until it holds; whether it held. */
    public static boolean waitFor(long timeout, long interval, Callable<Boolean> condition) throws Exception
    {
        for (long waited = 0; waited < timeout; waited += interval)
        {
            Thread.sleep(interval);
            if (condition.call())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits up to timeout ms for the manager to hold the named entity and for the check to pass on
     * it; the entity last found, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T waitForEntity(EntityManager manager, String name, long timeout, Predicate<T> check)
            throws Exception
    {
        final Object[] found = new Object[1];
        waitFor(timeout, 100, () -> (found[0] = manager.getEntity(name)) != null && check.test((T) found[0]));
        return (T) found[0];
    }

    /**
     * Waits up to timeout ms for the track of the callsign; with a previous position, until it has
     * moved from it. Its position then, or null.
     */
    public static Position waitForTrack(ApplicationContext context, String callsign, Position previous, long timeout)
            throws Exception
    {
        final EntityManager tracks = context.database.getEntityManager("TRACK");
        final Position[] found = new Position[1];
        waitFor(timeout, 100, () ->
        {
            EntityList all = tracks.getAll();
            for (int t = 0; t < all.getSize(); t++)
            {
                TrackImpl track = (TrackImpl) all.getEntity(t);
                Position p = track.getPosition();
                if (callsign.equals(track.getCallsign()) && p != null
                        && (previous == null || p.x != previous.x || p.y != previous.y))
                {
                    found[0] = new Position(p.x, p.y, p.z, p.t, p.s);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The errors the toolkit reports from now on, as they come. */
    public static List reportedErrors()
    {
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
        return errors;
    }

    /** Shuts the toolkit down and waits up to 10 s until it no longer runs. */
    public static void shutdown() throws InterruptedException
    {
        GSDK.shutdown();
        for (int i = 0; i < 100 && GSDK.getRunState() != GSDK.NOT_RUNNING; i++)
        {
            Thread.sleep(100);
        }
    }

    /** A JVM on this class path, its RMI on 127.0.0.1, with the option; its errors go to its output. */
    public static ProcessBuilder java(String option, String mainClass, String... args)
    {
        String[] command = new String[6 + args.length];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-Djava.rmi.server.hostname=127.0.0.1";
        command[2] = option;
        command[3] = "-cp";
        command[4] = System.getProperty("java.class.path");
        command[5] = mainClass;
        System.arraycopy(args, 0, command, 6, args.length);
        return new ProcessBuilder(command).redirectErrorStream(true);
    }

    /** A UDP port free on this machine now. */
    public static int freeUdpPort() throws Exception
    {
        DatagramSocket socket = new DatagramSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** Whether something listens on the port of 127.0.0.1. */
    public static boolean listening(int port)
    {
        try
        {
            new Socket("127.0.0.1", port).close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /** The showing table whose first column is the callsign, as the traffic viewer's flight list, or null. */
    public static JTable flightList()
    {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
        {
            JTable table = frames[i].isShowing() ? findTable(frames[i]) : null;
            if (table != null)
            {
                return table;
            }
        }
        return null;
    }

    private static JTable findTable(Container container)
    {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof JTable && components[i].isShowing()
                    && "Callsign".equals(((JTable) components[i]).getColumnName(0)))
            {
                return (JTable) components[i];
            }
            if (components[i] instanceof Container)
            {
                JTable found = findTable((Container) components[i]);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
