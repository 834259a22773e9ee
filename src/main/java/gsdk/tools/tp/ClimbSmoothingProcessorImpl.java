/*
 * Reshapes a trajectory's altitude profile so that climbs and descents begin and end with a
 * constant vertical acceleration instead of a sudden change in climb rate. modelClimbSmoothing
 * scans for start-of-climb (attribute 1) and start-of-descent (attribute 8) waypoints. With
 * withinProfile set, each segment is bent from both ends toward its time/altitude midpoint by
 * generatePoints. Otherwise processExtendedClimb builds an accelerate, cruise and decelerate
 * profile from the segment start. Both paths insert waypoints at the interval spacing, move
 * existing waypoints onto the new curve and recompute each touched waypoint's climb rate from a
 * neighbour. The trajectory and initial climb rate are held in fields set at the start of
 * modelClimbSmoothing, which the helpers rely on.
 */
package gsdk.tools.tp;

import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Simple implementation of a climb smoothing processor.
 *
 */

public class ClimbSmoothingProcessorImpl implements ClimbSmoothingProcessor {
	
	/**
	 * Time step between generated waypoints, from resources with a default of 0.5; generatePoints
	 * rewrites its sign in place, making it negative for backward walks.
	 */
	private double interval = Resources.getReal(null, "TP.SMOOTHING.WAYPOINT_INTERVAL", 0.5);
	/**
	 * Vertical acceleration; every kinematic formula scales it by the fixed factor
	 * 3.2802375809935205.
	 */
	private double acceleration = Resources.getReal(null, "TP.SMOOTHING.ACCELERATION", 2.0);
	/**
	 * True keeps smoothing inside each segment's own start and end times; false uses
	 * processExtendedClimb, which computes its own level-off time.
	 */
	private boolean withinProfile = Resources.getBoolean(null, "TP.SMOOTHING.WITHIN_PROFILE", true);
	private boolean smoothingDebug = Resources.getBoolean(null, "TP.SMOOTHING.DEBUG", false);
	/**
	 * Set on every modelClimbSmoothing call and read by helpers that take no trajectory argument.
	 */
	private Trajectory trajectory;
	private double initialClimbRate;
	
	/**
	 * 
	 * @see gsdk.tools.tp.ClimbSmoothingProcessor#modelClimbSmoothing(gsdk.trajectory.Trajectory, double)
	 */
	@Override
	public void modelClimbSmoothing(Trajectory trajectory, double initialClimbRate) {

		this.trajectory = trajectory;
		this.initialClimbRate = initialClimbRate;

		if (smoothingDebug) printDebugHeader();
		
		// Process through the list looking for climbs or descents - this has to be done first
		// as the processing extends along the track
		for (int w=0; w < trajectory.getSize(); w++) {
			// The size is re-read on each pass because smoothing inserts waypoints during the
			// loop, so indices after the current one shift.
			Waypoint waypoint = trajectory.getWaypoint(w);
			
				// attribute 1: start of climb, attribute 8: start of descent
				if(waypoint.isAttribute(1)){
					if (withinProfile)
						processClimb(trajectory, waypoint);
					else processExtendedClimb(trajectory, waypoint, false);
				} else if (waypoint.isAttribute(8)) {
					if (withinProfile)
						processDescent(trajectory, waypoint);					
					else processExtendedClimb(trajectory, waypoint, true);
				}
		}

		// Now we can just do a general print and walk through all the waypoints
		for (int w=0; w < trajectory.getSize(); w++) {
		    Waypoint waypoint = trajectory.getWaypoint(w);
		    // printDebug prints nothing unless smoothingDebug is set, so this loop has no effect
		    // otherwise.
		    printDebug(waypoint);
		}
	}
	
	/**
	 * 
	 * @see gsdk.tools.tp.ClimbSmoothingProcessor#setSmoothingParameters(double, double, double, double)
	 */
    @Override
    public void setSmoothingParameters(double timeInClimb, double timeOnLevel, double dampingFactor, double interval) {
    	// Replaces the resource default for the waypoint spacing.
    	this.interval = interval;
    }
    
