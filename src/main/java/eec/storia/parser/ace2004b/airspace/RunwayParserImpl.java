/*
 * Reads a Runway XML element into a Runway entity, setting heading, length, status and ILS flag
 * from its attributes and remembering the threshold point as a FIX reference. Nested Sid and Star
 * elements are parsed on the spot by child SID and STAR parsers. These are registered with their
 * own parser managers and parented to this runway, and only their references are kept here.
 * resolveReferences attaches the threshold fix, or builds a hidden threshold fix at the airport
 * position when none was given, and checks that every SID and STAR resolves. write serialises the
 * runway back, deriving the ILS and in-use attributes from the entity.
 */
package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.RunwayStatus;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;

import eec.storia.parser.airspace.RunwayParser;
import eec.storia.xml.parser.ParsingUtilities;

import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Position;
import gsdk.parser.ParserManager;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parser for Runway objects
 */
public class RunwayParserImpl extends XmlEntityParser implements RunwayParser {
	/**
	 * These are the values write puts in ils_category. read only checks whether that attribute
	 * exists.
	 */
	private static final String ILS_EQUIPPED = "1";

	private static final String NOT_ILS_EQUIPPED = "2";

	private static final String NAME_TOKEN = "runway_name";

	private static final String HEADING_TOKEN = "runway_heading";

	private static final String LENGTH_TOKEN = "length";

	private static final String IN_USE_TOKEN = "runway_in_use";

	private static final String GLIDE_ANGLE_TOKEN = "glide_angle";

	private static final String LATERAL_ANGLE_TOKEN = "lateral_angle";

	private static final String ILS_CATEGORY_TOKEN = "ils_category";

	private static final String START_PT_TOKEN = "Runway_referTo_rwy_start_point";

	private static final String RWY_THRESHOLD_TOKEN = "rwy_point_threshold";

	private static final String RWY_START_PT_TOKEN = "rwy_start_point";

	private static final String SID_TAG = "Sid";

	private static final String STAR_TAG = "Star";

	private static final String SID_NAME_TOKEN = "sid_name";

	private static final String STAR_NAME_TOKEN = "star_name";

	private Reference _threshold;

	/**
	 * Airport name handed to the SID and STAR parsers and used to find the airport when no
	 * threshold is given. setAirportName has to be called before read for the child parsers to
	 * receive it.
	 */
	private String _airportName;

	/**
	 * References to the SIDs and STARs found by read, checked in resolveReferences and reported by
	 * printUnresolvedReferences. They stay null until read runs.
	 */
	private List _sids;

	private List _stars;

	/**
	 * Set the name of the airport associated with this runway.
	 * 
	 * @param airportName the airport name
	 */
	public void setAirportName(String airportName) {
		_airportName = airportName;
	}

