/*
 * Defines how menus read a flight's clearance and kinematics and send clearances or orders. Each
 * instance holds its own datalink flag and default request origin. canTransmitDatalinkClearance
 * takes clearance attribute bits, and issueClearance takes the caller's choice of datalink or
 * local delivery.
 */
package mivitor.echoes.menus.connectivity;

import atc.common.entity.FlightIdentity;
import atc.common.orders.Order;
import atc.fm.entity.Clearance;
import atc.ias.entity.AircraftKinematics;

import torretec.utilities.context.requestorigin.RequestOrigin;

/**
 * Connectivity interface providing datalink and order
 * communications for menus
 */
public interface DatalinkMenuConnectivity {
	
	public FlightIdentity getFlightIdentity();
	
	public void setFlightIdentity(FlightIdentity flight);
	
	public RequestOrigin getDefaultRequestOrigin();
	
	public void setDefaultRequestOrigin(RequestOrigin defaultRO);
	
	public void setDatalinkEnabled(boolean isDatalinkEnabled);
	
	public boolean isDatalinkEnabled();
	
	public boolean canTransmitDatalinkClearance(int clearanceAttributes);
	
	public void issueClearance(Clearance clearance, boolean isDatalink, RequestOrigin requestOrigin);
	
	public void issueLocalOrder(Order order, RequestOrigin requestOrigin);
	
	public Clearance getClearance();
	
	public AircraftKinematics getAircraftKinematics();
}
