/*
 * Checks that a FILEPATH property given as a file URL makes DataRecorderImpl.initialise create the
 * recording at the named path. The temp directory's name holds a space, so the path inside the URL
 * is percent-encoded and must be decoded to reach the real file.
 */
package jalvador.storia.rec.server;

import java.io.File;
import java.nio.file.Files;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;
import gsdk.resources.StringProperty;

import junit.framework.TestCase;

/**
 * The recording file is opened at the path that the configured FILEPATH URL names.
 */
public class DataRecorderImplTest extends TestCase
{
    public void testFileUrlWithSpaceOpensNamedFile() throws Exception
    {
        File dir = Files.createTempDirectory("rec dir").toFile();
        File file = new File(dir, "run.xml");
        dir.deleteOnExit();
        file.deleteOnExit();
        // File.toURI encodes the space in the directory name as %20, so the property holds the
        // encoded form.
        Resources.addProperty(new StringProperty("RECTEST.FILEPATH", file.toURI().toURL().toString()));

        DataRecorderImpl recorder = new DataRecorderImpl();
        recorder.initialise(new ApplicationContext(null, "RECTEST", null));
        // Closes the writer that initialise opened, so the file is released.
        recorder.xmlWriter.close();

        assertTrue("recording opened at " + file, file.exists());
    }
}
