/*
 * Shows a flight's aircraft type as a read-only field label, read once at construction with no
 * change listener registered.
 */
package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;

public final class AircraftTypeButton extends FieldButton 
{

	private static final String BUTTON_NAME = "ACL.AC_TYPE";
	
	/**
	 * Constuctor
	 * 
	 * @param parent
	 * @param flight
	 */
	public AircraftTypeButton(AwsWindow parent, Flight flight)
	{
		super(parent, AircraftTypeButton.BUTTON_NAME);
		setLabel(flight.getAircraftType());
		// Disabled so the field does not respond to presses; unlike the other field buttons, no
		// action adaptor is attached.
		setSensitive(false);
	}
}
