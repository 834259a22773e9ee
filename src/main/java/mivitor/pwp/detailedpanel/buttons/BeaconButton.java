/*
 * Shows the name of one of the flight's remaining beacons, chosen by a fixed column index, in a
 * read-only field of the detailed panel. The label is filled at construction and refilled on every
 * "BEACON_PASSED" event, because passing a beacon shifts the remaining list.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.trajectory.Waypoint;

public class BeaconButton extends AwsButton{
   
	private static final String BUTTON_NAME = "DETAILED.BEA";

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
	// index of the remaining beacon shown by this button
	private int column;
	
	public BeaconButton(PilotedFlight pilotedFlight, int column) {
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
	 * The label is cleared first so it stays blank when column runs past the list or the entry is
	 * null; for example, column 3 with two remaining beacons shows nothing.
	 */
	private void setLabel(PilotedFlight pilotedFlight) {
		setLabel("");
		Waypoint[] fixes = pilotedFlight.getRemainingBeacons();
		if (column < fixes.length) {
			Waypoint fix = fixes[column];
			if (fix != null) {
				setLabel(fix.getName());
			}
		}
	}
}
