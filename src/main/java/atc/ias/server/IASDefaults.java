/*
 * Configuration read once, when the class loads, from the IAS resource section, with a fallback
 * default for each value. The other classes read these static fields directly.
 */
package atc.ias.server;

import gsdk.resources.Resources;

public class IASDefaults
{
  private final static String IAS                = "IAS";

  // IAS operation mode  LIVE,AIRCRAFT,GROUND
  private final static String TRAJECTORY_TO_FLY  = "TRAJECTORY_TO_FLY";
  /**
   * Falls back to "AIRCRAFT", which startComponent maps to AIR mode.
   */
  final static public String TrackMode	         = Resources.getString(IAS,TRAJECTORY_TO_FLY,"AIRCRAFT");

  private final static double DEFAULT_TRACK_UPDATE_INTERVAL = 6.0;

  private final static String RADAR_UPDATE_INTERVAL = "RADAR_UPDATE_INTERVAL";
  /**
   * Falls back to 6.0. It sets the GROUND-mode track timer period.
   */
  final static public double TRACK_UPDATE_INTERVAL  = Resources.getReal(IAS, RADAR_UPDATE_INTERVAL, DEFAULT_TRACK_UPDATE_INTERVAL);
  
  private final static String DAP_UPDATE_INTERVAL		= "DAP_UPDATE_INTERVAL";
  /**
   * Shares the 6.0 track default. It is used here only to derive MIN_UPDATE_INTERVAL.
   */
  private final static double DAPUpdateInterval			= Resources.getReal(IAS, DAP_UPDATE_INTERVAL, DEFAULT_TRACK_UPDATE_INTERVAL);

  private final static String GENERATE_DAP				= "GENERATE_DAP";
  final static public boolean generateDap				= Resources.getBoolean(IAS,GENERATE_DAP,true);
  
  /**
   * Example: a track interval of 6.0 and a DAP interval of 4.0 give 4.0.
   */
  public final static double MIN_UPDATE_INTERVAL  = Math.min(TRACK_UPDATE_INTERVAL, DAPUpdateInterval);

  // how the TCAS messages are dispatched: RADAR queues them for the next track update, anything else sends them at once
  private final static String EVENT_DISPATCH_MECHANISM  = "EVENT_DISPATCH_MECHANISM";
  final static public String RADAR		        = "RADAR";
  /**
   * Compared with a case-sensitive equals, so any value other than exactly "RADAR" publishes TCAS
   * messages at once.
   */
  final static public String TcasEventDispatchMechanism = Resources.getString(IAS,EVENT_DISPATCH_MECHANISM,RADAR);


  final static public String DEBUG_OFF_RESOURCE    = "OFF";
  final static public String DEBUG_VERBOSE_RESOURCE= "VERBOSE";
  
  private final static String RECEIVED_STATE_VECTOR_DEBUG_RESOURCE = "RECEIVED_DAP_DEBUG";
  /**
   * Upper-cased, so a configured "verbose" compares equal to DEBUG_VERBOSE_RESOURCE.
   */
  final static public String debugReceivedDAP=
                Resources.getString(IAS,RECEIVED_STATE_VECTOR_DEBUG_RESOURCE,DEBUG_OFF_RESOURCE).toUpperCase();
  
  private static String STATE_VECTOR_DEBUG   = "STATE_VECTOR_DEBUG";
  /**
   * Not final, so it can be reassigned after loading; it gates the create and destroy messages in
   * processTracks.
   */
  public static boolean debugReceivedStateVectors = Resources.getBoolean(IAS,STATE_VECTOR_DEBUG,false);
  
	
  /**
   * All state is static; the componentName argument is not used.
   */
  public IASDefaults(String componentName)
  {
  }

}
