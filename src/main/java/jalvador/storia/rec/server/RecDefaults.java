package jalvador.storia.rec.server;

import eec.storia.converter.EDEPSTORIAConverter;

import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.net.MalformedURLException;
import java.net.URL;

/** Static defaults class for recording.<p>
 *
 */
public class RecDefaults
{
  public static final String AIR_GROUND_MODE  = "AIR_GROUND_MODE";
  public static final String GROUND_ONLY      = "GROUND_ONLY";
  public static final String AIR_AND_GROUND   = "AIR_AND_GROUND";

  private static final String DEFAULT_REC_FILE_URL    = "file:///localhost/" + RecDefaults.DEFAULT_REC_FILE_NAME;
  private static final String DEFAULT_REC_FILE_NAME   = "rec.tmp";

  public static final String NEW_LINE = System.getProperty("line.separator");

  /** Returns the complete path to the recording file.
   */
  public static final URL getRecordingFileUrl(String contextName)
  {
      // Reads the same FILEPATH key as getRecordingFilename. The result is null when the
      // configured or default value is not a legal URL.
      return getUrl(Resources.getString(contextName, "FILEPATH", DEFAULT_REC_FILE_URL));
  }

  /** Returns the complete path to the recording file.
   */
  public static final String getRecordingFilename(String contextName)
  {
      // Same key as the URL form but with a bare file-name default, so a configured value is
      // returned as is, with no URL parsing.
      return Resources.getString(contextName, "FILEPATH", DEFAULT_REC_FILE_NAME);
  }

  /** Get the simulation tag for XML Simulation element.
   */
  public static final String getSimulationName(String contextName)
  {
    return Resources.getString(contextName, "SIMULATION", "Simulation");
  }

  /** Get the exercise tag for XML Exercise element.
   */
  public static final String getExerciseName(String contextName)
  {
    return Resources.getString(contextName, "EXERCISE", "Exercise");
  }

  /** Get the recording mode -- ground only or air and ground.
   */
  public static final String getRecordingMode(String contextName)
  {
    // Mode values are GROUND_ONLY or AIR_AND_GROUND. An unset key means AIR_AND_GROUND.
    return Resources.getString(contextName, RecDefaults.AIR_GROUND_MODE, RecDefaults.AIR_AND_GROUND);
  }

  /** Returns the EDEPSTORIAConverter.
   */
  public static EDEPSTORIAConverter getEDEPSTORIAConverter(String contextName)
  {
    // Null when no converter class is configured, which also covers the null context used by
    // StoriaLogPostProcessor.
    String className = Resources.getString(contextName, "REC_EDEP_STORIA_CONVERTER", null);

    EDEPSTORIAConverter edepConverter = null;

    if (className != null)
    {
      try
      {
        // The class needs a public no-argument constructor. Any failure, including a class of the
        // wrong type, is logged, and the default is used.
        edepConverter = (EDEPSTORIAConverter) Class.forName(className).newInstance();
      }
      catch(Exception e)
      {
        // Use default instance.
        Reporter.Error("RecDefaults: couldn't load EDEPSTORIAConverter - "+className);
      }
    }

    // Reached both when nothing is configured and when loading failed, so a converter is always
    // returned.
    if (edepConverter == null)
    {
        edepConverter = new EDEPSTORIAConverter();
    }

    return edepConverter;
  }

  /** Returns the URL for the given path name, or null if it is illegal.
   */
  private static URL getUrl(String pathName)
  {
    try
    {
      return new URL(pathName);
    }
    catch (MalformedURLException mue)
    {
        Reporter.Warning("RecDefaults: getUrl - illegal URL - "+pathName);
    }

    // Callers get null for a malformed path and must check it.
    return null;
  }
}
