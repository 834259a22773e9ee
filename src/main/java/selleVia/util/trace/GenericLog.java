package selleVia.util.trace;

import selleVia.util.access.ParseConfigFile;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Simple log to test appli
 */

public class GenericLog {

  // Indicate the level
  private int level;

  // Level threshold shared by all logs
  private static int generalLevel;

  /**
   * Shared by every log; startLine rebuilds it just before each write.
   */
  private static String headerLine;

  /**
   * One trace file for the whole process, opened by the first print that reaches openTraceFile.
   */
  private static PrintWriter pw = null;

  //constructor
  public GenericLog(int theLevel) {
    setLevel(theLevel);
  }

  public GenericLog() {
    setLevel(3);
  }

  /**
   * open the trace file : we create a new file with the configured trace file name, with date and time appended
   */
  public void openTraceFile() throws IOException {
  	String fileName = ParseConfigFile.giveInstance().readParam("FILE_TRACE_NAME");
  	// An empty FILE_TRACE_NAME means no file, and the null check opens the file only once. The
  	// name must contain a dot, or substring throws.
  	if(fileName.compareTo("")!=0 && pw == null) {
      // Translate date characters
      Date date = new Date();
      String dateString = date.toString();
  	  // Try to create a file log
      // Make date compatible for file name
      while(dateString.indexOf(" ") > -1) {
      	String tmp = dateString.substring(0,dateString.indexOf(" "));
      	tmp += "_" + dateString.substring(dateString.indexOf(" ") + 1);
      	dateString = tmp;
      }
      while(dateString.indexOf(":") > -1) {
      	String tmp = dateString.substring(0,dateString.indexOf(":"));
      	tmp += "_" + dateString.substring(dateString.indexOf(":") + 1);
      	dateString = tmp;
      }
      // Make new name for file
      String fileNameDate = fileName.substring(0,fileName.lastIndexOf("."))+
      							 			   dateString+
      							 			   fileName.substring(fileName.lastIndexOf("."));

      pw = new PrintWriter(new FileWriter(fileNameDate));
  	}
  }

  //change the level of this object
  public int setLevel(int theLevel) {
    int oldLevel = level;
    level = theLevel;
    return oldLevel;
  }

  //change the level of the very object
  public static int setGeneralLevel(int theLevel) {
    int oldLevel = generalLevel;
    generalLevel = theLevel;
    return oldLevel;
  }

  //print a message if needed
  public GenericLog print(String data) {
    // Prints only when the general level is at least this log's level. generalLevel starts at 0,
    // so only Error logs print until a setTraceLevel call.
    if (!testLevel()) return this;
  	// Try to read standard out parameter
  	String std="";
  	String file="";
  	try {
  		openTraceFile();
  		std  = ParseConfigFile.giveInstance().readParam("STD_OUT");
  		file = ParseConfigFile.giveInstance().readParam("FILE_OUT");
    }
    catch(IOException e){
      // If reading the config or opening the file fails, output goes to standard out only.
      std = "yes";
      file = "no";
    }
  	
    synchronized (GenericLog.class) {
    startLine();
    
    // If standard display is asked : do it
    if(std.compareTo("yes")==0) {
	    System.out.println(headerLine+data);
	    System.out.flush();
    }
    // If file display is asked : do it
    if(file.compareTo("yes")==0 && pw!=null) {
      pw.println(headerLine+data);
      pw.flush();
    }
    }
    return this;
  }

  // set the various levels
  public void setTraceLevelErr() {setGeneralLevel(0);}
  public void setTraceLevelDbg() {setGeneralLevel(1);}
  public void setTraceLevelInfo() {setGeneralLevel(2);}
  public void setTraceLevelAll() {setGeneralLevel(3);}

  //print a string to reprensent the level of this object
  private String stringLevel() {
    switch (level) {
      case 0:return "Error";
      case 1:return "Debug";
      case 2:return "Info ";
      default:return "All  ";
    }
  }
  private void startLine() {
    Date date = new Date();
    headerLine = "[ "+date.toString()+" ] : "+stringLevel()+" : " ;
  }

  private boolean testLevel() {
    return generalLevel >= level ;
  }

// print a message prefixed with "-- "
  public void log(String message) {
	  if (message == null) print("-- null");
    else print("-- "+message);
  }

}
