package atcx.eyetracker.recording;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Writes a static and a dynamic ITAP file the way the eye-tracker listeners do (header, time-stamp
 * blocks of 52-byte records) and reads them back to text with ItapReader.
 */
public class ItapReaderTest extends TestCase
{
    public void testFilesWrittenByTheRecorderAreReadBack() throws Exception
    {
        File dir = Files.createTempDirectory("itap").toFile();
        String staticPath = new File(dir, "static.txt").getPath();
        String dynamicPath = new File(dir, "dynamic.txt").getPath();

        ItapWriter staticWriter = new ItapWriter(staticPath);
        staticWriter.writeHeader(ItapWriter.STATIC, 1600, 1200);
        staticWriter.writeToFile();
        staticWriter.writeTimeStamp(1500L, 1);
        staticWriter.writeRecord(ItapWriter.RECTANGLE, false, 1030, 0, 400, 300, "VAW - ABC101");
        staticWriter.writeToFile();

        ItapWriter dynamicWriter = new ItapWriter(dynamicPath);
        dynamicWriter.writeHeader(ItapWriter.DYNAMIC, 1600, 1200);
        dynamicWriter.writeToFile();
        dynamicWriter.writeTimeStamp(2250L, 2);
        dynamicWriter.writeRecord(ItapWriter.RECTANGLE, false, 410, 380, 60, 24, "LDBABC101");
        dynamicWriter.writeRecord(ItapWriter.RECTANGLE, true, 400, 400, 8, 8, "PSABC101");
        dynamicWriter.writeToFile();
        dynamicWriter.writeTimeStamp(8250L, 0);
        dynamicWriter.writeToFile();

        ItapReader.main(new String[] {staticPath, dynamicPath});

        String staticText = new String(Files.readAllBytes(new File(staticPath + ".log").toPath()), "ASCII");
        assertTrue(staticText, staticText.startsWith("Static,1600,1200,  52"));
        assertTrue(staticText, staticText.contains("number of records = 1"));
        assertTrue(staticText, staticText.contains(" x = 1030 y = 0 width = 400 height = 300 label = VAW - ABC101"));

        String dynamicText = new String(Files.readAllBytes(new File(dynamicPath + ".log").toPath()), "ASCII");
        assertTrue(dynamicText, dynamicText.startsWith("Dynamic,1600,1200,  52"));
        assertTrue(dynamicText, dynamicText.contains("11   x = 410 y = 380 width = 60 height = 24 label = LDBABC101"));
        assertTrue(dynamicText, dynamicText.contains("11D  x = 400 y = 400 width = 8 height = 8 label = PSABC101"));
        assertTrue(dynamicText, dynamicText.contains("number of records = 0"));
    }
}
