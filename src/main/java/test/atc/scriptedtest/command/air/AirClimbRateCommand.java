/*
 * Sends a climb-rate change as a CFL order. The level starts as a marker value, and execute
 * replaces it with the CFL from the aircraft's current clearance before the order goes out through
 * AirCommand.
 */
package test.atc.scriptedtest.command.air;

import atc.common.orders.desc.CFLOrderDescription;
import atc.pm.entity.PilotedFlight;

import gsdk.entity.Reference;

import java.rmi.RemoteException;

public class AirClimbRateCommand extends AirCommand{
	private String callsign;
	private static final int defaultLevel = -101010101;
	
	public AirClimbRateCommand(String callsign, int climbRate, String fromUnit)
	{
		this.callsign = callsign;
		description = new CFLOrderDescription();
		description.callsign = callsign;
		((CFLOrderDescription)description).level =  defaultLevel;
		( (CFLOrderDescription)description).climbRate = climbRate;
		description.source = new Reference(fromUnit, "UNIT");
		description.trajectoryTag = "AIRCRAFT";
	}

	@Override
	public boolean execute() throws RemoteException {
		PilotedFlight flight = getFlight(callsign);
		if (flight == null)
			return false;
		CFLOrderDescription cflOrderDescription = (CFLOrderDescription) description;
		// With no clearance the level is left as it is; once replaced it is not reset, so a later
		// run without a clearance keeps the earlier CFL.
		if(flight.getClearance() != null)
			cflOrderDescription.level = flight.getClearance().getCFL();
		setDescription(cflOrderDescription);
		return super.execute();
	}
}
