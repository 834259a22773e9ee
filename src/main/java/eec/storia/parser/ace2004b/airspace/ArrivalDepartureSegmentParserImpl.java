package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Fix;

import gsdk.entity.Reference;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Common state for SID/STAR segment parsers: the owning airport and runway names, the fix
 * references in the segment, and the per-fix speed and level restrictions.
 */
public abstract class ArrivalDepartureSegmentParserImpl extends XmlEntityParser {

	protected static final String SECTION_NAME_TOKEN = "section_element";

	protected static final String FL_TOKEN = "target_flightlevel";

	protected static final String ALTITUDE_TOKEN = "target_altitude";

	protected static final String SPEED_TOKEN = "speed";

	/** The DOM element to read */
	protected Element _element;

	/** The airport which owns the segment */
	protected String _airportName;

	/** The runway which owns the segment */
	protected String _runwayName;

	/** The fix references which compose the segment */
	protected List _segmentFixes;

	/** The speed restrictions for each fix of the segment */
	protected List _speeds;

	/** The altitude restrictions for each fix of the segment */
	protected int[] _fls;

	public ArrivalDepartureSegmentParserImpl() {
		super();
	}

	public ArrivalDepartureSegmentParserImpl(String airportName, String runwayName) {
		_airportName = airportName;
		_runwayName = runwayName;
	}

	/*
	 * @see gsdk.parser.xml.XmlEntityParser#setElement(org.w3c.dom.Element)
	 */
	public void setElement(Element sidStar) {
		// The _element field declared here hides the one inherited from XmlEntityParser, and only
		// this field is assigned.
		_element = sidStar;
	}

	public void printUnresolvedReferences() {
		Reference tempFixReference;
		// _segmentFixes must be set before this is called. Each fix that fails to resolve gets its
		// own message.
		for (int i = 0; i < _segmentFixes.size(); i++) {
			tempFixReference = (Reference) _segmentFixes.get(i);
			Fix fix = (Fix) tempFixReference.resolve(entity.getController());
			if (fix == null) {
				Reporter.Message("[PARSER] Unable to resolve fix " + tempFixReference.getEntityName() + " in SID/STAR "
						+ entity.getName());
			}
		}
	}
}
