/*
 * A timed event that carries only a time and a flight id; processing it does nothing.
 */
package mivitor.eatmp.reminders;

import gsdk.events.EventObject;

public class TODActivationDelayEvent extends EventObject{
    
    public TODActivationDelayEvent(double eventTime, String flightId){
        super(eventTime, flightId);
    }
    
    public void process(){
    }
}
