package gsdk.utilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

/** Implementation of ReportHandler interface that sends output to a print stream (standard output by default) */
public class DefaultReportHandler implements ReportHandler
{
    /**
     * No null check is made before printing.
     */
    PrintStream OutStream;
    TimeManager Clock;
    
    /** constructor */
    public DefaultReportHandler() { OutStream = System.out; Clock = null; }
    /**
     * Without a clock, error lines carry no timestamp. Warning, Message and Debug never carry one.
     */
    public DefaultReportHandler(PrintStream OutStream) { this.OutStream = OutStream; Clock = null; }
    public DefaultReportHandler(PrintStream OutStream, TimeManager Clock) { this.OutStream = OutStream; this.Clock = Clock; }
    public void SetOutputStream(PrintStream OutStream) { this.OutStream = OutStream; }
    
    /** set reference time for logging (or null for no time) */
    public void setClock(TimeManager Clock) { this.Clock = Clock; }
    
    /** Error message */
    public void Error(String ErrorStr) 
    { 
        String StackTrace;
        StackTrace=Reporter.GetStackTrace();
        if (Clock!=null)
           OutStream.println("ERROR - @" + Clock.getTimeString() + " " + ErrorStr + "\n" + StackTrace);
        else
           OutStream.println("ERROR - " + ErrorStr + "\n" + StackTrace);
    }
    
    /** Error message */
    public void Error(String ErrorStr, Exception e) 
    { 
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Autoflush makes printStackTrace's println calls flush into baos before it is read.
        PrintWriter pw = new PrintWriter(baos,true);
        e.printStackTrace(pw);
        if (Clock!=null)
           OutStream.println("ERROR - @" + Clock.getTimeString() + " " + ErrorStr + "\n" + baos.toString ());
        else
           OutStream.println("ERROR - " + ErrorStr + "\n" + baos.toString());
    }
    
    /** Warning message */
    public void Warning(String WarningStr) 
    { 
        OutStream.println("WARNING - " + WarningStr);
    }
    /** Normal message */
    public void Message(String MessageStr) 
    { 
        OutStream.println("MESSAGE - " + MessageStr);
    }
    /** Debug message */
    public void Debug(String DebugStr) 
    { 
        OutStream.println("DEBUG - " + DebugStr);
    }
    
    /** Print simple text message */
    public void Print(String TextStr) 
    { 
        OutStream.print(TextStr);
    }
    
    /** Print simple text message */
    public void PrintLine(String TextStr) 
    { 
        OutStream.println(TextStr);
    }
    
    /** Print stack trace */
    public void Trace(String traceStr) 
    {
        String stackTrace=Reporter.GetStackTrace();
        // A null traceStr prints nothing. Otherwise it is printed as is, with no newline.
        if(traceStr != null) {
            OutStream.print(traceStr);
        }
        // Each cut uses the first newline offset in the string being cut. If there is no newline,
        // substring(-1) throws.
        String nextTrace = stackTrace.substring(stackTrace.indexOf('\n'));
        nextTrace = nextTrace.substring(nextTrace.indexOf('\n') + 1);
        OutStream.print(nextTrace.substring(1,nextTrace.indexOf('\n')));
    }

}
