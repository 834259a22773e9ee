package gsdk.utilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Debug messages filtered by level.
 */
public class ReporterTest extends TestCase
{
    /**
     * With debugging on at DEBUG_ALL, a debug message at a numbered level is reported.
     */
    public void testFullDebugReportsNumberedLevel()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ReportHandlerManager old = Reporter.getReportHandlerManager();
        Reporter.reporters = new ReportHandlerManager();
        Reporter.setReportHandler(new DefaultReportHandler(new PrintStream(out)));
        try
        {
            Reporter.SetDebug(true, Reporter.DEBUG_ALL);
            Reporter.Debug("level three", 3);
        }
        finally
        {
            Reporter.SetDebug(false);
            Reporter.reporters = old;
        }
        assertTrue(out.toString().indexOf("level three") >= 0);
    }
}
