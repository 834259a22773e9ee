/*
 * Shows the flight's indicated airspeed. When the clearance holds an assigned IAS that differs
 * from it by more than THRESHOLD, the label adds ARROW and the assigned value. A single listener
 * instance serves both the "SPEED_CHANGED" and "SPEED_ASSIGNED" events.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import torretec.utilities.Speed;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class IASButton extends AwsButton {
	public static final String BUTTON_NAME = "DETAILED.IAS";
	/**
	 * Largest gap between current and assigned IAS that still shows only the current value.
	 */
	private static final double THRESHOLD = 1.0;
	private static final String ARROW = "\u2192";

	/**
	 * refreshes the label when the speed changes or is assigned.
	 */
	private class Listener implements EventListener {
		@Override
		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
			setLabel(pilotedFlight);

		}
	}

	public IASButton(PilotedFlight pilotedFlight) {
		super(null, BUTTON_NAME);

		setLabel(pilotedFlight);

		setShadow(false);
		setAutoFit(false);
		setSensitive(false);
		setForeground(DetailedLabel.FIELD_FOREGROUND);
		setBackground(DetailedLabel.BACKGROUND);

		Listener l = new Listener();
		pilotedFlight.registerForChangeEvent("SPEED_CHANGED", l);
		pilotedFlight.registerForChangeEvent("SPEED_ASSIGNED", l);

	}
	
	/**
	 * For example, a current speed of 250 with 280 assigned differs by 30, so the label becomes
	 * the formatted 250, ARROW, then 280. With 250.5 assigned, the gap of 0.5 shows only 250.
	 */
	private void setLabel(PilotedFlight pilotedFlight) {
		double iasSpeed = pilotedFlight.getInstrumentedAirSpeed();

		StringBuffer sb = new StringBuffer(Speed.iasFormatter.format(iasSpeed));
		if (pilotedFlight.getClearance().hasAssignedSpeed()) {
			Speed assignedSpeed = pilotedFlight.getClearance().getAssignedSpeed();
			// speed type 3 is an assigned IAS
			if (assignedSpeed.getSpeedType() == 3) {
				double assignedIAS = assignedSpeed.getSpeed();

				// The comparison is strict, so a gap of exactly 1.0 adds no target.
				if (Math.abs(assignedIAS - iasSpeed) > THRESHOLD) {
					sb.append(" " + ARROW + " ");
					sb.append(Speed.iasFormatter.format(assignedIAS));
				}
			}
		}
		setLabel(sb.toString());
	}
	
}
