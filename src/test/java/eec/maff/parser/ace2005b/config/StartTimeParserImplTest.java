/*
 * Writes a one-record MAFF file with a START_TIME structure, parses it with MAFFDocumentParser,
 * hands the record to StartTimeParserImpl with the PARSE_TO_STORIA_VO option and checks the start
 * date in the exercise model it produces.
 */
package eec.maff.parser.ace2005b.config;

import eec.maff.parser.MaffUtilities;
import eec.maff.parser.generic.MAFFDocumentParser;
import eec.maff.parser.generic.Record;

import selleVia.vo.ExerciseModel;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;

import junit.framework.TestCase;

/**
 * Reads a START_TIME record into the exercise model.
 */
public class StartTimeParserImplTest extends TestCase
{
    public void testStartDateKeepsTheMonthOfTheFile() throws Exception
    {
        File data = File.createTempFile("maff", ".DATA");
        Files.write(data.toPath(), ("RECORD START_TIME\n"
            + "    ST BEGINS\n"
            + "        THE_DAY 2008 3 15\n"
            + "        THE_HOUR 10 0 0\n"
            + "    ENDS\n").getBytes());
        // Record 0 is the START_TIME record, the only one in the file.
        Record record = new MAFFDocumentParser().readFormattedFile(data.getPath()).getRecord(0);

        StartTimeParserImpl parser = new StartTimeParserImpl();
        parser.setInputSource(record);
        // With this option the parsed data is expected to be an ExerciseModel, as the cast below
        // needs.
        parser.setParseOption(MaffUtilities.PARSE_TO_STORIA_VO);
        parser.read();

        // The expected value is whole epoch seconds for the file's day and hour in the JVM's
        // default zone, compared as a string; a month written as 3 must stay the third month.
        long expected = LocalDateTime.of(2008, 3, 15, 10, 0, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(String.valueOf(expected), ((ExerciseModel) parser.getParsedData()).getStart_date().get());
    }
}
