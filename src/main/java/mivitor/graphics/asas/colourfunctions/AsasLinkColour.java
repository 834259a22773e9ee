package mivitor.graphics.asas.colourfunctions;

import atc.common.asas.AsasDefaults;
import atc.common.asas.clearance.AsasClearance;
import atc.fm.entity.Flight;

import gsdk.aws.AwsColourFunction;

import java.awt.Color;

public class AsasLinkColour extends AwsColourFunction
{
	private Flight flight;
	
	/**
	 * Constructor
	 * 
	 * @param	flight	The flight that has the target assigned
	 */
	public AsasLinkColour(Flight flight)
	{
		super(null);
		this.flight = flight;
	}
	
	/**
	 * Gets the colour for the ASAS link
	 * 
	 * @return	Colour required for ASAS link
	 */
	public Color getColour()
	{
		// Black is only an initial value; every branch below replaces it.
		Color colour = Color.black;
		AsasClearance clearance = flight.getClearance().getAsasClearance();
		// With no clearance the cancelled colour is used, and the conformance alert is not
		// checked. With a clearance, an alert wins over instruction, and instruction wins over
		// target.
		if (clearance == null)
		{
			colour = AsasDefaults.TARGET_CANCELLED_COLOUR;
		}
		else
		{
			if (flight.getMonitoredAsas().hasConformanceAlert())
			{
				colour = AsasDefaults.CONFORMANCE_ALERT_COLOUR;
			}
			else if (clearance.isAsasInstructionGiven())
			{
				colour = AsasDefaults.TARGET_INSTRUCTED_COLOUR;
			}
			else if (clearance.isAsasTargetGiven())
			{
				colour = AsasDefaults.TARGET_GIVEN_COLOUR;
			}
			else
			{
				colour = AsasDefaults.TARGET_PREPARED_COLOUR;
			}
		}
		return colour;
	}
}
