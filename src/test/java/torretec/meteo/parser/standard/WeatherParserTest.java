/*
 * Reads WEATHER blocks from text through a MET scenario and checks the weather parser in both
 * directions. One test puts GUSTS, with no rows, between WINDSPEED and WINDDIRECTION and expects
 * both tables to be read. The other reads two timed reports of two layers each, writes them out,
 * and expects the text to contain a row that only the second report holds. Both go through the
 * read helper, which parses on a daemon thread and fails if the parse takes more than ten seconds.
 */
package torretec.meteo.parser.standard;

import torretec.meteo.entity.Weather;

import gsdk.entity.EntityManager;
import gsdk.geometry.Lambert;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Reads weather layers whose tables are followed by a word that is not a table keyword.
 */
public class WeatherParserTest extends TestCase
{
    /**
     * Returns the weather manager of a new MET scenario read from the text. Unlike the other
     * readers in these tests it does not call start, so the entities are checked as read left
     * them.
     */
    private EntityManager read(final String text) throws Exception
    {
        final File data = File.createTempFile("weather", ".dat");
        data.deleteOnExit();
        Files.write(data.toPath(), text.getBytes());
        final ScenarioImpl met = new ScenarioImpl("MET", new Lambert(6.37E06, 0.0, 46.85, 0.88), null, new TimeManager())
        {
            {
                addEntityManager(Weather.TYPE_ID, Weather.class.getName(), 0.0);
            }
        };
        met.setScenarioReader(new ScenarioReaderImpl());
        // The read runs in its own thread so that a parser that never returns fails the test.
        Thread reader = new Thread()
        {
            public void run()
            {
                try
                {
                    met.read(data.toURI().toURL());
                }
                catch (Exception e)
                {
                    // The checked exception is wrapped because run cannot throw it. It ends only
                    // the reader thread, so join returns and the helper carries on to its own
                    // assertion.
                    throw new RuntimeException(e);
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
        // The wait lasts at most ten seconds, and join returns as soon as the thread ends.
        reader.join(10000);
        assertFalse("weather read did not finish", reader.isAlive());
        return met.getEntityManager(Weather.TYPE_ID);
    }

    /**
     * An unknown word between two tables is passed over and the next table is still read.
     */
    public void testUnknownWordInLayerIsSkipped() throws Exception
    {
        // The rows are two values wide. GUSTS sits between the speed table and the direction
        // table, so the direction can only be 270 if reading went on past GUSTS.
        EntityManager weathers = read("WEATHER W1 50.5 -1.5\n"
            + "  GRID 1.0 1.0\n"
            + "  TIME \"08:00:00\"\n"
            + "  LAYER\n"
            + "    ALTITUDE 0 45000\n"
            + "    WINDSPEED\n"
            + "      ROW 20 20\n"
            + "    GUSTS\n"
            + "    WINDDIRECTION\n"
            + "      ROW 270 270\n"
            + "  END\n"
            + "END\n");

        Weather weather = (Weather) weathers.getEntity("W1");
        // A single TIME line gives one report.
        assertEquals(1, weather.getNumReports());
        Weather.Layer layer = weather.getReport(0).getLayer(0);
        assertEquals(20.0, layer.getElements(0, 1).getWindSpeed(), 1e-9);
        assertEquals(270.0, layer.getElements(0, 1).getWindDirection(), 1e-9);
    }

    /**
     * Each timed report is written with its own layers, not those of the first report.
     */
    public void testEachReportWritesItsOwnLayers() throws Exception
    {
        // Row 35 35 belongs only to the 09:00 report's lower layer. The 08:00 report has 20 20 and
        // 25 25 instead.
        EntityManager weathers = read("WEATHER W1 50.5 -1.5\n"
            + "  GRID 1.0 1.0\n"
            + "  TIME \"08:00:00\"\n"
            + "  LAYER\n"
            + "    ALTITUDE 0 20000\n"
            + "    WINDSPEED\n"
            + "      ROW 20 20\n"
            + "  END\n"
            + "  LAYER\n"
            + "    ALTITUDE 20000 45000\n"
            + "    WINDSPEED\n"
            + "      ROW 25 25\n"
            + "  END\n"
            + "  TIME \"09:00:00\"\n"
            + "  LAYER\n"
            + "    ALTITUDE 0 20000\n"
            + "    WINDSPEED\n"
            + "      ROW 35 35\n"
            + "  END\n"
            + "  LAYER\n"
            + "    ALTITUDE 20000 45000\n"
            + "    WINDSPEED\n"
            + "      ROW 40 40\n"
            + "  END\n"
            + "END\n");
        WeatherParser parser = new WeatherParser();
        parser.setEntity(weathers.getEntity("W1"));
        StringWriter written = new StringWriter();

        parser.write(written);

        // The rows were read as 35 35 and are expected back as 35.0 35.0. Finding that row shows
        // that the second report was written from its own layers.
        assertTrue(written.toString(), written.toString().indexOf("ROW 35.0 35.0") >= 0);
    }
}
