/*
 * Base event for requests sent to middleware services. It carries an optional listener for the
 * result and an optional target service. A null target lets any service registered through
 * registerForLocalRequests accept the request. A set target limits it to that one instance.
 */
package gsdk.middleware.client;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * The base class for all requests made to middleware services
 *
 */
public abstract class ComponentServiceRequest extends EventObject
{
    private EventListener resultListener;
    private ComponentService targetService;

    public ComponentServiceRequest()
    {
        super();
    }

    public ComponentServiceRequest(double time)
    {
        super(time);
    }

    public ComponentServiceRequest(double time, EventListener resultListener)
    {
        super(time);
        this.resultListener = resultListener;
    }

    public void setResultListener( EventListener listener )
    {
        resultListener = listener;
    }

    public EventListener getResultListener()
    {
        return(resultListener);
    }

    /**
     * The comparison against the target is by identity, so this must be the very service object
     * meant to handle the request.
     */
    public void setTargetService( ComponentService targetService )
    {
        this.targetService = targetService;
    }

    public ComponentService getTargetService()
    {
        return(targetService);
    }
}
