package mivitor.eatmp.reminders;

import atc.common.clearances.PreparedClearance;

import gsdk.events.EventObject;

/**
 * Time event designed to be scheduled to give a reminder that a 
 * PAC (PreparedResumePlanClearance, PreparedDirectClearance or a 
 * PreparedHeadingClearance) has reached a given time or has elapsed 
 * for a given period of time and needs to be updated as the flight 
 * will have deviated to much from it.
 */

public class PACUpdateEvent extends EventObject {
	/**
	 * The PAC this reminder refers to. RouteReminder compares it with the flight's current PAC
	 * when the event fires.
	 */
	private PreparedClearance targetPAC;
    
    
    public PACUpdateEvent(double showTime, String flightId, PreparedClearance targetPAC){
        super(showTime, flightId);
        this.targetPAC = targetPAC;
    }
    
    /**
     * Left empty. The work is done by listeners registered for this class name and the flight's
     * callsign.
     */
    public void process(){
    }
    
    
    public PreparedClearance getTargetPAC(){
        return targetPAC;
    }
}
