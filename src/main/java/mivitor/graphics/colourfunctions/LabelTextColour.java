/*
 * Colours a flight label's text by its current handover state. The colour is recomputed from the
 * held flight on every getColour call, so handover changes show without rebuilding the function.
 * SetAircraft redirects it to another flight.
 */
package mivitor.graphics.colourfunctions;

import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

public class LabelTextColour extends AwsColourFunction 
{
    //#########################################################################
	//# Protected Data
	//#########################################################################
	protected Flight flight;

    //#########################################################################
	//# Construction
	//#########################################################################
	public LabelTextColour(AwsWindow parent, Flight flight)
	{
		// NOT_CONCERNED_COLOUR is only the base colour; getColour returns it only when the
		// handover rule yields it.
		super(LabelColour.NOT_CONCERNED_COLOUR);
		this.flight = flight;
	}

    //#########################################################################
    //# Colour
    //#########################################################################
	public Color getColour()
	{
		return LabelColour.getTrackDataBlockColour(flight);
	}
	
	public void setAircraft(Flight flight)
	{
		this.flight = flight;
	}
}
