package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

/**
 * When a PEL Level is chosen by the controller, this event will be fired to any listeners. 
 */
public class PELChosenEvent extends ValueChosenEvent {
    
    private int PEL;
    
    /**
     * Set by PELMenu: 4 for REJECT, 2 for the current PEL, 0 for any other level.
     */
    private int command;
    
    public PELChosenEvent(Flight flight, int PEL, int command) {
        super(flight);
        this.PEL = PEL;
        this.command = command;
    }
    
    public int getPEL() {
        return PEL;
    }
    
    public int getCommand() {
        return command;
    }
}
