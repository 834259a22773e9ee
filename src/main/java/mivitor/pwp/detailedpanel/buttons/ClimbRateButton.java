/*
 * Shows the flight's current climb rate as a plain integer in a read-only field of the detailed
 * panel. It is refreshed on every "ClimbRate" change event, and the first value is read directly
 * in the constructor.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class ClimbRateButton extends AwsButton {
	public static final String BUTTON_NAME = "DETAILED.ROCD";

	/**
	 * refreshes the label when the climb rate changes.
	 */
	private class Listener implements EventListener {
		@Override
		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
			setLabel(pilotedFlight);

		}
	}

	public ClimbRateButton(PilotedFlight pilotedFlight) {
		super(null, BUTTON_NAME);

		setLabel(pilotedFlight);

		setShadow(false);
		setAutoFit(false);
		setSensitive(false);
		setForeground(DetailedLabel.FIELD_FOREGROUND);
		setBackground(DetailedLabel.BACKGROUND);

		pilotedFlight.registerForChangeEvent("ClimbRate", new Listener());

	}

	/**
	 * The rate is taken from the aircraft kinematics; Integer.toString keeps the minus sign of a
	 * negative value.
	 */
	private void setLabel(PilotedFlight pilotedFlight) {
		int climbRate = pilotedFlight.getAircraftKinematics().getClimbRate();
		setLabel(Integer.toString(climbRate));
	}

}
