package selleVia.util.access;

import selleVia.util.trace.GenericLogError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * This class permit to open and to close a set of file.
 * To use it : set the array of the files names.
 * openAllFile to open all the set of files.
 * readLine(int) : read a line of the given file (int) is the location of this file in the array given in 
 * the set.
 */
public class FileFactory
{
    /** the list of the files names to open, close or read*/
    private String[] fileList;
 
    /** the vector of the Random Access files*/
    private Vector rFiles;

    /** returned when eof, to be compatible with the Filereader methods */
    public static final int EOF = -1;

    /**
     * Deletes depth first and stops at the first child that cannot be removed, leaving the rest in
     * place. A plain file is simply deleted.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir.isDirectory())
        {
           String[] children = dir.list();
           if (children == null)
               return false;
           for (int i=0; i<children.length; i++)
           {
               boolean success = deleteDirectory(new File(dir, children[i]));
               if (!success)
               {
                   System.err.println("Could not delete " + children[i]);
                   return false;
               }
               else
                 System.out.println("Deleting " + children[i]);
           }
       }

       // The directory is now empty so delete it
       return dir.delete();
    }

    public static final String SEP = System.getProperty("file.separator");
    
    /**
     * Copies one char at a time through FileReader and FileWriter, that is, as text in the
     * platform default charset. An existing destination is overwritten, and the result is false on
     * any I/O error.
     */
    public static boolean copyFile(String fileName, String sourceDir, String destDir){
        boolean success = false;
        FileReader read = null;
        FileWriter write = null;
        
    	try {
    		read = new FileReader(new File(sourceDir+SEP + fileName));
    		write = new FileWriter(new File(destDir+SEP + fileName));
    		int i = 0;
    		while((i = read.read()) != EOF){
    			write.write(i);
    		}
    		read.close();
    		write.flush();
    		write.close();
    		success = true;
    	}
    	catch (FileNotFoundException e) {
    		e.printStackTrace();
    	}
    	catch (IOException ioe) {
    		ioe.printStackTrace();
    	}
    	finally {
    		try { if (read != null) read.close(); } catch (IOException e) { }
    		try { if (write != null) write.close(); } catch (IOException e) { }
    	}
    	
    	return success;
    }
    
    // ****************************** Constructors ***************************//
    public FileFactory(){
        rFiles = new Vector();
    }

    /** 
     * Som constructors for the class 
     * @param inStr An array of the files names to open
     */
    public FileFactory (String[] inStr){
        fileList = inStr;
        rFiles = new Vector();
    }
    // ************************* Public methods ******************************//

    /** 
     * open all the files given in the set of files names
     * @return false if a file could not be opened
     */
    public boolean openAllFile(){
        boolean allOpened = true;
        // rFiles indexes match fileList only while every open succeeds. A failed open shifts later
        // files down by one.
        for (int i = 0; i < fileList.length; i++){
            try{
                RandomAccessFile r = new RandomAccessFile(fileList[i],"r");
                if (r != null){
                    rFiles.add(r);
                }
                r = null;
            }catch (IOException e2){
                GenericLogError.giveInstance().print("Unable to open file :" + fileList[i]);
                allOpened = false;
            }
        }
        return allOpened;
    }

    /**
     * open one of the file of the set for reading
     * @param i to point the required file
     */
    public void openOneFile(int i){
        // The file is appended to rFiles, so its position there is its opening order, not i.
        try{
            RandomAccessFile r = new RandomAccessFile(fileList[i],"r");
            if (r != null){
                rFiles.add(r);
            }
                r = null;
        }catch (IOException e2){
            GenericLogError.giveInstance().print("Unable to open file :" + fileList[i]);
        }
    }

    /**
     * read a line from one of the opened files
     * @param i the index of the opened file; null is returned on a read error
     */
    public String readLine(int i){
        try{
            // RandomAccessFile.readLine also returns null at end of file, and it widens each byte
            // to one char.
            String result = ((RandomAccessFile)rFiles.elementAt(i)).readLine();
            return result;
        }catch (IOException e2){
            GenericLogError.giveInstance().print("Unable to read file :" + fileList[i]);
            return null;
        }
    }

    /**
     * close all the files
     */
    public void closeAllFile(){
        // Walks only the files that were opened.
        for (int i = 0; i < rFiles.size(); i++){
            try{
                ((RandomAccessFile)rFiles.elementAt(i)).close();
            }catch (IOException e2){
                GenericLogError.giveInstance().print("Unable to close file :" + fileList[i]);
            }
        }
    }

    /**
     * close one of the file
     */
    public void closeOneFile(int i){
        try{
            ((RandomAccessFile)rFiles.elementAt(i)).close();
        }catch (IOException e2){
            GenericLogError.giveInstance().print("Unable to close file :" + fileList[i]);
        }
    }

    /**
     * Only drops the references. Files still open are not closed.
     */
    public void cleanClass(){
        rFiles = null;
    }
}
