/*
 * Fits the timing between two time-constrained waypoints to the interval their constraints demand.
 * The constructor walks the waypoint chain from the first constraint towards the second, tracking
 * speed-control state. It cuts the chain into timed sub-segments and sums their durations into
 * totalSegmentTime. adjustTimes clamps the required time change delta by the speed limits, then
 * gives each sub-segment a share of delta in proportion to its duration; each sub-segment picks a
 * new speed, optionally writes speed and cancel constraints, and rewrites waypoint times.
 * setSpeedLimits and setInsertSpeedConstraints must be called before adjustTimes, since both are
 * read there.
 */
package gsdk.tools.tp;

import gsdk.tools.env.Atmosphere;
import gsdk.tools.env.StandardAtmosphere;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Speed;
import gsdk.trajectory.Waypoint;

import java.util.ArrayList;

public class TimeConstraintedSegment {
	
	private double maximumSpeedIncrease;
	private double maximumSpeedDecrease;
	private boolean insertSpeedConstraints;
	private static final ConstraintFactory factory = new ConstraintFactory();
	
	/**
	 * Stretch of waypoints flown at one recomputed speed; it reads the outer delta,
	 * totalSegmentTime, casMachTransition and insertSpeedConstraints.
	 */
	private class TimedSegment {
		
		private Waypoint start, end;
		private double segmentInterval;
		
		public TimedSegment(Waypoint start, Waypoint end) {
			this.start = start;
			this.end = end;
			this.segmentInterval = end.getT() - start.getT();
		}
		
		public void processConstrainedTime() {
			
			// Each sub-segment takes delta in proportion to its length, e.g. a 100 s interval of a
			// 200 s total with delta 20 s becomes 110 s, and a start speed of 220 m/s becomes
			// 220*100/110 = 200.
			double proportion = segmentInterval / totalSegmentTime;
			double constrainedInterval = segmentInterval + proportion * delta;
			double v0 = start.getV();
			double v = v0 * segmentInterval / constrainedInterval;
			
			if (insertSpeedConstraints) {
				
				double altitude = start.getZ();
				// m/s to knots
				double tas = v * 1.9438446603753485;
				Atmosphere atmosphere = new StandardAtmosphere();
				

				ConstraintPoint cstr = start.getConstraint();
				// Waypoints without a constraint get a fresh one so the speed (on start) and the
				// cancel (on end) have somewhere to be stored.
				if (cstr == null) {
					cstr = factory.createConstraint();
					start.setConstraint(cstr);
					
				}
				
				// Speed type 1 is Mach, 0 is CAS.
				if (altitude > casMachTransition) {
					double mach = atmosphere.getMachFromTAS(tas, altitude);
					cstr.setSpeedConstraint(new Speed(mach, 1));
				}
				else {
					double cas = atmosphere.getCASFromTAS(tas, altitude);
					cstr.setSpeedConstraint(new Speed(cas, 0));
				}
				
				cstr = end.getConstraint();
				if (cstr == null) {
					cstr = factory.createConstraint();
					end.setConstraint(cstr);
					
				}
				cstr.setCancelSpeedConstraint();
			}			
			
			updateWaypointTimes(v);
		}
		
		/**
		 * Waypoints strictly between start and end get times scaled from t0 by v0/v; the end and
		 * every waypoint after it are shifted by dt, the change in the end time.
		 */
		private void updateWaypointTimes(double v) {
			Waypoint w = start;
			double t0 = w.getT();
			double v0 = w.getV();
			double t = t0;
			double tEnd = end.getT();

			start.setSpeed(v);
			
			for (w = w.next(); w != end; w = w.next()) 	{	
				t = t0 + v0 * (w.getT() - t0) / v;
				w.setAdjustedSpeed(v,t);
			}
			t = t0 + v0 * (tEnd - t0) / v;
			
			
			// Positive when the new speed is below v0, negative when it is above.
			double dt = t - tEnd;
			for (; w != null; w = w.next()) {
				w.setAdjustedTime(dt);
			}
		}

		@Override
		public String toString() {
			return start.getT()+" -> "+end.getT();
		}

	}
	