    /**
     * Pairs boc with the next attribute-2 waypoint and smooths toward their midpoint from both
     * ends, forward from boc and backward from toc; for example boc t=100 z=1000 and toc t=200
     * z=3000 meet at t=150, z=2000. Returns the total number of waypoints inserted.
     */
    private int processClimb(Trajectory trajectory, Waypoint waypoint) {
		Waypoint boc = waypoint;	
		Waypoint toc = waypoint.nextAttribute(2);
		double midtime = (boc.getT() + toc.getT()) / 2;
		double midz = (boc.getZ() + toc.getZ()) / 2;
		int insertCount = 0;
		
		insertCount = generatePoints(boc, acceleration, midtime, midz, 1);
		insertCount += generatePoints(toc, -acceleration, midtime, midz, 2);	
		
		return insertCount;
    }
    
    /**
     * Mean rate cr over the segment drives the profile; for example soc z=1000 t=0 and eoc z=4000
     * t=300 give cr=10. Four positions are derived: start, end of acceleration from
     * initialClimbRate to cr, start of deceleration to zero, and level-off.
     */
    private void processExtendedClimb(Trajectory trajectory, Waypoint waypoint, boolean descent) {
		Waypoint soc = waypoint;
		Waypoint eoc = waypoint.nextAttribute(descent ? 4 : 2);
		double cr = (eoc.getZ() - soc.getZ()) / (eoc.getT() - soc.getT());
		
		double eocz = eoc.getZ();
		Position startPos = new Position(soc.getPosition());
		Position accelEndPos = new Position();
		Position decelStartPos = new Position();
		Position endPos = new Position();
		Waypoint wayp;

		// Start position - need to work backwards from cr (if it's actually at
		// a higher/lower altitude 
		startPos.cr = initialClimbRate;
		// Time needed to bring cr down to zero, |cr/(acceleration·factor)|.
		double tdec = calculateT(0, cr, 0, (-acceleration));
		// The sign of the acceleration depends on whether cr lies above or below the initial rate.
		accelEndPos.t = calculateT(startPos.t, startPos.cr, cr, (cr > startPos.cr ? acceleration : -acceleration));
		accelEndPos.z = calculateZ(startPos.z, initialClimbRate, (cr > startPos.cr ? acceleration : -acceleration), (accelEndPos.t - startPos.t));
		
		endPos.z = eocz;
		// Works backwards from the end altitude with zero final rate over tdec, giving a point
		// below eocz for a climb and above it for a descent.
		decelStartPos.z = calculateZ(eocz, 0, (descent ? acceleration : -acceleration), tdec);
		// Between the two transitions the rate is the constant cr, so the time follows from the
		// altitude gap divided by cr.
		decelStartPos.t = (accelEndPos.t + ((decelStartPos.z - accelEndPos.z) / cr));
		endPos.t = decelStartPos.t + tdec;
		
		accelEndPos.cr = cr;
		decelStartPos.cr = cr;
		
		// Only x and y come from the trajectory; t, z and cr keep their computed values.
		Position p = trajectory.getPosition(accelEndPos.t);
		updatePosition(accelEndPos, p);
		
		p = trajectory.getPosition(decelStartPos.t);
		updatePosition(decelStartPos, p);
		
		p = trajectory.getPosition(endPos.t);
		updatePosition(endPos, p);
		
		wayp = generateFromSOC(soc, startPos, accelEndPos, decelStartPos, (cr > startPos.cr ? acceleration : -acceleration));
		
		// When eoc is the last waypoint, everything after the acceleration is replaced by a
		// straight ramp to eoc's altitude.
		if (eoc.next() == null) {
			// eoc is the end of the trajectory so do a better generation
			generateToEndTrajectory(wayp, eoc);
		} else {
		
			// Steps run in order: constant-rate section, deceleration to level, then holding level
			// up to the end marker.
			wayp = generateMid(wayp.next(), startPos, accelEndPos, decelStartPos, descent);
			wayp = generateToEOC(wayp.next(), startPos, decelStartPos, endPos, descent);
			
			finaliseTrajectory(soc, wayp, descent);

		}
    }
    
