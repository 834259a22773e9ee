package gsdk.tools.cp;

import gsdk.geometry.LineSegment;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.util.ArrayList;
import java.util.List;

public class ConflictCalculator {

  public static final int NORMAL_PROBE = 0;
  public static final int LATERAL_PROBE = 1;
  public static final int VERTICAL_PROBE = 2;
  
  // feet per flight level
  private static final double FLIGHTLEVEL_TO_FEET = 100.0;

  public static final double NO_TRUNCATE = -1;

  public static final double EDGE_TOLERANCE = 1.0;

  // overridable standard separation parameters
  // for lateral and vertical conflict calculations
  private double lateralSeparationDefault;
  private double longitudinalSeparationDefault;
  private double lowerVerticalSeparationDefault;
  private double upperVerticalSeparationDefault;
  private double transitionAltitude;


// private class used internaly to store velocities of a line
  private class Velocity {
    public double x;
    public double y;
    public double z;
  }


  /**
   * Allocates a conflict probe for use with given separation values. Values are as follows:<BR><BR>
   *
   * <I>lateralSeparationNm </I>= lateral separation, in nautical miles.<BR><BR>
   * <I>lowerVerticalSeparation </I>= low vertical separation, in feet.<BR><BR>
   * <I>upperVerticalSeparation </I>= high altitude vertical separation, in feet.<BR><BR>
   * <I>transitionAltitude </I>= transition altitude, in feet.<BR><BR>
   */
  public ConflictCalculator(double lateralSeparationNm, double lowerVerticalSeparation, double upperVerticalSeparation,
                            double transitionAltitude) {
    // Lateral separation is kept in meters, at 1852 per nautical mile. Longitudinal separation is
    // set to 60.0 directly, which getSeparationStandard reports as 1.0.
    lateralSeparationDefault = lateralSeparationNm * 1852.0;
    longitudinalSeparationDefault = 60.0;
    lowerVerticalSeparationDefault = lowerVerticalSeparation;
    upperVerticalSeparationDefault = upperVerticalSeparation;
    this.transitionAltitude = transitionAltitude;
  }


  /**
   * Allocates a conflict probe for use with a specific separation standard.
   */
  public ConflictCalculator(SeparationStandard separationStandard) {
    setSeparationStandard(separationStandard);
  }


  /**
   * Updates the separation standard.
   */
  public void setSeparationStandard(SeparationStandard standard) {
    // Only the values the standard carries are replaced; the others keep their previous value, or
    // 0.0 when reached from the SeparationStandard constructor.
    if (standard.hasLateralSeparation()) {
      lateralSeparationDefault = standard.getLateralSeparation() * 1852.0;
    }
    if (standard.hasLongitudinalSeparation()) {
      // Longitudinal separation is stored scaled by 60 and divided by 60 again on the way out.
      longitudinalSeparationDefault = standard.getLongitudinalSeparation() * 60.0;
    }
    if (standard.hasLowerVerticalSeparation()) {
      lowerVerticalSeparationDefault = standard.getLowerVerticalSeparation();
    }
    if (standard.hasUpperVerticalSeparation()) {
      upperVerticalSeparationDefault = standard.getUpperVerticalSeparation();
    }
    if (standard.hasTransitionAltitude()) {
      transitionAltitude = standard.getTransitionAltitude();
    }
  }


  public SeparationStandard getSeparationStandard() {
    // The values are converted back to input units, so a stored lateral separation of 9260.0 is
    // returned as 5.0.
    return new SeparationStandard(lateralSeparationDefault / 1852.0, longitudinalSeparationDefault / 60.0,
                                  lowerVerticalSeparationDefault, upperVerticalSeparationDefault, transitionAltitude);
  }


  /**
   * Sets the lateral separation distance that this conflict probe requires. Defaults to value set
   * in constructor.
   */
  public void setLateralSeparation(double lateralSeparationNm) {
    lateralSeparationDefault = lateralSeparationNm * 1852.0;
  }


  /**
   * Sets the vertical separation distances that this conflict probe requires. Defaults to values set
   * in constructor.
   */
  public void setVerticalSeparation(double lowerVerticalSeparation, double upperVerticalSeparation) {
    lowerVerticalSeparationDefault = lowerVerticalSeparation;
    upperVerticalSeparationDefault = upperVerticalSeparation;
  }


