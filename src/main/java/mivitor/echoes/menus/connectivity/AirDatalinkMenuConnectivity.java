/*
 * Connects menus to a PilotedFlight: each clearance becomes a PM order that is executed through
 * the PilotedFlightService taken from the scenario and tagged with a request origin. The flight
 * and the datalink flag are the shared state. setFlightIdentity replaces the flight and recomputes
 * the flag when the new flight is non-null. A null request origin passed to the issue methods
 * falls back to the stored default, which starts as null.
 */
package mivitor.echoes.menus.connectivity;

import atc.common.entity.FlightIdentity;
import atc.common.orders.Order;
import atc.common.orders.OrderFromPmClearance;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.Clearance;
import atc.ias.entity.AircraftKinematics;
import atc.pm.client.PilotedFlightService;
import atc.pm.entity.PilotedFlight;

import torretec.utilities.context.RequestContext;
import torretec.utilities.context.requestorigin.RequestOrigin;

import gsdk.scenario.Scenario;

public class AirDatalinkMenuConnectivity implements DatalinkMenuConnectivity{
	
	private PilotedFlight flight;
	public final PilotedFlightService flightService;
	private boolean datalinkEnabled;
	private RequestOrigin defaultRequestOrigin;

	public AirDatalinkMenuConnectivity(Scenario scenario, PilotedFlight flight){
		this.flight = flight;
		if(flight != null){
			// Datalink is on only when it is globally enabled and the flight is equipped; with a
			// null flight the flag keeps its false default.
			this.datalinkEnabled = DatalinkDefaults.DATALINK_ENABLED && flight.isDatalinkEquipped();
		}
		this.flightService = (PilotedFlightService) scenario.getService(PilotedFlightService.class);
	}
	
	/**
	 * @return the flight
	 */
	public FlightIdentity getFlightIdentity() {
		return flight;
	}

	/**
	 * @param flight the flight to set
	 */
	public void setFlightIdentity(FlightIdentity flight) {
		this.flight = (PilotedFlight)flight;
		if(flight != null){
			this.datalinkEnabled = DatalinkDefaults.DATALINK_ENABLED && this.flight.isDatalinkEquipped();
		}
	}
	
	public void setDefaultRequestOrigin(RequestOrigin defaultRequestOrigin){
		this.defaultRequestOrigin = defaultRequestOrigin;
	}
	
	public RequestOrigin getDefaultRequestOrigin(){
		return this.defaultRequestOrigin;
	}

	/**
	 * Datalink can only be disabled here; it stays off once it is off.
	 * @param isDatalinkEnabled whether datalink may be used
	 */
	public void setDatalinkEnabled(boolean isDatalinkEnabled) {
		this.datalinkEnabled = datalinkEnabled && isDatalinkEnabled;
	}

	/**
	 * @return the datalinkEnabled
	 */
	public boolean isDatalinkEnabled() {
		return datalinkEnabled;
	}

	@Override
	public boolean canTransmitDatalinkClearance(int clearanceAttributes) {
		// Only the presence of the pilot datalink decides this; clearanceAttributes is not
		// consulted.
		if(flight.getPilotDatalink() != null){
			return true;
		}
		return false;
	}

	public void destroy() {
		// do nothing
	}
	
	public void issueClearance(Clearance clearance, boolean isDatalink, RequestOrigin requestOrigin){
		
			if(requestOrigin == null){
				requestOrigin = defaultRequestOrigin;
			}
			
			// The isDatalink flag is not consulted here: every clearance becomes a PM order and is
			// executed locally.
			Order order = OrderFromPmClearance.getPmOrder(flight, clearance);
			
			issueLocalOrder(order, requestOrigin);
	}
	
	public void issueLocalOrder(Order order, RequestOrigin requestOrigin){

		if(requestOrigin == null){
			requestOrigin = defaultRequestOrigin;
		}		

			// The request context goes to the service as its third argument, with null as the
			// second.
			flightService.executeOrder(order, null,
					new RequestContext(requestOrigin));
	}
	
	public Clearance getClearance(){
		return flight.getClearance();
	}

	@Override
	public AircraftKinematics getAircraftKinematics() {
		return flight.getAircraftKinematics();
	}
	
}
