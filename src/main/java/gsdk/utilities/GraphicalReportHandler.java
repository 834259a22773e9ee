package gsdk.utilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Implementation of ReportHandler interface that sends output to a Swing UI window. */
public class GraphicalReportHandler extends JFrame implements ReportHandler
{
    private JTextArea textArea;
    private JScrollPane scrollPane;
    
    public GraphicalReportHandler()  {
        this("GSDK Report Log");
    }
    public GraphicalReportHandler(String title)  {
        super(title);
        // 200 by 800 pixels, and the window is shown as soon as it is built.
        setSize(200,800);
        textArea = new JTextArea();
        scrollPane = new JScrollPane(textArea);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Read-only for the user. Text arrives only through the report methods.
        textArea.setEditable(false);
        getContentPane().add(scrollPane);
        setVisible(true);
    }
    /**
     * The stream is ignored because output always goes to the window.
     */
    public GraphicalReportHandler(PrintStream OutStream) { this(); }
    /**
     * No-op, as is setClock, so lines in the window never carry a time.
     */
    public void SetOutputStream(PrintStream OutStream) { }
    
    /** set reference time for logging (or null for no time) */
    public void setClock(TimeManager Clock) { }
    
    
    /** Error message */
    public void Error(String ErrorStr) 
    { 
        String StackTrace;
        StackTrace=Reporter.GetStackTrace();
        textArea.append("ERROR - " + ErrorStr + "\n" + StackTrace);
        // Moving the caret to the end keeps the scroll pane following the newest text.
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }
    
    /** Error message */
    public void Error(String ErrorStr, Exception e) 
    { 
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos,true);
        e.printStackTrace(pw);
        textArea.append("ERROR - " + ErrorStr + "\n" + baos + "\n");
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }
    
    /** Warning message */
    public void Warning(String WarningStr) 
    { 
        textArea.append("WARNING - " + WarningStr + "\n");
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }
    /** Normal message */
    public void Message(String MessageStr) 
    { 
        textArea.append("MESSAGE - " + MessageStr + "\n");
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }
    /** Debug message (not shown) */
    public void Debug(String DebugStr) 
    {
    }
    
    /** Print simple text message (not shown) */
    public void Print(String TextStr) 
    { 
    }
    
    /** Print simple text message (not shown) */
    public void PrintLine(String TextStr)
    { 
    }
    
    /** Print stack trace (not shown) */
    public void Trace(String traceStr) 
    {
    }
}
