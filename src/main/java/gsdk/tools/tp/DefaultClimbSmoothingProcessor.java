/*
 * Smooths a trajectory's altitude profile where climbing or descending meets level flight. It
 * rewrites the altitudes near each flagged waypoint with a quadratic blend and inserts extra
 * waypoints at a fixed time spacing. modelClimbSmoothing scans the waypoints. It sends those
 * flagged 2 or 4 to processLevelOff and those flagged 1 or 8 to processEndOfLevel, then skips past
 * whatever they insert. Both routines pick a time window around the flagged waypoint, smooth the
 * altitudes inside it and recompute climb rates by backward differences. The trajectory being
 * worked on is held in a field, so the helper methods only work during a modelClimbSmoothing call.
 */
package gsdk.tools.tp;

import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

public class DefaultClimbSmoothingProcessor implements ClimbSmoothingProcessor {

	/**
	 * Scale for the tanh argument; setSmoothingParameters multiplies it by the caller's damping
	 * factor.
	 */
	private static final double NOMINAL_DAMPING = 2.5;

    /**
     * Window lengths in trajectory time units: the climbing part of a window spans timeInClimb and
     * the level part spans timeOnLevel. interval is the spacing of inserted waypoints. Defaults
     * come from resources and are replaced by setSmoothingParameters.
     */
    private double timeInClimb = Resources.getReal(null, "TP.SMOOTHING.TIME_IN_CLIMB", 15);
    private double timeOnLevel = Resources.getReal(null, "TP.SMOOTHING.TIME_ON_LEVEL",  5);
    private double interval    = Resources.getReal(null, "TP.SMOOTHING.WAYPOINT_INTERVAL", 1.0);
    
    /**
     * Set by modelClimbSmoothing and read by every window and insertion helper.
     */
    private Trajectory trajectory;     
    /**
     * Both stay zero until setSmoothingParameters runs; only smoothPointUsingTanh reads them.
     */
    private double damping;
    private double tanhDamping; 

