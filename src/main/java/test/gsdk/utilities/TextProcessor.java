package test.gsdk.utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.text.DecimalFormat;

import javax.swing.JFileChooser;

public class TextProcessor
{

  // Sentinel returned by readLine once the input is exhausted
  private static final String END_OF_INPUT = new String();

  private static final String DEFAULT_SEPARATOR = " ";

  private static String separator = DEFAULT_SEPARATOR;

  // Destination for the generated text
  private static PrintStream output = null;

  /**
   * Counts newlines across every file processed and is never reset, so error messages give a
   * running count.
   */
  private static int lineno = 0;

  /**
   * Frequency of the open SECTOR; while non-zero, its ATC block must be written before the next
   * header.
   */
  private static double frequency;

  /**
   * True while a SECTOR or RESTRICTED_AREA has been opened and not yet closed with END.
   */
  private static boolean areaOpen = false;

  /**
   * Coordinates are written with six decimal places, e.g. 51.475000.
   */
  private static DecimalFormat df = new DecimalFormat( "##0.000000" );

  /**
   * Converts each coordinate line of the given file.
   */
  public static void processFile( File file )
  {
    FileReader reader = null;
    try
    {
      reader = new FileReader( file );

      String line = readLine( reader );

      while ( line != END_OF_INPUT )
      {
        // Empty lines and lines with a single key are skipped.
        if ( line != null && line.length() > 0 )
        {
          // split takes a regular expression; with the single space separator, two spaces in a row
          // give an empty key.
          String[] keys = line.split( separator );
          if ( keys.length > 1 )
          {
            processKeys( keys );
          }
          line = readLine( reader );
        }
        else
        {
          line = readLine( reader );
        }
      }
      closeArea();
    }
    catch ( FileNotFoundException e )
    {
      e.printStackTrace( );
    }
    finally
    {
      if ( reader != null )
      {
        try
        {
          reader.close();
        }
        catch ( IOException e )
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Closes the open area, with its ATC block if a frequency is pending.
   */
  private static void closeArea()
  {
    if ( frequency != 0.0 )
    {
      output.println( "   END ATC" );
      output.println( "   ATC_CENTRE LATCC" );
      output.println( "   CONTROL_KIND EN_ROUTE" );
      output.println( "   FREQUENCY " + frequency );
      output.println( "END\n" );
      frequency = 0.0;
    }
    else if ( areaOpen )
    {
      output.println( "END\n" );
    }
    areaOpen = false;
  }


  /**
   * Writes the coordinate of a line, opening a new sector or restricted
   * area first when the line carries more than two keys.
   *
   * @param keys
   */
  private static void processKeys( String[] keys )
  {
    // More than two keys start a new area; the previous one is closed first, with its ATC block if
    // a frequency is pending.
    if ( keys.length > 2 )
    {
      closeArea();

      // Six keys: lat, lon, name, frequency and two altitudes written in reverse order, each times
      // 100, e.g. 250 becomes 25000.0.
      if ( keys.length == 6 )
      {
        output.println( "SECTOR " + keys[2] );
        output.println( "   REGION" );
        output.println( "      ALTITUDE " +
                        ( Double.parseDouble( keys[5] ) * 100.0 ) +
                        " " +
                        ( Double.parseDouble( keys[4] ) * 100.0 ) );
        // Kept until the next header so the ATC block can close this sector; a frequency of 0.0
        // writes no block.
        frequency = Double.parseDouble( keys[3] );
      }
      else
      {
        output.println( "RESTRICTED_AREA " + keys[2] );
        frequency = 0.0;
      }
      areaOpen = true;
    }

    double latitude = getCoordinate( keys[0] );
    double longitude = getCoordinate( keys[1] );

    output.println( "      " + df.format( latitude ) +
                    " " +
                    df.format( longitude ) );
  }


  /**
   * Parses a coordinate of the form DDMMSSX.
   *
   * @param value
   *
   * @return the coordinate in decimal degrees, or 0.0 if it cannot be parsed
   */
  public static double getCoordinate( String value )
  {
    try
    {
      // E.g. 512830N gives 51 + (28*60 + 30)/3600 = 51.475. A short or non-numeric value returns
      // 0.0, which cannot be told apart from a real zero.
      int deg = Integer.parseInt( value.substring( 0, 2 ) );
      int min = Integer.parseInt( value.substring( 2, 4 ) );
      int sec = Integer.parseInt( value.substring( 4, 6 ) );
      char dir = value.charAt( 6 );

      double coordinate =
        (double)deg + (double)(min*60.0 + sec)/3600.0;

      // Change to a negative value if it is a west or south measurement
      if ( dir == 'W' || dir == 'S' )
      {
        coordinate = -coordinate;
      }
      return coordinate;
    }
    catch ( Exception e )
    {
      System.out.println( "Error at line number " + lineno );
      return 0.0;
    }
  }


  /**
   * Parses a coordinate of the form XDD?MM?SS.
   *
   * @param value
   *
   * @return the coordinate in decimal degrees, or 0.0 if it cannot be parsed
   */
  public static double getCoordinateB( String value )
  {
    try
    {
      // E.g. N51 28 30 gives 51.475; the characters at 3 and 6 are skipped whatever they are.
      int deg = Integer.parseInt( value.substring( 1, 3 ) );
      int min = Integer.parseInt( value.substring( 4, 6 ) );
      int sec = Integer.parseInt( value.substring( 7, 9 ) );
      char dir = value.charAt( 0 );

      double coordinate =
        (double)deg + (double)(min*60.0 + sec)/3600.0;

      // Change to a negative value if it is a west or south measurement
      if ( dir == 'W' || dir == 'S' )
      {
        coordinate = -coordinate;
      }
      return coordinate;
    }
    catch ( Exception e )
    {
      System.out.println( "Error at line number " + lineno );
      e.printStackTrace();
      return 0.0;
    }
  }


  /**
   * Reads one line, ignoring carriage returns.
   *
   * @param reader
   *
   * @return the line, or END_OF_INPUT when nothing is left
   */
  public static String readLine( Reader reader )
  {
    // Reads one character at a time and drops every carriage return.
    StringBuffer result = new StringBuffer();

    try
    {
      int ch = reader.read();

      while ( ch != -1 )
      {
        switch ( ch )
        {
          case '\r' :
            break;

          case '\n' :
            lineno++;
            // A newline-ended line is returned untrimmed; only a last line with no newline is
            // trimmed.
            return result.toString();

          default :
            result.append( (char)ch );
        }

        ch = reader.read();
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      // A read error ends the input the same way as end of file.
      return END_OF_INPUT;
    }

    if ( result.length() > 0 )
    {
      return result.toString().trim();
    }

    // A last line with no characters after the final newline is also reported as end of input.
    return END_OF_INPUT;
  }


  /**
   * Processes the files named on the command line, or those chosen in a
   * file dialog.
   */
  public static void main( String[] args )
  {
    if ( args.length != 0 )
    {
      // With arguments, all output goes to standard output.
      output = System.out;

      for ( int f = 0; f < args.length ; ++f )
      {
        File file = new File( args[f] );
        processFile( file );
      }
    }
    else
    {
      JFileChooser jfc = new JFileChooser( "." );
      jfc.setMultiSelectionEnabled( true );

      int result = jfc.showOpenDialog( null );

      if ( result == JFileChooser.APPROVE_OPTION )
      {
        File[] files = jfc.getSelectedFiles();

        // A second, single-selection chooser picks the output file.
        jfc = new JFileChooser( "." );
        jfc.setMultiSelectionEnabled( false );

        result = jfc.showSaveDialog( null );

        if ( result == JFileChooser.APPROVE_OPTION )
        {
          try
          {
            output = new PrintStream(
              new FileOutputStream( jfc.getSelectedFile() ) );
          }
          catch ( FileNotFoundException e )
          {
            e.printStackTrace();

            // Falls back to standard output if the chosen file cannot be opened.
            output = System.out;
          }

          for ( int f = 0; f < files.length; ++f )
          {
            processFile( files[f] );
          }
        }
      }
    }
  }
}
