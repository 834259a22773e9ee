/*
 * Holds one predicted sample of a trajectory: 4D position, speed, track, flight phase, covariance
 * and vertical spreads, plus an optional constraint with the time and altitude at which it was
 * attached. Fields are public and are read and written directly as well as through the accessors.
 * The copy constructors build new position and covariance objects through their own constructors
 * instead of sharing the caller's.
 */
package gsdk.tools.tp;

import gsdk.geometry.Point4D;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Speed;

public class TrajectoryPoint {
  /**
   * Phase codes stored in phase; CRUISE is the default.
   */
  public static final int CRUISE = 1;
  public static final int TURN = 2;
  public static final int CLIMB = 3;
  public static final int CLIMB_TURN = 4;
  public static final int DESCENT = 5;
  public static final int DESCENT_TURN = 6;
  public static final int ACCELERATION = 7;
  public static final int LEVEL= 8;
  public static final int OTHER = 9;

  public Point4D position = null;
  public Speed speed = null;
  public double v = 0.0;
  public double vg = 0.0;
  public double cr = 0.0;
  public int track = 0;
  public int phase = CRUISE;
  public Covariance covar = null;
  public double sdUp = 0.0;
  public double sdDown = 0.0;
  public boolean isCstr = false;
  public ConstraintPoint cstr = null;
  public double cstrTime = 0.0; // time at which the constraint was set on this point
  public double stateAltitude = 0.0;  // the altitude given when the constraint was set
  public double ds = -1.0; // the step distance between this point and the previous
  public double s = 0.0; // distance from the start of the trajectory
		
  public TrajectoryPoint() {
    position = null;
    track = 0;
    phase = CRUISE;
    covar = null;
    sdUp = 0.0;
    sdDown = 0.0;
    isCstr = false;
    cstr = null;
    speed = null;
    cstrTime = 0.0;
    stateAltitude = 0.0;
  }
  
  public TrajectoryPoint(Point4D pos, int tr, int p, Covariance cov, double sdu, double sdd) {
    this();
    position = new Point4D(pos);
    track = tr;
    phase = p;
    covar = new Covariance(cov);
    sdUp = sdu;
    sdDown = sdd;
  }
  
  public TrajectoryPoint(Point4D pos, int tr, int p, Covariance cov, double sdu, double sdd, ConstraintPoint c) {
    this(pos, tr, p, cov, sdu, sdd);
    isCstr = (c != null);
    cstr = c;
  }

  public TrajectoryPoint(TrajectoryPoint point) {
    // Copies only what the seven-argument constructor takes; speed, v, vg, cr, ds, s, cstrTime and
    // stateAltitude start from their defaults.
    this(point.getPosition(), point.getTrack(), point.getPhase(), point.getCovariance(), point.getSdUp(), point.getSdDown(), point.getConstraint());
  }
  
  public Covariance getCovariance() { return covar; }
  public int getPhase() { return phase; }
  public Point4D getPosition() { return position; }
  public double getSdDown() { return sdDown; }
  public double getSdUp() { return sdUp; }
  public int getTrack() { return track; }
  /**
   * setConstraint and unsetConstraint keep isCstr and cstr in step; null is returned whenever
   * isCstr is false.
   */
  public ConstraintPoint getConstraint() { if(isCstr) { return cstr; }; return null; }
  public boolean isConstraint() { return isCstr; }
  
  public void setCovariance(Covariance c) { covar = c; }
  public void setPhase(int p) { phase = p; }
  public void setPosition(Point4D pos) { position = new Point4D(pos); }
  public void setSpeed(Speed spd) { speed = spd; }
  public void setSdDown(double s) { sdDown = s; }
  public void setSdUp(double s) { sdUp = s; }
  public void setTrack(int t) { track = t; }
  /**
   * A null c clears the constraint. When one is already attached, c is ignored and the existing
   * constraint gets z as its altitude constraint; otherwise c is adopted. Either way t and z are
   * recorded in cstrTime and stateAltitude.
   */
  public void setConstraint(ConstraintPoint c, double t, double z) {
		if(c == null) {
			isCstr = false;
			cstr = null;
		} else {
			if (cstr != null) { 
				cstr.setAltitudeConstraint(z); 
				cstrTime = t; 
				stateAltitude = z;
			} else {
				isCstr = true;
				cstr = c;
				cstrTime = t;
				stateAltitude = z;
			}
		} 
  }
  public void unsetConstraint() { isCstr = false; cstr = null; }
  
  @Override
  public String toString() { return position.toString() + " " + cstr; }
}
