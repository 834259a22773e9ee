/*
 * Reads an IPAS scenario XML document and hands each entry found under a set of section elements
 * to the entity parser registered for its tag. It also offers a static helper that turns lat/long
 * child elements into a LatLongPosition. readEntities walks the section names in the inherited
 * _nodeNames list. For each entry it creates a parser, then runs create, read and readFinished on
 * it. Reference resolution is not started here. Writing back to this format is not supported.
 */
package eec.ipas.parser;

import gsdk.entity.EntityController;
import gsdk.geometry.LatLongPosition;
import gsdk.parser.EntityParser;
import gsdk.parser.xml.GenericScenarioReader;
import gsdk.parser.xml.XMLUtilities;
import gsdk.scenario.EntityFilter;
import gsdk.utilities.Reporter;

import java.io.Writer;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IpasScenarioReader extends GenericScenarioReader
{

    /**
     * Each name in _nodeNames is looked up only as a direct child of the root element. A missing
     * section is logged and skipped, not treated as an error. Entries are taken only from the
     * direct children of each section, so nested elements are left to the parsers themselves.
     */
    public void readEntities(URL scenarioURL)
    {
        Document document = getDocument(scenarioURL);
        Reporter.Message("Scenario " + scenarioURL + "...");
        Element scenarioElement = document.getDocumentElement();
        for(int i = 0; i < _nodeNames.size(); i++) {
            Element element = XMLUtilities.getChildElement(scenarioElement, (String)_nodeNames.get(i));
            if(element == null) {
                Reporter.Message("[PARSER] No entities for tag " + (String)_nodeNames.get(i));
            } else {
                NodeList children = element.getChildNodes();
                if(children != null) {
                    Node child = null;
                    Element childElement = null;
                    for(int j = 0; j < children.getLength(); j++) {
                        child = children.item(j);
                        // Node type 1 is the DOM element node type, so whitespace text and comment
                        // nodes between entries are skipped.
                        if(child.getNodeType() == 1) {
                            childElement = (Element)child;
                            String nodeName = childElement.getTagName();
                            if(getParserClass(nodeName) != null) {
                                // The order matters: read fills in the entity that createEntity
                                // has just made, for example by setting its name.
                                EntityParser currentParser = newEntityParser(nodeName, childElement, document);
                                currentParser.createEntity();
                                currentParser.read();
                                currentParser.readFinished();
                            } else {
                                Reporter.Debug("XmlScenarioReader.readEntities No parser manager for " + nodeName);
                            }
                        }
                    }
    
                }
            }
        }

        Reporter.Message("Scenario " + scenarioURL + " read ok.");
    }

    /**
     * Only logs a message; nothing is written to out, and controller and filter are unused.
     */
    public void write(EntityController controller, EntityFilter filter, Writer out)
    {
        Reporter.Message("Write method not implemented for IPAS format");
    }

    /**
     * Expects "lat" and "long" children, each with integer deg, min and sec attributes. The
     * latitude's side is read from a "hemisphere" attribute, while the longitude's comes from
     * "direction". AirportParser uses this helper both for an airport element and for a referenced
     * point element.
     */
    public static LatLongPosition getLatLongPosition(Element pointElement)
    {
        LatLongPosition position = new LatLongPosition();
        Element latitudeElement = XMLUtilities.getChildElement(pointElement, "lat");
        position.setLatitude(XMLUtilities.getAttributeAsInt(latitudeElement, "deg"), XMLUtilities.getAttributeAsInt(latitudeElement, "min"), XMLUtilities.getAttributeAsInt(latitudeElement, "sec"), XMLUtilities.getAttributeValue(latitudeElement, "hemisphere"));
        Element longitudeElement = XMLUtilities.getChildElement(pointElement, "long");
        position.setLongitude(XMLUtilities.getAttributeAsInt(longitudeElement, "deg"), XMLUtilities.getAttributeAsInt(longitudeElement, "min"), XMLUtilities.getAttributeAsInt(longitudeElement, "sec"), XMLUtilities.getAttributeValue(longitudeElement, "direction"));
        return position;
    }
}