  /**
   * Compute 3D conflict between two lines, line1 and line2; switched tells whether they are swapped
   * relative to the trajectories they belong to.
   *
   * @return is the ConflictRange between two Lines, null if no conflict occurs
   */
  private ConflictRange computeConflict(LineSegment line1, LineSegment line2, int probeType, double lateralSeparation,
                                        double lowerVerticalSeparation, double upperVerticalSeparation,
                                        boolean switched) {
    // With dv = v1 - v2, the squared horizontal distance minus the separation squared is (A/2)t^2
    // - Bt + C. The conflict times are therefore its roots, (B ± sqrt(B^2 - 2AC)) / A, and the
    // closest approach is at B / A.
    double coeffA, coeffB = 0.0, coeffC;
    double lateralSepSquared = lateralSeparation * lateralSeparation;
    double root, rangeSqr, earliest, latest;
    double xp, yp;
    Velocity velocity1 = new Velocity();
    Velocity velocity2 = new Velocity();
    ConflictRange conflictRange = new ConflictRange();
    Point4D line1start = line1.getStartPoint();
    Point4D line1end = line1.getEndPoint();
    Point4D line2start = line2.getStartPoint();
    Point4D line2end = line2.getEndPoint();

    // compute x, y, z velocities of line1
    velocity1.x = getVelocity(line1start.x, line1start.t, line1end.x, line1end.t);
    velocity1.y = getVelocity(line1start.y, line1start.t, line1end.y, line1end.t);
    velocity1.z = getVelocity(line1start.z, line1start.t, line1end.z, line1end.t);

    // compute x, y, z velocities of line2
    velocity2.x = getVelocity(line2start.x, line2start.t, line2end.x, line2end.t);
    velocity2.y = getVelocity(line2start.y, line2start.t, line2end.y, line2end.t);
    velocity2.z = getVelocity(line2start.z, line2start.t, line2end.z, line2end.t);

    // Calculate coefficients for time of conflict
    // coefficient A
    coeffA = square(velocity1.x - velocity2.x);
    coeffA += square(velocity1.y - velocity2.y);
    coeffA *= 2.0;

    // relative position offsets
    xp = line2start.x - line1start.x;
    // xp and yp are line2 minus line1, each extrapolated back to time zero, so the offset at time
    // t is xp - dv.x * t. Both start times enter here because each segment starts at its own time.
    xp += line1start.t * velocity1.x;
    xp -= line2start.t * velocity2.x;
    yp = line2start.y - line1start.y;
    yp += line1start.t * velocity1.y;
    yp -= line2start.t * velocity2.y;

    // coefficient C
    coeffC = square(xp);
    coeffC += square(yp);
    coeffC -= lateralSepSquared;

    // 2D solution when velocity a is 0
    // Degenerate case of velocity a = 0
    if (coeffA == 0.0) {

      // compute the closest point
      rangeSqr = coeffC + lateralSepSquared;

      // clamp rounding errors
      if (rangeSqr < 0.0) {
        rangeSqr = 0.0;
      }

      // check if the closest distance is within separation values
      if (rangeSqr < lateralSepSquared) {

        // the lines stay within separation over their whole common time span
        conflictRange.startTime = Math.max(line1start.t, line2start.t);
        // Only exactly equal horizontal velocities reach this branch, where the quadratic would
        // divide by zero. The distance is constant, so the whole common time span is either in
        // conflict or not, and a distance exactly equal to the separation is not.
        conflictRange.closestTime = conflictRange.startTime;
        conflictRange.endTime = Math.min(line1end.t, line2end.t);
        conflictRange.range = Math.sqrt(rangeSqr);

        conflictRange.updateStartPoints(line1, line2, switched);
        conflictRange.updateClosestPoints(line1, line2, switched);
        conflictRange.updateEndPoints(line1, line2, switched);

        // compute the vertical conflict, if necessary
        if (verticalProbeRequired(probeType)) {
          // The order of the two lines depends on switched, because computeVerticalConflict always
          // calls the update methods with false.
          if (switched) {
            conflictRange = computeVerticalConflict(line2, velocity2.z,
                                                    line1, velocity1.z,
                                                    lowerVerticalSeparation,
                                                    upperVerticalSeparation,
                                                    conflictRange);
          }
          else {
            conflictRange = computeVerticalConflict(line1, velocity1.z,
                                                    line2, velocity2.z,
                                                    lowerVerticalSeparation,
                                                    upperVerticalSeparation,
                                                    conflictRange);
          }
        }

        return conflictRange;
      }
      else {
        return null;
      }
    }

    // Main general case 2D
    // Calculate coefficient B
    coeffB = xp * (velocity1.x - velocity2.x);
    coeffB += yp * (velocity1.y - velocity2.y);
    coeffB *= 2.0;

    // Calculate discriminant of quadratic equation
    rangeSqr = square(coeffB);
    rangeSqr -= 2.0 * coeffA * coeffC;

    // check for negative discriminant
    if (rangeSqr < 0.0) {
      return null; // no solution
    }
    else {
      root = Math.sqrt(rangeSqr);
    }

    // compute the closest point
    conflictRange.startTime = (coeffB - root) / coeffA;
    // Example: xp = 10, yp = 0, dv = (1, 0) and separation 6 give A = 2, B = 20, C = 64 and root
    // 12. The conflict then runs from t = 4 to t = 16, with closest approach at t = 10.
    conflictRange.endTime = (coeffB + root) / coeffA;
    conflictRange.closestTime = coeffB / coeffA;

    conflictRange.updateStartPoints(line1, line2, switched);
    conflictRange.updateClosestPoints(line1, line2, switched);
    conflictRange.updateEndPoints(line1, line2, switched);

    // check if conflict occurs between begin and end times of each line
    earliest = Math.max(line1start.t, line2start.t);
    // The root interval ignores segment limits, so it is dropped when it misses the span both
    // lines cover.
    latest = Math.min(line1end.t, line2end.t);

    // return null if there is no conflict between both lines
    if ((conflictRange.endTime < earliest) || (conflictRange.startTime > latest)) {
      return null;
    }

    // now we do have a 2D conflict
    // truncate earliest and latest points of conflict if necessary
    if (conflictRange.startTime < earliest) {
      // The times are clamped to the common span, and each point update follows its time change so
      // the positions match the moved times.
      conflictRange.startTime = earliest;
      conflictRange.updateStartPoints(line1, line2, switched);
    }
    if (conflictRange.endTime > latest) {
      conflictRange.endTime = latest;
      conflictRange.updateEndPoints(line1, line2, switched);
    }
    if (conflictRange.closestTime < earliest) {
      conflictRange.closestTime = earliest;
      conflictRange.updateClosestPoints(line1, line2, switched);
    }
    if (conflictRange.closestTime > latest) {
      conflictRange.closestTime = latest;
      conflictRange.updateClosestPoints(line1, line2, switched);
    }


    // compute the distance between both planes when closest conflict
    rangeSqr = coeffA * conflictRange.closestTime / 2.0 - coeffB;
    // This evaluates (A/2)t^2 - Bt + C + S^2, the squared distance, at the clamped closest time.
    // In the example above it is 0 at t = 10.
    rangeSqr *= conflictRange.closestTime;
    rangeSqr += coeffC + lateralSepSquared;

    // clamp rounding errors
    if (rangeSqr < 0.0) {
      rangeSqr = 0.0;
    }

    // check if the closest distance is within separation values
    // if no solution return null
    if (rangeSqr >= lateralSepSquared) {
      // A root interval that only touches the common span at an edge has a distance equal to the
      // separation there, so it is rejected here.
      return null;
    }
    else {
      conflictRange.range = Math.sqrt(rangeSqr);
    }

    // Now compute the vertical conflict, if necessary
    if (verticalProbeRequired(probeType)) {
      if (switched) {
        conflictRange = computeVerticalConflict(line2, velocity2.z,
                                                line1, velocity1.z,
                                                lowerVerticalSeparation,
                                                upperVerticalSeparation,
                                                conflictRange);
      }
      else {
        conflictRange = computeVerticalConflict(line1, velocity1.z,
                                                line2, velocity2.z,
                                                lowerVerticalSeparation,
                                                upperVerticalSeparation,
                                                conflictRange);
      }
    }

    return conflictRange;
  }