	/** @see XmlEntityParser#read() */
	public void read() {
		String str = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
		// Unlike in the route parser, the runway's own reference always uses the RUNWAY type
		// rather than the manager's name.
		thisEntity = new Reference(str, "RUNWAY");
		entity.setName(str);
		Runway runway = (Runway) entity;

		// headings are recorded in this file in dekadegrees
		if (XMLUtilities.hasAttribute(_element, HEADING_TOKEN)) {
			// For example, a heading of 27 is stored as 270 degrees.
			int heading = XMLUtilities.getAttributeAsInt(_element, HEADING_TOKEN);
			heading *= 10; // degrees;
			runway.setHeading(heading);
		}

		if (XMLUtilities.hasAttribute(_element, LENGTH_TOKEN)) {
			float flt = XMLUtilities.getAttributeAsFloat(_element, LENGTH_TOKEN);
			// The cast truncates toward zero, so 2999.7 becomes 2999.
			runway.setLength((int) flt);
		}

		// Stays null only if creating a RunwayStatus throws. In that case no status is set here,
		// and only the ILS step below may set one.
		RunwayStatus status = null;
		if (XMLUtilities.hasAttribute(_element, IN_USE_TOKEN)) {
			boolean inUse = ParsingUtilities.getBooleanValue(XMLUtilities
					.getAttributeValue(_element, IN_USE_TOKEN));
			try {
				if (inUse) {
					status = new RunwayStatus("OPEN");
				} else {
					status = new RunwayStatus("CLOSED");
				}
			} catch (Exception ex) {
				Reporter.Message("[PARSER] Uncorrect runway status for " + str);
			}
		} else {
			// Without the in_use attribute the runway defaults to OPEN.
			try {
				status = new RunwayStatus("OPEN");
			} catch (Exception ex) {
				Reporter.Message("[PARSER] Uncorrect runway status for " + str);
			}
		}
		if (status != null) {
			runway.setStatus(status);
		}

		// Only the presence of ils_category is checked, not its value. When it is present, the
		// status becomes OPEN_ILS and replaces the OPEN set above; a CLOSED runway stays closed.
		if (XMLUtilities.hasAttribute(_element, ILS_CATEGORY_TOKEN)) {
			runway.setILSEquipped(true);
			if (status == null || status.statusValue != RunwayStatus.CLOSED_ENUM) {
				try {
					runway.setStatus(new RunwayStatus("OPEN_ILS"));
				} catch (Exception ex) {
					Reporter.Message("[PARSER] Uncorrect runway status for " + str);
				}
			}
		} else {
			runway.setILSEquipped(false);
		}

		// When this child is missing, _threshold stays null and resolveReferences falls back to
		// the airport position.
		Element childElement = XMLUtilities.getChildElement(_element,
				START_PT_TOKEN);
		if (childElement != null) {
			String strPt = XMLUtilities.getAttributeValue(childElement,
					RWY_START_PT_TOKEN);
			_threshold = new Reference(strPt, "FIX");
		}

		// Sid elements are matched at any depth below the runway.
		NodeList nl = _element.getElementsByTagName(SID_TAG);
		if (nl != null) {
			_sids = new ArrayList(nl.getLength());
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				String name = XMLUtilities.getAttributeValue(e, SID_NAME_TOKEN);
				Reference ref = new Reference(name, "SID");
				_sids.add(ref);

				// Each SID is parsed immediately with this runway's name and registered with the
				// SID parser manager. createEntity comes before read because read names the entity
				// it created.
				ArrivalDepartureSegmentParserImpl sidParser = new SIDParserImpl(_airportName, str);
				sidParser.setElement(e);
				sidParser.setInputSource(_document);
				ParserManager pm = (ParserManager) manager.getController()
						.getParserManager("SID");
				sidParser.setManager(pm);
				pm.addParser(sidParser);

				Entity ent = sidParser.createEntity();
				sidParser.read();
				sidParser.readFinished();
				ent.setParent(entity);

			}
		}

