package atcx.scriptedevent.client;

import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventObject;

/**
 * Event used to save a file of scripted orders
 */
public class SaveOrdersEvent extends EventObject{
    
    /**
     * The filename of the list of events to save.
     */
    public final String scriptName;
    
    /**
     * The events to save.
     */
    public final EntityDescriptionList orderEntities;
    
    /**
     * The listener passes both values unchanged to the controller's saveOrders, with a null third
     * argument.
     */
    public SaveOrdersEvent(String scriptName,EntityDescriptionList orderEntities){
        this.scriptName = scriptName;
        this.orderEntities = orderEntities;
    }

    @Override
    public void process(){
        // No action.
    }
}
