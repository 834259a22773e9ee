/*
 * Builds a ConflictWriterImpl that writes XML into a StringWriter, with both observation counters
 * fixed at 1 and stopRecording doing nothing. It records one CONFLICT_UPDATE with pair_first false
 * and counts the start_latitude attributes in the output. The context is given a clock and a
 * projection before initialise.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import gsdk.application.ApplicationContext;
import gsdk.geometry.Lambert;
import gsdk.geometry.Position;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.utilities.TimeManager;

import java.io.StringWriter;

import junit.framework.TestCase;

/**
 * Writes conflict pairs as the recording's conflict section does.
 */
public class ConflictWriterImplTest extends TestCase
{
    /**
     * An update written with pair_first false carries the start position of both flights.
     */
    public void testUpdateWithoutPairFirstWritesBothStartPositions()
    {
        ApplicationContext context = new ApplicationContext(null, "RECTEST", null);
        context.simClock = new TimeManager();
        context.projector = new Lambert(6.37E06, 0.0, 46.85, 0.88);
        StringWriter out = new StringWriter();
        // The overrides make each counter call yield 1, so the output does not depend on counters
        // left by earlier calls.
        ConflictWriterImpl writer = new ConflictWriterImpl()
        {
            protected int getNextCnfPairObsCounter()
            {
                return 1;
            }

            protected int getNextCnfPairGeometryObsCounter()
            {
                return 1;
            }

            public void stopRecording()
            {
            }
        };
        writer.initialise(context, new XmlWriterAdaptor(out));
        // One position serves for all four position arguments, so the test checks only how many
        // start positions appear, not their values.
        Position position = new Position(0.0, 0.0, 10000.0, 0.0, 0.0);

        writer.recordConflict(ConflictWriterImpl.CONFLICT_UPDATE, "MTCD", 7, 5000.0, 60.0, 1.0,
            position, position, position, position, "AAA111", "BBB222", false, null, null, null);

        // Splitting on start_latitude= gives one more piece than there are occurrences, so minus 1
        // counts them; 2 means one per flight, and the full output is the failure message.
        assertEquals(out.toString(), 2, out.toString().split("start_latitude=").length - 1);
    }
}
