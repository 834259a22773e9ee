/*
 * Records which events a component is subscribed to and for which keys. Each event has one entry
 * holding a list of specific keys and a universal flag. A set flag makes every key match, so the
 * key-less methods act on that flag through the UNIVERSAL key.
 */
package gsdk.middleware.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class used to track a component's subscriptions by event key 
 *
 */
public class SubscriptionMonitor
{
    /**
     * A key equal to this string, or a null key, sets or clears the universal flag instead of
     * being stored in the key list.
     */
    public static final String UNIVERSAL = "UNIVERSAL";
    
    private class EventKeys
    {
        List keys = new ArrayList();
        String event;
        boolean universalKey;
        
        EventKeys(String event)
        {
            this.event = event;
            this.universalKey = false;
        }
    }
    
    private HashMap eventSubscriptions = new HashMap();
    
    public void addSubscription(String event)
    {
        addSubscription(event,UNIVERSAL);
    }
    
    public void addSubscription(String event, String key)
    {
        // The event's entry is created on the first subscription and is never removed, even after
        // all of its keys are removed.
        EventKeys eventKeys = (EventKeys)eventSubscriptions.get(event);
        if( eventKeys==null )
        {
            eventKeys = new EventKeys(event);
            eventSubscriptions.put(event,eventKeys);
        }
        if( key==null || key.equals(UNIVERSAL) )
        {
            eventKeys.universalKey = true;
        }
        else
        {
            // Prevents duplicate keys in the list; adding an existing key twice has no effect.
            if( !eventKeys.keys.contains(key) )
            {
                eventKeys.keys.add(key);
            }
        }
    }
    
    public void removeSubscription(String event)
    {
        removeSubscription(event,UNIVERSAL);
    }
    
    public void removeSubscription(String event, String key)
    {
        EventKeys eventKeys = (EventKeys)eventSubscriptions.get(event);
        if( eventKeys!=null )
        {
            if( key==null || key.equals(UNIVERSAL) )
            {
                // Clearing the universal flag leaves any specific keys in place, so those keys
                // still match afterwards.
                eventKeys.universalKey = false;
            }
            else
            {
                eventKeys.keys.remove(key);
            }
        }
    }

    public boolean isSubscribed(String event)
    {
        return(isSubscribed(event,UNIVERSAL));
    }
    
    public boolean isSubscribed(String event, String key)
    {
        EventKeys eventKeys = (EventKeys)eventSubscriptions.get(event);
        if( eventKeys==null )
        {
            return(false);
        }
        else
        {
            // With the flag set, any key matches, for example a query for key "A" succeeds even if
            // only the universal subscription was added.
            if( eventKeys.universalKey )
            {
                return(true);
            }
            else  
            {
                // With a null key and no universal flag this returns false unless a null key was
                // somehow stored, which addSubscription never does.
                return(eventKeys.keys.contains(key));
            }
        }
    }    
}
