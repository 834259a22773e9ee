package atcx.scriptedevent.client;

import gsdk.events.EventObject;

/**
 * Event used to load a file of scripted orders
 */
public class LoadOrdersEvent extends EventObject{
    
    /**
     * The filename of the list of events to load.
     */
    public final String scriptName;
    
    public LoadOrdersEvent(String scriptName){
        this.scriptName = scriptName;
    }

    /**
     * Does nothing. A listener registered for this event class performs the load.
     */
    @Override
    public void process(){
        // No action.
    }
}
