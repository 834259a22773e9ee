/*
 * Connects CWP menus to a Flight: clearances become FM orders that are either uplinked over the
 * flight's ground datalink or executed directly through the FlightService. The constructor derives
 * the ATC unit, CWP name and role from the scenario, then builds the default request origin and
 * the OrderFromFmClearance converter from them. issueClearance chooses the route. issueLocalOrder
 * executes the order directly and, on a hybrid position, also schedules a PilotOrderRequestEvent
 * for it.
 */
package mivitor.echoes.menus.connectivity;

import atc.common.entity.FlightIdentity;
import atc.common.orders.Order;
import atc.common.orders.OrderFromFmClearance;
import atc.cwp.server.CWPDatabase;
import atc.cwp.server.CwpDefaults;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.client.FlightService;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.ias.entity.AircraftKinematics;
import atc.pm.client.PilotOrderRequestEvent;

import torretec.airspace.entity.Unit;
import torretec.utilities.context.RequestContext;
import torretec.utilities.context.requestorigin.CwpRequestOrigin;
import torretec.utilities.context.requestorigin.RequestOrigin;

import gsdk.scenario.Scenario;

public class GroundDatalinkMenuConnectivity implements
		DatalinkMenuConnectivity {
	
	private Flight flight;
	public final Unit atcUnit;
	public final String cwpName, cwpRole;
	public final FlightService flightService;
	private boolean datalinkEnabled;
	private OrderFromFmClearance orderFromClearance;
	private RequestOrigin defaultRequestOrigin;
	private boolean isHybridPosition;

	public GroundDatalinkMenuConnectivity(Scenario scenario, Flight flight){
		this.flight = flight;
		if(flight != null){
			this.datalinkEnabled = DatalinkDefaults.DATALINK_ENABLED && flight.isDatalinkEquipped();
		}
		this.flightService = (FlightService) scenario.getService(FlightService.class);
		// The unit exists only when the scenario is a CWPDatabase; without it the default request
		// origin is null until setDefaultRequestOrigin is called.
		this.atcUnit = scenario instanceof CWPDatabase ? ((CWPDatabase)scenario).getCwpUnit() : null;
		this.cwpName = scenario.getApplicationContext().name;
		this.cwpRole = CwpDefaults.getRoleName(scenario.getApplicationContext());
		this.defaultRequestOrigin = atcUnit != null ? 
				new CwpRequestOrigin(cwpName, atcUnit.getName(), cwpRole, -1) : null;
		this.orderFromClearance = new OrderFromFmClearance(atcUnit, cwpName);
		// Computed once from the constructor's flight, and a null flight gives false;
		// setFlightIdentity does not recompute it.
		isHybridPosition = flight != null && CwpDefaults.isHybridCwp(flight.getComponentContext());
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
		this.flight = (Flight)flight;
		if(flight != null){
			this.datalinkEnabled = DatalinkDefaults.DATALINK_ENABLED && this.flight.isDatalinkEquipped();
		}
	}
	
	public void setDefaultRequestOrigin(RequestOrigin defaultRequestOrigin){
		this.defaultRequestOrigin = defaultRequestOrigin;
	}
	
	public RequestOrigin getDefaultRequestOrigin(){
		// Callers receive a clone, so changes to the returned origin do not reach the stored
		// default.
		return (RequestOrigin)this.defaultRequestOrigin.clone();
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
		
		// Both a ground datalink and its acceptance of these attribute bits are required;
		// issueClearance passes the clearance state here.
		if(flight.getGroundDatalink() != null && 
				flight.getGroundDatalink().canUplinkClearance(clearanceAttributes)){
			return true;
		}else{
			return false;
		}
	}
	
	public void issueClearance(Clearance clearance, boolean isDatalink, RequestOrigin requestOrigin){
		if(requestOrigin == null){
			requestOrigin = defaultRequestOrigin;
		}
		
		// The order is built before routing so that the uplink listener and local execution use
		// the same order.
		Order order = orderFromClearance.getFmOrder(flight, clearance);
		
		// There are three cases. When datalink is requested and possible, the clearance is
		// uplinked and the order is executed only after the listener sees an agreeing response.
		// When datalink is not requested or the position is hybrid, the order is executed locally.
		// A non-hybrid position that cannot uplink sends nothing.
		if(isDatalink && canTransmitDatalinkClearance(clearance.getState())){
			DefaultGroundClearanceResponseListener listener = new DefaultGroundClearanceResponseListener(
					flightService, order, orderFromClearance.
						getFmRequestContext(order, requestOrigin));
			
			flight.getGroundDatalink().uplinkClearance(
					clearance, 
					listener);
		}else if(isHybridPosition || !isDatalink){
			issueLocalOrder(order, requestOrigin);
		}
	}
	
	public void issueLocalOrder(Order order, RequestOrigin requestOrigin){
		if(requestOrigin == null){
			requestOrigin = defaultRequestOrigin;
		}
		
		RequestContext reqContext = orderFromClearance.
				getFmRequestContext(order, (requestOrigin));
		
		flightService.executeOrder(order, reqContext);
		
		if(isHybridPosition){
			flight.getComponentContext().database.
				getEventManager().scheduleNow(new PilotOrderRequestEvent(order));
		}
	}
	
	public Clearance getClearance(){
		return flight.getClearance();
	}

	@Override
	public AircraftKinematics getAircraftKinematics() {
		return flight.getTrack().getAircraftKinematics();
	}
}
