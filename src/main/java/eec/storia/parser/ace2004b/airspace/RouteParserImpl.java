/*
 * Reads an Airway XML element into a Route entity, turning each AirwaySection into a reference to
 * a fix or to another route, and writes the route back out as XML. read collects those references
 * in _items. resolveReferences later looks each one up through the entity controller and flattens
 * the results into one FixList, expanding a referenced route into its own fixes.
 * printUnresolvedReferences repeats the same lookups to report failures. write and writeXml both
 * emit every fix of the resolved list as a Point section, so references from one airway to another
 * are not kept on output.
 */
package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import eec.storia.parser.airspace.RouteParser;

import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser for Route entities.
 */
public class RouteParserImpl extends XmlEntityParser implements RouteParser {
	private static final String AIRWAY = "Airway";

	private static final String AIRWAY_SECTION = "AirwaySection";

	private static final String AIRWAY_SECTION_REFTO_SECTION_NAME = "AirwaySection_referTo_section_name";

	private static final String AIRWAY_NAME_ATTR = "airway_name";

	private static final String PRINT_ON_AIR_WP_ATTR = "print_on_air_wp";

	private static final String SECTION_NAME_ATTR = "section_name";

	private static final String ORDER_NUM_ATTR = "order_num";

	protected static final String OBJECT_TYPE_ATTR = "object_type";

	protected static final String POINT_VALUE = "Point";

	private static final String SECTION_TAG = "AirwaySection";

	private static final String NAME_TOKEN = "airway_name";

	private static final String AIRWAY_REF_TAG = "AirwaySection_referTo_section_name";

	private static final String POINT_TOKEN = "Point";

	private static final String RANGEBEARING_TOKEN = "RangeBearing";

	private static final String AIRWAY_TOKEN = "Airway";

	private static final String SECTION_NAME_TOKEN = "section_name";

	/**
	 * Pending references in section order, filled by read and consumed by resolveReferences and
	 * printUnresolvedReferences. Point and RangeBearing sections become FIX references, and Airway
	 * sections become ROUTE references.
	 */
	private List _items = new ArrayList();

	public RouteParserImpl() {
		super();
	}