  /**
   * Finds ConflictRanges that have 4D trajectory conflicts. The Waypoints in the
   * trajectories must have four coordinates x, y, z, t.
   */
  public List findConflicts(Trajectory trajectory1, Trajectory trajectory2, boolean fullTrajectory) {
    return findConflicts(trajectory1, trajectory2, NORMAL_PROBE, lateralSeparationDefault,
                         lowerVerticalSeparationDefault, upperVerticalSeparationDefault, fullTrajectory);
  }


  /**
   * Finds ConflictRanges between two trajectories, using the default separations. Probing stops
   * once no conflict is open and both current segments end after the truncate time; a conflict
   * that is open at that point is still followed to its end.
   *
   *  @param trajectory1 the first trajectory
   *  @param trajectory2 the second trajectory
   *  @param lineSegmentType either NORMAL_PROBE, LATERAL_PROBE, or VERTICAL_PROBE, indicating the calculation type
   *  @param fullTrajectory if true the full trajectory will be probed for conflict
   *  @param truncateTime time after which probing stops, or NO_TRUNCATE
   */
  public List findConflicts(Trajectory trajectory1, Trajectory trajectory2, int lineSegmentType,
                            boolean fullTrajectory, double truncateTime) {
    return findConflicts(trajectory1, trajectory2, lineSegmentType, lateralSeparationDefault,
                         lowerVerticalSeparationDefault, upperVerticalSeparationDefault, fullTrajectory, truncateTime);
  }


  /**
   * Finds ConflictRanges that have 4D trajectory conflicts. The Waypoints in the
   * trajectories must have four coordinates x, y, z, t.
   */
  public List findConflicts(Trajectory trajectory1, Trajectory trajectory2, int lineSegmentType,
                            double lateralSeparation, double lowerVerticalSeparation, double upperVerticalSeparation,
                            boolean fullTrajectory) {
    return findConflicts(trajectory1, trajectory2, lineSegmentType, lateralSeparation,
                         lowerVerticalSeparation, upperVerticalSeparation, fullTrajectory, NO_TRUNCATE);
  }


