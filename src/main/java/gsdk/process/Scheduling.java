package gsdk.process;

/**
 * Scheduling: chooses the next request to be served from a set of queues
 */

public interface Scheduling
{
	/**
	 * Picks the request to serve next from the given queues.
	 */
	abstract public Request GetNextRequest(RequestQueueManager Queues);

} // end of Scheduling
