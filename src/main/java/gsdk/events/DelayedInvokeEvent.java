package gsdk.events;

import gsdk.utilities.Reporter;

import java.lang.reflect.Method;

/**
 * A method execution event. When processed, the method is invoked on the given instance with the given parameters.
 */
public class DelayedInvokeEvent extends EventObject
{
	private final String userString;
	private final Object instance;
	private final Method method;
	private final Object[] params;
	private ResultListener listener = null;

	/**
	 * instantiates a new method call that will be called on the specified object with the specified parameters
	 * @param userString
	 * @param instance
	 * @param method
	 * @param params
	 * @param time the time when the method will be called
	 */
	public DelayedInvokeEvent (String userString, Object instance, Method method, Object[] params, double time)
	{
		super (time);
		
		this.userString = userString;
		this.instance = instance;
		this.method = method;
		this.params = params;
	}

	/**
	 * 
	 * @param listener a listener to be notified of success or failure of this method execution
	 */
	public void setResultListener (ResultListener listener)
	{
		this.listener = listener;
	}
	
	public void process ()
	{
		try
		{
			// Exceptions thrown by the invoked method arrive wrapped in InvocationTargetException;
			// that wrapper, not the original exception, is what the listener receives.
			Object result = method.invoke (instance, params);

			if (listener != null)
				listener.notifyResult (result);
		} catch (Exception e)
		{
			// Without a listener the failure is only logged by method name, and the exception
			// itself is dropped.
			if (listener != null)
				listener.notifyException (e);
			else
				Reporter.Error ("DelayedInvokeEvent: " + userString + " - failed to call method " + method.getName ());
		}
	}

}