  /**
   * Finds ConflictRanges between two trajectories. Probing stops once no conflict is open and
   * both current segments end after the truncate time; a conflict that is open at that point is
   * still followed to its end.
   *
   *  @param trajectory1 the first trajectory
   *  @param trajectory2 the second trajectory
   *  @param lineSegmentType either NORMAL_PROBE, LATERAL_PROBE, or VERTICAL_PROBE, indicating the calculation type
   *  @param lateralSeparation in meters
   *  @param lowerVerticalSeparation below the transition altitude
   *  @param upperVerticalSeparation above the transition altitude
   *  @param fullTrajectory if true the full trajectory will be probed for conflict
   *  @param truncateTime time after which probing stops, or NO_TRUNCATE
   *  @return the list of ConflictRanges, or null if there are none
   */
  public List findConflicts(Trajectory trajectory1, Trajectory trajectory2, int lineSegmentType,
                            double lateralSeparation, double lowerVerticalSeparation, double upperVerticalSeparation,
                            boolean fullTrajectory, double truncateTime) {

    ConflictRange nextConflictSegment = null;
    ConflictRange conflictRange = null;
    // Any value other than exactly NO_TRUNCATE enables truncation, so -1 cannot be used as a real
    // truncate time.
    boolean isTruncating = (truncateTime != NO_TRUNCATE);
    boolean switched = false;
    List result = null;

    // Null input gives null, and the result is also null, not an empty list, when no conflict is
    // found.
    if ((trajectory1 == null)||(trajectory2 == null)) {
      return result;
    }
    // pointers to traverse both trajectories
    Waypoint leg1 = trajectory1.getFirstWaypoint();
    Waypoint leg2 = trajectory2.getFirstWaypoint();

    // Each trajectory needs a second leg reachable through getNextLeg; otherwise the loop never
    // runs and null is returned.
    Waypoint nextLeg1 = getNextLeg(leg1, fullTrajectory);
    Waypoint nextLeg2 = getNextLeg(leg2, fullTrajectory);

    //Create two lines initially located in leg1 and leg2 positions
    LineSegment line1 = new LineSegment(new Point4D(leg1.getPosition()), new Point4D(leg1.getPosition()));
    // line1 and line2 are created once and their points are overwritten on each overlapping step,
    // so anything derived from them must be taken within the same step.
    LineSegment line2 = new LineSegment(new Point4D(leg2.getPosition()), new Point4D(leg2.getPosition()));

    Point4D line1start = line1.getStartPoint();
    Point4D line1end = line1.getEndPoint();
    Point4D line2start = line2.getStartPoint();
    Point4D line2end = line2.getEndPoint();

    // traverse the lines looking for conflict ranges
    while ((leg1 != null) && (nextLeg1 != null) && (leg2 != null) && (nextLeg2 != null)) {

      // make leg1 the earlier of the two legs
      if (leg2.getT() < leg1.getT()) {
        // switch aircraft
        Waypoint tempLeg = leg2;
        // The swap keeps leg1 the one starting first, and switched flips on every swap so results
        // can be mapped back to trajectory1 and trajectory2.
        leg2 = leg1;
        leg1 = tempLeg;
        tempLeg = nextLeg2;
        nextLeg2 = nextLeg1;
        nextLeg1 = tempLeg;
        switched = !switched;
      }

      // Since leg1 starts no later than leg2, the segments overlap in time exactly when leg2
      // starts before leg1 ends.
      if (leg2.getT() < nextLeg1.getT()) { // leg1 and leg2 overlap in time
        line1start.x = leg1.getX();
        line1start.y = leg1.getY();
        line1start.z = leg1.getZ();
        line1start.t = leg1.getT();

        line2start.x = leg2.getX();
        line2start.y = leg2.getY();
        line2start.z = leg2.getZ();
        line2start.t = leg2.getT();

        line1end.x = nextLeg1.getX();
        line1end.y = nextLeg1.getY();
        line1end.z = nextLeg1.getZ();
        line1end.t = nextLeg1.getT();

        line2end.x = nextLeg2.getX();
        line2end.y = nextLeg2.getY();
        line2end.z = nextLeg2.getZ();
        line2end.t = nextLeg2.getT();

        // compute conflict range
        nextConflictSegment = computeConflict(line1, line2,
                                              lineSegmentType,
                                              lateralSeparation,
                                              lowerVerticalSeparation,
                                              upperVerticalSeparation,
                                              switched);

        // See whether this conflict can be a merged with previous ranges
        if (conflictRange != null) {
          // A segment is merged when the gap between the open range's end and its start is less
          // than EDGE_TOLERANCE. Example: an end of 100 and a start of 100.5 merge, but a start of
          // 101 does not.
          if ((nextConflictSegment != null) &&
              (conflictRange.endTime - nextConflictSegment.startTime > -EDGE_TOLERANCE)) {
            // expand current conflict range with this one
            conflictRange.endTime = nextConflictSegment.endTime;
            conflictRange.updateEndPoints(line1, line2, switched);

            // The merged range keeps the smallest range found and its closest time.
            if (conflictRange.range > nextConflictSegment.range) {
              conflictRange.range = nextConflictSegment.range;
              conflictRange.closestTime = nextConflictSegment.closestTime;
              conflictRange.updateClosestPoints(line1, line2, switched);
            }

            // update z ranges
            conflictRange.zMin1 = Math.min(conflictRange.zMin1, nextConflictSegment.zMin1);
            conflictRange.zMax1 = Math.max(conflictRange.zMax1, nextConflictSegment.zMax1);
            conflictRange.zMin2 = Math.min(conflictRange.zMin2, nextConflictSegment.zMin2);
            conflictRange.zMax2 = Math.max(conflictRange.zMax2, nextConflictSegment.zMax2);
          }
          else {
            // create new conflict range if it hasn't been created yet
            if (result == null) {
              result = new ArrayList();
            }

            // add current conflict range to the conflict range list
            result.add(conflictRange);
            // A null segment also closes the open range: the range is stored and conflictRange
            // becomes null.
            conflictRange = nextConflictSegment;
          }
        }
        else {
          conflictRange = nextConflictSegment;
        }

        // Whichever segment ends first advances, and on equal end times the leg1 side advances.
        if (nextLeg2.getT() < nextLeg1.getT()) {
          leg2 = nextLeg2;
          nextLeg2 = getNextLeg(leg2, fullTrajectory);
        }
        else {
          leg1 = nextLeg1;
          nextLeg1 = getNextLeg(leg1, fullTrajectory);
        }
      }
      else {
          // Without overlap, leg1 ends before leg2 starts, so only leg1 moves on and any open
          // conflict range is kept.
          leg1 = nextLeg1;
          nextLeg1 = getNextLeg(leg1, fullTrajectory);
      }
    
      // stop only when conflict range is null and end points on both tracks are after truncate time
      if ((conflictRange == null) && (isTruncating) && (Math.min(line1end.t,line2end.t) > truncateTime)) {
        // line1end and line2end still hold the last compared segments, so the truncate check uses
        // those.
        break;
      }
    }

    // add the last open conflict range, creating the list if needed
    if (conflictRange != null) {
      // A range that is still open when the loop ends is added last.
      if (result == null) {
        result = new ArrayList();
      }
      result.add(conflictRange);
    }

    return result;
  }

