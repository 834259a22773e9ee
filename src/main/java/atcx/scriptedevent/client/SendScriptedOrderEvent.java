package atcx.scriptedevent.client;

import atcx.scriptedevent.entity.desc.ScriptedEventDescription;

import gsdk.events.EventObject;

/**
 * An event sent from the SSW to the ScriptedEventService to 
 * trigger a ScriptedEvent.
 */
public final class SendScriptedOrderEvent extends EventObject{

    /**
     * Passed unchanged by the service's listener to the controller's playOrderNow.
     */
    public final ScriptedEventDescription scriptedEventDescription;

    public SendScriptedOrderEvent(ScriptedEventDescription scriptedEventDescription){

        this.scriptedEventDescription = scriptedEventDescription;
    }

    @Override
    public void process(){
        // No action.
    }
}
