/*
 * Builds a small NAVIG binary with DataOutputStream, which writes multi-byte values big-endian,
 * and runs NavigFileReader.main on it. The test expects main to write a text log at the input's
 * path plus .log. It checks the first two log lines, looks for one record value anywhere in the
 * log, and compares the real and computed profile counts near the end.
 */
package jalvador.ipas.navig;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import junit.framework.TestCase;

/**
 * Writes a one-sector, two-record NAVIG file in the generator's big-endian layout (72-byte header,
 * 16-byte sector names, 48-byte profile records) and runs the reader's main on it.
 */
public class NavigFileReaderTest extends TestCase
{
    public void testBinaryFileIsEchoedToLog() throws Exception
    {
        File navig = File.createTempFile("NAVIG", ".bin");
        navig.deleteOnExit();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(navig));
        // 4 + 2 + 2 + 2 + 16 + 16 + 2 + 2 + 26 bytes make up the 72-byte header.
        out.writeBytes("RAMS");
        out.writeShort(2024);
        out.writeShort(5);
        out.writeShort(17);
        out.writeBytes(pad("STATIC", 16));
        out.writeBytes(pad("TRAFFIC", 16));
        out.writeShort(1);
        out.writeShort(1);
        out.write(new byte[26]);
        out.writeBytes(pad("SECTOR1", 16));
        // Each record is 4 + 4 + 4 + 11 × 2 + 8 + 1 + 1 + 2 + 2 = 48 bytes.
        for (int r = 0; r < 2; r++)
        {
            // r = 0 and 1 give 3600 and 3660, so the two records differ in their first field.
            out.writeInt(3600 + r * 60);
            out.writeInt(45000000);
            out.writeInt(-1000000);
            for (int s = 0; s < 11; s++)
                out.writeShort(s == 5 ? 350 : 0);
            out.writeBytes(pad("AFR123", 8));
            out.writeByte(3);
            out.writeByte(1);
            out.writeShort(0);
            out.writeShort(1);
        }
        out.close();

        NavigFileReader.main(new String[] { navig.getPath() });

        File log = new File(navig.getPath() + ".log");
        log.deleteOnExit();
        List lines = Files.readAllLines(log.toPath());
        assertEquals("RAMS", lines.get(0));
        assertEquals("2024", lines.get(1));
        assertTrue(lines.contains("-1000000"));
        // The real count matches the two records written, while the computed count on the last
        // line is expected to be 1.
        assertTrue(((String)lines.get(lines.size() - 3)).endsWith("Nb profiles (real) = 2"));
        assertEquals("Nb profiles (computed) = 1", lines.get(lines.size() - 1));
    }

    /**
     * Appends spaces until the string reaches length; a longer string comes back unchanged, so
     * names must fit their field.
     */
    private static String pad(String s, int length)
    {
        while (s.length() < length)
            s += " ";
        return s;
    }
}
