/*
 * Picks ground or air connectivity for a flight by its runtime type, or builds one with a null
 * flight for the caller to fill in through setFlightIdentity.
 */
package mivitor.echoes.menus.connectivity;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.Flight;
import atc.pm.entity.PilotedFlight;

import gsdk.scenario.Scenario;

public class DatalinkMenuConnectivityFactoryImpl implements DatalinkMenuConnectivityFactory {

	@Override
	public DatalinkMenuConnectivity getDatalinkMenuConnectivity(
			Scenario scenario, FlightIdentity fi) {
		
		// Flight is tested first, so an object of both types gets ground connectivity; null or any
		// other type returns null.
		if(fi instanceof Flight){
			return new GroundDatalinkMenuConnectivity(scenario, (Flight) fi);
		}else if (fi instanceof PilotedFlight){
			return new AirDatalinkMenuConnectivity(scenario, (PilotedFlight) fi);
		}else{
			return null;
		}
	}

	@Override
	public GroundDatalinkMenuConnectivity getGroundDatalinkMenuConnectivity(
			Scenario scenario) {

		return new GroundDatalinkMenuConnectivity(scenario, null);
	}

	@Override
	public AirDatalinkMenuConnectivity getAirDatalinkMenuConnectivity(
			Scenario scenario) {

		return new AirDatalinkMenuConnectivity(scenario, null);
	}
}
