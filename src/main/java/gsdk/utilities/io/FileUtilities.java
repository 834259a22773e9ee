package gsdk.utilities.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Commonly desired extensions of the basic File class provided
 * in the default Java distribution. Includes methods for renaming,
 * copying and comparing files.
 *
 */
public class FileUtilities {


  /**  End-Of-File -- in filesystem the same as in bit streams */
  public static final int EOF = -1;


  /**
   * Retrieves the root (without extension) from the file.
   */
  public static String getRoot( File file ) {
    String filename = file.getName();
    int index = filename.lastIndexOf( '.' );
    // 'archive.tar.gz' gives 'archive.tar'; a name with no '.' is returned whole.
    String root = ( (index < 0) ? filename : filename.substring( 0, index ) );
    return root;
  }

  /**
   * Retrieves the extension (the portion after the last '.') from
   * the given file
   */
  public static String getExtension( File file ) {
    String filename = file.getName();
    int index = filename.lastIndexOf( '.' );
    // 'archive.tar.gz' gives 'gz'; a name with no '.' gives null.
    String extension = ( (index < 0) ? null : filename.substring( index + 1 ) );
    return extension;
  }

  /**
   * Renames specified file to the given name within the same
   * parent directory. Returns null if the rename fails.
   */
  public static File rename( File file, String name ) {
    // The new name stays in the same parent directory; a file with no parent resolves the name on
    // its own.
    File renamedFile = new File( file.getParent(), name );
    if( file.renameTo( renamedFile ) )
      return renamedFile;
    return null;
  }

  /**
   * Renames the file to include the current date and time in the
   * format "yyMMdd-HHmmss".
   */
  public static File renameWithTimestamp( File file ) {
    return renameWithTimestamp( file, "yyMMdd-HHmmss" );
  }

  /**
   * Renames the file to include a text approximation of the current
   * date time.  Supports time format conventions defined in
   * java.text.SimpleDateFormat.
   */
  public static File renameWithTimestamp( File file, String format ) {

    DateFormat df = new SimpleDateFormat( format );
    Date now      = new Date();

    String root = getRoot( file );
    String extension = getExtension( file );

    // 'log.txt' becomes 'log-' followed by the formatted current time and then '.txt'.
    String renamedFile = root + '-' + df.format( now ) + ( extension == null ? "" : "." + extension );

    return rename( file, renamedFile );
  }


  /**
   * Copies the contents of one file to another, returning the number
   * of bytes copied.
   */
  public static long copy( File from, File to ) {

    // If an I/O error stops the copy, the bytes written so far are returned; errors are printed,
    // not thrown.
    long count = 0;

    try( FileInputStream fis = new FileInputStream( from );
         FileOutputStream fos = new FileOutputStream( to ) ) {

      // Copies one byte per read call, with no buffering.
      int ch = fis.read();
      while( ch != EOF ) {
        fos.write( ch );
        ch = fis.read();
        count++;
      }

      fis.close();
      fos.close();

    } catch( FileNotFoundException e ) {
      e.printStackTrace();
    } catch( IOException e ) {
      e.printStackTrace();
    }

    return count;
  }

  /**
   * Compares the contents of the two files for equality
   */
  public static boolean equivalent( File file1, File file2 ) {

    // Make sure both files exist
    if( !file1.exists() || !file2.exists())
      return false;

    // Make sure they're the same length
    if( file1.length() != file2.length() )
      return false;

    // Now the hard part
    try( FileInputStream fis1 = new FileInputStream( file1 );
         FileInputStream fis2 = new FileInputStream( file2 ) ) {
      // The lengths are already known to be equal, so reaching EOF on file1 means file2 is also at
      // its end.

      // Read in both at once
      int ch1 = fis1.read();
      int ch2 = fis2.read();

      // Loop through until the end
      while( ch1 != EOF ) {
        if( ch1 != ch2 )
          return false;
        ch1 = fis1.read();
        ch2 = fis2.read();
      }

      // Close the files
      fis1.close();
      fis2.close();

    } catch( FileNotFoundException e ) {
      e.printStackTrace();
      return false;
    } catch( IOException e ) {
      e.printStackTrace();
      return false;
    }

    return true;
  }


}
