package atc.pm.client;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;
import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

/**
 * Starts the pseudo-pilot servers in this JVM the way ATCapplication does. The ILS piloted flight
 * service registers for the initial flight plans of the pilot manager, so each plan the pilot
 * manager sends must reach that service's listeners as an initial flight plan event.
 */
public class PilotedFlightServiceImplTest extends TestCase
{
    public void testInitialFlightPlanReachesRegisteredListeners() throws Exception
    {
        ATCapplication.main(new String[] {"-r", "ralmeno/pilots_servers_test.gsdk"});
        try
        {
            ApplicationContext ils = GSDK.getApplicationContext("ILS");
            final List received = Collections.synchronizedList(new ArrayList());
            ils.database.getEventManager().registerForEvent(InitialFlightPlanEvent.class.getName(), new EventListener()
            {
                public void notify(EventObject event)
                {
                    received.add(((InitialFlightPlanEvent) event).getIFPL().getName());
                }
            });
            InProcessSimulation.startClock(GSDK.getApplicationContext("IAS").database, 32.0);

            InProcessSimulation.waitFor(30000, 100, () -> received.contains("ILS404"));
            assertTrue("no initial flight plan event for ILS404, only " + received, received.contains("ILS404"));
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