  /**
   * Start and end both sit at the given positions, and startTime is the earlier of their times;
   * callers set endTime.
   */
  private ConflictRange createConflictRange(Position p1, Position p2) {
    ConflictRange range = new ConflictRange();
    range.endPos1 = p1;
    range.startPos1 = p1;
    range.endPos2 = p2;
    range.startPos2 = p2;
    range.startTime = Math.min(p1.t, p2.t);

    return range;
  }


  private boolean isInLongitudinalConflict(Waypoint w1Start, Waypoint w1End, Waypoint w2Start, Waypoint w2End,
                                           double conflict) {
    // A null end waypoint is passed on as a null position, which selects the single-point test.
    Position p1s = w1Start.getPosition();
    Position p1e = (w1End == null) ? null : w1End.getPosition();
    Position p2s = w2Start.getPosition();
    Position p2e = (w2End ==  null) ? null : w2End.getPosition();

    return isInLongitudinalConflict(p1s, p1e, p2s, p2e, conflict);
  }


  private boolean isInLongitudinalConflict(Position p1Start, Position p1End, Position p2Start, Position p2End,
                                           double conflict) {
    int fl1s, fl1e, fl2s, fl2e;
    boolean startConflict, endConflict;
    boolean testOvertake;
    Position earliestPosition;

    if ((p1End != null) && (p2End != null)) {
      // Integer division groups flight levels in tens, so 34,950 ft to 35,949 ft give FL 350 to
      // 359 and all fall in band 35.
      fl1s = toFlightLevel(p1Start.z) / 10;
      fl1e = toFlightLevel(p1End.z) / 10;
      fl2s = toFlightLevel(p2Start.z) / 10;
      fl2e = toFlightLevel(p2End.z) / 10;

      // Close in time means strictly within conflict of each other. Example: with conflict 120 and
      // a start time of 1000, 1100 counts and 1120 does not.
      startConflict = ((p2Start.t < p1Start.t + conflict) && (p2Start.t > p1Start.t - conflict));
      endConflict = ((p2End.t < p1End.t + conflict) && (p2End.t > p1End.t - conflict));

      if (startConflict || endConflict) {
        // same flight level at a point that is close in time
        if (startConflict && (fl1s == fl2s) || endConflict && (fl1e == fl2e)) {
          return true;
        }

        // test for crossing flight levels
        if (fl1s < fl2s) {
          // Levels ordered one way at the start and equal or reversed at the end count as
          // crossing.
          if (fl1e >= fl2e) {
            return true;
          }
        }
        else if (fl1e <= fl2e) {
          return true;
        }
      }

      // test for overtake
      testOvertake = false;
      earliestPosition = null;

      // An overtake means the trajectory that starts first ends last; on equal start times p2Start
      // counts as earliest.
      if (p1Start.t < p2Start.t) {
        earliestPosition = p1Start;
      }
      else {
        earliestPosition = p2Start;
      }

      if (p1End.t < p2End.t) {
        if (earliestPosition != p1Start) {
          testOvertake = true;
        }
      }
      else {
        if (earliestPosition != p2Start) {
          testOvertake = true;
        }
      }
      if (testOvertake) {
        // Here we know that one track is overtaken perform FL check to see trajectories pass on same FL
        if ((fl1s == fl2s) || (fl1e == fl2e)) {
          return true;
        }
        else {
          // test for crossing flight levels while overtaking
          if (fl1s < fl2s) {
            if (fl1e >= fl2e) {
              return true;
            }
          }
          else if (fl1e <= fl2e) {
            return true;
          }
        }
      }

      return false;
    }
    else {
      // Without both end positions, only the start band and start time are compared.
      fl1s = toFlightLevel(p1Start.z) / 10;
      fl2s = toFlightLevel(p2Start.z) / 10;

      return (fl1s == fl2s) && (p2Start.t < p1Start.t + conflict) && (p2Start.t > p1Start.t - conflict);
    }
  }


