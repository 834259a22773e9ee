package atc.stca.server;

import atc.ias.entity.Track;

import torretec.utilities.FlightLevels;

import gsdk.entity.MobileEntity;
import gsdk.geometry.Position;
import gsdk.utilities.Reporter;

/**
 * Predicts lateral conflicts by linear extrapolation of position and velocity, then checks the
 * vertical overlap within the lookahead window.
 */
public class STCACalculator
{
  /**
   * Per-component speed difference below which the two tracks are treated as moving together.
   */
  private final static double MIN_DELTA_V = 0.01;

  private double conflictRange;   /* Conflict range is measured in metres */
  private double lookaheadTime;   // Lookahead time is measured in seconds.
  /**
   * The default constructor leaves this false.
   */
  private boolean RVSM;           /* true if RVSM is valid */
  private double nonLevelSupplement; // This number is added to the vertical separation when STCA'ing aircraft that are not in level cruise.

  public class Result
  {
    private MobileEntity track1;
    private MobileEntity track2;
    private double STCATime;
    private double leastSeparationTime;
    private double closestApproach;
    // Altitude information
    private double track1MinimumAltitude;
    private double track2MinimumAltitude;
    private double track1MaximumAltitude;
    private double track2MaximumAltitude;


    public Result(MobileEntity subjectTrack, MobileEntity testTrack,
                  double track1MinimumAltitude, double track2MinimumAltitude,
                  double track1MaximumAltitude, double track2MaximumAltitude)
    {
      track1 = subjectTrack;
      track2 = testTrack;
      this.track1MinimumAltitude = track1MinimumAltitude;
      this.track2MinimumAltitude = track2MinimumAltitude;
      this.track1MaximumAltitude = track1MaximumAltitude;
      this.track2MaximumAltitude = track2MaximumAltitude;
    }

    public double getClosestApproach()
    {
        return closestApproach;
    }
    public Track getTrack1()
    {
        return (Track) track1;
    }
    public double getTrack1MaximumAltitude()
    {
        return track1MaximumAltitude;
    }
    public double getTrack1MinimumAltitude()
    {
        return track1MinimumAltitude;
    }
    public Track getTrack2()
    {
        return (Track) track2;
    }
    public double getTrack2MaximumAltitude()
    {
        return track2MaximumAltitude;
    }
    public double getTrack2MinimumAltitude()
    {
        return track2MinimumAltitude;
    }
    public double getLeastSeparationTime()
    {
        return leastSeparationTime;
    }
    public double getSTCATime()
    {
        return STCATime;
    }
    public void setClosestApproach(double closestApproach)
    {
        this.closestApproach = closestApproach;
    }
    public void setLeastSeparationTime(double leastSepTime)
    {
        this.leastSeparationTime = leastSepTime;
    }
    public void setSTCATime(double stcaTime)
    {
        this.STCATime = stcaTime;
    }
}


    public STCACalculator()
    {
      // Defaults: 8000 m range and 90 s lookahead.
      conflictRange = 8000.0;
      lookaheadTime = 90.0;
      nonLevelSupplement = 0.0;
    }


    public STCACalculator(double conflictRange, double lookaheadTime, boolean RVSM, double nonLevelSupplement)
    {
      this.conflictRange = conflictRange;
      this.lookaheadTime = lookaheadTime;
      this.RVSM = RVSM;
      this.nonLevelSupplement = nonLevelSupplement;
    }


    // compute the roots of a quadratic equation
    private class QuadraticEquation
    {
      double answer1;
      /**
       * With a negative discriminant the roots stay 0 and -1, so the larger root is 0 and the
       * caller's "regain > 0" test rejects the pair.
       */
      double answer2 = -1;

      public QuadraticEquation( double a, double b, double c )
      {

        // compute discriminant
        double sqrtCalc = b*b - 4*a*c;

        // real roots exist
        if ( sqrtCalc >= 0 )
        {
          // compute both roots
          double sqrtAns = Math.sqrt(sqrtCalc);
          // With a > 0, answer1 is the smaller root.
          this.answer1 =( -1*b - sqrtAns) / (2*a);
          this.answer2 =( -1*b + sqrtAns) / (2*a);
        }
      }

      /**
       * This is simply the smaller root; it is negative when separation is already lost.
       */
      public double minPosQuadraticResult()
      {
        // return min Quadratic result
        return Math.min(answer1,answer2);
      }

      public double maxPosQuadraticResult()
      {
        // return max quadratic result
          return Math.max(answer1,answer2);
      }
    }

