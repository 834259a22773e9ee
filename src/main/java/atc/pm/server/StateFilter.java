package atc.pm.server;

import atc.pm.server.messages.StateVectorMessage;

import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;

public class StateFilter implements SubscriberFilter
{
    private double interval; // ensures all state vectors have the same interval
    private int type; // type of the StateVectors that are sent
    /**
     * Null until setSubscription is called.
     */
    private SubscriptionID id; // will allow the unsubscribe from the Event Manager

    public StateFilter(double interval, int type)
    {
        this.interval = interval;
        this.type = type;
        id = null; // no subscription yet
    }

    public void setSubscription(SubscriptionID id)
    {
	this.id = id;
    }

    public SubscriptionID getSubscription()
    {
	return(id);
    }

    public double getInterval()
    {
        return interval;
    }

    public int getType()
    {
        return type;
    }

    public boolean matches(EventObject e)
    {
        if (e instanceof StateVectorMessage) {
            StateVectorMessage svm = (StateVectorMessage)e;
            // Both type and interval must match, the interval by exact double equality, so the
            // filter must be built with the same interval value the update uses.
            if (svm.getType() == type && svm.getInterval() == interval)
                return true;
        }
        return false;
    }
}
