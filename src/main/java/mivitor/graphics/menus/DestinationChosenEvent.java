/*
 * Carries a flight and the chosen destination airport to value-chosen listeners; the airport is
 * set in the constructor and only read afterwards.
 */
package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Airport;

import mivitor.graphics.label.ValueChosenEvent;

public class DestinationChosenEvent extends ValueChosenEvent
{
    private Airport destination;
    
    public DestinationChosenEvent(Flight flight,
                          Airport destination)
    {
        super(flight);
        this.destination = destination;
    }

    public Airport getDestination()
    {
        return destination;
    }
}
