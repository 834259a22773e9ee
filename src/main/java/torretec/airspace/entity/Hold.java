package torretec.airspace.entity;

import torretec.utilities.Speed;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.utilities.Reporter;

/**
 * This class represents a Hold entity.  The point may be thought  of as an {@link Entity}.
 * Holds have a position on the map, so they must be represented by an entity. In addition,
 * they are controlled by the entity controller.
 */
public  class Hold extends EntityImpl {

  public static  final String     TYPE_ID           = "HOLD";
  /**
   * applyConstraints lays out a single circuit for this duration.
   */
  public static  final double     INDEFINITE_HOLD   = Double.MAX_VALUE;  // MaxValue will imply Infinity duration
  private static final double     NOMINAL_HOLD_ALTITUDE = 10000.0;
  /**
   * Read as degrees by setRate1Width, which converts half of it to radians.
   */
  private static final int        RATE1 = Resources.getInteger("TP", "RATE_1", 3);

  private Fix  fix;
  private double orientation;
  private Speed  cas;
  private double length;
  private double width;     // Rate 1 turn (unless otherwise specified)
  private boolean turnToRight;

  // Vectors defining hold area relative to hold point
  private Vector2D u;
  /**
   * u runs along the inbound leg with magnitude length; v is perpendicular to it, on the turn
   * side, with magnitude width.
   */
  private Vector2D v;

/**
 * Saves in this hold the data contained in the specified
 * hold description.<br>
 *
 * @param description Hold description.
 */
public void create(EntityDescription description) {
  
  super.create(description);
  if (description instanceof HoldDescription) {

    HoldDescription holdDetails = (HoldDescription)description;
    // The same fields are copied in updateState. setHoldDirectionVectors must come after all of
    // them, because it reads orientation, turnToRight, width and length.
    fix = (Fix) holdDetails.fix.resolve(getController());
    length = holdDetails.length;
    width  = holdDetails.width;
    cas    =  new Speed(holdDetails.cas, 0);
    turnToRight = holdDetails.turnToRight;
    orientation = holdDetails.orientation;
    setHoldDirectionVectors();
  }
}


/**
 * Updates this hold with the data contained in the specified
 * hold description.
 *
 * @param description Hold description.
 */
public void updateState(EntityDescription description) {
  
  super.updateState(description);
  if (description instanceof HoldDescription) {

    HoldDescription holdDetails = (HoldDescription)description;
    fix = (Fix) holdDetails.fix.resolve(getController());
    length = holdDetails.length;
    width  = holdDetails.width;
    cas    =  new Speed(holdDetails.cas, 0);
    turnToRight = holdDetails.turnToRight;
    orientation = holdDetails.orientation;
    setHoldDirectionVectors();
  }
}


/**
 * Sets the specified description with the values from this
 * hold.<br>
 * @param description Hold description.
 */
public void writeDescription(EntityDescription description) {
  
  super.writeDescription(description);
  if (description instanceof HoldDescription) {
    HoldDescription holdDetails = (HoldDescription)description;
    holdDetails.fix    = new Reference(fix);
    holdDetails.length = length;
    holdDetails.width  = width;
    // The speed is truncated here but rounded by getCAS, so 249.6 is written as 249 while getCAS
    // returns 250.
    holdDetails.cas    = (int) cas.getSpeed();
    holdDetails.turnToRight = turnToRight;
    holdDetails.orientation = orientation;
  }
}


/**   
 * Returns the hold fix reference.
 *
 * @return the hold fix.
 */
public Fix getFix() {
  return (fix);
}


/**
 * Returns true if a RHT hold.
 *
 * @return True if RHT hold.
 */
public boolean hasRightHandTurn() {
  return (turnToRight);
}


/**
 * Sets the hold fix reference.
 *
 * @param fix  Reference of hold fix.
 */
public void setFix(Fix fix) {
  this.fix = fix;
}


/**
 * Applies the hold constraints to the planned route structure.
 *
 * @param constraints  Planned route structure.
 * @param factory      Constraint factory.
 * @param duration     Hold duration.
 */
public void applyConstraints(ConstraintList constraints, ConstraintFactory factory, double duration) {
  // Uses this hold's own stored speed for both the fix speed constraint and the circuit timing.
  applyConstraints(constraints, factory, cas, duration);
}


/**
 * Applies the hold constraints to the planned route structure.
 *
 * @param constraints  Planned route structure.
 * @param factory      Constraint factory.
 * @param cas          Arrival speed at hold fix - overrides default.
 * @param duration     Hold duration, rounded to whole circuits.
 */
public void applyConstraints(ConstraintList constraints, ConstraintFactory factory, Speed cas, double duration) {

  // The fix is found by name. If it is missing, only an error is reported and the list is left
  // unchanged.
  ConstraintPoint  fixPoint = constraints.findConstraint(getFix().getName());
  if (fixPoint == null) {
     Reporter.Error("Hold fix point does not exist on planned trajectory");
     return;
  }

  // The cas used here is the parameter, which shadows the field. The override therefore also
  // drives the circuit timing below.
  fixPoint.setSpeedConstraint(cas);
  int insertPoint = fixPoint.getIndex();

  // The altitude comes from the fix's own constraint first, then the start of the STAR, then
  // NOMINAL_HOLD_ALTITUDE.
  double nominalAltitude = 0.0;
  if (fixPoint.isAltitudeConstraint()) {
     nominalAltitude = fixPoint.getAltitudeConstraint();
  } else {
    if (constraints.getStartOfSTAR() != null) {
      nominalAltitude = constraints.getStartOfSTAR().getAltitudeConstraint();
    } else {
        nominalAltitude = Hold.NOMINAL_HOLD_ALTITUDE; // TODO Rather as context parameter 
    }
  }

  Point2D  holdRefPoint = fixPoint.getPosition();
  // The racetrack is flown as ref+v, then ref+v+u, then ref+u, and back to ref.
  Point2D  holdCstrPoint = new Point2D(holdRefPoint.x + v.x + u.x, holdRefPoint.y + v.y + u.y);
  Point2D  firstTurnCstrPoint = new Point2D(holdRefPoint.x + v.x, holdRefPoint.y + v.y);
  Point2D  lastTurnCstrPoint  = new Point2D(holdRefPoint.x + u.x, holdRefPoint.y + u.y);

  double tasMS = cas.getTAS(nominalAltitude) * 0.5144444; // knots to m/s

  // Two straight legs plus one full circle of diameter width. For example, 7408 m legs and a 7861
  // m width give 14816 + 24696 = 39512 m.
  double circuitLength = 2.0 * length + 3.141592653589793 * width;
  double circuitTime = circuitLength / tasMS;

  // Duration is in seconds, since circuitTime is metres over m/s. The value is rounded to the
  // nearest whole circuit, so less than half a circuit inserts nothing. An indefinite hold is
  // laid out as a single circuit.
  int circuits = (int)(duration / circuitTime + 0.5);
  if (duration == INDEFINITE_HOLD) {
    circuits = 1;
  }

  ConstraintPoint cstr = null;
  for (int c = 0; c < circuits; c++) {
    cstr = factory.createConstraint();
    cstr.setConstraintAttributes(firstTurnCstrPoint);
    cstr.setAttribute(67108864);
    // The post-increment chains every point after the previous one, so the circuits follow the fix
    // in order.
    constraints.insertAfter(cstr, insertPoint++);
    cstr = factory.createConstraint();
    cstr.setConstraintAttributes(holdCstrPoint);
    cstr.setAttribute(67108864);
    constraints.insertAfter(cstr, insertPoint++);
    cstr = factory.createConstraint();
    cstr.setConstraintAttributes(lastTurnCstrPoint);
    cstr.setAttribute(67108864);
    constraints.insertAfter(cstr, insertPoint++);
    cstr = factory.createConstraint();
    cstr.setConstraintAttributes(holdRefPoint);
    cstr.setAttribute(67108864);
    // Only the return to the reference point is named, and it gets this name once per circuit.
    cstr.setName("HOLDX");
    constraints.insertAfter(cstr, insertPoint++);
  }
}


/**
 * Returns the 'course to fly' from hold reference point, used to calculate theaxis of the racetrack.
 *
 * @return The course vector.
 */
public Vector2D getOrientation(){
	 return new Vector2D(orientation);
}


/**
 * Sets the course to fly.
 *
 * @param bearing  of inbound course.
 */
public void setOrientation(int bearing){
  orientation = Vector2D.toAzimuth(bearing);
  setHoldDirectionVectors();
}


/**
 * Sets the length of the racetrack.
 *
 * @param nauticalMiles  Length of the racetrack.
 */
public void setLength(double nauticalMiles) {
  // Length is stored in metres, so 4 NM becomes 7408 m.
  length = nauticalMiles * 1852.0;
  setHoldDirectionVectors();
}


/** 
 * Returns the length of the racetrack side.
 *
 * @return Length of the racetrack in meters.
 */
public double getLength() {
  return length;
}


/**
 * Sets the hold speed.
 *
 * @param cas.
 */
public void  setSpeed(int cas){
  this.cas = new Speed(cas, 0);
  // Recomputes width from the new speed, which replaces any width taken from a description.
  setRate1Width();
}

/**
 * Returns the master CAS.
 *
 */
public int getCAS(){
	return ((int)(cas.getSpeed()+0.5));
}


public void setRate1Width() {

  // Always uses TAS at NOMINAL_HOLD_ALTITUDE, whatever the real hold altitude is. For example,
  // 102.9 m/s (200 kt) with RATE1 = 3 gives 2*102.9/0.02618, about 7861 m.
  double speedMS = cas.getTAS(NOMINAL_HOLD_ALTITUDE) * 0.5144444;
  width = 2.0 * speedMS/ Math.toRadians(0.5 * RATE1);
  setHoldDirectionVectors();
}


/**
 * Sets the turn direction.
 *
 * @param turnToRight  True if right turn.
 */
public  void setTurnToRight(boolean turnToRight) {
  // u and v are recomputed so the new side applies at once.
  this.turnToRight = turnToRight;
  setHoldDirectionVectors();
}


/**
 * Computes direction and farthest left point of the hold (From hold reference point).
 */
private void setHoldDirectionVectors() {
  u = getOrientation();
  // v is copied before u is negated, so v is built from the outbound course.
  v = new Vector2D(u);
  v.makeOrthogonal(turnToRight); // IMPORTANT Vector is now normal to u
  v.setLength(width);
  u.negate().setLength(length);  // Inbound
}


/**
 * Implements the toString() method.<br>
 *
 * @return string representation of the hold.
 */
public String toString() {
  return (super.toString() + " " + this.fix + " @" + this.orientation);
}


/**
 * Returns the first hold found on the specified fix.
 *
 * @param fix The fix on which looking for a hold.
 *
 * @return The hold found, null if no hold.
 */
public static Hold getHoldOnFix (Fix fix) {
  if (fix != null) {
    EntityController controller = fix.getController();
    // The first hold whose fix is the same object wins. A null fix returns null.
    EntityManager holds = controller.getEntityManager(Hold.TYPE_ID);
    for (int h=0; h<holds.getEntityCount(); h++) {
      Hold hold = (Hold)holds.getEntity(h);
      if (hold.getFix() == fix) return hold;
    }
  }
  return null;
}

}
