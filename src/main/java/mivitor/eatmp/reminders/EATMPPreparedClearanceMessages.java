package mivitor.eatmp.reminders;

import atc.common.clearances.DefaultPreparedClearanceMessages;

import torretec.utilities.HeadingUtilities;

import gsdk.geometry.Vector2D;

/**
 * PAC clearance texts (direct, heading and resume) in EATMP's notation.
 */

public class EATMPPreparedClearanceMessages extends DefaultPreparedClearanceMessages {
	/** 
	 * Identifier for route command.  
	 */
	public static final String ROUTE_CLEARANCE = "RTE ";
	
	
	/**
	 * Returns the name of the target.
	 */
	public String getDirectClearanceText(String targetName) {
		// The text is the bare target name, with no prefix added.
		return targetName;
	}
	
	/**
	 * Returns the heading using EATMP's notation.
	 */
	public String getHeadingClearanceText(Vector2D heading, Vector2D comparisonHeading) {
		// Only the bearing of heading is used. comparisonHeading does not affect the text.
		return HeadingUtilities.toEATMPFormat(heading.getBearing());
	}
	
	/**
	 * Returns the name of the route to join.
	 */
	public String getResumeClearanceText(String destinationName) {
		// The text is the bare route name, with no prefix added.
		return destinationName;
	}

}
