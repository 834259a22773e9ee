/*
 * Reads a SID/STAR element into references to its airport, its runway and an ordered list of
 * fixes, and leaves them for a subclass to resolve later. read() must run first: it names the
 * entity, builds the airport and runway references and fills two parallel lists, with one
 * reference and one altitude for each point element. printUnresolvedReferences() looks up every
 * reference again against the entity controller and reports each failure by name.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;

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

public class ArrivalDepartureSegmentParser extends XmlEntityParser {
	private static final String NAME_TOKEN = "name";
	private static final String AIRPORT_TOKEN = "airport_name";
	private static final String RUNWAY_TOKEN = "runway";
	private static final String RUNWAY_DISTINCTION_TOKEN = "runway_distinction";
	private static final String POINTS_TOKEN = "points";
	protected static final String REF_TOKEN = "ref";
	protected static final String TARGET_ALTITUDE_TOKEN = "target_altitude";
	/**
	 * Built through RunwayParser.getRunwayName from the airport name, the heading and an optional
	 * distinction, so it matches the name a RunwayParser gives the runway; for example, airport
	 * ABC, runway 27 and distinction L give ABC_R27L.
	 */
	protected Reference runwayReference;
	protected Reference airportReference;
	/**
	 * Index-aligned with correspondingAltitudes: entry i of each list belongs to the i-th point
	 * element.
	 */
	protected List fixReferences;
	protected List correspondingAltitudes;
	public ArrivalDepartureSegmentParser() {
		super();
		fixReferences = new ArrayList();
		correspondingAltitudes = new ArrayList();
	}
	public void read() {
		String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
		thisEntity = new Reference(name, manager.getName());
		entity.setName(name);
		String airport = XMLUtilities
				.getChildValue(_element, AIRPORT_TOKEN);
		airportReference = new Reference(airport, "AIRPORT");  
		String heading = XMLUtilities.getChildValue(_element, RUNWAY_TOKEN);
		if (XMLUtilities.hasChild(_element, RUNWAY_DISTINCTION_TOKEN)) {
			String distinction = XMLUtilities.getChildValue(_element,
					RUNWAY_DISTINCTION_TOKEN);
			runwayReference = new Reference(RunwayParser.getRunwayName(
					airport, heading, distinction), "RUNWAY");
		} else {
			runwayReference = new Reference(RunwayParser.getRunwayName(
					airport, heading, null), "RUNWAY");
		}
		readFixes();
	}
	public void printUnresolvedReferences() {
		EntityController controller = entity.getController();
		Airport airport = (Airport) airportReference.resolve(controller);
		if (airport == null)
			Reporter.Message("[PARSER] Unable to resolve airport " + airportReference.getEntityName()
					+ " in SID/STAR " + entity.getName());
		Runway runway = (Runway) runwayReference.resolve(controller);
		if (runway == null)
			Reporter.Message("[PARSER] Unable to resolve runway " + runwayReference.getEntityName()
					+ " in SID/STAR " + entity.getName());
		for (int i = 0; i < fixReferences.size(); i++) {
			Reference tempFixReference = (Reference) fixReferences.get(i);
			Fix tempFix = (Fix) tempFixReference.resolve(controller);
			if (tempFix == null)
				Reporter.Message("[PARSER] Unable to resolve fix " + tempFixReference.getEntityName()
						+ " in SID/STAR " + entity.getName());
		}
	}
	private void readFixes() {
		NodeList pointsList = (NodeList) XMLUtilities
				.getChildElement(_element, POINTS_TOKEN).getChildNodes();
		for (int i = 0; i < pointsList.getLength(); i++) {
			// Only element children of the points node are read, so text and whitespace nodes
			// between points are skipped.
			Node point = pointsList.item(i);
			if (point instanceof Element)
				readFixDetails((Element) point);
		}
	}
	protected void readFixDetails(Element point) {
		String fixName = XMLUtilities.getAttributeValue(point, REF_TOKEN);
		// A fix name that starts with a digit gets a leading '*', the same rewrite the fix parsers
		// apply, so 12ABC is looked up as *12ABC; an empty ref value makes charAt(0) throw.
		if (Character.isDigit(fixName.charAt(0))) {
			fixName = "*" + fixName;
		}
		Reference fixRef = new Reference(fixName, "FIX");
		fixReferences.add(fixRef);
		if (XMLUtilities.hasChild(point, TARGET_ALTITUDE_TOKEN)) {
			int altitude = XMLUtilities.getChildIntValue(point,
					TARGET_ALTITUDE_TOKEN);
			// Integer division by 100 drops the last two digits, so 5000 and 5050 both become 50.
			correspondingAltitudes.add(new Integer(altitude / 100));
		} else {
			// A point without a target altitude still gets an entry, the fixed value -675, so the
			// altitude list stays aligned with fixReferences.
			correspondingAltitudes.add(new Integer(-675));
		}
	}
}
