package mivitor.graphics.pvd;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class FlightLegTextColour extends AwsColourFunction
{
	/**
	 * This colour is both passed to the superclass and returned by getColour.
	 */
	public static final Color LABEL_FOREGROUND = Color.black;

	/**
	 * Creates a colour function using the label foreground colour.
	 */
	public FlightLegTextColour ()
	{
		super (LABEL_FOREGROUND);
	
	}
	/**
	 * Returns the fixed label foreground colour.
	 *
	 * @return the Colour to apply.
	 */
	public Color getColour () {
		// Always black, whatever the state of the leg.
		return LABEL_FOREGROUND;
	}
}
