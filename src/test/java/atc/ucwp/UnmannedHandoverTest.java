package atc.ucwp;

import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordination;
import atc.ucwp.server.UCWPFlightImpl;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import torretec.ts.client.TimeServiceImpl;

/**
 * Starts the servers and the unmanned controller position in this JVM the way ATCapplication does,
 * with no manned position: UCW505 starts in unit U2 and flies west into U1. Checks that the unmanned
 * position holds it in U2, transfers it to U1 before the boundary and has U1 assume it.
 */
public class UnmannedHandoverTest extends TestCase
{
    public void testFlightIsTransferredAndAssumedBetweenUnmannedUnits() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "ralmeno/ucwp_test.gsdk"});
        try
        {
            ApplicationContext ucwp = GSDK.getApplicationContext("UCWP");
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService",
                    GSDK.getApplicationContext("IAS").database);
            time.start();
            time.startClock();
            time.setTimeRate(32.0);

            EntityManager flights = ucwp.database.getEntityManager("FLIGHT");
            UCWPFlightImpl flight = null;
            for (int i = 0; i < 200 && (flight == null || controllingUnit(flight) == null); i++)
            {
                Thread.sleep(100);
                flight = (UCWPFlightImpl) flights.getEntity("UCW505");
            }
            assertNotNull("UCW505 not on the unmanned position", flight);
            assertEquals("U2", controllingUnit(flight));
            assertTrue("U2 is not held as unmanned", flight.hasUnmannedAssumedUnit());

            boolean transferred = false;
            for (int i = 0; i < 400 && !"U1".equals(controllingUnit(flight)); i++)
            {
                Thread.sleep(50);
                // 5: released in to the next unit
                transferred |= flight.getMonitoredCoordination().getNextControllingUnitHandoverState() == 5;
            }
            assertTrue("UCW505 was not transferred to U1", transferred);
            assertEquals("UCW505 was not assumed by U1", "U1", controllingUnit(flight));
        }
        finally
        {
            GSDK.shutdown();
            for (int i = 0; i < 100 && GSDK.getRunState() != GSDK.NOT_RUNNING; i++)
            {
                Thread.sleep(100);
            }
        }
    }

    private static String controllingUnit(UCWPFlightImpl flight)
    {
        MonitoredCoordination coordination = flight.getMonitoredCoordination();
        return coordination == null || coordination.getCurrentControllingUnit() == null ? null
                : coordination.getCurrentControllingUnit().getName();
    }
}
