package atcx.acsg;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import acas.AcasSimulatorStandIn;
import atc.pm.entity.PilotedFlight;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

/**
 * Runs the connected ACAS gateway with the simulation servers in this JVM, the ACAS simulator
 * stand-in on 127.0.0.1, and checks that both aircraft meeting at the same level, ABC101 and
 * XYZ202, get opposite resolution advisories on their piloted flights in the pilot manager (the
 * simulator sends both in one advisory message; which one climbs depends on their altitudes when
 * the threat is found).
 */
public class ACSGatewayAdvisoryTest extends TestCase
{
    public void testBothConvergingAircraftGetTheirAdvisory() throws Exception
    {
        int notifPort = InProcessSimulation.freeUdpPort();
        int trackPort = InProcessSimulation.freeUdpPort();
        int localPort = InProcessSimulation.freeUdpPort();
        AcasSimulatorStandIn acas = new AcasSimulatorStandIn("127.0.0.1", notifPort, trackPort, localPort);
        acas.start();
        try
        {
            ATCapplication.main(new String[] {"-r", "atcx/acsg/acas_servers_test.gsdk",
                    "-p", "ACSG.ACS_PORT_NOTIF", "" + notifPort, "-p", "ACSG.ACS_PORT_MTRK", "" + trackPort,
                    "-p", "ACSG.LOCAL_PORT", "" + localPort});
            ApplicationContext pm = GSDK.getApplicationContext("PM");
            final Set advised = Collections.synchronizedSet(new TreeSet());
            pm.database.getEntityManager("PILOT").registerForAllChangeEvents("TCAS", e ->
            {
                PilotedFlight flight = (PilotedFlight) ((EntityChangeEvent) e).getSubject();
                if (flight.hasAdvisory())
                {
                    advised.add(flight.getCallsign() + " " + flight.getAdvisory().getResolution());
                }
            }, null);
            InProcessSimulation.startClock(pm.database, 32.0);

            boolean both = InProcessSimulation.waitFor(30000, 100,
                    () -> advised.containsAll(Arrays.asList("ABC101 CLIMB", "XYZ202 DESCEND"))
                    || advised.containsAll(Arrays.asList("ABC101 DESCEND", "XYZ202 CLIMB")));
            assertTrue("advisories on the piloted flights: " + advised, both);
        }
        finally
        {
            InProcessSimulation.shutdown();
            acas.stop();
        }
    }
}
