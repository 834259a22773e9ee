package selleVia.util.access;

import selleVia.util.trace.GenericLogError;

import java.io.File;

/**
 * Lists the entries of a directory, each prefixed with dirLoc.
 */
public class FileListMaker
{
    /** The list of the files of the directory */
    private String[] fileList;
    /** The directory to walk, to get the files lists */
    private String dirLoc;

    /** constructor */
    public FileListMaker(){
        dirLoc = "";
    }
    
    /**
     * The list is built only here. setLocation does not rebuild it, and the default constructor
     * leaves it null.
     */
    public FileListMaker(String inLoc){
        dirLoc = inLoc;
        fileList = buildFileList(dirLoc);
    }
    
    /**
     * set the file location after using the FileMaker default constructor
     * @param inLoc The pathname of a directory to load
     */
    public void setLocation(String inLoc){
        dirLoc = inLoc;
    }
    
    /**
     * Get the current directory location
     */
    public String getLocation(){
        return dirLoc;
    }
    
    /**
     * Get the list of the files of the directory.
     */
    public String[] getFileList(){
        return fileList;
    }
    
    /**
     * Build the list of the files of a directory, each prefixed with the current location.
     * Will be null if the directory does not exist or cannot be read.
     * @param fileLoc The pathname of the directory to list
     */
    public String[] buildFileList(String fileLoc){
        String[] result = null;
        try{
            File myFile = new File(fileLoc);
            result = myFile.list();
            for (int i = 0; result != null && i < result.length; i++){
                // The prefix is joined as is, so dirLoc needs a trailing separator: "/data/" +
                // "a.txt". The prefix is dirLoc, not fileLoc.
                result[i] = dirLoc + result[i];
            }
            myFile = null;
        }catch (SecurityException e1){
            GenericLogError.giveInstance().print("Unable to access the directory :" + fileLoc + ". Check rights and location");
        }
        // Also logged for a missing or unreadable directory, in which case null is returned.
        if (result == null || result.length == 0){
            GenericLogError.giveInstance().print("The directory is empty");
        }
        return result;
    }
}
