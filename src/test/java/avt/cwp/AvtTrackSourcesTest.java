package avt.cwp;

import atc.ias.entity.Track;

import avt.graphics.AVTTrackSymbol;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

import java.awt.GraphicsEnvironment;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import ralmeno.ATCapplication;
import ralmeno.InProcessSimulation;

/**
 * Starts the AVT set-up (servers, ADS-B, ARTAS and the AVT controller position) in this JVM, the
 * way ATCapplication does, runs the clock fast and checks that the AVT plan view draws track
 * symbols, each on the layer of its track source, for the radar tracks and the ARTAS ADS-B tracks.
 * Needs a display; skipped when headless.
 */
public class AvtTrackSourcesTest extends TestCase
{
    public void testTrackSymbolsOnTheLayersOfSeveralTrackSources() throws Exception
    {
        if (GraphicsEnvironment.isHeadless())
        {
            return;
        }
        ATCapplication.main(new String[] {"-r", "avt/avt_test.gsdk"});
        try
        {
            ApplicationContext cwp = GSDK.getApplicationContext("CWP");
            assertNotNull("AVT CWP not started", cwp);

            // Start the clock as the console's play and fast-forward buttons do.
            InProcessSimulation.startClock(cwp.database, 16.0);

            EntityManager tracks = cwp.database.getEntityManager("TRACK");
            Set sources = new HashSet();
            InProcessSimulation.waitFor(40000, 100, () ->
            {
                for (int t = 0; t < tracks.getEntityCount(); t++)
                {
                    Track track = (Track)tracks.getEntity(t);
                    for (int s = 0; s < track.getAssociationLength(); s++)
                    {
                        if (track.getSymbol(s) instanceof AVTTrackSymbol)
                        {
                            String source = track.getTrackSource().getName();
                            assertEquals(AVTPVD.TRACK_LAYER_PREFIX + source, ((AVTTrackSymbol)track.getSymbol(s)).getLayer());
                            sources.add(source);
                        }
                    }
                }
                return sources.contains("DEFAULT") && sources.contains("ADSB");
            });
            assertTrue("no AVT symbols for radar tracks: " + sources, sources.contains("DEFAULT"));
            assertTrue("no AVT symbols for ARTAS ADS-B tracks: " + sources, sources.contains("ADSB"));
        }
        finally
        {
            InProcessSimulation.shutdown();
        }
    }
}
