/*
 * Creates menu connectivity objects, either chosen by the flight's type or as an air or ground
 * instance with no flight set yet.
 */
package mivitor.echoes.menus.connectivity;

import atc.common.entity.FlightIdentity;

import gsdk.scenario.Scenario;

public interface DatalinkMenuConnectivityFactory {

	public DatalinkMenuConnectivity getDatalinkMenuConnectivity(Scenario scenario, FlightIdentity fi);
	public AirDatalinkMenuConnectivity getAirDatalinkMenuConnectivity(Scenario scenario);
	public GroundDatalinkMenuConnectivity getGroundDatalinkMenuConnectivity(Scenario scenario);
}
