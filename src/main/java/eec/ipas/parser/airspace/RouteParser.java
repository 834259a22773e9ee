/*
 * Reads a route definition as an ordered list of references, with nav_point elements naming fixes
 * and airway elements naming other routes. resolveReferences() then flattens them into one FixList
 * and sets it on the Route. A referenced route contributes its fixes as they stand at that moment,
 * so it should itself be resolved first. printUnresolvedReferences() reports each reference that
 * still fails to resolve.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RouteParser extends XmlEntityParser {

    private final static String NAME_TOKEN = "name";

    private final static String DEFINITION_TOKEN = "definition";

    private final static String NAV_POINT_TOKEN = "nav_point";

    private final static String REF_TOKEN = "ref";

    private final static String AIRWAY_TOKEN = "airway";

    /**
     * Reference objects in document order; the airway parser walks the same list.
     */
    protected List _items;

    public RouteParser() {
        super();
        _items = new ArrayList();
    }

    public void read() {

        String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
        thisEntity = new Reference(name, manager.getName());
        entity.setName(name);

        //------------------------------------------
        // Main node: definition
        //------------------------------------------
        Element definition = XMLUtilities.getChildElement(_element,
                DEFINITION_TOKEN);
        NodeList elements = definition.getChildNodes();
        for (int i = 0; i < elements.getLength(); i++) {
            Node node = elements.item(i);
            // Text and comment nodes are skipped, and elements with any other name are ignored.
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) node;
                if (element.getLocalName().equals(NAV_POINT_TOKEN)) {
                    String fixName = XMLUtilities.getAttributeValue(element,
                            REF_TOKEN);
                    // Only nav_point names get the '*' prefix for a leading digit; airway names
                    // are used as written.
                    if (Character.isDigit(fixName.charAt(0))) {
                        fixName = "*"+fixName;
                    }
                	Reference  ref = new Reference(fixName,"FIX");
                	_items.add(ref);
                } else if (element.getLocalName().equals(AIRWAY_TOKEN)) {
                	Reference ref = new Reference(
                            XMLUtilities.getAttributeValue(element, REF_TOKEN),"ROUTE");
                   	_items.add(ref);
                }
            }
        }
    }

    public void printUnresolvedReferences() {
        EntityController controller = entity.getController();
        for (int i=0; i<_items.size(); i++) {
            Reference ref = (Reference) _items.get(i);
			Entity segment = ref.resolve(controller);
            if (segment == null) {
            	Reporter.Message("[PARSER] Unable to resolve reference : "
						+ ref.getEntityName()+ " in ROUTE "+entity.getName());
            }
        }
    }
    
    public boolean resolveReferences() {
		if (!super.resolveReferences()) {
		    return resolved;
		}
		
		// For example, nav_point A, then an airway whose route holds B and C, then nav_point D
		// gives the list A, B, C, D.
		FixList fixes = new FixList();
		EntityController controller = entity.getController();
		resolved = true;
		for (int i=0; i<_items.size(); i++) {
		    Reference ref = (Reference) _items.get(i);
		    Entity segment = ref.resolve(controller);
		    if (segment != null) {
		        if (segment instanceof Route) {
					Route route = (Route) segment;
					FixList routeFixes = route.getFixes();
					for(int f=0; f<routeFixes.size(); f++) {
					    Fix fix = (Fix)routeFixes.getFix(f);
					    fixes.addFix(fix,null);
					} 
		        } else {
                     Fix fix = (Fix) segment;
                     fixes.addFix(fix,null);
		        }
		    } else {
		        // A failed reference is left out but the loop continues, and the partial list is
		        // still stored on the route below while false is returned.
		        resolved = false; 
		    }
		}
		((Route) entity).setFixes(fixes);
		return resolved;
    }

}
