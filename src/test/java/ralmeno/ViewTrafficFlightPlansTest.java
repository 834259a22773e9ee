package ralmeno;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;
import atc.fm.client.InitialFlightPlanEvent;

/**
 * Runs the launcher's View Traffic: the traffic viewer's flight service subscribes to the initial
 * flight plans when it starts and again when the viewer registers for them, and each plan must
 * still reach the viewer once. Needs a display (skipped when headless).
 */
public class ViewTrafficFlightPlansTest extends TestCase
{
    public void testEachInitialFlightPlanArrivesOnce() throws Exception
    {
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        InProcessSimulation.launch(launcher -> launcher.launchpvtButton);
        try
        {
            InProcessSimulation.waitFor(60000, 100,
                () -> GSDK.getApplicationContext("PVT") != null && InProcessSimulation.flightList() != null);
            ApplicationContext pvt = GSDK.getApplicationContext("PVT");
            assertNotNull("PVT did not start", pvt);
            final List received = Collections.synchronizedList(new ArrayList());
            pvt.database.getEventManager().registerForEvent(InitialFlightPlanEvent.class.getName(), new EventListener()
            {
                public void notify(EventObject event)
                {
                    received.add(((InitialFlightPlanEvent) event).getFlight().getName());
                }
            });

            // Start the clock as the console's play and fast-forward buttons do.
            InProcessSimulation.startClock(pvt.database, 32.0);

            InProcessSimulation.waitFor(30000, 100, () -> received.size() >= 3);
            InProcessSimulation.waitFor(3000, 100, () -> received.size() > 3);
            String[] callsigns = (String[]) received.toArray(new String[0]);
            Arrays.sort(callsigns);
            assertEquals("[ABC101, DEF303, XYZ202]", Arrays.asList(callsigns).toString());
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
