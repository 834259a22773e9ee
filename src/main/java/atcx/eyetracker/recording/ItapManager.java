package atcx.eyetracker.recording;

import gsdk.resources.Resources;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;

/**
 * Singleton owning the static and dynamic writers, so every panel and window appends to the same
 * two recording files.
 */
public class ItapManager {

    /******************************************************************
    //  Static Variables
    ******************************************************************/
    // class variable that holds a static reference to the singleton instance
    private static ItapManager  instance = null;

    /******************************************************************
    //  Member Data
    ******************************************************************/
    private ItapWriter          staticWriter;
    private ItapWriter          dynamicWriter;

    /**
    * Private constructor to prevent instantiation
    */
     private ItapManager() {

        // Default files go in the working directory; the EYE_TRACKER.*_FILE_PATH resources
        // override them.
        String defaultDir = System.getProperty("user.dir") + File.separator;

        String staticFileName = 
                Resources.getString(
                    null, "EYE_TRACKER.STATIC_FILE_PATH", defaultDir + "static.txt");
        
        String dynamicFileName = 
                Resources.getString(
                    null, "EYE_TRACKER.DYNAMIC_FILE_PATH", defaultDir + "dynamic.txt");
                
        //Retrieve the size of the screen
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Only the default screen is measured; its size goes into both file headers.
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        double screenWidth = gc.getBounds().getWidth();
        double screenHeight = gc.getBounds().getHeight();

        // Create a writer for static labels
        staticWriter = new ItapWriter(staticFileName);
        // The header is written out at once, so each file begins with it before any time-stamp
        // block.
        staticWriter.writeHeader(ItapWriter.STATIC, screenWidth, screenHeight);
        staticWriter.writeToFile();

        // Create a writer for dynamic data
        dynamicWriter = new ItapWriter(dynamicFileName);
        dynamicWriter.writeHeader(ItapWriter.DYNAMIC, screenWidth, screenHeight);
        dynamicWriter.writeToFile();
    }// end of constructor

    /******************************************************************
    //  Description     : singleton object. The constructor is private and
    //                    this method is the ONLY way to access this object.
    ******************************************************************/
    public static ItapManager getInstance() {
        // if the singleton instance not yet created, create it.
        if (instance == null) {
            // Created on first use, which is also when both files are opened and any previous
            // contents overwritten.
            instance = new ItapManager();
        }
        return instance;
    }// end of getInstance method
   
    public ItapWriter getStaticWriter(){
        return staticWriter;
    } // end of getStaticWriter method
    
    public ItapWriter getDynamicWriter(){
        return dynamicWriter;
    } // end of getDynamicWriter method
}// end of ItapManager
