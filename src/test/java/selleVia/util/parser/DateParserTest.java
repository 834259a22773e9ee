package selleVia.util.parser;

import selleVia.onlineRec.vo.RunExerciseModel;
import selleVia.onlineRec.vo.TypeTime;
import selleVia.onlineRec.vo.TypeTimePrecise;

import junit.framework.TestCase;

/**
 * Recorded time attributes read back into the online recording models.
 */
public class DateParserTest extends TestCase
{
    public void testRecordedTimesKeepTheirLongForm()
    {
        // seconds of the day, as TimeServant writes reptime and start_time
        assertEquals("3661", new TypeTime("3661").get());
        // milliseconds of the day, as TimeServant writes simulator_time
        assertEquals("3661250", new TypeTimePrecise("3661250").get());
        // sec.msec text keeps its whole seconds
        assertEquals("3661", new TypeTime("3661.250").get());
        // clock text gives seconds of the day
        assertEquals("37815", new TypeTime("10:30:15").get());
        assertEquals("37800", new TypeTime("10:30").get());
    }

    public void testMissingOrOddTimesDoNotThrow()
    {
        assertEquals("0", new TypeTime(null).get());
        assertEquals("0", new TypeTime("").get());
        assertEquals("0", new TypeTimePrecise("ten past").get());
        assertEquals("0", new TypeTime("1:2:3:4").get());
        // a tag without its time attributes still parses
        RunExerciseModel model = new RunExerciseModel();
        assertTrue(model.fromString("<RunExercise exercise_name=\"EX1\" start_time=\"10:00:00\"/>"));
        assertEquals("36000", model.getStart_time().get());
        assertEquals("0", model.getEnd_time().get());
    }
}
