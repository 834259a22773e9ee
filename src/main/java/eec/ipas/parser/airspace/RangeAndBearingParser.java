/*
 * Defines a fix by a distance and a bearing from another beacon fix. read() stores the range, the
 * bearing and a reference to the beacon. The position is computed only in resolveReferences(),
 * once the beacon can be found through the entity controller, so until then the fix keeps a
 * default Position.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixType;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.LineSegment;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

public class RangeAndBearingParser extends XmlEntityParser {
	
	private static final String NAME_TOKEN = "name";
	private static final String RANGE_TOKEN = "range";
	private static final String BEARING_TOKEN = "bearing";
	private static final String RB_NAME_TOKEN = "rbname";
	
	/**
	 * Built from the rbname child, with the same '*' prefix as other names when it starts with a
	 * digit.
	 */
	private Reference beaconReference;

	private int range;
	private float bearing;
	
	public RangeAndBearingParser() {
		super();
	}

	public void read() {

		Fix fix = (Fix)getEntity();
		fix.setFixType(new FixType());
    	fix.setPosition(new Position());
    	fix.setDisplayOnCWP(true);
    	
		String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
		if (Character.isDigit(name.charAt(0))) {
			name = "*"+name;
		}
		fix.setName(name);
		
		range = XMLUtilities.getChildIntValue(_element, RANGE_TOKEN);
		bearing = XMLUtilities.getChildFloatValue(_element, BEARING_TOKEN);
		
		String beaconRefName = XMLUtilities.getChildValue(_element, RB_NAME_TOKEN);
		if (Character.isDigit(beaconRefName.charAt(0))) {
			beaconRefName = "*"+beaconRefName;
		}
		beaconReference = new Reference(beaconRefName, "FIX");
	}

	public void printUnresolvedReferences() {
		Reporter.Message("[PARSER] Unresolved entity : "+getName()+ " ("+
				getEntity().getManager().getName()+ ").");
		EntityController controller = entity.getController();
		
		if (beaconReference != null ) {
			if (beaconReference.resolve(controller) == null ) {
				Reporter.Message("[PARSER] Unable to resolve Range and Bearing reference fix : "
						+ beaconReference.getEntityName());
        	}
		}
	}
	
	public boolean resolveReferences() {
    	
		if (!super.resolveReferences()) {
    	    return resolved;
		}

        // The flag is set to false before the lookup, so a beacon that cannot be resolved leaves
        // the fix unresolved and without a computed position.
        resolved = false;
		Fix thisEntity = (Fix)entity;
		
		Fix fix = (Fix) beaconReference.resolve(entity.getController());
		
		if (fix != null) {
			Point2D start = new Point2D(fix.getX(), fix.getY());
			// range in nautical miles to metres, bearing in degrees to radians
			LineSegment line = new LineSegment(start, range * 1852.0, bearing * (Math.PI / 180));
			thisEntity.setPosition(line.getEndPoint().x, line.getEndPoint().y);
			resolved = true;
		}
		
		return resolved;
	}
}
