package mivitor.graphics.asas.colourfunctions;

import atc.common.asas.AsasDefaults;
import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasInstruction;
import atc.common.entity.FlightIdentity;
import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class AsasTextColour extends AwsColourFunction
{
	private Flight flight;

	/**
	 * Constructor
	 * @param flight The flight that has a PWP
	 */
	public AsasTextColour(Flight flight)
	{
		super(null);
		this.flight = flight;
	}

	// Gets the colour for the ASAS text
	public Color getColour()
	{
		// Black is never returned; every branch assigns a colour.
		Color colour = Color.black;
		AsasClearance asasClearance = flight.getClearance().getAsasClearance();
		// Read before the clearance check, so getMonitoredAsas must not return null even when
		// there is no clearance.
		boolean conformanceWarning = flight.getMonitoredAsas().hasConformanceAlert();
		
		// Unlike the link colour, an alert wins even with no clearance. No clearance gives the
		// prepared colour, not the cancelled one.
		if (conformanceWarning)
		{
			colour = AsasDefaults.CONFORMANCE_ALERT_COLOUR;
		}
		else if (asasClearance == null)
		{
			colour = AsasDefaults.TARGET_PREPARED_COLOUR;
		}
		else if (asasClearance.isAsasInstructionGiven())
		{
			colour = AsasDefaults.TARGET_INSTRUCTED_COLOUR;
		}
		else if (asasClearance.isAsasTargetGiven())
		{
			colour = AsasDefaults.TARGET_GIVEN_COLOUR;
		}
		else
		{
			// A clearance with neither instruction nor target given shows the same colour as no
			// clearance at all.
			colour = AsasDefaults.TARGET_PREPARED_COLOUR;
		}
		return colour;
	}

	/**
	 * Shared utility method to get the colour required for the Pair-wise Pending text.
	 * @param targetFlight The flight in this label's PWP pair
	 * @param asasInstruction ASASInstruction currently issued
	 * @return Color upper text should be displayed in.
	 */	
	public static Color getPwpFlightInfoColour(FlightIdentity targetFlight, AsasInstruction asasInstruction)
	{
		// If the flight isn't in a pair-wise pending then return black
		if(targetFlight == null) return Color.black;

		// If there's an ASAS Instruction use the instructed colour
		if(asasInstruction != null) return AsasDefaults.TARGET_INSTRUCTED_COLOUR;

		// If we have no instruction but we do have a PWP, use the prepared colour
		if(targetFlight != null) return AsasDefaults.TARGET_PREPARED_COLOUR;

		// If we get here something has gone wrong
		return Color.black;
	}
}
