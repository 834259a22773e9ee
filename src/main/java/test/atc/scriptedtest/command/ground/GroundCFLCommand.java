/*
 * Builds a cleared-flight-level order on the GROUND trajectory and relies on the execute of
 * GroundCommand to send it.
 */
package test.atc.scriptedtest.command.ground;

import atc.common.orders.desc.CFLOrderDescription;

import gsdk.entity.Reference;

public class GroundCFLCommand extends GroundCommand
{
	public GroundCFLCommand(String callsign, int flightLevel, int climbRate, String fromUnit)
	{
		CFLOrderDescription description = new CFLOrderDescription();
    	description.callsign = callsign;
    	description.level = flightLevel;
    	description.climbRate = climbRate;
    	description.source = new Reference(fromUnit, "UNIT");
    	description.trajectoryTag = "GROUND";
    	setDescription(description);		
	}
	
	public GroundCFLCommand(String callsign, int flightLevel, String fromUnit)
	{
		// Passes -101010101 as the climb rate; no execute override replaces it, so it reaches the
		// FMController unchanged.
		this(callsign, flightLevel, -101010101, fromUnit);
	}
}
