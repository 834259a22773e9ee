/*
 * Writes text items to a file on a background thread: callers queue strings with output, and the
 * thread begun by start writes and flushes each one in queue order. init must come first, because
 * it creates the queue and the thread and queues the XML declaration and root element; stop drains
 * the queue, ends the thread and closes the file.
 */
package selleVia.util.io;

import gsdk.utilities.threads.Queue;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class DefaultStoriaWriter implements java.lang.Runnable,StoriaWriter
{
  private Thread writingThread;
  private String filename;
  private boolean keepRunning = true;
  private boolean started = false;
  private Queue outputFifo;
  private PrintWriter outFile;
  
  public DefaultStoriaWriter(java.lang.String file)
  {
    ReportGW.message(this,"Creating for output to "+file);
    filename=file;
    try {
      // If opening fails, outFile stays null and run then drops every item instead of writing it.
      outFile = new PrintWriter(new BufferedOutputStream(new FileOutputStream(filename), 4096));
    }
    catch(java.io.IOException ex) {
      ReportGW.error(this, "Error opening file for output: "+filename, ex);
    }
    }
  
 public void init() {
	 outputFifo = new Queue();
	 writingThread = new Thread(null,this,"XmlWriterThread");
	 output("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	 output("<StoriaXml name=\""+filename+"\""+
			 " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+
			 " xsi:noNamespaceSchemaLocation=\""+ParseConfigFile.giveInstance().readParam(ConfigParameters.SCHEMA_NAME)+"\">\n");
 }
  
  public void start() {
    writingThread.start();
    // flag indicates that queue should be allowed to empty before stopping
    started = true;
  }
  
  public void output(java.lang.String item) {    
      outputFifo.put(item);
  }
  
  public void run() {
    
    while(keepRunning) {
      String qItem = (String) outputFifo.get();
      if(qItem != null && outFile != null) {
        try {
          outFile.write(qItem);
          outFile.flush();
        }
        catch(Exception ex) {
          // PrintWriter records IO failures instead of throwing them, so this only reports other
          // failures; the item is cut to at most 50 characters, e.g. a 10-character item is shown
          // whole.
          ReportGW.error(this, "Error writing output starting: "+qItem.substring(0,Math.min(50, qItem.length())),ex);
        }
      }
    }
  }
  
  public void stop() {
    ReportGW.message(this,"Stopping output to "+filename);
    // Without start nothing drains the queue, so queued items are not written and only the file is
    // closed.
    if(started) {
      ReportGW.message(this,"Flushing output...");
      outputFifo.waitUntilEmpty();
      // the thread may still hold the last item it took: let it write that and end
      keepRunning = false;
      outputFifo.stop();
      try {
        writingThread.join();
      }
      catch(InterruptedException ex) {
        // close anyway
      }
    }
    
    // check for any errors that may have occurred
    if(outFile != null && outFile.checkError()) {
      // PrintWriter kept write failures silent during run, so this flag is the only report of
      // them.
      ReportGW.error(this, "Error(s) occured during file writing.");
    }
    keepRunning = false;
    if(outFile != null) {
      outFile.close();
    }
  }
 
}
