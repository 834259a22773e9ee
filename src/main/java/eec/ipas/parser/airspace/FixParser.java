/*
 * Builds a Fix entity from a fix element. It first resets the fix to a default type and position,
 * then sets its name, projects its latitude/longitude into the controller's planar coordinates,
 * and applies an optional category and an optional CWP display flag. A fix holds no references to
 * other entities, so resolution always succeeds and there is nothing to report.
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

import org.w3c.dom.Element;

public class FixParser extends XmlEntityParser {

    private final static String NAME_TOKEN = "name";

    private final static String CATEGORY_TOKEN = "category";

    private final static String VHF_TOKEN = "VHF";

    private final static String VHF_TYPE_TOKEN = "VHF_type";

    private final static String DISPLAY_ON_CWP_TOKEN = "display_on_cwp";

    public FixParser() {
        super();
    }

    public void read() {

        Fix fix = (Fix)getEntity();
        //------------------------------------------
        // Fill default values
        //------------------------------------------
        fix.setFixType(new FixType());
        fix.setPosition(new Position());
        
        String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
        // A name that starts with a digit gets a '*' prefix, so 123 becomes *123; the
        // reference-reading parsers apply the same rewrite, so their lookups match.
        if (Character.isDigit(name.charAt(0))) {
            name = "*"+name;
        }
        fix.setName(name);
        
        LatLongPosition latLong = IpasScenarioReader.
                                      getLatLongPosition(_element);
        // The projector is taken from the entity's controller, so a controller must be attached
        // before read() runs.
        Projector projector = getEntity().getController().getProjector();
        Point2D position = projector.toProjection(latLong);
        fix.setPosition(position.x, position.y);
        
        if (XMLUtilities.hasChild(_element, CATEGORY_TOKEN)) {
            Element categoryNode = XMLUtilities.getChildElement(_element,
                    CATEGORY_TOKEN);
            Element categoryType = XMLUtilities
                    .getFirstChildElement(categoryNode);
            if (categoryType.getNodeName().equals(
                    VHF_TOKEN)) {
                XMLUtilities.getAttributeValue(categoryType, VHF_TYPE_TOKEN);
            } else {
                // For any category other than VHF, the tag name of the first child element selects
                // the fix type.
                fix.setFixType(FixType.getFixType(categoryType
                        .getNodeName()));
            }
        }
        if (XMLUtilities.hasChild(_element, DISPLAY_ON_CWP_TOKEN)) {
            boolean display = XMLUtilities.getChildBooleanValue(_element, DISPLAY_ON_CWP_TOKEN);
            fix.setDisplayOnCWP(display);
        } else {
            // A fix without a display_on_cwp child is shown by default.
            fix.setDisplayOnCWP(true);
        }
    }

    public boolean resolveReferences() {
        return true;
    }

    public void printUnresolvedReferences() {
    }
    
}
