package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

/**
 * When a ROCD Level is chosen by the controller, this event will be fired to any listeners. 
 */
public class ROCDChosenEvent extends ValueChosenEvent {
    
    private int ROCD;
    
    private boolean isDatalink = false;
    
    public ROCDChosenEvent(Flight flight, int ROCD) {
        // ROCD is stored as given. isDatalink stays false unless setDatalink is called after
        // construction.
        super(flight);
        this.ROCD = ROCD;
    }
    
    public int getROCD() {
        return ROCD;
    }
    
    public void setDatalink(boolean dl) {
        isDatalink = dl;
    }
    
    public boolean isDatalink() {
        return isDatalink;
    }
}