    /**
     * Holds altitude at the generated level-off value for waypoints between it and the segment's
     * end marker when the marker lies later; otherwise nothing changes. The marker itself is left
     * untouched.
     */
    private void finaliseTrajectory(Waypoint startWayP, Waypoint eoc, boolean descent) {
    	Waypoint endWayP = startWayP.nextAttribute(descent ? 4 : 2);
    	
		// If there are further points to go then we need to make sure everything is 
		// level until they're reached - it isn't guaranteed that these points will
		// be processed after
		if (endWayP != null && endWayP.getT() > eoc.getT()) {
			for (Waypoint wayp=eoc; wayp != endWayP; wayp = wayp.next()) {
				wayp.setAltitude(eoc.getZ());
				updateClimbRate(wayp, false);
			}
		}
    }
    
    /**
     * Puts every waypoint after from, up to the end of the trajectory, on the straight line from
     * from to to. Example: from z=1000 t=0, to z=2000 t=100 gives cr=10, so a waypoint at t=50
     * gets 1500.
     */
    private void generateToEndTrajectory(Waypoint from, Waypoint to) {
    	Waypoint wp = from.next();
    	double z0 = from.getZ();
    	double t0 = from.getT();
    	double z1 = to.getZ();
    	double t1 = to.getT();
    	
		double cr = (z1 - z0) / (t1 - t0);
		
    	while (wp != null) {
    		wp.setAltitude(z0 + (cr * (wp.getT() - t0)));
    		z0 = wp.getZ();
    		t0 = wp.getT();
    		wp = wp.next();
    	}
    }
    
    /**
     * Samples the acceleration curve every interval from startPos up to accelEndPos, inserting new
     * waypoints or re-altituding existing ones, and returns the last waypoint placed.
     */
    private Waypoint generateFromSOC(Waypoint boc, Position startPos, Position accelEndPos, Position decelStartPos, double acceleration) {
		double t;

	    Waypoint next = boc.next();
	    Waypoint wayp = boc;
	    boolean coincidentPoint = false;
	    
	    boc.setClimbRate(startPos.cr); // Just in case adjusted wp starts at non zero cr
	    
	    // t is an offset from startPos.t, not an absolute time.
	    for (t=interval; t < accelEndPos.t - startPos.t; t += interval) {
			Position p = trajectory.getPosition(startPos.t + t);
			p.cr = calculateCr(startPos.cr, acceleration, t);
			p.z = calculateZ(startPos.z, startPos.cr, acceleration, t);
						
			// Sort out any existing points coincident with this position - it's too laborious
			// to try and cover all the possibilities. It may not be an exact point but is close
			// and covers all the cases ...
			while (startPos.t + t >= next.getT() && t < decelStartPos.t - startPos.t) {
				double z = calculateZ(startPos.z, startPos.cr, acceleration, next.getT() - startPos.t);
				
				next.setAltitude(z);
				updateClimbRate(next, false);
				coincidentPoint = true;
				wayp = next;
				next = next.next();
			}
			
			if (!coincidentPoint) {
				wayp = (Waypoint)trajectory.insertWaypointAfter(wayp, (Position)p);
				updateClimbRate(wayp, false);
			}
			
			coincidentPoint = false;
		}
	    
	    // After the loop t has passed the span; unless it landed exactly, a closing point goes at
	    // accelEndPos. Example: a span of 1.2 with interval 0.5 samples 0.5 and 1.0, then adds
	    // 1.2.
	    if (t != accelEndPos.t - startPos.t) {
	    	t = accelEndPos.t - startPos.t;
			Position p = trajectory.getPosition(accelEndPos.t);
			p.cr = calculateCr(startPos.cr, acceleration, t);
			p.z = calculateZ(startPos.z, startPos.cr, acceleration, t);
	
			wayp = (Waypoint)trajectory.insertWaypointAfter(wayp, (Position)p);
			updateClimbRate(wayp, false);
	    }

	    return wayp;
    }
    
