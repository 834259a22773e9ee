package jalvador.storia.rec.server;

import gsdk.utilities.Reporter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/** STORIAWriter - extends Writer, setup to write out STORIA recordings.<p>
 *
 */
public class STORIAWriter extends Writer
{
  /**
   * Start-of-tag prefixes. "<Rec" and "</Rec" carry no terminator, so they match any element whose
   * name begins with Rec.
   */
  public static final String[] ONLINE_REC_ELEMENTS = {"<Simulation ",
                                                      "<Exercise ",
                                                      "<RunExercise ",
                                                      "<Rec",
                                                      "</Rec",
                                                      "</Exercise>",
                                                      "</Simulation>"};

  /** Writer object used for outputting logging data.
   */
  private Writer out;

  /** File used for logging.
   */
  private File file;

  /** Constructor, setting underlying stream and file.
   */
  public STORIAWriter(OutputStream os, File file)
  {
    // Kept only for getFile() and error messages. All output goes through out.
    this.file = file;

    // Wrap outputstream in PrintWriter for formatting String and primitive writes.
    out = new PrintWriter(os);
  }

  /** Return the file associated with this writer.
   */
  public File getFile()
  {
    return file;
  }

  /**
   * Close the recording stream.  Prevents any more recording.
   */
  public void close() throws IOException
  {
    try
    {
      out.close();
      // After close, out is null, so any later write or flush throws NullPointerException instead
      // of writing.
      out = null;
    }
    catch (IOException ioe)
    {
      Reporter.Error("Error closing outputstream", ioe);
    }
  }

  /** Flush the stream.
   */
  public void flush() throws IOException
  {
    try
    {
      // out is a PrintWriter, which records I/O errors internally instead of throwing them, so
      // write and flush failures do not reach these handlers.
      out.flush();
    }
    catch (IOException ioe)
    {
      Reporter.Error("Error flushing outputstream", ioe);
    }
  }

  /** Write char array out.
   */
  public void write(char[] cbuf, int off, int len) throws IOException
  {
    out.write(cbuf, off, len);
  }

  /** Write String out.
   */
  public void write(String string)
  {
    try
    {
      // Writer.write(String) ends in write(char[], int, int) above, so every string goes to out.
      super.write(string);
    }
    catch (IOException ioe)
    {
      Reporter.Error("STORIAWriter: Exception writing to "+file.getName()+" "+ioe);
    }
  }
}
