package gsdk.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import junit.framework.TestCase;

/**
 * Opening a named entry of a zip archive found on the class path.
 */
public class StreamIOTest extends TestCase
{
    /**
     * An entry name that the archive does not hold opens nothing rather than another entry.
     */
    public void testMissingZipEntryOpensNothing() throws Exception
    {
        File folder = new File(StreamIOTest.class.getResource("StreamIOTest.class").toURI()).getParentFile();
        File zip = new File(folder, "StreamIOTest.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try
        {
            out.putNextEntry(new ZipEntry("first.dat"));
            out.write("FIRST".getBytes());
            out.putNextEntry(new ZipEntry("second.dat"));
            out.write("SECOND".getBytes());
        }
        finally
        {
            out.close();
        }
        try
        {
            assertNull(StreamIO.OpenZipTokenizer("gsdk/utilities/StreamIOTest.zip", "third.dat"));
        }
        finally
        {
            zip.delete();
        }
    }
}
