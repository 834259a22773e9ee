/*
 * Title label for the IAS field. It reads "IAS" in the title colour, and switches to "<IAS>" in
 * the callsign colour while the clearance holds an assigned IAS. The label is re-evaluated on
 * every speed-changed or speed-assigned event.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import torretec.utilities.Speed;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class IASTitleButton extends AwsButton {
	public static final String BUTTON_NAME = "DETAILED.IAS";
	private static final String NORMAL_LABEL = "IAS";
	private static final String SPEED_CONTROL_LABEL = "<IAS>";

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

	public IASTitleButton(PilotedFlight pilotedFlight) {
		super(null, BUTTON_NAME);

		setLabel(pilotedFlight);

		setShadow(false);
		setAutoFit(false);
		setSensitive(false);
		// No foreground is set here because setLabel sets it on every call, including the first
		// one in the constructor.
		setBackground(DetailedLabel.BACKGROUND);

		Listener l = new Listener();
		pilotedFlight.registerForChangeEvent("SPEED_CHANGED", l);
		pilotedFlight.registerForChangeEvent("SPEED_ASSIGNED", l);

	}
	
	/**
	 * The early return keeps the speed-control styling from being overwritten. No assigned speed,
	 * or an assigned speed of another type, falls through to the normal label and colour.
	 */
	private void setLabel(PilotedFlight pilotedFlight) {
		if (pilotedFlight.getClearance().hasAssignedSpeed()) {
			Speed assignedSpeed = pilotedFlight.getClearance().getAssignedSpeed();
			
			// speed type 3 is an assigned IAS
			if(assignedSpeed.getSpeedType() == 3) {
				setLabel(SPEED_CONTROL_LABEL);
				setForeground(DetailedLabel.CALLSIGN);
				return;
			}
		}
		
		setLabel(NORMAL_LABEL);
		setForeground(DetailedLabel.TITLE_FOREGROUND);
	}
}
