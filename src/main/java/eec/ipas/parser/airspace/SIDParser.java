/*
 * Resolves a departure procedure's airport, runway and fix references and attaches them to the
 * ArrivalDepartureSegment, pairing each fix with the altitude recorded at the same index. Any
 * failed lookup clears the flag, but resolution continues, so everything that can be attached is
 * attached.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.ArrivalDepartureSegmentFix;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

public class SIDParser extends ArrivalDepartureSegmentParser {

	
	public boolean resolveReferences() {
		
		if (!super.resolveReferences()) {
		    return resolved;
		}

		ArrivalDepartureSegment arrivalDepartureSegment = (ArrivalDepartureSegment)getEntity();
		EntityController controller = arrivalDepartureSegment.getController();
		Airport airport = (Airport)airportReference.resolve(controller);
		
		if (airport != null) {
			arrivalDepartureSegment.setAirport(airport);
		} else {
			resolved = false;
		}

		Runway runway = (Runway)runwayReference.resolve(controller);
		
		if (runway != null) {
			arrivalDepartureSegment.setRunway(runway);
		} else {
			resolved = false;
		}

		for (int i=0;i<fixReferences.size();i++) {
			Reference tempFixReference = (Reference)fixReferences.get(i);
			Fix tempFix = (Fix)tempFixReference.resolve(controller);
		
			if (tempFix != null) {
				// read() adds one altitude per fix reference in the same order, so index i matches
				// here; an unresolved fix is skipped rather than added.
				Integer flightLevel = (Integer)correspondingAltitudes.get(i);
				ArrivalDepartureSegmentFix adsFix = new ArrivalDepartureSegmentFix(tempFix, flightLevel, null);
				arrivalDepartureSegment.addArrivalDepartureSegmentFix(adsFix);
			} else {
				resolved = false;
			}
		}
		return resolved;
	}

}
