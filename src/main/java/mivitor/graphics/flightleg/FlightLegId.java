package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;

/**
 * unique global ID for a leg. give an flight and a tag (e.g. <i>last</i>) <br>
 * provide a unique, identifiable string token
 */
public class FlightLegId
{

  /**
   * flight related to the flight leg
   */
  public final Flight flight;

  /**
   * tag of the flight leg for the particular flight eg <i>last</i>
   */
  public final String tag;

  /**
   * creates an globally unique identifier for a flight leg
   */
  public FlightLegId(Flight flight, String tag)
  {
    this.flight = flight;
    this.tag = tag;

  }

  /**
   * quick convenience static method returns string id for a flight leg<br>
   * without having to explicitly instantiate a flight leg identifier
   */
  public static String getId(Flight flight, String tag)
  {
    // The id is the callsign, then "_", then the tag. For example, "ABC123" and "last" give
    // "ABC123_last".
    return getGroupId(flight) + tag;
  }
  
  /**
   * quick convenience static method returns string id for a flight leg<br>
   * without having to explicitly instantiate a flight leg identifier
   */
  public static String getId(String callsign, String tag)
  {
    return getGroupId(callsign) + tag;
  }

  /**
   * id of the group of legs of a flight; a leg id is this group id followed by<br>
   * the tag of the leg
   */
  public static String getGroupId(Flight flight)
  {
    return flight.getCallsign() + "_";
  }
  
  /**
   * id of the group of legs of a callsign; a leg id is this group id followed by<br>
   * the tag of the leg
   */
  public static String getGroupId(String callsign)
  {
    return callsign + "_";
  }
  
  /**
   * getCallsignFromId 
   * <p>This is for an id that results from calling getId(...). 
   */
  public static String getCallsignFromId(String legId)
  {
    // The callsign is everything before the first '_'. An id with no '_' makes substring throw
    // StringIndexOutOfBoundsException.
    return legId.substring(0,legId.indexOf('_'));
  }

  /**
   * getTagFromId 
   */
  public static String getTagFromId(String legId)
  {
    // The tag is everything after the last '_', so a tag that contains '_' comes back as only its
    // last part. An id with no '_' returns the whole string.
    return legId.substring(legId.lastIndexOf('_')+1,legId.length());
  }
  
  /**
   * @return a string representation of the flight leg identifier
   */
  public String toString(FlightLegId id)
  {
    return getGroupId(flight) + tag;
  }

  /**
   * @return a string representation of the flight leg identifier
   */
  @Override
  public String toString()
  {
    return getGroupId(flight) + tag;
  }
}
