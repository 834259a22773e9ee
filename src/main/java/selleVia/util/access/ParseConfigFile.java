package selleVia.util.access;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

/**
 * Configuration is held statically as alternating entries: key at even index, value at the next
 * odd index.
 */
public class ParseConfigFile {
	
	
    /**unique instance*/
    private static ParseConfigFile onlyInstance=null;
    private static String configFile = "";
    private static Vector dictionnary = null;
    private static String path="";
    private static RandomAccessFile r=null;
    public static boolean activated=false;	
    public static final String DEFAULT_CONFIG_FILE = "../server/all/deploy/storia.war/resources/storia.config";
	public static final String ANT_HOME = "ANT_HOME";
	public static final String STORIA_HOST_NAME="STORIA_HOST_NAME";
	public static final String STORIA_PORT_NUMBER="STORIA_PORT_NUMBER";
	public static final String SIMUL_GENERATOR_LOCATION = "SIMUL_GENERATOR_LOCATION";
	public static final String STORIA_HOME = "STORIA_HOME";
	public static final String GEN_SRC_DIR = "GEN_SRC_DIR";
	public static final String SCHEMA = "SCHEMA_NAME";
	
	/**
     * Set the configFile location
     * @param url The URL of the configFile to read
     */
    public static int initConfigFile(URL url){
        configFile = url.toString();
        path = url.getPath();
        System.out.println("path="+path+" configFile = "+configFile);
        // Only the first call loads the file. Later calls just update configFile and path.
        if (dictionnary!=null) return 0;
        // The dictionary is created before reading, so after a failed read later calls still
        // return 0 and leave it empty.
        dictionnary=new Vector();

        try{
        	// getFile first copies the URL content into a temporary file.
        	if (r==null) {
        		File copy = getFile(url);
        		if (copy==null) throw new IOException("config file could not be copied from "+url);
        		r = new RandomAccessFile(copy, "r");
        	}
        	String line = "";
        	dictionnary = new Vector();
        	while ((line = r.readLine()) != null)
        	{
        		// Skips lines shorter than 3 chars, lines starting with "//", and lines with no "
        		// = " after index 0.
        		if (line.length()<3||line.indexOf(" = ",1)==-1||line.substring(0,2).equals("//")) continue;
        		System.out.println(line);
        		// The key runs to the first " = " and the value starts after it, so "A = b = c"
        		// gives key "A" and value "b = c".
        		dictionnary.add(line.substring(0,line.indexOf(" = ",1)));
        		dictionnary.add(line.substring(line.indexOf(" = ",1)+3,line.length()));
        	}
        	r.close();
        	System.out.println("configFile succesfull read");
        	activated=true;
        	return 0;
        }
   	   	catch (IOException e2){
	        System.out.println("Error when reading config file");
	        e2.printStackTrace();
	        return -1;
        }
   	 }
    /**
     * Set the configFile location, this is seperated to avoid automatic activation of the parameter file
     * when session led.
     * @param config The name of the configFile to read (with directory)
     */
    public static int initConfigFile(String config){
    	// Only "/" splits directory from file name.
    	if(config.lastIndexOf("/") <0){
    		path = "";
    		configFile = config;
    		}
		else {
			path = config.substring(0,config.lastIndexOf("/"));
			configFile = config.substring(config.lastIndexOf("/")+1);
			}
		System.out.println("path = "+path);
		System.out.println("configFile = "+configFile);
	   	if (dictionnary!=null) return 0;
	   	dictionnary=new Vector();
	   	try{
	   		// Opened with the full string given, not with path plus configFile.
	   		if (r==null) r = new RandomAccessFile(config, "r");
	   		String line = "";
	   		dictionnary = new Vector();
	   		while ((line = r.readLine()) != null)
	   		{
	   	   		if (line.length()<3||line.indexOf(" = ",1)==-1||line.substring(0,2).equals("//")) continue;
	   	   		dictionnary.add(line.substring(0,line.indexOf(" = ",1)));
	   	   		dictionnary.add(line.substring(line.indexOf(" = ",1)+3,line.length()));
	   		}
	   		r.close();
	   		System.out.println("configFile succesfull read");
	   		activated=true;
	   		return 0;
	   	}
	   	catch (IOException e2){
	   		System.out.println("Error when reading config file");
	   		e2.printStackTrace();
	   		return -1;
	   	}
	
	}   
   
    /**
     * return the ref to the onlyInstance of the class
     */
    public static ParseConfigFile giveInstance()
    {
       if(onlyInstance==null)
	 onlyInstance= new ParseConfigFile();
       return onlyInstance;
    }
    
    public String getPath()
    {
    	return path;
    }
    
    public String readParam(String paramName){
    	String returnString=null;
    	Iterator it=dictionnary.iterator();
    	while (it.hasNext()){
    		// The last matching key wins. The result is null when the name is absent.
    		String key=(String)it.next();
    		String val=(String)it.next();
    		if (key.compareTo(paramName)==0) returnString=val;
    	}
    	return returnString;
    }
    
    public void setParam(String paramName, String value){
    	// With duplicate keys, setParam changes the first pair while readParam returns the last.
    	// Unknown names are ignored.
    	int index=dictionnary.indexOf(paramName);
    	while (index!=-1 && index%2!=0) index=dictionnary.indexOf(paramName,index+1);
    	if (index!=-1)
    		dictionnary.set(index+1,value);
    }
    
    /**
     * Read the configFile name
     */
    public String getConfigName(){
    	return configFile;
    }
    // ******************************* Constructors ****************************//

    private ParseConfigFile()
    {
    }
    
    private static File getFile(URL url) {
		// copy the content of the url into a temporary file
		File temp = null;

		if(url != null){
			InputStream is 	  = null;
			FileOutputStream fos = null;

			try {
				is = url.openStream();
				// The copy is removed when the JVM exits.
				temp = File.createTempFile("storia", ".config");
				temp.deleteOnExit();
				fos = new FileOutputStream(temp);

				int oneChar;

				while ((oneChar=is.read()) != -1) {
					fos.write(oneChar);
				}
				is.close();
				fos.close();
			}
			catch (FileNotFoundException fnx) {
				fnx.printStackTrace();
				temp = null;
			}
			catch ( IOException iox ) {
				iox.printStackTrace();
				temp = null;
			}
		}
		
		// Null when url is null or the content could not be copied into the temporary file.
		return temp;
	}
}
