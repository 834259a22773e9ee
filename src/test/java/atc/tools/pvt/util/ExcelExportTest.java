package atc.tools.pvt.util;

import atc.tools.pvt.server.PVTDatabase;

import gsdk.application.ApplicationContext;
import gsdk.application.DefaultApplication;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Saves the traffic as the traffic viewer's Save as XLS does and checks what the save reports.
 */
public class ExcelExportTest extends TestCase
{
    public void testSaveIntoAMissingFolderReportsFailure() throws Exception
    {
        ApplicationContext context = new ApplicationContext(new DefaultApplication(), "PVT", null);
        context.simClock = new TimeManager();
        File folder = new File(Files.createTempDirectory("xls").toFile(), "missing");

        assertFalse("saving into a missing folder reported success",
                new ExcelExport(new PVTDatabase(context)).export(new File(folder, "traffic.csv").getPath()));
    }
}
