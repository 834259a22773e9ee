/*
 * Holds a heading order for one flight: a heading with an optional turn direction, or instead a
 * choice to resume normal navigation (optionally at a point) or to continue the current heading.
 * Sentinel values mark a heading or turn direction that has not been chosen. toOrderFormat chooses
 * which of these forms to show.
 */
package atc.pwp.events;

import atc.common.utilities.FlightPoint;
import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

import torretec.utilities.HeadingUtilities;

public class HeadingChosenEvent
extends ValueChosenEvent {

	/**
	 * -1878 is the sentinel for no heading, and toOrderFormat tests for this exact value; a real
	 * heading must never equal it.
	 */
	private int heading = -1878; // no heading chosen
	private FlightPoint resumePoint;
	private boolean resumeNormalNavigation;
	private boolean continueHeading;
	private int turnDirection = -2; // no turn direction chosen

	public HeadingChosenEvent (PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}

	public void setHeading (int heading) {
		this.heading = heading;
	}

	public int getHeading () {
		return heading;
	}

	public void setResumePoint (FlightPoint resumePoint) {
		this.resumePoint = resumePoint;
	}

	public FlightPoint getResumePoint () {
		return resumePoint;
	}

	public void setTurnDirection (int turnDirection) {
		this.turnDirection = turnDirection;
	}

	public int getTurnDirection () {
		return turnDirection;
	}

	/**
	 * Returns its argument, so a caller can set the flag and test it in the same expression.
	 */
	public boolean setResumeNormalNavigation (boolean resume) {
		this.resumeNormalNavigation = resume;
		return resume;
	}

	public boolean getResumeNormalNavigation () {
		return resumeNormalNavigation;
	}

	public void setContinueHeading (boolean continueHeading) {
		this.continueHeading = continueHeading;
	}

	public boolean getContinueHeading () {
		return continueHeading;
	}

	public String toOrderFormat() {
		// A chosen heading takes priority: once one is set, the resume and continue flags no
		// longer affect the order text.
		if (heading != -1878) {
			switch (turnDirection) {
      // 0 = left, 1 = right, anything else = no direction
			case 0: return new StringBuilder("HEADING ").append(HeadingUtilities.format(heading)).append(" LEFT").toString();
			case 1: return new StringBuilder("HEADING ").append(HeadingUtilities.format(heading)).append(" RIGHT").toString();
			// For a turn direction still at its default of -2, or any value other than 0 or 1, the
			// order text has no direction.
			default: return new StringBuilder("HEADING ").append(HeadingUtilities.format(heading)).toString( );
			}
		}
		else {
			// Resume is checked before continue, so if both flags are true the text reads "RESUME
			// NORMAL NAVIGATION".
			if (resumeNormalNavigation) {
				if (resumePoint != null) {
					return new StringBuilder("RESUME NORMAL NAVIGATION ").append(resumePoint.getName( )).toString( );
				}
				return "RESUME NORMAL NAVIGATION";
			}
			else if (continueHeading) {
				return "CONTINUE HEADING";
			}
			return "HEADING";
		}
	}

	public String toString( ) {
		final StringBuffer sb = new StringBuffer(super.toString());
		// Heading and turn direction are appended with no separator; heading 270 with turn 1 gives
		// "heading 2701", directly after the callsign.
		sb.append(new StringBuilder("heading ").append(heading).append(turnDirection).toString( ));
		if (continueHeading) sb.append(" continue heading");
		if (resumeNormalNavigation) {
			sb.append(new StringBuilder(" resume at ").append(resumePoint).toString( ));
		}
		return sb.toString( );
	}

}
