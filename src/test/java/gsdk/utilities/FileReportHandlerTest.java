package gsdk.utilities;

import gsdk.resources.Resources;
import junit.framework.TestCase;

/**
 * A log file that cannot be created still leaves a handler that reports.
 */
public class FileReportHandlerTest extends TestCase
{
    public void testMessageWhenLogFileCannotBeOpened()
    {
        Resources.addProperty(ReporterDefaults.GSDK_REPORT_LOGFILE, "no-such-directory/log");
        new FileReportHandler().Message("reported");
    }
}
