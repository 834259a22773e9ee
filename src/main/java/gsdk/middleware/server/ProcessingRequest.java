/*
 * Carries work to a scheduler thread: process runs performProcessing, stores its result or
 * exception, then wakes every waiter, while each getter blocks on the same monitor until that has
 * happened.
 */
package gsdk.middleware.server;

import gsdk.events.EventObject;

public abstract class ProcessingRequest extends EventObject
{
	protected abstract Object performProcessing() throws Exception;
	
	public synchronized boolean isProcessed()
	{
		return processingDone;
	}

	public synchronized boolean exceptionRaised()
	{
		waitUntilProcessed();
		if(errorResult!=null) return true;
		return false;
	}

	public synchronized Object getResult()
	{
		waitUntilProcessed();
		return normalResult;
	}

	public synchronized Exception getException()
	{
		waitUntilProcessed();
		return errorResult;
	}

	public synchronized void process()
	{
		try
		{
			normalResult = performProcessing();
		}
		catch(Exception ex)
		{
			errorResult=ex;
		}
		processingDone=true;
		notifyAll();
	}

	private synchronized void waitUntilProcessed()
	{
		while(!processingDone)
		{
			try
			{
				// wait releases the monitor so process can enter; interrupts are ignored and the
				// loop keeps waiting.
				wait();
			}
			catch(InterruptedException interrupt)
			{
			}
		}
	}

	private Object normalResult;
	private Exception errorResult;	
	private boolean processingDone=false;
}
