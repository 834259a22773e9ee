package atc.ucwp;

import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordination;
import atc.coordination.common.handover.AtcHandoverState;
import atc.ucwp.server.UCWPFlightImpl;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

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
            InProcessSimulation.startClock(GSDK.getApplicationContext("IAS").database, 32.0);

            UCWPFlightImpl flight = InProcessSimulation.waitForEntity(ucwp.database.getEntityManager("FLIGHT"),
                    "UCW505", 20000, (UCWPFlightImpl f) -> controllingUnit(f) != null);
            assertNotNull("UCW505 not on the unmanned position", flight);
            assertEquals("U2", controllingUnit(flight));
            assertTrue("U2 is not held as unmanned", flight.hasUnmannedAssumedUnit());

            boolean transferred = false;
            for (int i = 0; i < 400 && !"U1".equals(controllingUnit(flight)); i++)
            {
                Thread.sleep(50);
                transferred |= flight.getMonitoredCoordination().getNextControllingUnitHandoverState()
                        == AtcHandoverState.RELEASED_IN;
            }
            assertTrue("UCW505 was not transferred to U1", transferred);
            assertEquals("UCW505 was not assumed by U1", "U1", controllingUnit(flight));
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }

    private static String controllingUnit(UCWPFlightImpl flight)
    {
        MonitoredCoordination coordination = flight.getMonitoredCoordination();
        return coordination == null || coordination.getCurrentControllingUnit() == null ? null
                : coordination.getCurrentControllingUnit().getName();
    }
}
