/*
 * Clock backed by System.currentTimeMillis that records its construction time as the start and
 * moves it forward by each pause, while getTime stays unshifted wall-clock time.
 */
package gsdk.utilities.time.clock;

public class DefaultClock implements Clock	{
	private long systemStartTime;
	private long hardwareStartTime = System.currentTimeMillis();
	
	public DefaultClock() {
		systemStartTime = hardwareStartTime;
	}
	
	public long getTime () {
		long rawTime = System.currentTimeMillis();
    return rawTime;
  }
  
  public void setPauseInterval (long pauseTime) {
  	hardwareStartTime += pauseTime;
  	systemStartTime += pauseTime;
  }
  
  public long getSystemStartTime() {
  	return systemStartTime;
  }	
}