  /**
   * Find the longitudinal conflict between two trajectories.
   *
   *  @param trajectory1 the first trajectory
   *  @param trajectory2 the second trajectory
   *  @param longitudinalConflictTime the time window within which passing the same point counts as a conflict
   */
  public ConflictRange findLongitudinalConflict(Trajectory trajectory1, Trajectory trajectory2,
                                                double longitudinalConflictTime) {

    // check at source waypoints
    Waypoint waypoint1 = trajectory1.getFirstWaypoint();
    Waypoint nextWaypoint1 = null;
    Waypoint waypoint2 = null;
    Waypoint nextWaypoint2 = null;
    Waypoint commonWaypoint = null;

    ConflictRange range = null;

    Position p1 = waypoint1.getPosition();
    double t = trajectory2.getPassingTime(p1);

    // A passing time above zero is taken as trajectory2 passing p1; otherwise the test is repeated
    // from trajectory2's next waypoint onto trajectory1.
    if (t > 0.0) {
      Position p2 = trajectory2.getPosition(t);

      if (Math.abs(p1.y - p2.y) < 500.0) {
        nextWaypoint1 = trajectory1.getNextNamedWaypoint();
        nextWaypoint2 = trajectory2.getWaypoint(nextWaypoint1.getName());

        if (isInLongitudinalConflict(p1, nextWaypoint1.getPosition(),
                                     p2,
                                     (nextWaypoint2 == null) ? null : nextWaypoint2.getPosition(),
                                     longitudinalConflictTime)) {
          range = createConflictRange(p1, p2);
          range.endTime = range.startTime + longitudinalConflictTime;

          commonWaypoint = trajectory1.getNextNamedWaypoint();
          waypoint2 = nextWaypoint2;
        }
      }
    }
    else {
      Position p2 = trajectory2.getNextWaypoint().getPosition();
      t = trajectory1.getPassingTime(p2);

      if (t > 0.0) {
        p1 = trajectory1.getPosition(t);

        if (Math.abs(p1.y - p2.y) < 500.0) {
          nextWaypoint2 = trajectory2.getNextNamedWaypoint();
          nextWaypoint1 = trajectory1.getWaypoint(nextWaypoint2.getName());

          if (isInLongitudinalConflict(p1,
                                       (nextWaypoint1 == null) ? null : nextWaypoint1.getPosition(),
                                       p2,
                                       nextWaypoint2.getPosition(),
                                       longitudinalConflictTime)) {
            // Set up ConflictRange at start
            range = createConflictRange(p1, p2);
            range.endTime = range.startTime + longitudinalConflictTime;

            commonWaypoint = nextWaypoint1;
            waypoint2 = nextWaypoint2;
          }
        }
      }
    }

    waypoint1 = trajectory1.getNextNamedWaypoint();
    // Unless the start check already found one, trajectory1's named waypoints are searched in
    // order for the first whose name also appears in trajectory2.
    while ((commonWaypoint == null) && (waypoint1 != null)) {
      // Find the next common waypoint
      waypoint2 = trajectory2.getWaypoint(waypoint1.getName());
      if (waypoint2 != null) {
        commonWaypoint = waypoint1;
      }
      else {
        waypoint1 = trajectory1.getNextNamedWaypoint(waypoint1);
      }
    }
    if (commonWaypoint != null) {
      nextWaypoint1 = trajectory1.getNextNamedWaypoint(commonWaypoint);
      nextWaypoint2 = (nextWaypoint1 == null) ? null : trajectory2.getWaypoint(nextWaypoint1.getName());

      if (isInLongitudinalConflict(commonWaypoint, nextWaypoint1, waypoint2, nextWaypoint2, longitudinalConflictTime)) {
        if (range == null) {
          range = createConflictRange(commonWaypoint.getPosition(), waypoint2.getPosition());
          range.endTime = range.startTime + longitudinalConflictTime;
        }

        boolean inConflict = true;

        // The range is extended across consecutive common named waypoints while they stay in
        // conflict, and it stops at the first one missing from trajectory2 or out of conflict.
        while (inConflict) {
          if (nextWaypoint1 == null) {
            inConflict = false;
          }
          else {
            commonWaypoint = nextWaypoint1;
            waypoint2 = trajectory2.getWaypoint(commonWaypoint.getName());

            if (waypoint2 != null) {
              nextWaypoint1 = trajectory1.getNextNamedWaypoint(commonWaypoint);

              if (nextWaypoint1 != null) {
                nextWaypoint2 = trajectory2.getWaypoint(nextWaypoint1.getName());
              }
              else {
                nextWaypoint2 = null;
              }
              inConflict = isInLongitudinalConflict(commonWaypoint, nextWaypoint1, waypoint2, nextWaypoint2,
                                                    longitudinalConflictTime);
            }
            else {
              inConflict = false;
            }

            if (inConflict) {
              Waypoint end1 = (nextWaypoint1 != null) ? nextWaypoint1 : commonWaypoint;
              Waypoint end2 = (nextWaypoint2 != null) ? nextWaypoint2 : waypoint2;

              range.endPos1 = end1.getPoint4D();
              range.endPos2 = end2.getPoint4D();
              // endTime is the later of the two end passing times plus the window.
              range.endTime = Math.max(end1.getT(), end2.getT()) + longitudinalConflictTime;
            }
          }
        }
      }
    }

    return range;
  }


