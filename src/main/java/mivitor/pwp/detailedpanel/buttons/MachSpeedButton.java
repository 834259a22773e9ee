/*
 * Shows the flight's Mach number. When the clearance assigns a Mach that differs from the current
 * one by more than THRESHOLD, the label adds ARROW and the assigned value. A single listener
 * instance serves both speed events.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import torretec.utilities.Speed;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class MachSpeedButton extends AwsButton {
	public static final String BUTTON_NAME = "DETAILED.MACH";
	/**
	 * Largest Mach gap that still shows only the current value.
	 */
	private static final double THRESHOLD = 0.03;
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

	public MachSpeedButton(PilotedFlight pilotedFlight) {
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
	 * Without an assigned speed, or with one of another type, only the current Mach is shown. For
	 * example, current 0.78 with 0.82 assigned differs by 0.04, which exceeds 0.03, so both values
	 * appear. With 0.80 assigned, the gap of 0.02 shows only 0.78.
	 */
	private void setLabel(PilotedFlight pilotedFlight) {
		// speed type 1 is an assigned Mach number
		if (!pilotedFlight.getClearance().hasAssignedSpeed()
				|| pilotedFlight.getClearance().getAssignedSpeed().getSpeedType() != 1) {
			setLabel(Speed.machSpeedFormatter.format(pilotedFlight.getMachSpeed()));
		} else {
			
			// The assigned speed is read from the clearance again here instead of being cached, so
			// every call reflects the current clearance.
			if(Math.abs(pilotedFlight.getClearance().getAssignedSpeed().getSpeed() - pilotedFlight.getMachSpeed()) > THRESHOLD)
			{
				StringBuffer sb = new StringBuffer(Speed.machSpeedFormatter.format(pilotedFlight.getMachSpeed()));
				sb.append(" " + ARROW + " ");
				sb.append(Speed.machSpeedFormatter.format(pilotedFlight.getClearance().getAssignedSpeed().getSpeed()));
				setLabel(sb.toString());
			} else
			setLabel(Speed.machSpeedFormatter.format(pilotedFlight.getMachSpeed()));
		}
	}

}
