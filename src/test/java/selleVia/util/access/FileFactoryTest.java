package selleVia.util.access;

import java.io.File;

import selleVia.util.trace.GenericLog;

import junit.framework.TestCase;

/**
 * Opens and closes a set of files of which one is missing.
 */
public class FileFactoryTest extends TestCase
{
    public void testOpenAllFileTellsOfAMissingFileAndCloseAllFileStillCloses() throws Exception
    {
        File present = File.createTempFile("fileFactory", ".txt");
        FileFactory files = new FileFactory(new String[] { present.getPath() + ".missing", present.getPath() });
        // The error log reads the configuration, which no test loads, so keep it quiet here.
        int level = GenericLog.setGeneralLevel(-1);
        try
        {
            assertFalse(files.openAllFile());
            files.closeAllFile();
        }
        finally
        {
            GenericLog.setGeneralLevel(level);
            present.delete();
        }
    }
}
