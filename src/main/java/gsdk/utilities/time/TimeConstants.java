package gsdk.utilities.time;

public class TimeConstants
{

  // Sim time run rates
  public static final int REAL           = 0; // Run at real time rate
  /**
   * The time source skips sleeping entirely in this mode.
   */
  public static final int FAST           = 1; // Run as fast as possible
  public static final int VARIABLE       = 2; // Run at a fixed (other than real and fast) rate, can cause timer overlap

  public static final double MICROS_PER_SECOND  = 1.0e6; // Micro seconds per second
  public static final double MILLIS_PER_SECOND  = 1.0e3; // Milliseconds per second

  /**
   * Negative infinity compares below every real time value.
   */
  public static final double NULL_TIME = Double.NEGATIVE_INFINITY;    // Indicates time not set
  public static final String NULL_TIME_HMS_STR = "--:--:--"; // Error time string
  
  public static final String START_TIME_RESOURCE = "CLOCK.STARTTIME";
  public static final String STOP_TIME_RESOURCE = "CLOCK.STOPTIME";
  public static final String UTC_TIME_SYNC = "CLOCK.SYNCHRONIZED_TO_UTC";
  
  public static final String GSDK_CLOCK_CLASS = "GSDK.CLOCK.CLASS";
  /**
   * Fully qualified class name of the clock used when none is configured.
   */
  public static final String GSDK_CLOCK_DEFAULT_CLASS = "gsdk.utilities.time.clock.DefaultClock";
}
