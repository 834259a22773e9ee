/*
 * Builds a heading order for one aircraft, with source unit and AIRCRAFT trajectory tag, and sends
 * it through the execute of AirCommand.
 */
package test.atc.scriptedtest.command.air;

import atc.common.orders.desc.HeadingOrderDescription;

import gsdk.entity.Reference;

public class AirHeadingCommand extends AirCommand
{
    public AirHeadingCommand(String callsign, int bearing, String fromUnit)
    {
        // The three-argument form passes -2 as the turn direction; otherwise both constructors
        // build the same order.
        this(callsign, bearing, fromUnit, -2);    	
    }
    
    public AirHeadingCommand(String callsign, int bearing, String fromUnit, int turnDirection)
    {
    	HeadingOrderDescription description = new HeadingOrderDescription();
    	description.callsign = callsign;
    	description.source = new Reference(fromUnit, "UNIT");
    	description.trajectoryTag = "AIRCRAFT";
    	description.bearing = bearing;
    	description.turnDirection = turnDirection;
    	
    	setDescription(description);
    }    
}
