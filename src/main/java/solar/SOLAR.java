package solar;

import gsdk.GSDK;
import gsdk.utilities.FileReportHandler;
import gsdk.utilities.GraphicalReportHandler;
import gsdk.utilities.Reporter;

import java.io.FileOutputStream;
import java.io.PrintStream;

import solar.gravity.GRAVITY;
import solar.ssd.SSD;
import solar.ts.TS;

/**
 * Main class and entry point for the solar system simulator
 */
public class SOLAR
{
    public static void main (String[] args)
    {
        try
        {
            // Redirect error messages to both graphical popups and a file
            Reporter.addReportHandler(new GraphicalReportHandler());
            // The report file is opened before the toolkit exists; if it cannot be created,
            // nothing is registered or started.
            PrintStream  printer = new PrintStream(new FileOutputStream("c:/solar.txt"));
            Reporter.addReportHandler(new FileReportHandler(printer));

            // Create GSDK toolkit and register simulator applications
            GSDK  toolkit = new GSDK(args);

            // Each application is registered under its name before startToolkit is called.
            GSDK.addApplication(new GRAVITY(), "GRAVITY");
            GSDK.addApplication(new SSD(), "SSD");
            GSDK.addApplication(new TS(), "TS");

            // Start simulation toolkit
            toolkit.startToolkit();
        }
        catch (Exception e) 
        {
            // Any failure during setup ends main after the stack trace is printed; nothing is
            // retried.
            e.printStackTrace();
        }
    }
}
