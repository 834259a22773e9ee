/*
 * Reads a semicolon-separated airport record into the Airport entity: field 0 is the name and
 * fields 2 and 3 are numeric coordinates, while field 1 is not read. Like the fixed-width parser,
 * it also adds a same-named Fix at the same position to the FIX manager.
 */
package eec.cfmu.parser.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;

import eec.cfmu.parser.gsdk.CFMUEntityParser;

import gsdk.entity.EntityManager;
import gsdk.entity.PositionedEntityImpl;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;

public class AirportParserGasel extends CFMUEntityParser {

	public void read() {
		Airport airport = (Airport) entity;

		String lineElements[] = _line.split(";");
		// Records with fewer than four fields are skipped silently, leaving the entity unnamed and
		// no Fix created.
		if(lineElements.length >= 4){
			
		thisEntity = new Reference(lineElements[0], manager.getName());
		airport.setName(lineElements[0]);
		
		Point2D pt2d = PositionedEntityImpl.toProjectedCoordinates(Double.parseDouble(lineElements[2]), Double.parseDouble(lineElements[3]), airport.getController().getProjector()); 
		airport.setPosition(pt2d.x, pt2d.y);
		
		EntityManager fixManager = this.entity.getController().getEntityManager("FIX");
		Fix fix = new Fix(lineElements[0], fixManager);
		fix.setPosition(pt2d.x, pt2d.y);
		fixManager.addEntity(fix);

		}

	}

	public void printUnresolvedReferences() {
	}

}