		nl = _element.getElementsByTagName(STAR_TAG);
		if (nl != null) {
			_stars = new ArrayList(nl.getLength());
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				String name = XMLUtilities.getAttributeValue(e, STAR_NAME_TOKEN);
				Reference ref = new Reference(name, "STAR");
				_stars.add(ref);
				// STARs go through the same steps as SIDs, using the STAR parser manager.
				ArrivalDepartureSegmentParserImpl starParser = new STARParserImpl(_airportName, str);
				starParser.setElement(e);
				starParser.setInputSource(_document);
				ParserManager pm = (ParserManager) manager.getController()
						.getParserManager("STAR");
				starParser.setManager(pm);
				pm.addParser(starParser);

				Entity ent = starParser.createEntity();
				starParser.read();
				starParser.readFinished();
				ent.setParent(entity);
			}
		}
	}

	/**
	 * @see gsdk.parser.Parser#write(Writer)
	 */
	public void write(Writer out) {
		// Relies on a threshold already being assigned to the runway, as resolveReferences does,
		// since its name is written twice.
		Runway rwy = (Runway) getEntity();
		StringBuffer sb = new StringBuffer();

		sb.append("<Runway ");
		sb.append(writeAttribute(NAME_TOKEN, rwy.getName()));
		// Heading is written in degrees as stored, without dividing back by ten. Length is written
		// as a double, such as 2999.0.
		sb.append(writeAttribute(HEADING_TOKEN, Integer.toString(rwy.getHeading())));
		sb.append(writeAttribute(LENGTH_TOKEN, Double.toString(rwy.getLength())));
		sb.append(writeAttribute(GLIDE_ANGLE_TOKEN, Double.toString(rwy.getGlideAngle())));
		sb.append(writeAttribute(LATERAL_ANGLE_TOKEN, Double.toString(rwy.getLateralAngle())));
		sb.append(writeAttribute(RWY_THRESHOLD_TOKEN, rwy.getThreshold().getName()));
		if (rwy.isILSEquipped()) {
			sb.append(writeAttribute(ILS_CATEGORY_TOKEN, ILS_EQUIPPED));
		} else {
			sb.append(writeAttribute(ILS_CATEGORY_TOKEN, NOT_ILS_EQUIPPED));
		}
		// Both OPEN and OPEN_ILS are written as in use, and any other status as not in use.
		if ((rwy.getStatus().status == "OPEN_ILS")
				|| (rwy.getStatus().status == "OPEN")) {
			sb.append(writeAttribute(IN_USE_TOKEN, "true"));
		} else {
			sb.append(writeAttribute(IN_USE_TOKEN, "false"));
		}
		sb.append(GT_TOKEN);

		sb.append("<Runway_referTo_rwy_start_point ");
		sb.append(writeAttribute(RWY_START_PT_TOKEN, rwy.getThreshold().getName()));
		sb.append(writeAttribute("object_type", "Point"));
		sb.append("/>");

		sb.append("</Runway>");

		try {
			out.write(sb.toString());
		} catch (IOException ex) {
			Reporter.Error("Error writing Runway XML:\n " + sb.toString(), ex);
		}
	}

	/** @see XmlEntityParser#resolveReferences() */
	public boolean resolveReferences() {
		// A failed base resolution returns the previous result without touching the threshold.
		if (!super.resolveReferences()) {
			return resolved;
		}
		resolved = true;

		Runway runway = (Runway) entity;
		EntityController controller = runway.getController();
		if (_threshold != null) {
			Fix threshold = (Fix) _threshold.resolve(controller);
			if (threshold != null) {
				runway.setThreshold(threshold);
				// The runway takes the threshold's position as its own.
				runway.setPosition(threshold.getPosition());
			} else {
				resolved = false;
			}
		} else {
			//if no threshold is specified use airport position
			EntityManager airportManager = runway.getController()
					.getEntityManager("AIRPORT");
			Airport airport = (Airport) airportManager.getEntity(_airportName);
			Position pos = null;
			if (airport == null) {
				resolved = false;
			} else {
				pos = airport.getPosition();
				EntityManager fixManager = runway.getController()
						.getEntityManager("FIX");
				// A runway named 27L gets a fix named THRESHOLD_27L. The fix is hidden from CWP
				// display and added to the FIX manager so it can be looked up like any other fix.
				Fix virtualThreshold = new Fix("THRESHOLD_" + runway.getName(),
						fixManager);
				virtualThreshold.setDisplayOnCWP(false);
				virtualThreshold.setPosition(pos);
				fixManager.addEntity(virtualThreshold);
				runway.setPosition(pos);
				runway.setThreshold(virtualThreshold);
			}
		}
		// SIDs and STARs are only looked up here to decide the result, since read already parented
		// them to the runway.
		if (_sids != null) {
			for (int i = 0; i < _sids.size(); i++) {
				Reference ref = (Reference) _sids.get(i);
				SID sid = (SID) ref.resolve(controller);
				if (sid == null) {
					resolved = false;
				}
			}
		}
		if (_stars != null) {
			for (int i = 0; i < _stars.size(); i++) {
				Reference ref = (Reference) _stars.get(i);
				STAR star = (STAR) ref.resolve(controller);
				if (star == null) {
					resolved = false;
				}
			}
		}

		return resolved;
	}

	/**
	 * @see gsdk.parser.xml.XmlEntityParser#printUnresolvedReferences()
	 */
	public void printUnresolvedReferences() {
		EntityController controller = entity.getController();
		// These reports mirror the checks in resolveReferences, except that a missing airport in
		// the fallback case is not reported.
		if (_threshold != null && _threshold.resolve(controller) == null) {
			Reporter.Message("[PARSER] in runway  "
					+ entity.getName()
					+ " unable to resolve threshold reference : "
					+ _threshold.getEntityName());
		}
		if (_sids != null) {
			for (int i = 0; i < _sids.size(); i++) {
				Reference ref = (Reference) _sids.get(i);
				if (ref.resolve(controller) == null) {
					Reporter.Message("[PARSER] unable to resolve SID "
							+ ref.getEntityName());
				}
			}
		}
		if (_stars != null) {
			for (int i = 0; i < _stars.size(); i++) {
				Reference ref = (Reference) _stars.get(i);
				if (ref.resolve(controller) == null) {
					Reporter.Message("[PARSER] unable to resolve STAR "
							+ ref.getEntityName());
				}
			}
		}
	}
}
