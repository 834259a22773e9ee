/*
 * Holds the outcome of one AsynchronousRemoteCall. run creates it and stores either the returned
 * value or the caught exception, then postRemoteCall passes it to processResult and to the
 * listener. process is empty because the object is only delivered as data. A call that returns
 * null leaves both fields null.
 */
package gsdk.middleware.client;

import gsdk.events.EventObject;

public class RemoteCallResult extends EventObject
{
    private Exception raisedException;
    private Object returnedValue;
    private AsynchronousRemoteCall remoteCall;

    public RemoteCallResult( AsynchronousRemoteCall call )
    {
        remoteCall = call;
    }

    /**
     * True only when an exception was stored, so a null return value alone does not count as
     * failure.
     */
    public boolean exceptionRaised()
    {
        if( raisedException!=null )
        {
            return(true);
        }
        else
        {
            return(false);
        }
    }

    public void setRaisedException( Exception re )
    {
        raisedException = re;
    }

    public Exception getRaisedException()
    {
        return(raisedException);
    }

    public void setReturnedValue(Object anObject)
    {
        returnedValue = anObject;
    }

    public Object getReturnedValue()
    {
        return(returnedValue);
    }

    public AsynchronousRemoteCall getOriginalCall()
    {
        return( remoteCall );
    }

    public void process()
    {
            // Intentionally empty.
    }
    
}
