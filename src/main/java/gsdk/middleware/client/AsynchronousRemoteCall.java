package gsdk.middleware.client;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * This class is designed to abstract away the details of performing an asynchronous
 * remote call.
 *
 */
public abstract class AsynchronousRemoteCall implements Runnable
{
    private EventScheduler eventScheduler;
    private EventListener listener;
    private RemoteCallResult result;
    private long callId;

    /**
     * Shared by every instance; each constructor takes the current value and advances it, so the
     * first call gets id 0, the next 1, and so on.
     */
    private static long nextID=0;

    /**
     * This is a transient event object used to transfer control from the worker thread
     * back into the main event-processing loop.
     */
    private class FinishRemoteCallEvent extends EventObject
    {
        public FinishRemoteCallEvent()
        {
            super();
        }

        /**
         * Runs when the scheduler processes this event, so postRemoteCall and the listener run in
         * the event loop rather than on the worker thread.
         */
        public void process()
        {
            postRemoteCall();
        }
    } /* private class FinishRemoteCallEvent */

    public AsynchronousRemoteCall( EventScheduler scheduler, EventListener listener )
    {
        this.eventScheduler = scheduler;
        this.listener = listener;
        callId = nextID++;
    }

    public AsynchronousRemoteCall()
    {
        callId = nextID++;
    }

    public void setEventScheduler( EventScheduler aScheduler )
    {
        eventScheduler = aScheduler;
    }

    public void setEventListener( EventListener aListener )
    {
        listener = aListener;
    }

    public long getCallId()
    {
        return(callId);
    }
    
    /**
     * This method must be implemented by clients; it should perform the remote call.
     * @return Whatever this remote call is meant to return
     * @exception Exception If any exceptions are raised during this call
     */
    protected abstract Object makeRemoteCall() throws Exception;

    /**
     * This method performs any processing on the call result object before passing
     * it to the listener objects
     */
    protected void processResult( RemoteCallResult result )
    {
    }

    public void run()
    {
        // A failure is stored in the result rather than thrown, so the worker thread always
        // reaches the scheduling step below.
        result = new RemoteCallResult(this);
        try
        {
            Object returnedValue = makeRemoteCall();
            result.setReturnedValue( returnedValue );
        }
        catch( Exception ex )
        {
            result.setRaisedException( ex );
        }
        // eventScheduler must be set by now, through the two-argument constructor or
        // setEventScheduler; the no-argument constructor leaves it null.
        eventScheduler.scheduleNow( new FinishRemoteCallEvent() );
    }

    /**
     * This method is called when the worker thread has completed the remote call.
     */
    private void postRemoteCall()
    {
        // processResult runs before the listener so subclasses can adjust what it receives. With
        // no listener, only a raised exception is reported and a returned value is dropped.
        processResult(result);
        if( listener != null )
        {
            try
            {
                listener.notify(result);
            }
            catch( RemoteException ex )
            {
                Reporter.Warning("Exception raised notifying listener of Async Remote Call result: " + ex);
            }
        }
        else if( result.exceptionRaised() )
        {
            Reporter.Warning("Exception raised in Async Remote Call and no listener to call");
        }
    }
} /* public abstract class AsynchronousRemoteCall */
