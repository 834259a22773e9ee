/*
 * Shows the flight's latitude and longitude as the position's abbreviated string in a read-only
 * field. The field is rewritten on every "POSITION_CHANGED" event.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * Supports the latitude longitude position button
 */
public class LatLongPositionButton extends AwsButton {
	public static final String BUTTON_NAME = "DETAILED.PS";

	/**
	 * refreshes the label when the position changes.
	 */
	private class Listener implements EventListener {
		@Override
		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
			setLabel(pilotedFlight);

		}
	}
	
	public LatLongPositionButton(PilotedFlight pilotedFlight) {
		super(null, BUTTON_NAME);

		setLabel(pilotedFlight);

		setShadow(false);
		setAutoFit(false);
		setSensitive(false);
		setForeground(DetailedLabel.FIELD_FOREGROUND);
		setBackground(DetailedLabel.BACKGROUND);
		setTextJustification(1);

		pilotedFlight.registerForChangeEvent("POSITION_CHANGED", new Listener());

	}
	
	/**
	 * Package-private rather than private, so other classes in this package can force a refresh
	 * from the flight's current position.
	 */
	void setLabel(PilotedFlight pilotedFlight) {
		setLabel(pilotedFlight.getLatLongPosition().toAbbreviatedString());
	}

}
