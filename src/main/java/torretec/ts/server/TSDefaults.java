/*
 * Reads the time server's settings from Resources, each with a default: server name TS, start time
 * 00:00:00, no stop time, and no UTC synchronisation. Only the server name is looked up under the
 * context's name; the others pass null.
 */
package torretec.ts.server;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

public class TSDefaults
{
  public static String getServerName(ApplicationContext context)
  {
    return Resources.getString(context.name, "TS.SERVER_NAME", "TS");
  }

  public static String getStartTime()
  {
    return Resources.getString(null, "CLOCK.STARTTIME", "00:00:00");
  }
  
  public static String getStopTime()
  {
    return Resources.getString(null, "CLOCK.STOPTIME", null);
  }
  
  public static boolean isUTCSynchronized()
  {
    return Resources.getBoolean(null, "CLOCK.SYNCHRONIZED_TO_UTC", false);
  }
}
