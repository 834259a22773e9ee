package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

/**
 * Carries the request code that CallsignMenu maps a clicked command to, for example 8 for CHECK
 * MIC.
 */
public class CallsignChosenEvent extends ValueChosenEvent
{
    private int request;
    
    public CallsignChosenEvent(Flight flight,
                          int request)
    {
        super(flight);
        this.request = request;
    }
    /** Used to determine which callsign menu item has been clicked during
        a CallsignChosenEvent.
    */
    public int getRequest()
    {
        return request;
    }
}
