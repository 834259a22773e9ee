package test.gsdk.utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Conversion of a coordinate file into area definitions.
 */
public class TextProcessorTest extends TestCase
{
    /**
     * Every area is closed exactly once: nothing is closed before the first one, and the last one
     * is closed with its ATC block.
     */
    public void testAreasOpenedAndClosedOnce() throws Exception
    {
        File file = File.createTempFile("areas", ".txt");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write("512830N 0010000W AREA1\n");
        writer.write("513000N 0010000W\n");
        writer.write("512830N 0020000W SEC1 128.5 100 250\n");
        writer.write("513000N 0020000W\n");
        writer.close();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(bytes, true));
        try
        {
            TextProcessor.main(new String[] {file.getPath()});
        }
        finally
        {
            System.setOut(out);
        }

        String[] lines = bytes.toString().trim().split("\r?\n");
        assertEquals("RESTRICTED_AREA AREA1", lines[0]);
        assertEquals("   FREQUENCY 128.5", lines[lines.length - 2]);
        assertEquals("END", lines[lines.length - 1]);
        int ends = 0;
        for (int i = 0; i < lines.length; i++)
        {
            if (lines[i].equals("END"))
            {
                ends++;
            }
        }
        assertEquals(2, ends);
    }
}
