package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import torretec.utilities.Speed;

import mivitor.graphics.label.ValueChosenEvent;

/**
 * Carries the speed chosen for a flight. A null speed means the speed restriction is to be
 * cleared.
 */
public class SpeedChosenEvent extends ValueChosenEvent {
    private Speed speed;
    private Speed selectedSpeed;
	private boolean isDatalink = false;

    /**
     * Leaves speed null, so this builds a cancel event.
     */
    public SpeedChosenEvent(Flight flight) {
        super(flight);
    }
    
    public SpeedChosenEvent(Flight flight, Speed speed, Speed selectedSpeed) {
        super(flight);
        this.speed = speed;
        this.selectedSpeed=selectedSpeed;
    }
    public void setDatalink(boolean isDatalink){
    	this.isDatalink=isDatalink;
    }
    
    public boolean isDatalink(){
    	return this.isDatalink;
    }
    
    /**
     * Returns true when no speed was given, meaning the speed restriction should be cleared.
     * @return boolean
     */
    public boolean isCancelSpeedControl() {
        // Depends only on speed; selectedSpeed is not considered.
        return speed == null ? true : false; 
    }

    /**
     * Returns the requested speed band for the flight as specified by the user.
     * @return Returns the speed required by the flight.
     */
    public Speed getSpeed() {
        return speed;
    }

    public Speed getSelectedSpeed() {
        return selectedSpeed;
    }
}
