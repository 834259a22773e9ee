/*
 * Parses a runway element that belongs to one airport and resolves it into a Runway entity. read()
 * only collects values: a runway name built from the airport, heading name and optional
 * distinction, the numeric heading, an open, closed or ILS status, and a reference to the
 * threshold fix. resolveReferences() copies those values onto the Runway and places it at the
 * threshold fix. When no threshold is named, it places the runway at a position supplied earlier
 * through setPosition() and creates a hidden threshold fix there. getRunwayName() is shared with
 * the SID/STAR parser, so both build matching names.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.RunwayStatus;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Position;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import org.w3c.dom.Element;

public class RunwayParser extends XmlEntityParser {
	/**
	 * The heading child supplies the text used in the runway name, while runway_heading supplies
	 * the numeric heading stored on the runway.
	 */
	private static final String QFU_TOKEN = "heading";
	private static final String HEADING_TOKEN = "runway_heading";
	private static final String RUNWAY_DISTINCTION_TOKEN = "runway_distinction";
	private static final String RUNWAY_IN_USE_TOKEN = "runway_in_use";
	private static final String EQUIPEMENT_TOKEN = "equipement";
	private static final String ILS_TOKEN = "ILS";
	private static final String RUNWAY_POINT_TOKEN = "runway_point";

	private int heading;
	private int length;
	private boolean ILSEquipped;
	private RunwayStatus status;
	private Reference thresholdReference;
	private String airportName;
	private Position position;
	

	public RunwayParser(String airportName) {
		super();
		this.airportName = airportName;
	}

	public void read() {
		String runwayName = null;
		String headingName = XMLUtilities.getChildValue(_element, QFU_TOKEN);
		heading = XMLUtilities.getChildIntValue(_element, HEADING_TOKEN);
		if (XMLUtilities.hasChild(_element, RUNWAY_DISTINCTION_TOKEN)) {
			String distinction = XMLUtilities.getChildValue(_element,
					RUNWAY_DISTINCTION_TOKEN);
			runwayName = getRunwayName(airportName, headingName, distinction);
		} else {
			runwayName = getRunwayName(airportName, headingName, null);
		}
		thisEntity = new Reference(runwayName, "RUNWAY");
		entity.setName(runwayName);
		// inUse starts as true, so a runway without a runway_in_use child counts as open and can
		// still be marked ILS-equipped below.
		boolean inUse = true;
		if (XMLUtilities.hasChild(_element, RUNWAY_IN_USE_TOKEN)) {
			inUse = XMLUtilities.getChildBooleanValue(_element,
					RUNWAY_IN_USE_TOKEN);
			try {
				if (inUse) {
					status = new RunwayStatus("OPEN");
				} else {
					status = new RunwayStatus("CLOSED");
				}
			} catch (Exception exc) {
				Reporter.Message("[PARSER] Uncorrect runway status for " + runwayName);
			}
		} else {
			try {
				status = new RunwayStatus("OPEN");
			} catch (Exception e) {
				Reporter.Message("[PARSER] Uncorrect runway status for " + runwayName);
			}
		}
		Element equipement = XMLUtilities.getChildElement(_element,
				EQUIPEMENT_TOKEN);
		if (equipement != null) {
			// An ILS child upgrades the status to OPEN_ILS only for a runway in use; a closed
			// runway with ILS keeps CLOSED, and ILSEquipped stays false.
			if (XMLUtilities.hasChild(equipement, ILS_TOKEN) && inUse) {
				try {
					ILSEquipped = true;
					status = new RunwayStatus("OPEN_ILS");
				} catch (Exception e) {
					Reporter.Message("[PARSER] Uncorrect runway status for " + runwayName);
				}
			}
		}
		if (XMLUtilities.hasChild(_element, RUNWAY_POINT_TOKEN)) {
			String threshold = XMLUtilities.getChildValue(_element, RUNWAY_POINT_TOKEN);
			if (Character.isDigit(threshold.charAt(0))) {
				threshold = "*"+threshold;
			}
			thresholdReference = new Reference(threshold, "FIX");
		} else {
			// Without a runway_point the reference stays null, so resolution depends on a position
			// given through setPosition().
			Reporter.Message("[PARSER] No runway threshold for runway " + runwayName);
		}
	}
	
	public boolean resolveReferences() {

		// Unlike the other parsers, this does not call the inherited resolveReferences(), and it
		// copies the stored values onto the runway on every call, before examining the threshold.
		resolved = false;
		Runway runway = (Runway) getEntity();

		runway.setStatus(status);
		runway.setHeading(heading);
		runway.setLength(length);
		runway.setILSEquipped(ILSEquipped);
		
		if ((thresholdReference == null) || 
				(thresholdReference.getEntityName() == null)) {
			if (position == null) {
				resolved = false;
			} else {
				// No threshold fix given: create one at the runway position
				EntityManager fixManager = runway.getController().getEntityManager("FIX");
				// The created fix is named THRESHOLD_ plus the runway name, is hidden from the CWP
				// and is registered with the FIX manager so other lookups can find it.
				Fix threshold = new Fix("THRESHOLD_" + runway.getName(), fixManager);
				threshold.setDisplayOnCWP(false);
				threshold.setPosition(position);
				fixManager.addEntity(threshold);
				runway.setPosition(position);
				runway.setThreshold(threshold);
				resolved = true;
				
			}
		} else {
			Fix fix = (Fix)thresholdReference.resolve(runway.getController());
			if (fix != null) {
				runway.setThreshold(fix);
				runway.setPosition(new Position(fix.getX(),fix.getY()));
				resolved = true;
			} else {
				resolved = false;
			}
		}
		return resolved;
	}

	public String toString() {
		StringBuffer temp = new StringBuffer("Runway: " + super.toString());
		temp.append(" length " + length);
		temp.append(" heading " + heading);
		temp.append(" status " + status);
		temp.append(" ils equipped " + ILSEquipped);
		temp.append(" threshold " + thresholdReference);
		return temp.toString();
	}

	public String getUnresolveReferences() {
		EntityController controller = entity.getController();

		// Returns an empty string when there is no threshold reference or when it resolves, so the
		// printed message then names no reference.
		if ((thresholdReference != null) && (thresholdReference.resolve(controller) == null)) {
            return "Threshold reference ("+thresholdReference.getEntityName()+") for runway " + 
            entity.getName();
		} 
		return "";
	}

	public void printUnresolvedReferences() {
        Reporter.Message("[PARSER] in runway  " +
        		entity.getName()
				+ " unable to resolve reference(s) : "
				+ getUnresolveReferences());
	}

	public static String getRunwayName(String airport, String heading,
			String distinction) {
		// For example, airport ABC, heading 09 and distinction L give ABC_R09L; without a
		// distinction the result is ABC_R09.
		if (distinction == null)
			return airport + "_R" + heading;
		else
			return airport + "_R" + heading + distinction;
	}

	public void setPosition(Position position) {
		this.position = position;
	}
}
