package mivitor.echoes.menus.preferenceListeners;

/**
 * A very simple preference holder for time-value menus.
 */
public class TimePreferenceListener {
	private double 
			currentTime,
			preferredTime,
			minTime, 
			maxTime;
	
	/**
	 * hasLimits starts false, so until setLimits is called only negative times are invalid.
	 */
	private boolean hasPreferredTime = false, hasLimits;
	
	
	
	public TimePreferenceListener(double currentTime){
		this.currentTime = currentTime;
	}
	
	/**
	 * The preferred time has no effect on isValidTime.
	 */
	public void setPreferredTime(double preferredTime){
		this.preferredTime = preferredTime;
		hasPreferredTime = true;
	}
	
	/**
	 * The order of the bounds is not checked; if minTime exceeds maxTime, no time is valid.
	 */
	public void setLimits(double minTime, double maxTime){
		this.minTime = minTime;
		this.maxTime = maxTime;
		hasLimits = true;
	}
	
	public boolean hasPreferredTime(){
		return hasPreferredTime;
	}
	
	public double getPreferredTime(){
		return preferredTime;
	}
	
	public double getCurrentTime(){
		return currentTime;
	}
	
	public void setCurrentTime(double currentTime){
		this.currentTime = currentTime;
	}

	/**
	 * 
	 * @param time
	 * @return True if the time is not limited, but not negative; false if the
	 * 		   time is valued below 0. If the time is contained by the limits,
	 * 		   returns true; if the time is outside the limits, returns false.
	 */
	public boolean isValidTime(double time){
		// With limits, both bounds are inclusive and a negative time passes if it lies inside
		// them. Without limits, any time of zero or more is valid.
		if(
				(hasLimits && time >= minTime && time <= maxTime) ||
				(!hasLimits && time >= 0)
		){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 
	 * @return The minimum of the provided limit, or 0.0 if no limits have been provided.
	 */
	public double getMinTime(){
		return hasLimits ? minTime : 0.0;
	}
	
	/**
	 * 
	 * @return The maximum of the provided limit, or <code>Double.MAX_VALUE</code> if
	 * 		   no max limit has been provided.
	 */
	public double getMaxTime(){
		return hasLimits ? maxTime : Double.MAX_VALUE;
	}
}