    public Result computeSTCA(MobileEntity subjectTrack, MobileEntity testTrack)
    {
        Result result = null;
        double timeNow = subjectTrack.getTime();
        double timeToLossOfSeparation;
        double timeToRegainSeparation;
        double timeToClosestApproach;

        // Check tracks
        Position subjectPosition = subjectTrack.getPosition();
        Position testPosition = testTrack.getPosition();
        if(subjectTrack == null || testTrack == null )
            Reporter.Error("Subject track is null");
        if(subjectPosition == null || testPosition == null)
        {
          Reporter.Warning("track has no position");
          return null;
        }
        if(subjectPosition.h == null || testPosition.h == null)
        {
          Reporter.Warning("Subject track heading is null");
          return null;
        }
        double x0 = subjectPosition.x;
        double y0 = subjectPosition.y;
        // Velocity components are speed times the heading's x and y.
        double vx0 = (subjectTrack.getVelocity() * subjectPosition.h.getX());
        double vy0 = (subjectTrack.getVelocity() * subjectPosition.h.getY());

        // Tracks with the same name are never compared, and the method returns null.
        if (!subjectTrack.getName().equals(testTrack.getName()))
        {
            double x1 = testPosition.x;
            double y1 = testPosition.y;
            double vx1 = (testTrack.getVelocity() * testPosition.h.getX());
            double vy1 = (testTrack.getVelocity() * testPosition.h.getY());

            double deltaX = x0 - x1;
            double deltaY = y0 - y1;
            double deltaVx = vx0-vx1;
            double deltaVy = vy0-vy1;

            // Compute time to closest approach
            if ((Math.abs(deltaVx) < MIN_DELTA_V) &&
                (Math.abs(deltaVy) < MIN_DELTA_V))
              // the velocity difference is negligible so the tracks will remain
              // at a constant range
              timeToClosestApproach = 0;
            else
            {
              // This t minimises |d + dv t|². For example, deltaX -1000 with deltaVx 100 gives t =
              // 10. It is negative for diverging tracks and is used as is.
              timeToClosestApproach = -(deltaX*deltaVx+deltaY*deltaVy)/
                                      (deltaVx*deltaVx+deltaVy*deltaVy);
            }
            // Compute minimum range during lookahead time.
            double xRange = deltaX + deltaVx*timeToClosestApproach;
            double yRange = deltaY + deltaVy*timeToClosestApproach;
      	    double minimumRange = Math.sqrt(xRange * xRange + yRange * yRange);

            if (minimumRange < conflictRange)
            {
                // Expanding |d + dv t|² = R² gives quadA t² + quadB t + quadC = 0. Its roots are
                // the times of entering and leaving the conflictRange circle.
                double quadA = deltaVx*deltaVx + deltaVy*deltaVy;
                double quadB = 2*(deltaX*deltaVx + deltaY*deltaVy);
                double quadC = deltaX*deltaX + deltaY*deltaY - conflictRange*conflictRange;

                QuadraticEquation eq = new QuadraticEquation( quadA, quadB, quadC );

                timeToLossOfSeparation = eq.minPosQuadraticResult();
                timeToRegainSeparation = eq.maxPosQuadraticResult();
                if (quadA == 0.0)
                {
                  // identical velocities: the range never changes, so the pair stays in conflict
                  timeToLossOfSeparation = 0.0;
                  timeToRegainSeparation = lookaheadTime;
                }

                // Requires the conflict interval to overlap the window (0, lookaheadTime). A
                // negative loss time means separation is already lost.
                if (    (timeToLossOfSeparation < lookaheadTime)
                     && (timeToRegainSeparation > 0.0)
                   )
                {
                  result = getAltitudeConflict(subjectTrack, testTrack,
                                               Math.max(0.0, timeToLossOfSeparation),
                                               Math.min(lookaheadTime, timeToRegainSeparation));

                  if (result != null)
                  {
                    // Stored times are absolute; for example, timeNow 1000 with loss at 30 gives
                    // 1030.
                    result.setSTCATime(timeNow+timeToLossOfSeparation);
                    result.setLeastSeparationTime( timeNow+timeToClosestApproach);
                    result.setClosestApproach( minimumRange );
                  }
                }
            }
        }
        return result;
    }

