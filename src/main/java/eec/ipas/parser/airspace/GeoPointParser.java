/*
 * Builds a Fix from a geographic point element. The fix gets the element's name, with a '*' prefix
 * when it starts with a digit, and a position projected from latitude/longitude through the
 * controller's projector. It keeps the default fix type and is displayed on the CWP.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixType;

import eec.ipas.parser.IpasScenarioReader;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;

public class GeoPointParser extends XmlEntityParser {

    private final static String NAME_TOKEN = "name";

    public GeoPointParser() {
        super();
    }

    public void read() {
        Fix fix = (Fix)getEntity();
        fix.setFixType(new FixType());
        fix.setPosition(new Position());
        
        String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
        if (Character.isDigit(name.charAt(0))) {
            name = "*"+name;
        }
        fix.setName(name);
        
        // The lat/long is read through the shared scenario reader helper and converted to planar
        // x/y, the same path FixParser uses.
        LatLongPosition latLong = IpasScenarioReader.
                                            getLatLongPosition(_element);
        Projector projector = getEntity().getController().getProjector();
        Point2D position = projector.toProjection(latLong);
        fix.setPosition(position.x, position.y);
        
        // GeoPoint gets the default fix type
        fix.setFixType(new FixType());
        // GeoPoint is always displayed on the controller working position
        fix.setDisplayOnCWP(true);
        
    }

    public void printUnresolvedReferences() {
    }


    
}
