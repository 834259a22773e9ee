/*
 * Shows the time at which the flight reaches one of its remaining beacons, formatted as "HHmm", in
 * a read-only field of the detailed panel. It uses the same column lookup as BeaconButton and is
 * refilled on every "BEACON_PASSED" event.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.TimeManager;

public class BeaconTimeButton extends AwsButton {
	/**
	 * Index into the remaining beacons; a value past the end of the list leaves the label blank.
	 */
	private int column;
	private static final String BUTTON_NAME = "DETAILED.BEATIME";

	/**
	 * refreshes the label when the flight passes a beacon.
	 */
	private class Listener implements EventListener {
		@Override
		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
			setLabel(pilotedFlight);

		}
	}

	public BeaconTimeButton(PilotedFlight pilotedFlight, int column) {
		super(null, BUTTON_NAME);

		this.column = column;
		setLabel(pilotedFlight);

		setShadow(false);
		setAutoFit(false);
		setSensitive(false);
		setForeground(DetailedLabel.FIELD_FOREGROUND);
		setBackground(DetailedLabel.BACKGROUND);

		pilotedFlight.registerForChangeEvent("BEACON_PASSED", new Listener());

	}

	/**
	 * The label is cleared first so it is blank when no beacon exists at column; otherwise the
	 * beacon's getT() is formatted by the flight manager's TimeManager.
	 */
	private void setLabel(PilotedFlight pilotedFlight) {
		setLabel("");
		Waypoint[] fixes = pilotedFlight.getRemainingBeacons();
		if (column < fixes.length) {
			Waypoint fix = fixes[column];
			if (fix != null) {
				TimeManager tm = pilotedFlight.getManager().getTimeManager();
				String time = tm.getTimeString(fix.getT(), "HHmm");
				setLabel(time);
			}
		}
	}
}