    /* (non-Javadoc)
     * @see gsdk.tools.tp.ClimbSmoothingProcessor#modelClimbSmoothing(gsdk.trajectory.Trajectory, double)
     */
    public void modelClimbSmoothing(Trajectory trajectory, double initialClimbRate) {
    
        this.trajectory = trajectory;
                
        
        // smooth the start and end climbs
        for (int w = 0; w < trajectory.getSize(); w++) {
            Waypoint waypoint = trajectory.getWaypoint(w);
            if (waypoint.isAttribute(2)) { 
                // Adding the insert count moves w past the waypoints just inserted after this one,
                // so they are not processed again.
                w += processLevelOff(waypoint);
            }
            else if (waypoint.isAttribute(4)) { 
                w += processLevelOff(waypoint);
            }
            else if (waypoint.isAttribute(1)) { 
                w += processEndOfLevel(waypoint);
            }
            else if (waypoint.isAttribute(8)) { 
                w += processEndOfLevel(waypoint);
            }
        }
    
    }
    
    
    /* (non-Javadoc)
     * @see gsdk.tools.tp.ClimbSmoothingProcessor#setSmoothingParameters(double, double, double, double)
     */
    public void setSmoothingParameters(double timeInClimb, double timeOnLevel, double dampingFactor, double interval) {
		this.timeInClimb = timeInClimb;    	
        this.timeOnLevel = timeOnLevel;
		this.interval    = interval;
        // pick damping so that the exponential arguments = 2.5 at the far end of the climb
        this.damping = NOMINAL_DAMPING * dampingFactor;
        // Normalizes the tanh curve: at t equal to teb the ratio is tanh(damping)/tanhDamping = 1,
        // so the curve ends exactly on zlevel.
        tanhDamping = Math.tanh(damping);
    }

    
    /**
     * 
     * @param waypoint the last waypoint before level off
     * @return the number of inserted waypoints
     */
    private int processLevelOff(Waypoint waypoint) {
        
        int insertCount = 0;
    
        // The window runs from the waypoint before timeInClimb ahead of the flagged point to the
        // waypoint after timeOnLevel past it, falling back to the trajectory's first or final
        // waypoint.
        Waypoint startWayP = getStartWaypoint(waypoint);
        Waypoint endWayP = getEndWaypoint(waypoint);
            
        double zlevel = waypoint.getZ();

        double tsb = startWayP.getT(); 
        double teb = endWayP.getT();
        
        // Inserted points lie on a grid of interval steps counted from the window start time.
        double t0 = tsb + interval;
        Waypoint nextWayP = startWayP.next();
        Waypoint prevWayP = startWayP;
        double t = nextWayP.getT();

        double zsb = startWayP.getZ();
        double cr = startWayP.getClimbRate();
        
        //
        // Add waypoints at the configured interval between start and end
        //
        
        while (t <= teb && nextWayP != null) {
            double z = smoothPointUsingParabola(zsb, zlevel, tsb, teb, t, cr);
            nextWayP.setAltitude(z);
            
            // A grid time equal to the previous waypoint's time is already occupied, so it is
            // skipped. For example, with interval 1 and waypoints at 26 and 28, 27 is inserted and
            // the inner loop stops with t0 at 28; the next pass then moves t0 to 29.
            if (t0 == prevWayP.getT()) {
                t0 += interval;
            }
            
            Waypoint wayP = prevWayP;
            // Fills the gap before nextWayP with interpolated positions. Each insert goes after
            // the one before it so they stay in time order, and its climb rate uses its already
            // smoothed predecessor.
            while (t0 < nextWayP.getT()) {
                Position pos = trajectory.getPosition(t0);
                z = smoothPointUsingParabola(zsb, zlevel, tsb, teb, t0, cr);
                pos.z = z;
                
                wayP = trajectory.insertWaypointAfter(wayP, pos);
                updateClimbRate(wayP);
                insertCount++;
                t0 += interval;
            }
            
            // A waypoint flagged 1 or 8 starts another transition, so this window stops there and
            // leaves it to the caller's loop.
            if (nextWayP.isAttribute(1) || 
                nextWayP.isAttribute(8)) {
                return insertCount;
            }
            
            // Runs after the inserts so the backward difference uses the last inserted waypoint as
            // predecessor.
            updateClimbRate(nextWayP);
            prevWayP = nextWayP;
            
            nextWayP = nextWayP.next();
            if (nextWayP != null) {
                t = nextWayP.getT();
            }
        }
        
        return insertCount;
    }
    
    
    
