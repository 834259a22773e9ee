/*
 * Turns one fixed-width airport record into the Airport entity. It also registers a Fix with the
 * same name and projected position in the FIX manager, so FIX references can find airports.
 */
package eec.cfmu.parser.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;

import eec.cfmu.parser.CFMUUtilities;
import eec.cfmu.parser.gsdk.CFMUEntityParser;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;

public class AirportParser extends CFMUEntityParser {

	public void read() {
		Airport airport = (Airport) entity;
		String name = _line.substring(0, 4);
		thisEntity = new Reference(name, manager.getName());
		airport.setName(name);
		// Characters 26–32 and 34–41 are joined, skipping index 33, before projection.
		Point2D pt =CFMUUtilities.latLongToPoint2D( _line.substring(26, 33)+_line.substring(34, 42), airport.getController().getProjector()); 
		airport.setPosition(pt.x,pt.y);

		//l'aeroport est aussi enregistre comme Fix
		EntityManager fixManager = this.entity.getController().getEntityManager("FIX");
		Fix fix = new Fix(name, fixManager);
		fix.setPosition(pt.x, pt.y);
		fixManager.addEntity(fix);

	}

	public void printUnresolvedReferences() {
	}

}
