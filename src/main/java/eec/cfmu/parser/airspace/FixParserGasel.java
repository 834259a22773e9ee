/*
 * Semicolon-separated counterpart of the fixed-width fix parser. Field 0 is the name, field 1 the
 * type code, and fields 2 and 3 numeric coordinates projected through the controller's projector.
 */
package eec.cfmu.parser.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixType;

import eec.cfmu.parser.CFMUUtilities;
import eec.cfmu.parser.gsdk.CFMUEntityParser;

import gsdk.entity.PositionedEntityImpl;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;

public class FixParserGasel extends CFMUEntityParser {
	

	@Override
	public void read() {
		
		Fix fix = (Fix) this.entity; 
		String lineElements[] = _line.split(";");	
		// Shorter records are ignored, and a non-numeric coordinate throws NumberFormatException
		// out of read.
		if(lineElements.length >= 4){
			thisEntity = new Reference(lineElements[0], manager.getName());
			fix.setName(lineElements[0]);
			String type = lineElements[1];
			fix.setFixType(FixType.getFixType(CFMUUtilities.getFixType(type)));
			
			Point2D pt2d = PositionedEntityImpl.toProjectedCoordinates(Double.parseDouble(lineElements[2]), Double.parseDouble(lineElements[3]), fix.getController().getProjector()); 
			fix.setPosition(pt2d.x, pt2d.y);

		}

	}

	@Override
	public void printUnresolvedReferences() {
	}

}
