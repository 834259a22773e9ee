/*
 * Event carrying a list of selected flights and one of four selection type codes; the list is also
 * the event source.
 */
package atc.tools.pvt.event;

import atc.tools.pvt.entity.PVTFlight;

import gsdk.events.EventObject;

import java.util.List;

public class FlightSelectionEvent extends EventObject {

	public final static int CONFLICT_SELECTION = 1;
	public final static int FLIGHTS_SELECTION = 2;
	public final static int IFPL_SELECTION = 3;
	public final static int CALLSIGN_SELECTION = 4;
	
	private List _flights; 
	private int _selectionType;

public FlightSelectionEvent(List flights, int selectionType) {
	super();
	_flights = flights;
	setSource(_flights);
	_selectionType = selectionType;
}

public void process() {
}

/**
 * Builds a new array on each call and casts each element, so a non-PVTFlight element throws
 * ClassCastException. A null list gives null, and an empty list gives an empty array.
 */
public PVTFlight[] getSelectedFlights() 
{
	if (_flights == null)
		return null;
	PVTFlight[] result = new PVTFlight[_flights.size()];
	for (int i = 0; i < _flights.size(); i++)
        {
		result[i] = (PVTFlight)_flights.get(i);
        }
	return result;
}

public int getSelectionType() {
	return _selectionType;
}

public java.lang.String toString()
{
	String result = "FlightSelectionEvent ";
	for(int i=0;_flights != null && i<_flights.size();i++)
		result += " " + ((PVTFlight)_flights.get(i)).getCallsign();
	return result;
}
}
