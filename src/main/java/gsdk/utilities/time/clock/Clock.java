/*
 * Time source contract: current time, a recorded start time, and pause adjustments.
 */
package gsdk.utilities.time.clock;

public interface Clock	{
public long getTime();
public void setPauseInterval(long pauseTime);
public long getSystemStartTime();
}
