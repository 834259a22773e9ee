/*
 * Holds a hold order for one flight: the fix to hold over, a time value, and whether the time
 * means hold for or hold until, or that the hold is cancelled. The order text grows as these are
 * set.
 */
package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

import torretec.airspace.entity.Fix;

public class HoldChosenEvent
extends ValueChosenEvent {

	private Fix fix;
	private int time = -1;
  /**
   * Starts at -1, the same value as UNDEFINED, so no hold type is chosen until a setter runs.
   */
  private int holdType = -1;

	private static final int UNDEFINED  = -1;
  private static final int HOLD_FOR   = 0;
	private static final int HOLD_UNTIL = 1;
	private static final int CANCEL     = 2;

	public HoldChosenEvent (PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}

	public void setFix (Fix fix) {
		this.fix = fix;
	}

	public Fix getFix () {
		return fix;
	}
	/**
	 * Sets the time and the hold type together; getMinutes returns this value for both hold types.
	 */
	public void setHoldUntil (int t) {
    this.time = t;
    holdType = HOLD_UNTIL;
  }
	public void setHoldFor (int t) {
    this.time = t;
    holdType = HOLD_FOR;
  }

	public int getMinutes () {
		return time;
	}

	/**
	 * Changes only the hold type and keeps any time set earlier.
	 */
	public void setHoldFor () {
		holdType = HOLD_FOR;
	}

	public void setCancel () {
		holdType = CANCEL;
	}
 
	public String toOrderFormat () {
		// The fix is checked first, so when a fix is set the CANCEL type falls through to plain
		// "HOLD <fix>"; "CANCEL HOLD" appears only while no fix is set.
		if (fix != null) {
			if (holdType == HOLD_FOR) {
				if (time != -1) {
					// For example, a fix and setHoldFor(10) give "HOLD " + fix + " FOR 10".
					return new StringBuilder("HOLD ").append(fix).append(" FOR ").append(time).toString( );
				}
				return new StringBuilder("HOLD ").append(fix).append(" FOR").toString( );
			}
			else if (holdType == HOLD_UNTIL) {
				if (time != -1) {
					return new StringBuilder("HOLD ").append(fix).append(" UNTIL ").append(time).toString( );
				}
				return new StringBuilder("HOLD ").append(fix).append(" UNTIL").toString( );
			}
			return new StringBuilder("HOLD ").append(fix).toString( );
		}
		else if (holdType == CANCEL) {
			return "CANCEL HOLD";
		}
		return "HOLD";
	}

	public String toString () {
		return new StringBuilder(String.valueOf(super.toString())).append(" fix ").append(fix).toString( );
	}

}