    /**
     * Moves waypoints before the deceleration start onto the constant-rate line z = accelEnd.z +
     * cr·(t − accelEnd.t). For example cr=10 and accelEnd t=20 z=1100 put t=50 at 1400.
     */
    private Waypoint generateMid(Waypoint wayp, Position startPos, Position accelEndPos, Position decelStartPos, boolean descent){
		double z;

    	while (wayp != null && wayp.getT() < decelStartPos.t) {
	      z = accelEndPos.z + (accelEndPos.cr * (wayp.getT() - accelEndPos.t));
	      wayp.setAltitude(z);
	      wayp.setClimbRate(accelEndPos.cr); // In case this waypoint starts with 0 cr
	      wayp = wayp.next();
	    }
    
    
    // Insert a waypoint where the deceleration starts
    if (wayp != null && wayp.getT() != decelStartPos.t) {
        	// Inserts the deceleration start just before the first waypoint at or past it, unless
        	// a waypoint already sits exactly there.
        	Position p = trajectory.getPosition(decelStartPos.t);
        	p.cr = decelStartPos.cr;
        	p.z = decelStartPos.z;
    	wayp = (Waypoint)trajectory.insertWaypointAfter(wayp.prev(), p);
			updateClimbRate(wayp, false);
    	}
    
    	return wayp;
    
    }
    
    /**
     * Samples the deceleration from decelStartPos every interval, folding in existing waypoints on
     * the way, then appends a zero-rate level-off point at endPos.
     */
    private Waypoint generateToEOC(Waypoint next, Position startPos, Position decelStartPos, Position endPos, boolean descent){
		double t;
    	Waypoint wayp = null;


    	// Fill in between the eoc points
    	for (t=interval; t < endPos.t - decelStartPos.t; t += interval) {
    		Position p = trajectory.getPosition(decelStartPos.t + t);
    		p.cr = calculateCr(decelStartPos.cr, (descent ? acceleration : -acceleration), t);
    		p.z = calculateZ(decelStartPos.z, decelStartPos.cr, (descent ? acceleration : -acceleration), t);
    	
    		// Have we gone past the point where we're going to reach level before eoc point?
    		if ((descent && p.cr > 0) || (!descent && p.cr < 0) || descent ? p.z < endPos.z : p.z > endPos.z) {
    			t = endPos.t;
    			break;
    		}

    		// Run off the end of the trajectory
    		if (next == null) break;
    	
    		// Sampling resumes after the waypoint preceding next, so an inserted sample keeps time
    		// order.
    		wayp = next.prev();
    	
    		// Existing waypoints earlier than the sample time are moved onto the deceleration
    		// curve before the sample goes in.
    		while (next != null && t + decelStartPos.t > next.getT()) {
    			double z = calculateZ(decelStartPos.z, decelStartPos.cr, (descent ? acceleration : -acceleration), next.getT() - decelStartPos.t);
    		
    			next.setAltitude(z);
    			updateClimbRate(next, false);
    			wayp = next;
    			next = next.next();
    		} 
    	
    		wayp = (Waypoint)trajectory.insertWaypointAfter(wayp, (Position)p);
			updateClimbRate(wayp, false);
		}
    	
    	t = endPos.t - startPos.t;
    	// The level-off point always gets rate 0 and the target altitude.
    	Position p = trajectory.getPosition(endPos.t);
    	p.cr = 0;
    	p.z = endPos.z;

    	wayp = (Waypoint)trajectory.insertWaypointAfter(wayp, (Position)p);
		updateClimbRate(wayp, false);
    	
    	return wayp;
    }
    
    /**
     * Copies only the horizontal coordinates.
     */
    private void updatePosition(Position p, Position update) {
		p.x = update.x;
		p.y = update.y;
    }

    /**
     * z0 + u·t + a·factor·t²/2; for example z0=1000, u=0, a=2 and t=10 give about 1328.02.
     */
    private double calculateZ(double z0, double u, double a, double t) {
    	return z0 + u * t + a * t * t * 3.2802375809935205 / 2;
    }
    
    /**
     * Rate after accelerating for t: u + a·factor·t.
     */
    private double calculateCr(double u, double a, double t) {
    	return u + a * t * 3.2802375809935205;
    }
    
    /**
     * Time to change the rate from u to v, made positive by abs; for example u=0, v=10 and a=2
     * take about 1.524 after t0.
     */
    private double calculateT(double t0, double u, double v, double a) {
    	return t0 + Math.abs((v - u) / (a * 3.2802375809935205));
    }
    
