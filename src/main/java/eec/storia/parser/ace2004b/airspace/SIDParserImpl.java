/*
 * Reads a Sid element into a SID entity. Each SidSection gives a fix reference plus a speed and a
 * flight level, kept in parallel structures, and resolveReferences then attaches the airport, the
 * runway and the resolved fixes. The airport and runway names come from the constructor, which is
 * how RunwayParserImpl supplies them for SIDs nested in a runway.
 */
package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.ArrivalDepartureSegmentFix;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import eec.storia.parser.airspace.SIDParser;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parser implementation for SID objects.
 */
public class SIDParserImpl extends ArrivalDepartureSegmentParserImpl implements SIDParser {
	private static final String NAME_TOKEN = "sid_name";

	private static final String SECTION_TAG = "SidSection";

	private static final String SECTION_REF_TOKEN = "SidSection_referTo_section_element";

	/**
	 * Default constructor.
	 */
	public SIDParserImpl() {
		super();
	}

	/**
	 * Constructor that sets the airport and runway names.
	 * @param airport airport name
	 * @param runwayName runway name
	 */
	public SIDParserImpl(String airport, String runwayName) {
		super(airport, runwayName);
	}

	/** @see XmlEntityParser#read() */
	public void read() {
		// Without an element nothing is read and the entity gets no name.
		if (_element == null) {
			return;
		}

		String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
		thisEntity = new Reference(name, manager.getName());
		entity.setName(name);

		NodeList nl = _element.getElementsByTagName(SECTION_TAG);
		// _segmentFixes, _speeds and _fls are sized by the section count but filled only for
		// sections with a fix reference. Index i therefore refers to the same section in each, and
		// skipped sections leave unused slots at the end of _fls.
		_segmentFixes = new ArrayList(nl.getLength());
		_fls = new int[nl.getLength()];
		_speeds = new ArrayList(nl.getLength());

		for (int j = 0; j < nl.getLength(); j++) {
			Element child = (Element) nl.item(j);
			//set section fixes
			Element subChild = XMLUtilities.getChildElement(child, SECTION_REF_TOKEN);
			if (subChild != null) {
				String pointName = XMLUtilities.getAttributeValue(subChild, "section_element");
				// Names beginning with a digit get an asterisk, as in the route parser, so the
				// name must be non-empty.
				if (Character.isDigit(pointName.charAt(0))) {
					pointName = "*" + pointName;
				}
				Reference ref = new Reference(pointName, "FIX");
				_segmentFixes.add(ref);

				//set speeds and flight levels
				if (XMLUtilities.hasAttribute(child, "speed")) {
					// The second Speed argument is always 0 here. A section without a speed stores
					// null so that the indexes stay aligned.
					_speeds.add(new Speed(XMLUtilities.getAttributeAsDouble(child,
							"speed"), 0));
				} else {
					_speeds.add(null);
				}

				// target_flightlevel wins over target_altitude, which is converted with
				// FlightLevels.toFlightLevel. When neither is present, -675 is stored.
				if (XMLUtilities.hasAttribute(child, "target_flightlevel")) {
					_fls[_segmentFixes.size() - 1] = XMLUtilities.getAttributeAsInt(child, "target_flightlevel");
				} else if (XMLUtilities.hasAttribute(child, "target_altitude")) {
					_fls[_segmentFixes.size() - 1] = FlightLevels.toFlightLevel(XMLUtilities.getAttributeAsDouble(
							child, "target_altitude"));

				} else {
					_fls[_segmentFixes.size() - 1] = -675;
				}
			} else {
				Reporter.Warning("[PARSER] SID - null fix reference for " + name);
			}
		}
	}

	/** @see XmlEntityParser#resolveReferences() */
	public boolean resolveReferences() {
		if (!super.resolveReferences()) {
			return resolved;
		}
		resolved = true;
		SID sid = (SID) entity;
		EntityController controller = entity.getController();
		EntityManager entMgr = controller.getEntityManager("AIRPORT");
		Airport airport = (Airport) entMgr.getEntity(_airportName);
		entMgr = controller.getEntityManager("RUNWAY");
		// The runway is looked up by its name alone in the RUNWAY manager.
		Runway runway = (Runway) entMgr.getEntity(_runwayName);

		if (airport != null) {
			sid.setAirport(airport);
		} else {
			resolved = false;
		}

		if (runway != null) {
			sid.setRunway(runway);
		} else {
			resolved = false;
		}

		// Clearing first lets resolveReferences run again without duplicating fixes. Fixes that
		// fail to resolve are left out along with their speed and level, and they mark the SID
		// unresolved.
		sid.getArrivalDepartureSegmentFixes().clear();
		for (int i = 0; i < _segmentFixes.size(); i++) {
			Reference ref = (Reference) _segmentFixes.get(i);
			//getting fix and adding it to sid
			Fix fix = (Fix) ref.resolve(controller);
			ArrivalDepartureSegmentFix sidFix = null;
			if (fix != null) {
				sidFix = new ArrivalDepartureSegmentFix(fix, _fls[i],
						(Speed) _speeds.get(i));
				sid.addArrivalDepartureSegmentFix(sidFix);
			} else {
				resolved = false;
			}

		}
		return resolved;
	}

}
