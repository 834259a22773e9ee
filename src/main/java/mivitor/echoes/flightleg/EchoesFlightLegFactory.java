/*
 * Supplies the flight leg framework with a new EchoesFlightLeg on every call, passing the flight,
 * trajectory tag and display kind unchanged.
 */
package mivitor.echoes.flightleg;

import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegFactory;
import mivitor.screenmanager.displays.CwpDisplayEnum;

public class EchoesFlightLegFactory implements FlightLegFactory {
	
	public FlightLeg createFlightLeg(Flight flight, String trajectoryTag, CwpDisplayEnum displayKind) { 
		return new EchoesFlightLeg(flight, trajectoryTag, displayKind); 
	}
}
