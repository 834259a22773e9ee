package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Fix;

import eec.storia.parser.airspace.RangeBearingParser;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.LineSegment;
import gsdk.geometry.Point2D;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Range Bearing Parser implementation
 *
 */
public class RangeBearingParserImpl extends XmlEntityParser implements RangeBearingParser {
	
	private final static String NAME_TOKEN = "rangebearing_name";
	
	private final static String RANGE_TAG = "RangeRefPoint";
	
	private final static String BEARING_TAG = "BearingRefPoint";
	
	private final static String RANGE_REF_TAG = "RangeRefPoint_referTo_point";
	
	private final static String RANGE_TOKEN = "range";
	
	private final static String POINT_TOKEN = "point";

	private final static String BEARING_REF_TAG = "BearingRefPoint_referTo_point";
	
	private final static String BEARING_TOKEN = "bearing";
	
	private Reference _rangeRef;
	
	private Reference _bearingRef;
	
	private float _range;
	
	private float _bearing;
	
	/**
	 * Parses the xml elements and the entity associated to the parser attributes.
	 */
	public void read(){
	
		// name
		// for reading file only => ACE have fixs starting with a number
		Fix fix = (Fix)entity;
		String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
		//test if the fix starts with a number
		if (Character.isDigit(name.charAt(0))){
			name = "*" + name;
		}
		fix.setName(name);
		
		// specific parse
		NodeList rangeRef = _element.getElementsByTagName(RANGE_TAG);
		NodeList bearingRef = _element.getElementsByTagName(BEARING_TAG);
		// Exactly one RangeRefPoint and one BearingRefPoint are required. Otherwise both
		// references stay null and resolveReferences() reports the fix as unresolved.
		if(rangeRef != null && bearingRef != null && rangeRef.getLength() == 1  && bearingRef.getLength() == 1 ){			
			//Range Ref Point
			Element range = (Element)rangeRef.item(0);
			_range = XMLUtilities.getAttributeAsFloat(range, RANGE_TOKEN);
			String rangeFix = XMLUtilities.getChildAttribute(range, RANGE_REF_TAG, POINT_TOKEN);
			_rangeRef = new Reference(rangeFix, "FIX");
			//Bearing Ref Point
			Element bearing = (Element)bearingRef.item(0);
			_bearing = XMLUtilities.getAttributeAsFloat(bearing, BEARING_TOKEN);
			String bearingFix = XMLUtilities.getChildAttribute(bearing, BEARING_REF_TAG, POINT_TOKEN);
			_bearingRef = new Reference(bearingFix, "FIX");
		}
		else{
			//This is not a valid Range Bearing definition => Error should be logged
			Reporter.Message("[PARSER] RangeBearing defined by 2 bearings not handled - RangeBearing name = " + name);
		}
	}
	
	/**
	 * Set appropriate references in the entity associated to this parser.
	 * @return boolean - true if success.
	 */
	public boolean resolveReferences(){
		if (!super.resolveReferences()) return resolved;
		resolved = true;
		Fix fix = (Fix)entity;
		EntityController controller = entity.getController();
		Fix rangeFix = _rangeRef != null ? (Fix)_rangeRef.resolve(controller) : null;
		Fix bearingFix = _bearingRef != null ? (Fix)_bearingRef.resolve(controller) : null;
		// Both references must resolve to the same fix, which is the origin of the range and
		// bearing. Two different reference fixes are not supported.
		if(rangeFix == null || bearingFix == null || !rangeFix.equals(bearingFix)){
			resolved = false;
		}
		else{
			Point2D start = new Point2D(rangeFix.getX(), rangeFix.getY());
			// Range is scaled by 1852 metres per nautical mile and bearing from degrees to
			// radians: range 10 and bearing 90 give 18520 and about 1.5708.
			LineSegment line = new LineSegment(start, _range * 1852.0, _bearing * (Math.PI/180));
			fix.setPosition(line.getEndPoint().x, line.getEndPoint().y);			
		}
		return resolved;
	}
	
	/**
	 * Print on Output stream references which couldn't be resolved.
	 */
	public void printUnresolvedReferences(){
		Reporter.Message("[PARSER] Unresolved entity : " + getName() + " (" + getEntity().getManager().getName()+").");
		EntityController controller = entity.getController();
		// A null reference means read() rejected the definition, so only the header line is
		// printed for it.
		if(_rangeRef != null){
			Object object = _rangeRef.resolve(controller);
			if (object == null){
				Reporter.Message("[PARSER] Unable to resolve Range reference fix : " + _rangeRef.getEntityName());
			}
		}
		if(_bearingRef != null){
			Object object = _bearingRef.resolve(controller);
			if (object == null){
				Reporter.Message("[PARSER] Unable to resolve Bearing reference fix : " + _bearingRef.getEntityName());
			}
		}
	}
}
