package atcx.scriptedevent.client;

import gsdk.events.EventObject;

/**
 * Event used to delete a file of scripted orders
 */
public class DeleteOrdersEvent extends EventObject{
    
    /**
     * The filename of the list of events to delete.
     */
    public final String scriptName;
    
    public DeleteOrdersEvent(String scriptName){
        this.scriptName = scriptName;
    }

    /**
     * Does nothing. Listeners registered for this event class perform the deletion.
     */
    @Override
    public void process(){
        // No action.
    }
}