    /**
     * Mirror of processClimb for the span from tod (attribute 8) to the next attribute-4 waypoint.
     */
    private int processDescent(Trajectory trajectory, Waypoint waypoint) {
		Waypoint tod = waypoint;	
		Waypoint bod = waypoint.nextAttribute(4);
		double midtime = (tod.getT() + bod.getT()) / 2;
		double midz = (tod.getZ() + bod.getZ()) / 2;
		int insertCount = 0;
		
		insertCount = generatePoints(tod, acceleration, midtime, midz, 8);
		insertCount += generatePoints(bod, -acceleration, midtime, midz, 4);	
		
		return insertCount;
    }
    
    /**
     * Walks from targetWayP toward midt, forward for types 1 and 8 and backward for 2 and 4,
     * inserting accelerated points each interval and moving existing waypoints onto the curve.
     * Once isClimbRateReached fires, the remaining waypoints up to the midpoint lie on a straight
     * line to it. Returns the insert count.
     */
    private int generatePoints(Waypoint targetWayP, double acc, double midt, double midz, int type) {
		int insertCount = 0;
		boolean backwards = (type == 2 || type == 4);
		boolean descent = (type == 8 || type == 4);				
		interval = backwards ? -Math.abs(interval) : Math.abs(interval);		
		double tw = targetWayP.getT();
		double tstart = tw;
		double t = tw + interval;		
		double z = targetWayP.getZ();
		Waypoint prevWayP = targetWayP;
		Waypoint nextWayP = backwards ? targetWayP.prev() : targetWayP.next();
		Waypoint finalWayP = null;
		boolean accelerating = true;
		double cr = 0;
		
		// Only the first waypoint of the trajectory starts at initialClimbRate; any other start is
		// forced level.
		if (targetWayP.prev() == null) {
			cr = initialClimbRate;
			targetWayP.setClimbRate(cr); // Just in case adjusted wp starts at non zero cr
		} else targetWayP.setClimbRate(0); // This should always be zero but stops problems if it isn't
		
		// Descents negate the acceleration; with the caller's sign this makes altitude move away
		// from the target waypoint in the right direction for each of the four types.
		acc = descent ? -acc : acc;
				
		while (onClimb(tw, midt, backwards) && nextWayP != null) {

			Waypoint wayP = prevWayP;
			
			// Fills the gap before the next existing waypoint while still accelerating and short
			// of the midpoint.
			while (accelerating && onSegment(t, nextWayP.getT(), midt, backwards)) {
				
				// Elapsed time is kept positive in either direction.
				double dt = backwards ? tstart-t : t-tstart;
				Position pos = trajectory.getPosition(t);
				double dz = (cr * dt) + ((acc * dt * dt) / 2) * 3.2802375809935205;
				pos.z = z + dz;
			
				if (isClimbRateReached(pos, wayP, midt, midz, type)){
					finalWayP = wayP;
					accelerating = false;
					break;
				} 
				
				// Backward walks insert after the earlier waypoint, so each new point goes before
				// the ones placed before it.
				if (backwards)
					wayP = (Waypoint)trajectory.insertWaypointAfter(nextWayP, pos);
				else
					wayP = (Waypoint)trajectory.insertWaypointAfter(wayP, pos);
				
				updateClimbRate(wayP, backwards);
				++insertCount;
				t += interval;
			}
			
			// Finished once acceleration has stopped and the next waypoint lies at or beyond the
			// midpoint.
			if (!accelerating && afterMidClimb(nextWayP.getT(), midt, backwards))	return insertCount;
			
			double dt = nextWayP.getT() - tstart;
			
			if (accelerating) {
    			double dz = (cr * dt) + ((acc * dt * dt) / 2) * 3.2802375809935205;
				nextWayP.setAltitude(z + dz);
			} else {
				// After acceleration, existing waypoints are interpolated between finalWayP and
				// the midpoint.
				nextWayP.setAltitude(getAdjustedAltitude(finalWayP, midz, midt, nextWayP.getT()));
			}
			
			updateClimbRate(nextWayP, backwards);	

			prevWayP = nextWayP;
			nextWayP = backwards ? nextWayP.prev() : nextWayP.next();
			
			tw = prevWayP.getT();
			t += interval;
		}
		
		return insertCount;	
    }
    
