package torretec.airspace.entity;

import java.io.Serializable;

/**
 * The description of an agreement applies on a set of routes
 * Each route is a pair origin - destination
 * For any combination of airports in the set of origins and destinations
 * the agreement is applicable. To optimize the performances,
 * wild cards may be used. For example, LF** means that any airports
 * in LF must be part of the routing for the agreement application.
 * A simple representation of origins and destinations is used to avoid
 * repetitions. 
*/
public class RouteBasedAgreement  implements Serializable {

  public final String origins;
  public final String destinations;
  /**
   * Holds two letters plus '*'. This one buffer is rewritten by every getCountryWildCard call.
   */
  private StringBuffer wkgStringBuffer = new StringBuffer(3);
  private static final char ALL_CHAR = '*';
  public static final String ALL ="*";
  private final String stringValue;


  /**
   * Constructor with the origins, destinations sets expression
   */
  public RouteBasedAgreement(String origins, String destinations){
    // The literal "*" is interned; isApplicable compares the sets with ALL by value. A null
    // argument throws here.
    this.origins = (origins.equals("*") ? "*" : origins);
    this.destinations = (destinations.equals("*") ? "*" : destinations);
    wkgStringBuffer.setLength(3);
    wkgStringBuffer.setCharAt(2, ALL_CHAR);
    stringValue = "origins = " + origins + " destination = " + destinations;
  }

  /**
   * see if the parameter route is applicable to the RouteBasedAgreement
   * by testing its origin and destination with the allowed sets.
   * A null origin or destination is never applicable.
   */
  public boolean isApplicable(String origin, String destination){

    if (origin == null || destination == null) return false;

    // This is a substring search. For example, origin "LFBO" matches "LFBO" or its wildcard "LF*"
    // anywhere in the set text.
    if ((ALL.equals(origins) || origins.indexOf(origin) != -1 || origins.indexOf(getCountryWildCard(origin)) != -1) &&
        (ALL.equals(destinations) || destinations.indexOf(destination) != -1 || destinations.indexOf(getCountryWildCard(destination)) != -1)) {
       return true;
    }

    return false;
  }
  public String toString(){
    return stringValue;
  }

  private String getCountryWildCard(String airport) {
    // Airport codes need at least two characters, or charAt throws.
    wkgStringBuffer.setCharAt(0, airport.charAt(0));
    wkgStringBuffer.setCharAt(1, airport.charAt(1));
    return wkgStringBuffer.toString();
  }

}