    /**
     * 
     * @param waypoint the first waypoint after end of climb
     * @return the number of inserted waypoints
     */
    private int processEndOfLevel(Waypoint waypoint) {
        
        int insertCount = 0;
    
        // Mirrors processLevelOff: the level part comes first (timeOnLevel before the flagged
        // point) and the climb part after it (timeInClimb). cr is taken from the window's end
        // waypoint.
        Waypoint startWayP = getLevelStartWaypoint(waypoint);
        Waypoint endWayP = getLevelEndWaypoint(waypoint);
            
        double zlevel = waypoint.getZ();

        double tsb = startWayP.getT(); 
        double teb = endWayP.getT();
        
        double t0 = tsb + interval;
        Waypoint nextWayP = startWayP.next();
        Waypoint prevWayP = startWayP;
        double t = nextWayP.getT();

        double zsb = startWayP.getZ();
        double zeb = endWayP.getZ();
        double cr = endWayP.getClimbRate(); 
        
        //
        // Add waypoints at the configured interval between start and end
        //
        
        while (t <= teb && nextWayP != null) {
            
            if (t0 == prevWayP.getT()) {
                t0 += interval;
            }
            
            Waypoint wayP = prevWayP;
            while (t0 < nextWayP.getT()) {
                Position pos = trajectory.getPosition(t0);
                pos.z = smoothPointUsingStartParabola(zlevel, zeb, tsb, teb, t0, cr);
                wayP = trajectory.insertWaypointAfter(wayP, pos);
                updateClimbRate(wayP);
                insertCount++;
                t0 += interval;
            }

            // adjust z from start smoothing to end smoothing
            double z = smoothPointUsingStartParabola(zlevel, zeb, tsb, teb, t, cr);
            nextWayP.setAltitude(z);

            // Stops at a waypoint flagged 2 or 4, which opens a level-off window of its own.
            if (nextWayP.isAttribute(2) || 
                nextWayP.isAttribute(4)) {
                return insertCount;
            }
            
            updateClimbRate(nextWayP);
            prevWayP = nextWayP;
            
            nextWayP = nextWayP.next();
            if (nextWayP != null) {
                t = nextWayP.getT();
            }
        }
        
        return insertCount;
    }
    
    
    /**
     * Backward difference dz/dt against the preceding waypoint; a first waypoint or a zero time
     * step leaves the stored climb rate unchanged.
     */
    private void updateClimbRate(Waypoint wayP) {
        
        Waypoint prevWayP = wayP.prev();
        if (prevWayP != null) {
        	double dt = wayP.getT() - prevWayP.getT();
        	if (dt != 0) {
        		double dz = wayP.getZ() - prevWayP.getZ();
        		wayP.setClimbRate(dz/dt);
        	}
        		
        }
    }
    
    
    /**
     * Returns the waypoint before the time timeInClimb earlier than the given one, or the first
     * waypoint if none is found.
     */
    private Waypoint getStartWaypoint(Waypoint waypoint) {
        
        double startTime = waypoint.getT() - timeInClimb;
        Waypoint wayP = trajectory.getWaypointBefore(startTime);
        if (wayP == null) {
            return trajectory.getFirstWaypoint();
        }
        return wayP;
    }
    

    private Waypoint getEndWaypoint(Waypoint waypoint) {
        
        double endTime = waypoint.getT() + timeOnLevel;

        Waypoint wayP = trajectory.getWaypointAfter(endTime);
        if (wayP == null) {
            return trajectory.getFinalWaypoint();
        }
        return wayP;
    }

    
    private Waypoint getLevelStartWaypoint(Waypoint waypoint) {
        
        double startTime = waypoint.getT() - timeOnLevel;
        Waypoint wayP = trajectory.getWaypointBefore(startTime);
        if (wayP == null) {
            return trajectory.getFirstWaypoint();
        }
        return wayP;
    }
    

    private Waypoint getLevelEndWaypoint(Waypoint waypoint) {
        
        double endTime = waypoint.getT() + timeInClimb;

        Waypoint wayP = trajectory.getWaypointAfter(endTime);
        if (wayP == null) {
            return trajectory.getFinalWaypoint();
        }
        return wayP;
    }

    
    /**
     * Moves from zsb at tsb to zlevel at teb along a tanh curve whose steepness grows with
     * damping.
     */
    protected double smoothPointUsingTanh(double zsb, double zlevel,  double tsb, double teb, double t) {
        
        double z = zsb + (zlevel - zsb) * Math.tanh(damping*(t - tsb)/(teb - tsb))/tanhDamping;
        return z;
    }
    
    
    /**
     * Builds a parabola with its vertex at teb on zlevel and slope cr at tsb. Its offset below
     * zlevel is rescaled so it starts at zsb. cr cancels, leaving z = zlevel - (zlevel -
     * zsb)*((teb - t)/(teb - tsb))^2, which needs cr nonzero and tsb different from teb. With zsb
     * 32550, zlevel 33000, tsb 26, teb 45 and t 35.5, z = 33000 - 450*0.25 = 32887.5.
     */
    protected double smoothPointUsingParabola(double zsb, double zlevel,  double tsb, double teb, double t, double cr) {
    	    
    	double a = cr/(2*(tsb-teb));
    	double b = -2 * a * teb;
    	double c = zlevel - a*teb*teb - b*teb;
    	
    	double z0 = a*tsb*tsb + b*tsb + c;
    	double z = a*t*t + b*t + c;
    	
    	double dz = (zlevel - z)*(zlevel - zsb)/(zlevel - z0);
    	    	
    	return zlevel - dz;
    }


