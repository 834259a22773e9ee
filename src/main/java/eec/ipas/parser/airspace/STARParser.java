/*
 * Builds a STAR arrival segment from XML. readFixDetails runs once per point and appends one entry
 * to each of three parallel lists: fix reference, altitude and approach phase. resolveReferences
 * later walks those lists by the same index to attach the airport, the runway and one STARFix per
 * fix. Resolution continues after a failure, so every fix that resolves is still added even when
 * the result is false.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.STARFix;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class STARParser extends ArrivalDepartureSegmentParser{
	
	private final static String APPROACH_PHASE_TOKEN = "approach_phase";
	/**
	 * Holds one phase string per point, index-aligned with fixReferences and
	 * correspondingAltitudes, so the three lists must always grow together.
	 */
	private List associatedApproachPhase = new ArrayList();
	
	public boolean resolveReferences() {
		if (!super.resolveReferences()) {
			return resolved;
		}	
		ArrivalDepartureSegment arrivalDepartureSegment = (ArrivalDepartureSegment)getEntity();
		EntityController controller = arrivalDepartureSegment.getController();
		Airport airport = (Airport)airportReference.resolve(controller);
		if (airport != null) {
			arrivalDepartureSegment.setAirport(airport);
		}
		else {
			resolved = false;
		}
		Runway runway = (Runway)runwayReference.resolve(controller);
		if (runway != null) {
			arrivalDepartureSegment.setRunway(runway);
		}
		else {
			resolved = false;
		}
		// Index i pairs each fix with the altitude and phase read for the same point. An
		// unresolved fix only clears the flag, and the loop goes on.
		for (int i=0; i<fixReferences.size(); i++) {
			Reference tempFixReference = (Reference)fixReferences.get(i);
			Fix tempFix = (Fix)tempFixReference.resolve(controller);
			if (tempFix != null) {
				Integer flightLevel = (Integer)correspondingAltitudes.get(i);
				STARFix starFix = new STARFix(tempFix, flightLevel, null, (String)associatedApproachPhase.get(i));
				arrivalDepartureSegment.addArrivalDepartureSegmentFix(starFix);
			}
			else {
				resolved = false;
			}
		}
		return resolved;
	}

	/**
	 * Read the description of a point from a STAR, DP or other entity description
	 */
	protected void readFixDetails(Element point) {
		String fixName = XMLUtilities.getAttributeValue(point, "ref");
		// A name beginning with a digit gets a leading asterisk, so "123" becomes "*123", as
		// ControlPointParser also does.
		if (Character.isDigit(fixName.charAt(0))) {
			fixName = "*" + fixName;
		}
		Reference fixRef = new Reference(fixName, "FIX");
		fixReferences.add(fixRef);
		if (XMLUtilities.hasChild(point, "target_altitude")) {
			int altitude = XMLUtilities.getChildIntValue(point, "target_altitude");
			// Integer division by 100 drops the remainder, so 12050 is stored as 120.
			correspondingAltitudes.add(new Integer(altitude / 100));
		}
		else {
			// no target altitude given
			correspondingAltitudes.add(new Integer(-675));
		}
		String phase = XMLUtilities.getChildValue(point, APPROACH_PHASE_TOKEN);
		associatedApproachPhase.add(getApproachPhase(phase, fixName));
	}

	private String getApproachPhase(String phase, String fixName) {
		// Matching ignores case, but the stored value is always upper case. Any other phase is
		// reported and stored as UNKNOWN.
		if (phase.equalsIgnoreCase("INITIAL")) {
			return "INITIAL";
		}
		else if (phase.equalsIgnoreCase("INTERMEDIATE")) {
			return "INTERMEDIATE";
		}
		else if (phase.equalsIgnoreCase("FINAL")) {
			return "FINAL";
		}
		else {
			Reporter.Message("[PARSER] Wrong approach type for fix " + fixName + " in STAR " + getEntity().getName());
			return "UNKNOWN";
		}
	}

}
