package torretec.componentnetwork;

import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceImpl;
import atc.fm.entity.Flight;
import atc.pm.entity.PilotedFlight;
import atc.pwp.MASSPWPListener;

import mivitor.echoes.menus.connectivity.DatalinkMenuConnectivityFactoryImpl;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import torretec.ts.client.TimeServiceImpl;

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
            TimeServiceImpl time = new TimeServiceImpl("TEST_TimeService",
                    GSDK.getApplicationContext("IAS").database);
            time.start();
            time.startClock();
            time.setTimeRate(8.0);

            Flight ground = null;
            PilotedFlight air = null;
            for (int i = 0; i < 300 && (ground == null || ground.getTrack() == null || air == null); i++)
            {
                Thread.sleep(100);
                ground = (Flight) cwp.database.getEntityManager("FLIGHT").getEntity("ILS404");
                air = (PilotedFlight) pwp.database.getEntityManager("PILOT").getEntity("ILS404");
            }
            assertNotNull("ILS404 not on the controller position", ground);
            assertNotNull("ILS404 not on the pseudo-pilot position", air);

            final ApplicationContext controller = cwp;
            final Flight uplinked = ground;
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    // as the D/L column of the label's CFL menu issues it
                    Clearance clearance = new ClearanceImpl();
                    clearance.setFlight(uplinked);
                    clearance.setCFL(20);
                    new DatalinkMenuConnectivityFactoryImpl().getDatalinkMenuConnectivity(
                            controller.database, uplinked).issueClearance(clearance, true, null);
                }
            });
            for (int i = 0; i < 100 && !air.getPilotDatalink().hasUplinkMessages(); i++)
            {
                Thread.sleep(100);
            }
            assertTrue("the clearance did not reach the pilot", air.getPilotDatalink().hasUplinkMessages());
            final DatalinkClearanceEvent received =
                    (DatalinkClearanceEvent) air.getPilotDatalink().getUplinkMessages().get(0);
            assertEquals(20, received.clearance.getCFL());
            assertTrue(ground.getGroundDatalink().hasProfileClearanceDialogue());

            final PilotedFlight pilot = air;
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    // WILCO, as the WILCO button of the datalink panel answers
                    new MASSPWPListener().transmitAclDownlink(pilot, received.clearance, null, 1);
                }
            });
            for (int i = 0; i < 100 && ground.getGroundDatalink().hasProfileClearanceDialogue(); i++)
            {
                Thread.sleep(100);
            }
            assertFalse("the answer did not close the dialogue",
                    ground.getGroundDatalink().hasProfileClearanceDialogue());
            for (int i = 0; i < 100 && ground.getClearance().getCFL() != 20; i++)
            {
                Thread.sleep(100);
            }
            assertEquals("cleared level on the ground after WILCO", 20, ground.getClearance().getCFL());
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
}
