/*
 * Event holding a conflict point in world coordinates, a time and the flight concerned, all set
 * once in the constructor. process does nothing, so receivers read the values through the getters.
 */
package atc.tools.pvt.event;

import atc.tools.pvt.entity.PVTFlight;

import gsdk.events.EventObject;

public class ConflictPointEvent extends EventObject {
	private double _worldX; //conflict point
	private double _worldY; //conflict point
	private double _time;
	private PVTFlight _flight;

public ConflictPointEvent(double worldX, double worldY, double time, PVTFlight flight) {
	super();
	_worldX = worldX;
	_worldY = worldY;
	_time = time;
	_flight = flight;
}

public double getWorldX() {
	return _worldX;
}

public double getWorldY() {
	return _worldY;
}

public double getTime() {
	return _time;
}

public PVTFlight getFlight() {
	return _flight;
}

public void process() {
}
}