    /**
     * This method determines if for the two tracks being STCA'd, whether there
     * is an altitude conflict present.
     *
     * @param subjectTrack  The first track.
     * @param testTrack     The second track.
     * @param tStartConflict The time in seconds between [t0 , t0 + lookahead]
     *        at which the aircraft fly within lateral separation. t0 corresponds
     *        to the current time (NOW).
     * @param tEndConflict  The time in seconds between [t0 , t0 + lookahead]
     *        at which the aircraft cease to fly within lateral separation. t0
     *        corresponds to the current time (NOW).
     *
     * @return result Returns a result only if there is an altitude conflict
     *         present. Returns null otherwise.
     */
    Result getAltitudeConflict(MobileEntity subjectTrack, MobileEntity testTrack,
         double tStartConflict, double tEndConflict)
    {

      Position subjectPos = subjectTrack.getPosition();
      Position testPos = testTrack.getPosition();
      double altitude1 = subjectPos.z;
      double altitude2 = testPos.z;
      double climbRate1 = subjectPos.cr;
      double climbRate2 = testPos.cr;
      double separation;
      /* Determine the appropriate vertical separation to used based on current aircraft
         altitude and RVSM state. */
      if ( (RVSM) ||
           (FlightLevels.toFlightLevel(subjectPos.z) < FlightLevels.getTransitionLevel())
         )
      {
        separation = FlightLevels.getLowerVerticalSeparation();
      }
      else
      {
          separation = FlightLevels.getUpperVerticalSeparation();
      }

      /* If the aircraft are not already in an altitude conflict, compute whether
         or not they will in the future.
      */
      if ( altitude1 > altitude2 )
      {
        // separated and diverging: no conflict
        if (    (altitude1 - altitude2 >= separation)
             && (climbRate1 >= 0.0) && (climbRate2 <= 0.0)
           )
          return null;
      }
      else if (    (altitude2 - altitude1 >= separation)
                && (climbRate2 >= 0.0) && (climbRate1 <= 0.0)
              )
      {
        // separated and diverging: no conflict
        return null;
      }

      /* Increase the vertical separation requirement for non-level aircraft */
      if ( (climbRate1 != 0.0) || (climbRate2 != 0.0) )
      {
        separation += nonLevelSupplement;
      }

      // Compute the start and end altitude range of flight for each track particpant
      // in the time interval [tStartConflict..tEndConflict].
      double hConflictStart1 = altitude1 + climbRate1 * tStartConflict;
      double hConflictEnd1 =   altitude1 + climbRate1 * tEndConflict;
      double hConflictStart2 = altitude2 + climbRate2 * tStartConflict;
      double hConflictEnd2 =   altitude2 + climbRate2 * tEndConflict;

      // Compute the Min and Max altitude [minHeight...maxHeight] of flight range for each
      // track participant during the conflict time interval.
      double minHeight1 = 0.0;
      double maxHeight1 = 0.0;
      double minHeight2 = 0.0;
      double maxHeight2 = 0.0;

      // A zero climb rate takes the climbing branch, where start and end are equal.
      if (climbRate1 < 0 )
      {
        // Aircraft is diving
        maxHeight1 = hConflictStart1;
        minHeight1 = hConflictEnd1;
      }
      else // climbing
      {
        maxHeight1 = hConflictEnd1;
        minHeight1 = hConflictStart1;
      }

      if (climbRate2 < 0)
      {
        // Aircraft is diving
        maxHeight2 = hConflictStart2;
        minHeight2 = hConflictEnd2;
      }
      else // climbing
      {
        maxHeight2 = hConflictEnd2;
        minHeight2 = hConflictStart2;
      }

      // Compute the intervl [hOverlap...lOverlap] of overlap in each aircraft's flight range.
      double overlapUpper = (maxHeight1 < maxHeight2 ? maxHeight1 : maxHeight2);
      double overlapLower = (minHeight1 > minHeight2 ? minHeight1 : minHeight2);

      // determine if there is a potential conflict in the overlap interval
      if (overlapLower < (overlapUpper+separation))
      {
        // There is a potential conflict. Now determine if there is an actual conflict
        // and when it would occur.

        // Calculate the time at which each aircraft would exit the overlap interval.
        double tOverlap1 = timeToVerticalConflict(overlapLower, overlapUpper,
                                                separation, altitude1, climbRate1);
        double tOverlap2 = timeToVerticalConflict(overlapLower, overlapUpper,
                                                separation, altitude2, climbRate2);

        // Both aircraft must reach their thresholds, so the later time decides.
        double tConflict = Math.max(tOverlap1, tOverlap2);

        if (tConflict <= lookaheadTime)
        {
            // An altitude conflict is present.
            Result result = new Result(subjectTrack, testTrack,
                                       minHeight1, minHeight2,
                                       maxHeight1, maxHeight2);
            return result;
        }
      }
      return null;
    }

    /* This method determines when an aircrat exits the thresholds of a vertical
       conflict.
    */
    private double timeToVerticalConflict(double hMin, double hMax, double separation,
                                          double acAltitude, double climbRate)
    {

      double threshold;
      double t;

      // A climbing aircraft is timed to hMin - separation, and a descending one to hMax +
      // separation.
      if (climbRate > 0)
      {
        // aircraft is climbing
        threshold = hMin - separation;
      }
      else if (climbRate < 0)
      {
        // aircraft is diving
        threshold = hMax + separation;
      }
      else
      {
        // aircraft in level flight
        threshold = acAltitude;
      }

      double altitudeDiff = threshold - acAltitude;

      if ( climbRate != 0.0 )
        t = (altitudeDiff) / climbRate;
      else
        t = 0.0;

      // A negative time means the aircraft is already past the threshold, so it becomes 0.
      return t > 0.0 ? t : 0.0;
    }
  }