  /**
   * Get next leg after this leg.
   *
   * @param leg is the current leg
   * @param fullTrajectory If true then used all waypoints in trajectory
   */
  public Waypoint getNextLeg(Waypoint leg, boolean fullTrajectory) {
    if (fullTrajectory)
      return leg.next();
    else
      return leg.nextConstraint();
  }


  /**
   * Compute vertical conflict between two lines and narrow the given lateral conflict range to it.
   *
   * @return the narrowed conflict range, null if the lines are vertically separated
   */
  private ConflictRange computeVerticalConflict(LineSegment line1,
                                                double vz1,
                                                LineSegment line2,
                                                double vz2,
                                                double lowerVerticalSeparation,
                                                double upperVerticalSeparation,
                                                ConflictRange conflictRange) {

    Point4D line1start = line1.getStartPoint();
    Point4D line1end = line1.getEndPoint();
    Point4D line2start = line2.getStartPoint();
    Point4D line2end = line2.getEndPoint();

    double tstart = line1start.t;
    double tend = line1end.t;

    boolean startInConflict;
    boolean endInConflict;
    boolean crossingClimbs;

    // The vertical test uses only the time span both lines cover, and altitudes are extrapolated
    // to its ends with the given vertical speeds.
    if (tstart < line2start.t) {
      tstart = line2start.t;
    }
    if (tend > line2end.t) {
      tend = line2end.t;
    }

    double zstart1 = line1start.z + vz1 * (tstart - line1start.t);
    double zend1 = line1start.z + vz1 * (tend - line1start.t);
    double zstart2 = line2start.z + vz2 * (tstart - line2start.t);
    double zend2 = line2start.z + vz2 * (tend - line2start.t);

    double zmax1 = Math.max(zstart1, zend1);
    double zmax2 = Math.max(zstart2, zend2);

    double verticalSeparation = lowerVerticalSeparation;

    if ((zmax1 > transitionAltitude) || (zmax2 > transitionAltitude)) {
      // The upper separation applies as soon as either line's higher end is strictly above the
      // transition altitude.
      verticalSeparation = upperVerticalSeparation;
    }

    // vertical distance at both ends of the common time span and relative vertical speed
    double dzStart = zstart1 - zstart2;
    double dzEnd = zend1 - zend2;
    double dvz = vz1 - vz2;

    // A sign change means the lines swap vertical order within the span, so they pass through each
    // other even when both ends are separated.
    crossingClimbs = (dzStart * dzEnd < 0.0);
    startInConflict = (Math.abs(dzStart) < verticalSeparation);
    endInConflict = (Math.abs(dzEnd) < verticalSeparation);

    if (!startInConflict && !endInConflict && !crossingClimbs) {
      // vertically separated over the whole common time span
      return null;
    }
    // The branches that divide by dvz are reached only when dzStart and dzEnd differ, so dvz is
    // never zero there.
    if (startInConflict && !endInConflict) {
      double tGain, vSep;
      vSep = verticalSeparation;
      if (dvz < 0) { //Separation is regained on the side dz moves towards
        vSep = -verticalSeparation;
      }
      // dz changes linearly from dzStart at rate dvz, and this is the time it reaches vSep. Only a
      // time strictly inside the span can narrow the end.
      tGain = tstart + (vSep - dzStart) / dvz;
      if (tGain > tstart && tGain < tend) {
        conflictRange.endTime = Math.min(tGain, conflictRange.endTime);
        conflictRange.updateEndPoints(line1, line2, false);
      }
    }
    if (!startInConflict && endInConflict) {
      double tLoss, vSep;
      // separation is lost on the side the lines approach from
      vSep = verticalSeparation;
      if (dzStart < 0) {
        vSep = -verticalSeparation;
      }
      // Example: separation 1000, dzStart 3000, dvz -20 and tstart 0 give tLoss = (1000 - 3000) /
      // -20 = 100.
      tLoss = tstart + (vSep - dzStart) / dvz;
      if (tLoss > tstart && tLoss < tend) {
        conflictRange.startTime = Math.max(tLoss, conflictRange.startTime);
        conflictRange.updateStartPoints(line1, line2, false);
      }
    }
    // When both ends are in conflict, only the end is capped to the common span; the start stays
    // where the lateral step put it.
    if (startInConflict && endInConflict) {
      conflictRange.endTime = Math.min(tend, conflictRange.endTime);
      conflictRange.updateEndPoints(line1, line2, false);
    }
    // This branch is reached only with crossing lines, where separation is lost and regained on
    // opposite sides. Example: dzStart 2000, dvz -40, separation 1000 and tstart 0 give 25 and 75,
    // and the swap keeps tLoss the earlier.
    if (!startInConflict && !endInConflict) {
      double tLoss, tGain, t;
      tLoss = tstart + (verticalSeparation - dzStart) / dvz;
      tGain = tstart + (-verticalSeparation - dzStart) / dvz;
      if (tLoss > tGain) {
        t = tLoss;
        tLoss = tGain;
        tGain = t;
      }
      if (tLoss > tstart && tLoss < tend) {
        conflictRange.startTime = Math.max(tLoss, conflictRange.startTime);
        conflictRange.updateStartPoints(line1, line2, false);
      }
      if (tGain > tstart && tGain < tend) {
        conflictRange.endTime = Math.min(tGain, conflictRange.endTime);
        conflictRange.updateEndPoints(line1, line2, false);
      }
    }

    // Narrowing can move the start or end past the lateral closest time, so the closest time is
    // pulled back inside.
    if (conflictRange.closestTime < conflictRange.startTime) {
      conflictRange.closestTime = conflictRange.startTime;
    }
    if (conflictRange.closestTime > conflictRange.endTime) {
      conflictRange.closestTime = conflictRange.endTime;
    }

    // The z extents are read from the narrowed start and end positions, so they must follow the
    // point updates above.
    conflictRange.zMin1 = Math.min(conflictRange.startPos1.z, conflictRange.endPos1.z);
    conflictRange.zMax1 = Math.max(conflictRange.startPos1.z, conflictRange.endPos1.z);
    conflictRange.zMin2 = Math.min(conflictRange.startPos2.z, conflictRange.endPos2.z);
    conflictRange.zMax2 = Math.max(conflictRange.startPos2.z, conflictRange.endPos2.z);

    return conflictRange;
  }


