/*
 * Models altitude against time as z = zMax(1 - e^{beta t}), so the vertical rate equals alpha at
 * zero altitude and falls linearly to zero at zMax. The constructor clamps both end altitudes
 * short of the ceiling and converts them to curve times t0 and t1, which the altitude and rate
 * queries work between. A profile chained by setTransitionProfile takes over past the transition
 * altitude or once this profile's duration is used up. Distances s0 and s1 are only stored for
 * callers.
 */
package gsdk.tools.tp;

import gsdk.trajectory.Speed;
import gsdk.utilities.Reporter;

/**
 * AltitudeProfiler is a simple exponential profile with a ceiling.
 * 
 * <p> z = z_max \left( 1 - e^{\beta t} \right), with \beta = -\alpha / z_max,
 * approaching the ceiling z_max asymptotically. </p>
 *
 */


public class AltitudeProfiler {
	
	/**
	 * Fraction of zMax at which end altitudes are capped, since the curve reaches zMax only after
	 * infinite time.
	 */
	private static final double JUST_BELOW  =  0.99;
	
	private double z0, z1, zMax;
	private double alpha, beta;
	private double t0, t1;
	private double s0, s1;
	private AltitudeProfiler transitionProfile;
	private double transitionAltitude;
	private Speed speed;
	
	public AltitudeProfiler(double z0, double z1, double zMax, double alpha, Speed speed) {
		this.zMax = zMax;
		this.alpha = alpha;
		beta = - alpha/zMax;
		this.z0 = checkClimbHeight(z0);
		this.z1 = checkClimbHeight(z1);
		t0 = getClimbTime(this.z0);
		t1 = getClimbTime(this.z1);
		this.speed = speed;
	}
	
	public void setTransitionProfile(AltitudeProfiler profile, double altitude)
	{
		this.transitionProfile = profile;
		this.transitionAltitude = altitude;
	}
	
	public double getClimbTime (double z)
	{		
		if (alpha > 0  &&  z > zMax  ||  alpha < 0  && z < zMax)
		{
			Reporter.Error("Cannot climb to " + z + " above ceiling " + zMax);
			return Double.MAX_VALUE;
		}
		// Inverse of the curve; with zMax 50300 and alpha 67.1, reaching 25150 takes 50300 * ln 2
		// / 67.1, about 519.6.
		return zMax * Math.log(zMax / (zMax-z)) / alpha;	// time
	}
	private double checkClimbHeight(double z)
	{
		// With zMax 50300, any z above 49797 is capped to 49797.
		if (alpha > 0  &&  z > (JUST_BELOW*zMax)  ||
		    alpha < 0  &&  z < (JUST_BELOW*zMax) )   return zMax*JUST_BELOW;	// force it within bounds
		return z;
	}
	
	public double getStartTime () { return t0; }
	public double getEndTime () { return t1; }
	public double getStartAltitude () { return z0; }
	public double getEndAltitude () { return z1; }
	public double getStartDistance() { return s0; }
	public double getEndDistance() {  return s1; }
	public void setStartDistance(double s0) {  this.s0 = s0; }
	public void setEndDistance(double s1) {  this.s1 = s1; }
	public double getClimbRate(double z)
	{ 
		// Past the transition altitude in the direction of travel, the chained profile supplies
		// the rate.
		if (transitionProfile != null &&
		    ( (isClimb() && z > transitionAltitude) ||
			  (!isClimb() && z < transitionAltitude) ) ) return transitionProfile.getClimbRate(z); 
		
		if (alpha > 0  &&  z > zMax)   return 0;
		if (alpha < 0  &&  z < zMax )  return 0;
		
		// Derivative of the curve; with alpha 67.1 and zMax 50300, z = 25150 gives 33.55.
		return (z-zMax) * beta;   // rate decreases linearly to zero at the ceiling
	}

	public double getProfileAltitude(double t)
	{
		return zMax * (1-Math.exp(beta*t));
	}
	
	public double getClimbAltitude(double t, double startTime)  {
		double climbTime = t-startTime;
		// The chained profile's start time is shifted by this profile's duration, so its own curve
		// begins at its t0.
		if (transitionProfile != null &&
			climbTime > (t1-t0) ) return transitionProfile.getClimbAltitude(t, (startTime + t1 - t0));
		
		double z = zMax * (1-Math.exp(beta*(t0+climbTime)));
		return z; }
	
	public double getDescentAltitude(double t, double endTime) {
		double tTransDur = (transitionProfile == null) ? 0.0 : transitionProfile.getDuration();
		double descentTime = endTime-t;
		// After endTime the chained profile takes over, with its end time pushed later by its own
		// duration.
		if (transitionProfile != null
			&&  descentTime < 0) return transitionProfile.getDescentAltitude(t, endTime+tTransDur);
		
		// Runs the curve backward, so t == endTime gives z1 and earlier times approach z0.
		return zMax * (1-Math.exp(beta*(t1-descentTime))); }
	
	public double getDuration() { 
		double duration = t1-t0;
		return duration; 
	}

	// Duration including the transition profile, if any.
	public double getFullClimbDuration() { 
		double duration = t1 - t0;
		if (transitionProfile != null) duration += transitionProfile.getDuration();
		return duration; 
	}

	public boolean isClimb() {
		if (z0 < z1) return true;
		return false;
	}

	public Speed getSpeed() {
		return speed;
	}
	
	public String toString()
	{
		return new StringBuilder(" t0=").append(t0)
				.append(" t1=").append(t1)
				.append(" z0=").append(z0)
				.append(" z1=").append(z1)
				.append(" s0=").append(s0)
				.append(" s1=").append(s1)
				.toString();
	}

}
