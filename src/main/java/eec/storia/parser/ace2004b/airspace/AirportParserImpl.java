/*
 * Turns an Airport XML element into an Airport entity and writes an entity back out as XML. read
 * stores the name, keeps the location fix and each runway as a by-name Reference, and starts a
 * RunwayParserImpl for every Runway element. Later, resolveReferences looks those references up
 * through the entity controller to set the position and attach the runways, and
 * printUnresolvedReferences reports the ones that fail. Both writers emit a Point named after the
 * airport with an "_AIRPORT" suffix, then the Airport element that refers to that point. read must
 * run before resolveReferences, because it fills _location and _runways.
 */
package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;

import eec.storia.parser.airspace.AirportParser;
import eec.storia.xml.parser.ParsingUtilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;
import gsdk.parser.ParserManager;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AirportParserImpl extends XmlEntityParser implements AirportParser {

	protected static final String AIRPORT = "Airport";

	protected static final String AIRPORT_REFERTO_POSITION = "Airport_referTo_point_location";

	protected static final String POINT = "Point";

	protected static final String POINT_NAME_ATTR = "point_name";

	protected static final String POINT_TYPE_ATTR = "point_type";

	protected static final String POINT_LOCATION_ATTR = "point_location";

	protected static final String LATITUDE_ATTR = "latitude";

	protected static final String LONGITUDE_ATTR = "longitude";

	protected static final String DIPLAY_ON_CWP_ATTR = "display_on_cwp";

	protected static final String OBJECT_TYPE_ATTR = "object_type";

	protected static final String AIRPORT_NAME_ATTR = "airport_name";

	protected static final String FULL_NAME_ATTR = "full_name";

	protected static final String POINT_VALUE = "Point";

	protected static final String NAV_VALUE = "NAV";

	protected static final String NO_VALUE = "NO";

	protected static final String U_SCORE_AIRPORT_VALUE = "_AIRPORT";

	/**
	 * Stays null when the element has no location child, and then resolveReferences leaves the
	 * position unset.
	 */
	protected Reference _location;

	/**
	 * Holds runway References in document order. read only appends to it, so each call to read
	 * adds another set.
	 */
	protected List _runways = new ArrayList();

	/**
	 * Set by read and used by readLocation's message, by every runway parser, and again in
	 * resolveReferences.
	 */
	protected String airportName;

	/**
	 * Parses the xml elements and the entity associated to the parser
	 * attributes.
	 */
	public void read() {
		Airport airport = (Airport) entity;
		airportName = XMLUtilities.getAttributeValue(_element, AIRPORT_NAME_ATTR);
		// The parser's own reference pairs the airport name with the name of the manager that owns
		// this parser.
		thisEntity = new Reference(airportName, manager.getName());
		airport.setName(airportName);

		// Position
		readLocation();

		// Runways
		readRunways();
	}

	protected void readLocation() {

		Element location = XMLUtilities.getChildElement(_element, AIRPORT_REFERTO_POSITION);
		if (location != null) {

			String pointName = XMLUtilities.getAttributeValue(location, POINT_LOCATION_ATTR);
			// test if the fix starts with a number
			if (Character.isDigit(pointName.charAt(0))) {
				// Fix names that begin with a digit get a "*" prefix, the same rule FixParserImpl
				// uses, so the reference matches the stored fix: "12AB" becomes "*12AB". An empty
				// value makes charAt(0) throw.
				pointName = "*" + pointName;
			}
			_location = new Reference(pointName, "FIX");
		} else {
			// A missing location is only reported; read goes on to the runways.
			Reporter.Message("Airport without a location: " + airportName);
		}
	}

	/**
	 * For each Runway :
	 * + create a new entity and parser
	 * + populate the new entity with parser itself
	 */
	protected void readRunways() {

		Node runwayNode;

		// getElementsByTagName searches all descendants in document order, not only direct
		// children.
		NodeList runways = _element.getElementsByTagName("Runway");

		if (runways != null) {

			String runwayName = null;
			Reference ref = null;

			for (int i = 0; i < runways.getLength(); i++) {
				runwayNode = runways.item(i);
				if (runwayNode.getNodeType() == Node.ELEMENT_NODE) {
					runwayName = XMLUtilities.getAttributeValue(((Element) runwayNode), "runway_name");
					ref = new Reference(runwayName, "RUNWAY");
					_runways.add(ref);
					RunwayParserImpl parser = new RunwayParserImpl();
					// Each runway parser gets the airport name and the shared DOM document. It is
					// registered with the RUNWAY manager before createEntity, read and
					// readFinished, so it takes part in that manager's reference resolution.
					parser.setAirportName(airportName);
					parser.setElement((Element) runwayNode);
					parser.setInputSource(_document);
					ParserManager runwayParserManager = manager.getController().getParserManager("RUNWAY");
					parser.setManager(runwayParserManager);
					runwayParserManager.addParser(parser);
					parser.createEntity();
					parser.read();
					parser.readFinished();
				}
			}
		}
	}

	/**
	 * Set appropriate references in the entity associated to this parser.
	 * 
	 * @return boolean - true if success.
	 */
	public boolean resolveReferences() {
		// If the base class fails, the current resolved flag is returned and nothing is set.
		if (!super.resolveReferences()) {
			return resolved;
		}
		// Starts out true and is cleared by any lookup that fails. The loops still go on, so every
		// runway that can be found is attached even when others are missing.
		resolved = true;
		Airport airport = (Airport) entity;
		EntityController controller = airport.getController();

		// name is set by default
		airport.setName(airportName);

		// Position must have been set by "location" xml element
		if (_location != null) {
			// The position is taken from the resolved Fix, so the fix has to be loaded through the
			// controller by this point.
			Fix fix = (Fix) _location.resolve(controller);
			if (fix == null) {
				resolved = false;
			} else {
				airport.setPosition(fix.getPosition());
			}
		}
		// Runways
		Runway runway = null;
		Reference ref;
		for (int i = 0; i < _runways.size(); i++) {
			ref = (Reference) _runways.get(i);
			runway = (Runway) ref.resolve(controller);
			if (runway != null) {
				airport.addRunway(runway);
			} else {
				resolved = false;
			}
		}
		return resolved;
	}

	/**
	 * Print on Output stream references which couldn't be resolved.
	 */
	public void printUnresolvedReferences() {
		EntityController controller = entity.getController();

		Reporter.Message("[PARSER] Unresolved entity : " + getName() + " (" + getEntity().getManager().getName() + ")");

		// Missing names are appended one after another, for example " fix *12AB runway R1", and
		// the whole line is printed once at the end.
		String details = "[PARSER] Unable to resolve : ";
		if (_location != null && _location.resolve(controller) == null) {
			details += " fix " + _location.getEntityName();
		}

		Reference ref;
		for (int i = 0; i < _runways.size(); i++) {
			ref = (Reference) _runways.get(i);
			if (ref.resolve(controller) == null) {
				details += " runway " + ref.getEntityName();
			}
		}
		Reporter.Message(details);
	}

	/**
	 * Write in XML formated string the info contained in the entity associated
	 * to this parser
	 * 
	 * @param writer
	 *            a writer
	 */
	public void write(Writer writer) {
		StringBuffer b = new StringBuffer();
		Airport airport = (Airport) this.entity;
		LatLongPosition llp;
		b.append(NEW_LINE);
		// The projector turns the stored projected x,y back into latitude and longitude for the
		// output.
		Projector projector = airport.getController().getProjector();
		// create a Point to represent this Airpot
		if (airport.getPosition() != null) {
			// The Point is written only when the airport has a position.
			llp = projector.toLatLong(airport.getPosition().x, airport.getPosition().y);
			b.append("<" + POINT + " ");
			b.append(writeAttribute(LATITUDE_ATTR, ParsingUtilities.formatLatitudeStr(llp.getLatitudeStr())));
			b.append(writeAttribute(LONGITUDE_ATTR, ParsingUtilities.formatLongitudeStr(llp.getLongitudeStr())));
			b.append(writeAttribute(POINT_NAME_ATTR, airport.getName() + U_SCORE_AIRPORT_VALUE));
			b.append(writeAttribute(POINT_TYPE_ATTR, NAV_VALUE));
			b.append(writeAttribute(DIPLAY_ON_CWP_ATTR, NO_VALUE));
			b.append(GT_TOKEN);
			b.append("</" + POINT + ">");
			b.append(NEW_LINE);
		}
		b.append("<" + AIRPORT + " ");
		b.append(writeAttribute(AIRPORT_NAME_ATTR, airport.getName()));
		b.append(writeAttribute(FULL_NAME_ATTR, airport.getName()));
		b.append(GT_TOKEN);
		// Assume we have already written the point for this airport, we will
		// refer on this position.
		b.append("<" + AIRPORT_REFERTO_POSITION + " ");
		b.append(writeAttribute(OBJECT_TYPE_ATTR, POINT_VALUE));
		b.append(writeAttribute(POINT_LOCATION_ATTR, airport.getName() + U_SCORE_AIRPORT_VALUE));
		b.append(CLOSE_TOKEN);

		try {
			// A write error is reported together with the text that failed, and writing goes on
			// with the runways and the closing tag.
			writer.write(b.toString());
		} catch (IOException e) {
			Reporter.Error("Error writing XML:\n " + b.toString(), e);
		}

		// write Runways associated to this airport
		writeRunways(writer);

		// A fresh buffer is used because the first chunk has already been written, so only the
		// closing tag is sent.
		b = new StringBuffer();
		b.append("</" + AIRPORT + ">");
		b.append(NEW_LINE);

		try {
			writer.write(b.toString());
		} catch (IOException e) {
			Reporter.Error("Error writing XML:\n " + b.toString(), e);
		}

	}

	/**
	 * One runway parser is reused, with its entity swapped for each runway. The runways come from
	 * the entity's runway collection, not from _runways.
	 */
	private void writeRunways(Writer writer) {
		Airport airport = (Airport) getEntity();
		RunwayParserImpl runwayParser = new RunwayParserImpl();
		Iterator it = airport.getRunways().toList().iterator();
		while (it.hasNext()) {
			Runway run = (Runway) it.next();
			runwayParser.setEntity(run);
			runwayParser.write(writer);
		}
	}

	/**
	 * Write entity info in xml format using appendElement and
	 * appendCloseElement methods
	 * 
	 * @param xmlAdaptor
	 */
	public void writeXml(XmlWriterAdaptor xmlAdaptor) {
		Airport airport = (Airport) this.entity;
		LatLongPosition llp;
		Projector projector = airport.getController().getProjector();
		// create a Point to represent this Airpot
		if (airport.getPosition() != null) {
			llp = projector.toLatLong(airport.getPosition().x, airport.getPosition().y);
			// Writes the same Point attributes and values as write, through the adaptor.
			xmlAdaptor.appendElement(POINT, new String[] { LATITUDE_ATTR, LONGITUDE_ATTR, POINT_NAME_ATTR,
					POINT_TYPE_ATTR, DIPLAY_ON_CWP_ATTR }, new String[] {
					ParsingUtilities.formatLatitudeStr(llp.getLatitudeStr()),
					ParsingUtilities.formatLongitudeStr(llp.getLongitudeStr()),
					airport.getName() + U_SCORE_AIRPORT_VALUE, NAV_VALUE, NO_VALUE }, true);
		}

		// The Airport element is left open with false, so the location reference below becomes its
		// child. appendCloseElement then closes it.
		xmlAdaptor.appendElement(AIRPORT, new String[] { AIRPORT_NAME_ATTR, FULL_NAME_ATTR }, new String[] {
				airport.getName(), airport.getName() }, false);

		// Assume we have already written the point for this airport, we will
		// refer on this position.
		xmlAdaptor.appendElement(AIRPORT_REFERTO_POSITION, new String[] { OBJECT_TYPE_ATTR, POINT_LOCATION_ATTR },
				new String[] { POINT_VALUE, airport.getName() + U_SCORE_AIRPORT_VALUE }, true);
		// Unlike write, this method writes no runways inside the Airport element.
		xmlAdaptor.appendCloseElement(AIRPORT);
	}

}
