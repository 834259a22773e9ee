/*
 * Builds a speed order for one aircraft and sends it through AirCommand unless the speed type was
 * rejected at construction.
 */
package test.atc.scriptedtest.command.air;

import atc.common.orders.desc.SpeedOrderDescription;

import torretec.utilities.Speed;

import gsdk.entity.Reference;

import java.rmi.RemoteException;

public class AirSpeedCommand extends AirCommand
{
	private boolean invalidSpeedType = false;
    
    public AirSpeedCommand(String callsign, String fromUnit, int speedType, double speed)
    {
    	SpeedOrderDescription description = new SpeedOrderDescription();
    	description.callsign = callsign;
    	description.source = new Reference(fromUnit, "UNIT");
    	description.trajectoryTag = "AIRCRAFT";
    	
    	// Only types 1 and 3 fill the speed; any other value leaves the speed unset and marks the
    	// command invalid, so for example type 2 makes execute return false without sending.
    	switch (speedType) {
		case 1:
			description.speed = new Speed(speed, 1);
			break;
		case 3:
			description.speed = new Speed(speed, 3);
			break;
		default:
			invalidSpeedType = true;
			break;
		}
    	
    	setDescription(description);
    }

	@Override
	public boolean execute() throws RemoteException {
		if (!invalidSpeedType)
			return super.execute();
		else return false;			
	}    
        
}