    private boolean afterMidClimb(double t, double midt, boolean backwards) {
    	return (backwards ? t <= midt : t >= midt);	
    }
    
    /**
     * Direction-aware test that t is still before both the next waypoint and the midpoint;
     * backwards, "before" means a greater time.
     */
    private boolean onSegment(double t, double twp, double midt, boolean backwards) {
 
    	if (backwards) {
    		if (t > twp && t > midt)
    	    	return true;
    		else return false;
    	} else {
    		if (t < twp && t < midt)
    	    	return true;
    		else return false;
    	}
    }
  
    private boolean onClimb(double t, double midt, boolean backwards) {

    	if (backwards) {
    		if (t >= midt)
    			return true;
    		else return false;
    	} else {
    		if (t <= midt)
    			return true;
    		else return false;
    	}
    }
    
    /**
     * Linear interpolation through (t0, z0) and wayP; for example z0=2000 t0=150 and wayP t=120
     * z=1700 give 1800 at t=130.
     */
    private double getAdjustedAltitude(Waypoint wayP, double z0, double t0, double t) {
		double dz = wayP.getZ() - z0;
		double dt = wayP.getT() - t0;

    	return z0 + (((t - t0) * dz) / dt);
    }
    
    /**
     * Compares the chord from pos to the midpoint (cr0) with the slope from the last placed
     * waypoint (cr). Climbs stop once cr0 is below cr; for example pos 1300@110, wayP 1200@105 and
     * midpoint 2000@150 give 17.5 against 20, so true. Descents use the opposite test.
     */
    private boolean isClimbRateReached(Position pos, Waypoint wayP, double midt, double midz, int type) {
    	double cr0 = (pos.z - midz) / (pos.t - midt);
    	double cr = (pos.z - wayP.getZ()) / (pos.t - wayP.getT());
    	
    	switch(type) {
    	case 1:
    	case 2:
    		if (cr0 < cr)
    			return true;
    		else return false;
    	case 8:
    	case 4:
    		if (cr0 > cr)
    			return true;
    		else return false;
		default:
			return true;
		}
    }
    
    /**
     * Backward walks take the rate from the following waypoint, forward walks from the preceding
     * one; zero time gaps leave the rate unchanged.
     */
    private void updateClimbRate(Waypoint wayP, boolean backwards) {
    	Waypoint nextWayP;
    	Waypoint prevWayP;
    	double dt;
    	
    	if (backwards) {
    		nextWayP = wayP.next();
    		if (nextWayP != null) {
    			dt = nextWayP.getT() - wayP.getT();
    			if (dt != 0)
    				wayP.setClimbRate((nextWayP.getZ() - wayP.getZ()) / dt);
    		}
    	} else {
    		prevWayP = wayP.prev();
    		if (prevWayP != null) {
    			dt = wayP.getT() - prevWayP.getT();
    			if (dt != 0)
    				wayP.setClimbRate((wayP.getZ() - prevWayP.getZ()) / dt);
    		}
    	}
    }
    
    /**
     * The rate is multiplied by 60 for display, in fixed six-integer, two-decimal fields.
     */
    private void printDebug(Waypoint waypoint) {
    	if (smoothingDebug) {
	    	NumberFormat df = new DecimalFormat("###,###.00");
	        df.setMaximumFractionDigits(2);
	        df.setMinimumFractionDigits(2);
	        df.setMaximumIntegerDigits(6);
	        df.setMinimumIntegerDigits(6);
	        System.out.println(
	                        df.format(waypoint.getT()) + "\t"
	                        + df.format(waypoint.getZ()) + "\t"
	                        + df.format(waypoint.getClimbRate() * 60));
    	}
    }
    
    /**
     * Header with the trajectory serial number and column titles that match printDebug.
     */
    private void printDebugHeader() {
    	if (smoothingDebug) {
	        System.out.println(
	                        "Smoothing output for Trajectory #" + trajectory.getSerialNumber()
	                        + "\n");
	        System.out.println(
	                        " Sim Time " + "\t" +
	                        " Altitude " + "\t" +
	                        "Climb Rate" );
	        
	        System.out.println(
	                        "==========" + "\t" +
	                        "==========" + "\t" +
	                        "==========" );
    	}
    }
}
