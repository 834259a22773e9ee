/*
 * Builds a cleared-flight-level order for one aircraft and, when run, sends it through the pilot
 * controller of AirCommand. The climb rate may be left as a marker value, which execute swaps for
 * the rate assigned in the aircraft's current clearance.
 */
package test.atc.scriptedtest.command.air;

import atc.common.orders.desc.CFLOrderDescription;
import atc.pm.entity.PilotedFlight;

import gsdk.entity.Reference;

import java.rmi.RemoteException;

public class AirCFLCommand extends AirCommand
{
	private String callsign;
	private int climbRate;
	/**
	 * Marker compared in execute; the three-argument constructor passes it as the climb rate.
	 */
	private static final int defaultClimbRate = -101010101;
	
	/**
	 * The level is fixed here; only the climb rate is reworked on each execute.
	 */
	public AirCFLCommand(String callsign, int flightLevel, int climbRate, String fromUnit)
	{
		this.callsign = callsign;
		this.climbRate = climbRate;
		CFLOrderDescription description = new CFLOrderDescription();
    	description.callsign = callsign;
    	description.level = flightLevel;
    	description.climbRate = climbRate;
    	description.source = new Reference(fromUnit, "UNIT");
    	description.trajectoryTag = "AIRCRAFT";
    	setDescription(description);		
	}
	
	public AirCFLCommand(String callsign, int flightLevel, String fromUnit)
	{
		this(callsign, flightLevel, defaultClimbRate, fromUnit);
	}
	
	@Override
	public boolean execute() throws RemoteException {
		CFLOrderDescription cflOrderDescription = (CFLOrderDescription) description;
		PilotedFlight flight = getFlight(callsign);
		// An unknown callsign sends nothing and reports false.
		if (flight!=null) {
			// The given rate is restored on each run, so the marker is resolved from the current
			// clearance every time. With no clearance the marker itself is sent.
			cflOrderDescription.climbRate = climbRate;
			if(cflOrderDescription.climbRate == defaultClimbRate){
				if(flight.getClearance() != null)
					cflOrderDescription.climbRate = flight.getClearance().getAssignedRateOfClimb();
			}
			setDescription(cflOrderDescription);
			return super.execute();
		}
		else return false;
	}

}
