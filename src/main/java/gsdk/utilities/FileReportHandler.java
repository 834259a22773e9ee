package gsdk.utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Implementation of ReportHandler interface that sends output to the a file  */
public class FileReportHandler implements ReportHandler
{
    /**
     * Falls back to standard error if the file cannot be opened. Stays null if the two-argument
     * constructor is used, and every output method then throws NullPointerException.
     */
    private PrintWriter outStream;
    
    public FileReportHandler()
    {
        String fileName = ReporterDefaults.getLogFilename();
        String postFix = "";
        // With timestamps on, each run gets its own file, for example log_<timestamp>.txt. Without
        // them, FileOutputStream truncates the same file each time.
        if (ReporterDefaults.showTimestamp())
        {
            postFix = "_" + getDateString();
        }
        File f = new File(fileName + postFix + ".txt");
        try 
        {
            FileOutputStream fos = new FileOutputStream(f);
            // No autoflush, so each output method flushes itself so that lines reach the file even
            // if it is never closed.
            outStream = new PrintWriter(fos);
        } catch (Exception e)
        {
            // A failure is printed to standard error, and output then goes to standard error.
            e.printStackTrace();
            outStream = new PrintWriter(System.err);
        }
    }
    
    public FileReportHandler(PrintStream OutStream) { this.outStream = new PrintWriter(OutStream); }
    /**
     * Ignores both arguments and creates no writer.
     */
    public FileReportHandler(PrintStream OutStream, TimeManager Clock) { }
    /**
     * Output target is fixed at construction, so this and setClock do nothing. Line timestamps
     * always come from the wall clock through getDateString.
     */
    public void SetOutputStream(PrintStream OutStream) { }
    
    /** set reference time for logging (or null for no time) */
    public void setClock(TimeManager clock) { }
    
    
    /** Error message */
    public void Error(String ErrorStr) 
    { 
        String StackTrace;
        StackTrace=Reporter.GetStackTrace();
        outStream.println("ERROR - " + getDateString() + " " + ErrorStr + "\n" + StackTrace);
        outStream.flush();
    }
    
    private String getDateString()
    {
        Date now = new Date();
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // The same pattern is used for the file name and for each line.
        SimpleDateFormat sdf = new SimpleDateFormat(ReporterDefaults.getTimestampFormat());
        return sdf.format(now);
    }
    
    /** Error message */
    public void Error(String ErrorStr, Exception e) 
    { 
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos,true);
        e.printStackTrace(pw);
        outStream.println("ERROR - " + getDateString() + " " + ErrorStr + "\n" + baos.toString ());
        outStream.flush();
    }
    
    /** Warning message */
    public void Warning(String WarningStr) 
    { 
        outStream.println("WARNING - " + getDateString() + " " + WarningStr);
        outStream.flush();
    }
    /** Normal message */
    public void Message(String MessageStr) 
    { 
        outStream.println("MESSAGE - " + getDateString() + " " + MessageStr);
        outStream.flush();
    }
    /** Debug message */
    public void Debug(String DebugStr) 
    { 
        outStream.println("DEBUG - " + getDateString() + " " + DebugStr);
        outStream.flush();
        
    }
    
    /** Print simple text message */
    public void Print(String TextStr) 
    { 
        outStream.print(TextStr);
        outStream.flush();
    }
    
    /** Print simple text message */
    public void PrintLine(String TextStr) 
    { 
        outStream.println(TextStr);
        outStream.flush();
    }
    
    /** Print stack trace */
    public void Trace(String traceStr) 
    {
        String stackTrace=Reporter.GetStackTrace();
        if(traceStr != null) {
            outStream.print(traceStr);
        }
        String nextTrace = stackTrace.substring(stackTrace.indexOf('\n'));
        nextTrace = nextTrace.substring(nextTrace.indexOf('\n') + 1);
        outStream.print(nextTrace.substring(1,nextTrace.indexOf('\n')));
    }
}
