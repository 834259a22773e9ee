/*
 * Shows the flight's heading as a formatted bearing, refreshed on both "HEADING_CHANGED" and
 * "AssignedHeading" events. Unlike the other detailed-panel buttons, it is named from the flight's
 * callsign plus a fixed suffix.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import torretec.utilities.HeadingUtilities;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class HeadingButton extends AwsButton{
	private static final String BUTTON_NAME_SUFFIX = "DETAILED.HDG";

	/**
	 * refreshes the label when the heading changes or is assigned.
	 */
	private class Listener implements EventListener {
		@Override
		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent) e;
			PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
			setLabel(pilotedFlight);

		}
	}

	public HeadingButton(PilotedFlight pilotedFlight) {
		super(null, pilotedFlight.getCallsign() + BUTTON_NAME_SUFFIX);

		// Each event re-reads the flight, so either registration triggers the same refresh.
		pilotedFlight.registerForChangeEvent("HEADING_CHANGED", new Listener());
		pilotedFlight.registerForChangeEvent("AssignedHeading", new Listener());

		setLabel(pilotedFlight);

		setShadow(false);
		setAutoFit(false);
		setSensitive(false);
		setForeground(DetailedLabel.FIELD_FOREGROUND);
		setBackground(DetailedLabel.BACKGROUND);

	}

	/**
	 * The bearing starts from getHeading, and the orientation's bearing replaces it whenever an
	 * orientation is present; the chosen value goes through HeadingUtilities.format.
	 */
	private void setLabel(PilotedFlight pilotedFlight) {
		int currentHeading = pilotedFlight.getHeading().getBearing();
		if (pilotedFlight.getOrientation() != null) 
			currentHeading = pilotedFlight.getOrientation().getBearing();
		setLabel(HeadingUtilities.format(currentHeading));
	}

}
