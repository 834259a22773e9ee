/*
 * Carries a heading chosen for a flight to value-chosen listeners. The two heading values and the
 * rejoin point are fixed at construction, while the datalink flag starts false and changes only
 * through setDatalink.
 */
package mivitor.graphics.menus;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

/**
 * When a Heading is chosen by the controller, this event will be fired to any listeners.
 */
public class HeadingChosenEvent extends ValueChosenEvent {
    
    private double headingX;
    
    private double headingY;
    
    private FlightPoint rejoinPoint;
    
    /**
     * This is not a constructor argument, so a sender must call setDatalink after creating the
     * event for listeners to see true.
     */
    private boolean isDatalink = false;
    
    public HeadingChosenEvent(Flight flight, double headingX, double headingY, FlightPoint fp) {
        
        super(flight);
        
        this.headingX = headingX;
        this.headingY = headingY;
        // The rejoin point is stored as given, with no null check.
        this.rejoinPoint = fp;
        
    }
    
    public void setDatalink(boolean dl) {
        
        isDatalink = dl;
    }
    
    public boolean isDatalink() {
        
        return isDatalink;
    }
    
    public double getHeadingX() {
        
        return headingX;
    }
    
    public double getHeadingY() {
        
        return headingY;
    }
    
    public FlightPoint getRejoinPoint() {
        
        return rejoinPoint;
    }
}
