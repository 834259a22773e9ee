package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

/**
 * When a Handover command is chosen by the controller, this event will be fired to any listeners.
 */
public class HandoverChosenEvent extends ValueChosenEvent {
    
    /**
     * Numeric request code chosen by HandoverMenu's command handler.
     */
    private int request;
    
    public HandoverChosenEvent(Flight flight, int request) {
        super(flight);
        this.request = request;
    }
    
    public int getRequest() {
        return request;
    }
}
