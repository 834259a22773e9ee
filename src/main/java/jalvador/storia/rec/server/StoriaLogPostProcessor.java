package jalvador.storia.rec.server;

import eec.storia.converter.EDEPSTORIAConverter;

import java.net.URL;

/** STORIA log post-processor - reads STORIA log-file and produces a processed log-file.<p>
 *
 */
public class StoriaLogPostProcessor
{
  /** Constructor.
   */
  public StoriaLogPostProcessor()
  {
  }

  /** Test harness.<p>
   *
   * Program argument required is STORIA log file to be converted.    <p>
   *
   * PC example:   "file:///D:/TEMP/my.log"  <p>
   * UNIX example: "file:/home/edep/project/TEMP/my.log" <p>
   */
  public static void main(String[] arguments)
  {
    // With no argument, it prints usage and returns without converting.
    if (arguments.length == 0)
    {
      System.out.println("StoriaLogPostProcessor: STORIA post-processor requires program argument[0] = URL of .log file");
      System.out.println("PC example:   \"file:///D:/TEMP/my.log\"");
      System.out.println("UNIX example: \"file:/home/edep/project/TEMP/my.log\"");
      return;
    }

    // Get STORIA specific converter.
    EDEPSTORIAConverter converter = RecDefaults.getEDEPSTORIAConverter(null);

    // Read log file file and convert to post processed log.
    try
    {
      // The argument must be a URL, not a plain path. A malformed one is caught below and only
      // printed.
      converter.organiseRunExerciseData(new URL(arguments[0]));
    }
    catch(Exception e)
    {
      System.out.println("StoriaLogPostProcessor: STORIA post-processor failed - "+e);
    }
  }
}
