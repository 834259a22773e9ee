/*
 * A flight carrying the localiser-monitoring and locked-on flags, which ILSMonitor and
 * ILSControllerImpl read and set.
 */
package atc.ils.entity;

import atc.common.entity.FlightIdentity;

public interface ILSMonitoredFlight 
	extends FlightIdentity
{
	void setMonitorLocaliser(boolean b);
	boolean isMonitoringLocaliser();
	void setLockedOn(boolean b);
	boolean isLockedOn();
}
