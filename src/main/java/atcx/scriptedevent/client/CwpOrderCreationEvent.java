package atcx.scriptedevent.client;

import atcx.scriptedevent.entity.orders.ScriptedOrder;

import gsdk.events.EventObject;

/**
 * An event sent to the CWP to indicate that a scripted
 * order has been created, and to provide a destination.
 * 
 * Listeners should check the orderTarget field to see
 * if the event is addressed to them.
 */
public class CwpOrderCreationEvent extends EventObject{
    
    public final ScriptedOrder scriptedOrder;
    
    /**
     * Not final and not set by the constructor, so it stays null until the sender assigns a
     * target.
     */
    public String orderTarget;
    
    public CwpOrderCreationEvent(ScriptedOrder scriptedOrder){
        this.scriptedOrder = scriptedOrder;
    }
    
    @Override
    public void process(){
        // Nothing to do.
    }
}
