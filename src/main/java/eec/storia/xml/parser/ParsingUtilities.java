/*
 * Static, stateless helpers for scenario XML parsing. They build a lat/long position from element
 * attributes, reshape coordinate strings, read boolean flags, and register a placeholder airport
 * that the airspace element does not declare. They also resolve an airline code to its full name
 * under ReferenceEnv, and append name="value" pairs to a buffer when writing.
 */
package eec.storia.xml.parser;

import torretec.airspace.entity.Airport;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.parser.xml.XMLUtilities;
import gsdk.utilities.Reporter;

import org.w3c.dom.Element;

public class ParsingUtilities
{
  private static final String REFERENCE_ENV_TAG = "ReferenceEnv";
  private static final String AIRLINE_TAG = "Airline";
  private static final String AIRLINE_CODE_TOKEN = "airline_code";  
  private static final String FULL_NAME_TOKEN = "full_name";
  private static final String OPEN_ATTR_TOKEN = "=\"";
  private static final String CLOSE_ATTR_TOKEN = "\" ";

  public static LatLongPosition getLatLongPosition(Element position)
  {
    String lat = XMLUtilities.getAttributeValue(position,"latitude");
    String lon = XMLUtilities.getAttributeValue(position,"longitude");
    // Returns null when either attribute is absent or empty, so callers must handle a missing
    // position. Both strings are passed to the setters unparsed.
    if (lat == null || lon == null || (lat.equals("")) || (lon.equals(""))) return null;
    LatLongPosition result = new LatLongPosition();
    result.setLatitude(lat);
    result.setLongitude(lon);
    return result;
  }
  
  /**
   * This methods transforms a given latitude string for the GSDK parsers:
   * the last three characters are replaced by ':' followed by the
   * hemisphere letter.

   e.g.
 	 "473216N" -> "4732:N"
   */       
  public static String formatLatitudeStr(String lat)
  {          
    // The two characters before the final letter are dropped. A string shorter than three
    // characters makes substring throw StringIndexOutOfBoundsException, and null throws
    // NullPointerException.
    int size = lat.length();
    return lat.substring(0,size-3)+":"+lat.substring(size-1,size);
  }

  /**
   * This methods transforms a given longitude string for the GSDK parsers:
   * the last three characters are replaced by ':' followed by the
   * hemisphere letter.

   e.g.
 	 "0012154E" -> "00121:E"
   */           
  public static String formatLongitudeStr(String longi)
  {
    // Same reshaping and the same length precondition as formatLatitudeStr.
    int size = longi.length();
    return longi.substring(0,size-3)+":"+longi.substring(size-1,size);
  }
	  
  public static boolean getBooleanValue(String val)
  {
    if (val == null) return false;
    // Only these four exact spellings count as true. "yes", "1" or "TRUE " with a trailing space
    // all give false.
    if (val.equals("TRUE") || val.equals("YES") || val.equals("True") || val.equals("Yes")) 
      return true;	
    return false;
  }
          
  public static void addReferencedAirport (Element airspaceEnv,EntityController controller,String name)
  {
    // An airport is added only when no Airport child of airspaceEnv has this airport_name.
    if (XMLUtilities.getNamedChildMatchingAttribute(airspaceEnv,"Airport","airport_name",name)==null)
    {

      EntityManager airportMng = controller.getEntityManager("AIRPORT");
      if (airportMng == null)
      {
        Reporter.Message("[PARSER] - null airport manager: "+name);
        return;
      }
      // A name already registered in the manager is skipped, so repeated calls create at most one
      // airport per name.
      if (airportMng.getEntity(name) != null) return;

      Airport airport = new Airport();
      airport.setName(name);

      // The placeholder sits at latitude 0, longitude 0, projected through the controller's
      // projector so its x/y use the same plane as the other entities.
      LatLongPosition pos = new LatLongPosition(0d,0d);
      Point2D pt = pos.project(controller.getProjector());
      airport.setPosition(pt.x,pt.y);

      airportMng.addEntity(airport);
    }
  }
  
  public static String getFullAirlineName(String airlineCode,Element simulation)
  {
    Element referenceEnv = XMLUtilities.getChildElement(simulation,REFERENCE_ENV_TAG);
    // Falls back to the code itself when no Airline matches or it lacks full_name. For example,
    // full_name " X Air " for code "XA" yields "X Air".
    Element airline = XMLUtilities.getNamedChildMatchingAttribute(referenceEnv,AIRLINE_TAG,AIRLINE_CODE_TOKEN,airlineCode);
    if (airline != null && XMLUtilities.hasAttribute(airline,FULL_NAME_TOKEN))
    {
      String fullName = XMLUtilities.getAttributeValue(airline,FULL_NAME_TOKEN);
      return fullName.trim();
    }
    return airlineCode;
  }
  
  public static void writeAttribute(StringBuffer buffer,String attributeName,String data)
  {
    // Produces name="data" followed by a space, e.g. id="7" , with data appended as is.
    buffer.append(attributeName);
    buffer.append(OPEN_ATTR_TOKEN);
    buffer.append(data);
    buffer.append(CLOSE_ATTR_TOKEN);
  }
}
