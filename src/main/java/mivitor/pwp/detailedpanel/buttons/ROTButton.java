/*
 * Shows the flight's rate of turn as an unsigned number with up to three decimals, in a read-only
 * field of the detailed panel. The value is refreshed on every "HEADING_CHANGED" event.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.text.DecimalFormat;

public class ROTButton extends AwsButton {
	/**
	 * "#.###" drops trailing zeros and rounds to three places, so 3.0 shows "3" and 1.23456 shows
	 * "1.235".
	 */
	private static final DecimalFormat rotFormatter = new DecimalFormat("#.###");
	public static final String BUTTON_NAME = "DETAILED.ROT";

	/**
	 * refreshes the label when the heading changes.
	 */
	private class Listener implements EventListener {
		@Override
		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
			setLabel(pilotedFlight);
		}
	}

	public ROTButton(PilotedFlight pilotedFlight) {
		super(null, BUTTON_NAME);

		setLabel(pilotedFlight);

		setShadow(false);
		setAutoFit(false);
		setSensitive(false);
		setForeground(DetailedLabel.FIELD_FOREGROUND);
		setBackground(DetailedLabel.BACKGROUND);

		pilotedFlight.registerForChangeEvent("HEADING_CHANGED", new Listener());
	}

	/**
	 * updates the rate of turn value.
	 */
	void setLabel(PilotedFlight pilotedFlight) {
		// The absolute value drops the sign, so -2.5 and 2.5 both show "2.5".
		double rateOfTurn = pilotedFlight.getRateOfTurn();
		setLabel(rotFormatter.format(Math.abs(rateOfTurn)));
	}

}
