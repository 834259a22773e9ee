package selleVia.util.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Vector;

/*
 * The configuration file should follow this structure:
 *    KEY name = KEY value
 *
 *    Ex: MAFF_DIRECTORY = D:\Projets\MAFF\ByLaws_0.7
 *        SIMULATION_NAME = Sabre
 *        EXERCISE_NAME = Manchester
 *
 *        CHAINED_PROCESSES = DETECTION_ASSOCIATION FUSION
 *
 *
 *    ( lines starting with '//' will be processed as comments )
 */
public class ParseConfigFile {

    // the single instance
    private static ParseConfigFile onlyInstance = null;


    //We only need one config file
    private static String configFile="";
    private static Vector dictionnary = null;
    private static String path = "";

    private static RandomAccessFile r = null;

    static public int initConfigFile(String config) {
	if (config.lastIndexOf("/") < 0) {
	    path = "";
	    configFile = config;
	}
	else {
	    path = config.substring(0,config.lastIndexOf("/"));
	    configFile = config.substring(config.lastIndexOf("/")+1);
	}
	System.out.println("path = "+path);
	System.out.println("configFile = "+configFile);
	
		if (dictionnary != null) {
		    return 0;
		}
		else {
		    try {
			    if (r == null) {
				    r = new RandomAccessFile(config,"r");
			    }
			    String line="";
			    dictionnary = new Vector();
			    while( (line = r.readLine()) != null) {
				if ( (line.length() > 2) && (line.indexOf(" = ",1) != -1) &&
				     !line.startsWith("//") ) {
				    dictionnary.add(line.substring(0,line.indexOf(" = ",1)));
				    dictionnary.add(line.substring(line.indexOf(" = ",1) + 3,
								   line.length()) );
				}
			    }
			    r.close();
		    }
		    catch (IOException e2) {
			System.out.println("Error when reading config file");
			return -1;
		    }
		    return 0;
		}
    }


    /** Access method to the instance of ParseConfigFile.
     * @return Instance of ParseConfigFile.  The instance will be created on
     * the first request. */
    static public ParseConfigFile giveInstance() {

	if ( onlyInstance == null ) {
	    onlyInstance = new ParseConfigFile();
	}
	return onlyInstance;
    }

    //getPath: return configuration file path
    public String getPath() {
	return path;
    }

    //readParam method: search in dictionnary and return search result
    public String readParam(String paramName) {
	Iterator it;
	String tmp;
	String returnString = "";

	for ( it = dictionnary.iterator();
	      it.hasNext();
	      ) {
	    tmp = (String) it.next();
	    String value = (String) it.next();
	    if (tmp.compareTo(paramName) == 0) {
		returnString = value;
	    }
	}

	return returnString;
    }

    //Accessor id private to avoid creating other instances of ParseConfigFile
    private ParseConfigFile() {
    }

}
