package atc.pm.events;

import atc.pm.entity.PilotedFlight;

import gsdk.events.EventObject;

/**
 * Event reporting a flight's manoeuvre: an int type code, start and end values, and whether it
 * follows the plan. The codes 0 to 6 index progressTypeNames, which toString uses to name the
 * type.
 */
public class ProgressReportEvent extends EventObject {

	public static final int UNKNOWN_MANOEUVRE = 0;
	public static final int START_CLIMB = 1;
	public static final int END_CLIMB = 2;
	public static final int START_TURN = 3;
	public static final int END_TURN = 4;
	public static final int START_SPEED_CHANGE = 5;
	public static final int END_SPEED_CHANGE = 6;

	/**
	 * The order here must match the constants above, for example progressTypeNames[START_TURN] is
	 * "START_TURN" at index 3.
	 */
	public static final String[] progressTypeNames = { "UNKNOWN_MANOEUVRE", "START_CLIMB",
														"END_CLIMB", "START_TURN",
														"END_TURN", "START_SPEED_CHANGE",
														"END_SPEED_CHANGE" };

	private PilotedFlight flight;
	private int progressType;
	private double endValue;
	private double startValue;
	private boolean onPlan;

	public ProgressReportEvent(PilotedFlight flight, int progressType, double startValue, double endValue, boolean onPlan, double timeNow) {
		this.flight = flight;
		this.progressType = progressType;
		this.startValue = startValue;
		this.endValue = endValue;
		this.onPlan = onPlan;
		// The time is set after the implicit no-argument superclass constructor runs.
		setTime(timeNow);
	}


	public PilotedFlight getFlight() {
		return flight;
	}


	public int getProgressType() {
		return progressType;
	}


	public double getStartValue() {
		return startValue;
	}


	public double getEndValue() {
		return endValue;
	}


	public boolean isOnPlan() {
		return onPlan;
	}


	public void process() {
	}


	public String toString() {
		StringBuffer temp = new StringBuffer();
		// For example, type 2 prints "END_CLIMB". A type outside 0 to 6 throws
		// ArrayIndexOutOfBoundsException, and onPlan is not shown.
		temp.append(flight.getCallsign() + " " + progressTypeNames[progressType]);
		temp.append(" start " + startValue);
		temp.append(" end " + endValue);
		return temp.toString();
	}

}