    /**
     * Mirrored shape: vertex at tsb on zlevel and slope cr at teb, rescaled to reach zeb at teb.
     * This gives z = zlevel + (zeb - zlevel)*((t - tsb)/(teb - tsb))^2. With zlevel 0, zeb 550,
     * tsb 0, teb 19 and t 9.5, z = 550*0.25 = 137.5.
     */
    protected double smoothPointUsingStartParabola(double zlevel, double zeb, double tsb, double teb, double t, double cr) {
        
        double a = cr/(2*(teb-tsb));
        double b = -2 * a * tsb;
        double c = zlevel - a*tsb*tsb - b*tsb;
        
        double z0 = a*teb*teb + b*teb + c;
        double z = a*t*t + b*t + c;
        
        double dz = (zlevel - z)*(zlevel - zeb)/(zlevel - z0);
        
        return zlevel - dz;
    }
    
    
    
    /**
     * The main for testing purposes only
     * 
     * @param argv ignored
     */
    public static void main(String[] argv) {
		// Each case prints one profile through generate or generate2 at one-unit steps.
		double zsb = 32550;
		double zlevel = 33000;
		double tsb = 26;
		double teb = 45;
		double cr = 30;

		generate(zsb, zlevel, tsb, teb, cr);     // ascent
		
		zsb = 33450;
		zlevel = 33000;
		tsb = 26;
		teb = 45;
		cr = -30;

        generate(zsb, zlevel, tsb, teb, cr);     // descent

        double zeb = 32550;
        zlevel = 33000;
        tsb = 26;
        teb = 45;
        cr = -30;

        generate2(zlevel, zeb, tsb, teb, cr);     // descent

        zeb = 550;
        zlevel = 0;
        tsb = 0;
        teb = 19;
        cr = 30;

        generate2(zlevel, zeb, tsb, teb, cr);     // climb
        
    }
    
    /**
     * Prints the level-off altitude profile; for testing purposes only
     */
    public static void generate(double zsb, double zlevel, double tsb, double teb, double cr) {
    	
    	// A fresh instance suffices because the parabola method reads no instance state.
    	DefaultClimbSmoothingProcessor cspi = new DefaultClimbSmoothingProcessor();
    	
    	double dt = 1.0;
    	double t = tsb + dt;
    	
    	System.out.println("-------------------------------------------------");
    	double z0 = cspi.smoothPointUsingParabola(zsb, zlevel, tsb, teb, tsb, cr);
		System.out.println("t=" + tsb + ":  z=" + z0);

    	// Prints tsb, then each step strictly between, then teb, so both ends appear even when teb
    	// - tsb is not a whole number.
    	while (t < teb) {
    		double z = cspi.smoothPointUsingParabola(zsb, zlevel, tsb, teb, t, cr);
	    	System.out.println("t=" + t + ":  z=" + z);
	    	t += dt;
    	}
    	
    	double z1 = cspi.smoothPointUsingParabola(zsb, zlevel, tsb, teb, teb, cr);
		System.out.println("t=" + teb + ":  z=" + z1);
    }
    

    /**
     * Prints the end-of-level altitude profile; for testing purposes only
     */
    public static void generate2(double zlevel, double zeb, double tsb, double teb, double cr) {
        
        // Same layout as generate, using the start parabola.
        DefaultClimbSmoothingProcessor cspi = new DefaultClimbSmoothingProcessor();
        
        double dt = 1.0;
        double t = tsb + dt;
        
        System.out.println("-------------------------------------------------");
        double z0 = cspi.smoothPointUsingStartParabola(zlevel, zeb, tsb, teb, tsb, cr);
        System.out.println("t=" + tsb + ":  z=" + z0);

        while (t < teb) {
            double z = cspi.smoothPointUsingStartParabola(zlevel, zeb, tsb, teb, t, cr);
            System.out.println("t=" + t + ":  z=" + z);
            t += dt;
        }
        
        double z1 = cspi.smoothPointUsingStartParabola(zlevel, zeb, tsb, teb, teb, cr);
        System.out.println("t=" + teb + ":  z=" + z1);
    }


}