  /**
   * Get linear velocity between two positions
   */
  private double getVelocity(double start, double startTime, double end, double endTime) {
    // A zero-duration segment is treated as stationary instead of dividing by zero.
    if (startTime == endTime) {
      return 0.0;
    }
    else {
      return (end - start) / (endTime - startTime);
    }
  }


  /**
   * Return x^2
   */
  private double square(double x) {
    return (x * x);
  }


  /**
   * Any probe type other than NORMAL_PROBE or VERTICAL_PROBE, including LATERAL_PROBE, skips the
   * vertical step.
   */
  private boolean verticalProbeRequired(int probeType) {
    if (probeType == NORMAL_PROBE || probeType == VERTICAL_PROBE)
      return true;
    else
      return false;
  }


  /**
   * Returns the separation parameters for this conflict probe, in the internal units used by this class.
   */
  @Override
  public String toString() {
    return "Conflict Separations: lat=" + lateralSeparationDefault + " long=" + longitudinalSeparationDefault +
      " lower=" + lowerVerticalSeparationDefault + " upper=" + upperVerticalSeparationDefault + " trans=" +
      transitionAltitude;
  }


  /**
   * Convert altitude in feet to FlightLevel
   */
  public static int toFlightLevel(double altitude) {
    // Example: 35,049 ft gives FL 350 and 35,050 ft gives FL 351, since halves round up.
    return (int)Math.round(altitude / FLIGHTLEVEL_TO_FEET);
  }
}
