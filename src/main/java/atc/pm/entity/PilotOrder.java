/*
 * A serializable record of one pilot command: the flight's callsign, the entered tag, an order
 * code, an integer value, an optional fix and a time.
 */
package atc.pm.entity;

import java.io.Serializable;

public class PilotOrder implements Serializable
{
  /**
   * These are the codes stored in the order field.
   */
  public static final int CLIMB	    = 0;
  public static final int TURN 	    = 1;
  public static final int DIRECT    = 2;
  public static final int RESUME    = 3;
  public static final int HEADING   = 4;
  public static final int CAS 	    = 5;
  public static final int MACH      = 6;
  public static final int CLIMBRATE = 7;

  public String	callsign;
	public String	tag;		// Command # entered by Pilot
	public int		order;
	public int		value;
	public String atFix; // possibly null
	public double	time;
}
