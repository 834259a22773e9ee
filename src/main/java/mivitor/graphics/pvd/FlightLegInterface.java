/*
 * Contract for a named component that adds or removes an aircraft's flight leg in a window.
 */
package mivitor.graphics.pvd;

import atc.cwp.entity.Aircraft;

import gsdk.aws.widget.AwsWindow;

public interface FlightLegInterface
{
	public String GetName ();

	public void AddFlightLeg (Aircraft FlightId, AwsWindow Window);
	public void RemoveFlightLeg (Aircraft FlightId,AwsWindow Window);
}
