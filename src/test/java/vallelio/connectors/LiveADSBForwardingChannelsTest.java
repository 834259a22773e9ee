/*
 * Sets up the ADSB context, database and time service as for a live run, then calls initialise on
 * a new LiveADSBConnectorImpl in a separate thread and waits up to ten seconds for it. The test
 * passes only if that thread has ended and caught nothing, so both a hang and a thrown error fail
 * it.
 */
package vallelio.connectors;

import atc.adsb.ADSB;
import atc.adsb.server.ADSBDatabase;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import junit.framework.TestCase;

import torretec.ts.client.TimeServiceImpl;

/**
 * The ADSB server's live connector finishes initialising when its Cat21 and Cat244 forwarding
 * lists hold an entry that is not a channel name.
 */
public class LiveADSBForwardingChannelsTest extends TestCase
{
    public void testInitialiseReturnsWithNonNameForwardingEntry() throws Exception
    {
        Resources.initialise("vallelio/adsb_forwarding_channels_test.gsdk");

        final ApplicationContext context = new ApplicationContext(new ADSB(), "ADSB", new String[] {"ADSB"});
        context.simClock = new TimeManager();
        ADSBDatabase database = new ADSBDatabase("ADSB", null, context.simClock);
        context.database = database;
        database.setApplicationContext(context);
        database.registerService(new TimeServiceImpl("ADSBTimeService", database, 1));

        // A one-element array carries the Throwable out of the anonymous thread, which can refer
        // only to final locals.
        final Throwable[] failure = new Throwable[1];
        Thread init = new Thread()
        {
            public void run()
            {
                try
                {
                    new LiveADSBConnectorImpl().initialise(context);
                }
                catch (Throwable t)
                {
                    failure[0] = t;
                }
            }
        };
        // As a daemon the thread cannot keep the JVM running if initialise never returns.
        init.setDaemon(true);
        init.start();
        init.join(10000);
        assertFalse("initialise did not return", init.isAlive());
        assertNull(failure[0]);
    }
}
