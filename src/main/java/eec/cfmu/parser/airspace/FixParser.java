/*
 * Fills a Fix from one fixed-width record. The name comes from the first five characters, the fix
 * type from the two-character code at 27–28 mapped through CFMUUtilities, and the position from
 * projected coordinate columns.
 */
package eec.cfmu.parser.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixType;

import eec.cfmu.parser.CFMUUtilities;
import eec.cfmu.parser.gsdk.CFMUEntityParser;

import gsdk.entity.Reference;
import gsdk.geometry.Point2D;

public class FixParser extends CFMUEntityParser{

	@Override
	public void read() {
		
		Fix fix = (Fix) this.entity; 
		String name = _line.substring(0,5).trim();
		thisEntity = new Reference(name, manager.getName());
		fix.setName(name);
		String type = _line.substring(27,29);
		fix.setFixType(FixType.getFixType(CFMUUtilities.getFixType(type)));
		// Columns 30–36 and 38–45 are joined, skipping index 37.
		Point2D pt = CFMUUtilities.latLongToPoint2D(_line.substring(30, 37)+_line.substring(38, 46), fix.getController().getProjector()); 
		fix.setPosition(pt.x,pt.y);
	}

	@Override
	public void printUnresolvedReferences() {
	}

}
