package gsdk.events;

/**
 * Implementers will receive notification when an asynchronously executed method has terminated.
 */
public interface ResultListener
{
	/**
	 * Notifies the success of an asynchronously executed method.
	 * @param result the object returned by the method
	 */
	public void notifyResult (Object result);
	
	/**
	 * Notifies a failure of an asynchronously executed method.
	 * @param exception
	 */
	public void notifyException (Exception exception);

}