	private ArrayList segments = new ArrayList();
	private double constrainedTime, actualTime, delta;
	private double totalSegmentTime;
	private double casMachTransition;
	
	public TimeConstraintedSegment(Waypoint startCstr, Waypoint endCstr, double casMachTransition) {
		
		// Both waypoints must carry a constraint; a positive delta means more time is needed, so
		// the speed must drop, and a negative one means the speed must rise.
		constrainedTime = endCstr.getConstraint().getTimeConstraint() - startCstr.getConstraint().getTimeConstraint();
		actualTime = endCstr.getT() - startCstr.getT();
		delta = constrainedTime - actualTime;
		totalSegmentTime = 0;
		
		this.casMachTransition = casMachTransition;
		
		Waypoint w = startCstr;
		Waypoint start = null;
		Waypoint end = null;
		boolean inSegment = false;
		boolean speedControl = false;

		// The loop stops before endCstr, so the end constraint is never tested as a start or end;
		// a segment still open when the loop reaches it is closed on it below.
		for (;w!=null && w != endCstr;w=w.next()) {
			
			ConstraintPoint cstr = w.getConstraint();
			if (cstr != null) {
				if (cstr.isSpeedConstraint()) {
					speedControl = true;
				}
				else if (cstr.isCancelSpeedConstraint()) {
					speedControl = false;
				}
			}
			
			if (!inSegment && isStartSegment(w,speedControl)) {
				inSegment = true;
				start = w;
			}
			else if (inSegment && isEndSegment(w,speedControl)) {
				inSegment = false;
				end = w;
				addSegment(start,end);
			}
		}
		
		if (inSegment && w == endCstr) {
			end = endCstr;

			addSegment(start,end);
		}
	}

	public void setSpeedLimits(double maximumIncrease,double maximumDecrease) {
		this.maximumSpeedIncrease = maximumIncrease;
		this.maximumSpeedDecrease = maximumDecrease;
	}

	public void setInsertSpeedConstraints(boolean insertSpeedConstraints) {
		this.insertSpeedConstraints = insertSpeedConstraints;
	}

	

	private void addSegment(Waypoint start, Waypoint end) {
		TimedSegment segment = new TimedSegment(start,end);
		segments.add(segment);
		totalSegmentTime += end.getT() - start.getT();
	}

	/*
	 * A segment starts on a speed constraint
	 * A segment ends when the speed changes
	 */
	
	
	private boolean isStartSegment(Waypoint waypoint,boolean speedControl) {
		// The first waypoint of the chain opens a segment unless it would also close one; any
		// other needs attribute 4 or 2 and no active speed control.
		if (waypoint.prev() == null && !isEndSegment(waypoint,speedControl))
			return true;
		
		if (!(waypoint.isAttribute(4) || waypoint.isAttribute(2)) || speedControl)
			return false;
		
		else
			return true;
	}

	/**
	 * The last waypoint of the chain always closes a segment; otherwise attribute 1 or 8, or being
	 * under speed control, closes it.
	 */
	private boolean isEndSegment(Waypoint waypoint, boolean speedControl) {
		if (waypoint.next() == null)
			return true;
		
		if (!(waypoint.isAttribute(1) || waypoint.isAttribute(8)) && !speedControl)
				return false;
		
				
		return true;
	}
	
	public void adjustTimes() {
		
		validateDelta();
		
		for(int s=0;s<segments.size();s++) {
			TimedSegment segment = (TimedSegment) segments.get(s);
			segment.processConstrainedTime();
		}
		
	}

	/**
	 * Caps delta at the allowed fraction of totalSegmentTime, e.g. delta -30 over 200 s is a 0.15
	 * increase; with a limit of 0.1 it becomes -20.
	 */
	private void validateDelta() {
		if(delta<0){
			// increasing speed is tighter
			double increase = (-delta)/totalSegmentTime;
			if (increase > maximumSpeedIncrease)
				delta = -maximumSpeedIncrease * totalSegmentTime;
		}
		else {
			double decrease = delta / totalSegmentTime;
			if (decrease > maximumSpeedDecrease)
				delta = maximumSpeedDecrease * totalSegmentTime;
			
		}
	}
}