	/** @see XmlEntityParser#read() */
	public void read() {
		// The route name becomes both the entity name and this parser's own reference, which is
		// keyed by the manager's name.
		String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
		thisEntity = new Reference(name, manager.getName());
		entity.setName(name);

		boolean visible = XMLUtilities.getAttributeAsBoolean(_element,
				PRINT_ON_AIR_WP_ATTR);
		((Route) entity).setDisplayable(visible);

		// getElementsByTagName matches AirwaySection elements at any depth and returns them in
		// document order, and that order becomes the order of the route.
		NodeList sections = _element.getElementsByTagName(SECTION_TAG);
		for (int i = 0; i < sections.getLength(); i++) {
			Node n = sections.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Reference r;
				Element e = XMLUtilities.getChildElement((Element) n,
						AIRWAY_REF_TAG);
				// Each section needs the referTo child with an object_type attribute. Sections of
				// any type other than Point, RangeBearing or Airway add no reference.
				String sectionType = XMLUtilities.getAttributeValue(e,
						OBJECT_TYPE_ATTR);

				if (sectionType.equals(POINT_TOKEN)
						|| sectionType.equals(RANGEBEARING_TOKEN)) {
					String str = XMLUtilities.getAttributeValue(e,
							SECTION_NAME_ATTR);
					// A name starting with a digit gets a leading asterisk before lookup, so "12N"
					// is referenced as "*12N". The name must be non-empty because its first
					// character is read.
					if (Character.isDigit(str.charAt(0))) {
						str = "*" + str;
					}
					r = new Reference(str, "FIX");
					_items.add(r);

				} else if (sectionType.equals(AIRWAY_TOKEN)) {
					r = new Reference(XMLUtilities.getAttributeValue(e,
							SECTION_NAME_ATTR), "ROUTE");
					_items.add(r);
				}
			}
		}

	}

	/** @see XmlEntityParser#resolveReferences() */
	public boolean resolveReferences() {
		// When the base resolution fails, the previous result is returned and the route's fix list
		// is left untouched.
		if (!super.resolveReferences()) {
			return resolved;
		}

		// A new list is built on every call and replaces the route's fixes even when some
		// references fail, so unresolved entries are simply left out.
		FixList fl = new FixList();
		EntityController controller = entity.getController();
		resolved = true;
		for (int i = 0; i < _items.size(); i++) {
			Reference ref = (Reference) _items.get(i);
			Entity ent = ref.resolve(controller);
			if (ent != null) {
				// A referenced route contributes its fixes in order, as they stand at this moment.
				// Any other resolved entity is cast to Fix, so FIX references must resolve to
				// fixes.
				if (ent instanceof Route) {
					Route route = (Route) ent;
					FixList fixes = route.getFixes();
					for (int j = 0; j < fixes.size(); j++) {
						fl.addFix(fixes.getFix(j), null);
					}
				} else {
					fl.addFix((Fix) ent, null);
				}
			} else {
				resolved = false;
			}
		}
		((Route) entity).setFixes(fl);

		return resolved;
	}

	/** @see Parser#printUnresolvedReferences() */
	public void printUnresolvedReferences() {
		EntityController controller = entity.getController();

		for (int i = 0; i < _items.size(); i++) {
			Reference ref = (Reference) _items.get(i);
			Entity ent = ref.resolve(controller);
			if (ent == null) {
				Reporter.Message("[PARSER] Unable to resolve reference : "
						+ ref.getEntityName() + " in ROUTE "
						+ entity.getName());
			}
		}
	}

	/** @see Parser#write(Writer) */
	public void write(Writer w) {
		StringBuffer sb = new StringBuffer();
		Route route = (Route) entity;

		// open Airway
		sb.append(NEW_LINE);
		sb.append("<" + AIRWAY + " ");
		sb.append(writeAttribute(AIRWAY_NAME_ATTR, route.getName()));
		sb.append(writeAttribute(PRINT_ON_AIR_WP_ATTR, String.valueOf(route
				.isDisplayable())));
		sb.append(GT_TOKEN);

		for (int i = 0; i < route.getFixes().size(); i++) {
			sb.append("<" + AIRWAY_SECTION + " ");
			// Order numbers step by ten from zero, so three fixes get 0, 10 and 20.
			sb.append(writeAttribute(ORDER_NUM_ATTR, Integer.toString(i * 10)));
			sb.append(GT_TOKEN);

			sb.append("<" + AIRWAY_SECTION_REFTO_SECTION_NAME + " ");
			sb.append(writeAttribute(OBJECT_TYPE_ATTR, POINT_VALUE));
			sb.append(writeAttribute(SECTION_NAME_ATTR, route.getFixes()
					.getFix(i).getName()));
			sb.append(CLOSE_TOKEN);
			sb.append("</" + AIRWAY_SECTION + ">");
		}
		// close Airway
		sb.append("</" + AIRWAY + ">");
		sb.append(NEW_LINE);

		try {
			w.write(sb.toString());
		} catch (IOException ex) {
			Reporter.Error("Error writing XML:\n " + sb.toString(), ex);
		}

	}

	/** @see Parser#writeXml(XmlWriterAdaptor) */
	public void writeXml(XmlWriterAdaptor adaptor) {
		Route route = (Route) entity;

		// open Airway
		adaptor.appendElement(AIRWAY, new String[] { AIRWAY_NAME_ATTR,
				PRINT_ON_AIR_WP_ATTR }, new String[] { route.getName(),
				String.valueOf(route.isDisplayable()) }, false);

		for (int i = 0; i < route.getFixes().size(); i++) {
			// open AirwaySection
			adaptor.appendElement(AIRWAY_SECTION, ORDER_NUM_ATTR, Integer
					.toString(i * 10), false);
			adaptor.appendElement(AIRWAY_SECTION_REFTO_SECTION_NAME,
					new String[] { OBJECT_TYPE_ATTR, SECTION_NAME_ATTR },
					new String[] { POINT_VALUE,
							route.getFixes().getFix(i).getName() }, true);

			// close AirwaySection
			adaptor.appendCloseElement(AIRWAY_SECTION);
		}

		// close Airway
		adaptor.appendCloseElement(AIRWAY);
	}
}
