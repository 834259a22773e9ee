package torretec.componentnetwork;

import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.messages.DatalinkDialogues;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceImpl;
import atc.fm.entity.Flight;
import atc.pm.entity.PilotedFlight;
import atc.pwp.MASSPWPListener;

import mivitor.echoes.menus.connectivity.DatalinkMenuConnectivityFactoryImpl;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

/**
 * Starts the pseudo-pilot launch file in this JVM the way ATCapplication does (it has displays,
 * so it needs an X display), uplinks a level clearance from the controller position to the
 * datalink-equipped arrival as the datalink CFL menu of its label does, answers WILCO at the
 * pseudo-pilot position and checks that the answer closes the dialogue on the ground with the new
 * cleared level.
 */
public class DatalinkRoundTripTest extends TestCase
{
    public void testClearanceReachesThePilotAndTheAnswerComesBack() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "ralmeno/pilots_test.gsdk"});
        try
        {
            ApplicationContext cwp = GSDK.getApplicationContext("CWP");
            ApplicationContext pwp = GSDK.getApplicationContext("PWP");
            InProcessSimulation.startClock(GSDK.getApplicationContext("IAS").database, 8.0);

            EntityManager grounds = cwp.database.getEntityManager("FLIGHT");
            EntityManager airs = pwp.database.getEntityManager("PILOT");
            InProcessSimulation.waitFor(30000, 100, () -> grounds.getEntity("ILS404") != null
                    && ((Flight) grounds.getEntity("ILS404")).getTrack() != null && airs.getEntity("ILS404") != null);
            Flight ground = (Flight) grounds.getEntity("ILS404");
            PilotedFlight air = (PilotedFlight) airs.getEntity("ILS404");
            assertNotNull("ILS404 not on the controller position", ground);
            assertNotNull("ILS404 not on the pseudo-pilot position", air);

            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    // as the D/L column of the label's CFL menu issues it
                    Clearance clearance = new ClearanceImpl();
                    clearance.setFlight(ground);
                    clearance.setCFL(20);
                    new DatalinkMenuConnectivityFactoryImpl().getDatalinkMenuConnectivity(
                            cwp.database, ground).issueClearance(clearance, true, null);
                }
            });
            InProcessSimulation.waitFor(10000, 100, () -> air.getPilotDatalink().hasUplinkMessages());
            assertTrue("the clearance did not reach the pilot", air.getPilotDatalink().hasUplinkMessages());
            final DatalinkClearanceEvent received =
                    (DatalinkClearanceEvent) air.getPilotDatalink().getUplinkMessages().get(0);
            assertEquals(20, received.clearance.getCFL());
            assertTrue(ground.getGroundDatalink().hasProfileClearanceDialogue());

            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    // as the WILCO button of the datalink panel answers
                    new MASSPWPListener().transmitAclDownlink(air, received.clearance, null,
                            DatalinkDialogues.ACL_WILCO);
                }
            });
            InProcessSimulation.waitFor(10000, 100, () -> !ground.getGroundDatalink().hasProfileClearanceDialogue());
            assertFalse("the answer did not close the dialogue",
                    ground.getGroundDatalink().hasProfileClearanceDialogue());
            InProcessSimulation.waitFor(10000, 100, () -> ground.getClearance().getCFL() == 20);
            assertEquals("cleared level on the ground after WILCO", 20, ground.getClearance().getCFL());
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
