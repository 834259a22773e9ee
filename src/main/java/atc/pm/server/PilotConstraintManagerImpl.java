/*
 * Builds and edits the constraint lists a piloted flight follows when its clearance changes:
 * cleared level, speed, heading, hold, redirect, direct-to, offset, resuming the plan, the initial
 * altitude profile and the ILS approach path. Most public methods fetch the flight's list for a
 * tag at its current position and edit it. They then stamp the clearance's assigned speed on the
 * first point and apply its cleared level through applyCFL; some also re-lay the assigned offset
 * last. Resume and direct-to searches share canResumeAt and validateTurn, which can move the
 * chosen point to a later beacon when a turn looks too tight. Every point created here comes from
 * the instance's single ConstraintFactory.
 */
package atc.pm.server;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Clearance;
import atc.pm.entity.PilotConstraintManager;
import atc.pm.entity.PilotedFlight;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.Runway;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.FlightLevels;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

import gsdk.entity.EntityManager;
import gsdk.geometry.GeometryUtilities;
import gsdk.geometry.Point2D;
import gsdk.geometry.Point3D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintOffset;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Constants;
import gsdk.utilities.Reporter;

public class PilotConstraintManagerImpl 
implements PilotConstraintManager
{
  /**
   * Read once when the class loads, defaulting to false. When false, validateTurn returns its
   * input unchanged, so resume and direct-to searches accept a candidate without any turn-radius
   * check.
   */
  private static final boolean ExcludeUnachievableTurns =
    Resources.getBoolean(null,"PWP.EXCLUDE_UNACHIEVABLE_TURNS",false);
  /**
   * Bank angle in degrees, used only to size the turn radius in validateTurn.
   */
  private static final double NominalBankAngle= 35; // deg
  /**
   * Precomputed tangent, about 0.700 for 35 degrees, so each turn check divides by a constant.
   */
  private static final double TanNominalBankAngle= Math.tan(Math.toRadians(NominalBankAngle));

  /**
   * Source of every ConstraintPoint built here; setHold also hands it to the hold entity, so hold
   * points come from the same factory.
   */
  protected ConstraintFactory constraintFactory;


  /* ----------------------------------------------------------------- */
  /* PilotConstraintManagerImpl/0 */
  /* ----------------------------------------------------------------- */
  public PilotConstraintManagerImpl()
  {
    constraintFactory= new ConstraintFactory();
  }

  /* ----------------------------------------------------------------- */
  /* getAlternateConstraintList/2 */
  /* ----------------------------------------------------------------- */
  public ConstraintList getAlternateConstraintList(PilotedFlight flight,ConstraintList constraintList)
  {
    ConstraintList alternateConstraintList= null;
    ConstraintList constraints= null;

    // One nautical mile in metres. An incoming first point closer than this to the point already
    // added is treated as a duplicate of it.
    final double THRESHOLD= 1.0 * 1852.0;

    Position ADSPosition= flight.getPosition();
    // The aircraft's own list supplies the leading point and the initial position; the else branch
    // allows it to be null.
    constraints= flight.getConstraintList("AIRCRAFT",ADSPosition);

    if (flight.isActive())
    {
      // An active flight's list starts at its current time and begins with the aircraft list's
      // first point.
      alternateConstraintList= new ConstraintList(ADSPosition.t);
      alternateConstraintList.setInitialPosition(ADSPosition);
    
      alternateConstraintList.add(constraints.getConstraint(0));
    }
    else
    {
      // A flight not yet active starts at its plan's airborne activation time and gets no leading
      // point, so the duplicate test below never fires for it.
      alternateConstraintList= new ConstraintList(flight.getInitialFlightPlan().getAirborneActivationTime());
      
      alternateConstraintList.setInitialPosition((constraints!=null)? constraints.getInitialPosition(): null);
    }

    for (int c= 0; c < constraintList.getSize(); c++)
    {
      // The caller's first point is skipped when it lies within THRESHOLD of the point already
      // added: one 900 m away is dropped, one 2000 m away is kept.
      if (c == 0 &&
          alternateConstraintList.getSize() > 0 &&
          (constraintList.getConstraint(0).getPosition().getRange(
            alternateConstraintList.getConstraint(0).getPosition()) < THRESHOLD))
      {
        continue;
      }
      ConstraintPoint cp= (ConstraintPoint)constraintList.getConstraint(c);
      // Points named ACPOS, the name createAircraftConstraint gives an aircraft position point,
      // are never copied.
      if (cp.getName() != null && cp.getName().equals("ACPOS")) continue;
      alternateConstraintList.add(constraintList.getConstraint(c));
    }

    // Speed and then level are stamped on the new first point, using the AIRCRAFT tag whatever
    // list the caller passed in.
    setAssignedSpeed(flight,alternateConstraintList);

    applyCFL(flight,"AIRCRAFT",flight.getClearance().getCFL(),
      flight.getClearance().getAssignedRateOfClimb(),alternateConstraintList,false);

    return alternateConstraintList;
  }

  /* ----------------------------------------------------------------- */
  /* getResumePoint/4 */
  /* ----------------------------------------------------------------- */
  private ConstraintPoint getResumePoint(PilotedFlight flight,ConstraintList constraints,Position flightPosition, FlightPoint resumePoint)
  {
    ConstraintPoint constraint= null;

    // Index 0 serves as the from-point for every candidate's heading test. Candidates start at
    // index 1; the first that passes canResumeAt is returned, otherwise null.
    ConstraintPoint fromC= constraints.getConstraint(0);
  
    for (int c= 1; c < constraints.getSize(); c++)
    {
      constraint= constraints.getConstraint(c);
      if (canResumeAt(flight, constraint,fromC,flightPosition,resumePoint)) return constraint;
    }
    return null;
  }

  /* ----------------------------------------------------------------- */
  /* canResumeAt/5 */
  /* ----------------------------------------------------------------- */
  private boolean canResumeAt(PilotedFlight flight, ConstraintPoint constraint, ConstraintPoint fromC, Position flightPosition, FlightPoint resumePoint)
  {
    // Only points with attribute 2 qualify, and only when the flight has a heading vector; every
    // other case returns false.
    if (constraint.isAttribute(2) && flightPosition.h != null)
    {
	    // validateTurn may return a later beacon or null, and the heading test below uses the
	    // point it returns.
	    constraint= validateTurn(flight,flightPosition,constraint,resumePoint);
	    if (constraint == null) return false;

	    // Unit vector from fromC to the candidate. A resume is accepted when the angle between
	    // this vector and the current heading is below PMDefaults.RESUME_ANGLE.
	    Vector2D headingDirection= makeHeadingVector(fromC,constraint);
      double turnAngle= flightPosition.h.angleBetween(headingDirection);

	    if (turnAngle < PMDefaults.RESUME_ANGLE)
	    {
	      return true;
	    }
    }

    return false;
  }

  /* ----------------------------------------------------------------- */
  /* resumeFlightPlan/2 */
  /* ----------------------------------------------------------------- */
  public ConstraintList resumeFlightPlan(PilotedFlight flight,String tag)
  {
	  // Passing null makes the three-argument form search for a resume point instead of looking
	  // one up by name.
	  return resumeFlightPlan(flight, tag, null);
  }
  
  /* ----------------------------------------------------------------- */
  /* resumeFlightPlan/3 */
  /* ----------------------------------------------------------------- */
  public ConstraintList resumeFlightPlan(PilotedFlight flight,String tag, FlightPoint resumePoint)
  {
    ConstraintList oldConstraints= null;
    ConstraintList newConstraints= null;


    Position flightPosition= flight.getPosition();
    // The list is edited in place before a resume point is chosen: hold points are removed,
    // assigned speed and cleared level applied, the offset dropped and plan distances recomputed.
    oldConstraints= flight.getConstraintList("AIRCRAFT", flightPosition);
    cancelHold(oldConstraints);

    setAssignedSpeed(flight,oldConstraints);

    applyCFL(flight,tag,flight.getClearance().getCFL(),
        flight.getClearance().getAssignedRateOfClimb(),oldConstraints,false);
 
    oldConstraints.removeOffset();
    oldConstraints.calculateDistances();
    ConstraintPoint aircraftConstraint= null;
    ConstraintPoint resumeConstraint= null;

    // Captured after those edits, so the aircraft point carries the new speed and level when it is
    // copied into the result.
    aircraftConstraint= oldConstraints.getConstraint(0);

    // With no named point, getResumePoint picks the first reachable point by heading; otherwise
    // the point is found by name.
    if (resumePoint == null)
    {
    	resumeConstraint= getResumePoint(flight,oldConstraints, flightPosition, resumePoint);
    }
    else
    {
    	resumeConstraint= oldConstraints.findConstraint(resumePoint.getName());

    }
    // When no resume point is found, null is returned and the flight's list keeps the edits made
    // above.
    if (resumeConstraint != null)
    {
      
      newConstraints= new ConstraintList(flightPosition.t);
      newConstraints.setInitialPosition(flightPosition);

      int resumeConstraintIndex= oldConstraints.getConstraintIndex(resumeConstraint);
 
      newConstraints.setInitialPosition(flightPosition);
	    newConstraints.add(aircraftConstraint);

      // The result is the aircraft point, then the resume point and everything after it; the
      // points in between are dropped. For example, [AC, P1, P2, P3] resumed at P2 gives [AC, P2,
      // P3].
      for (int c= resumeConstraintIndex; c < oldConstraints.getSize(); c++)
      {
        newConstraints.add(oldConstraints.getConstraint(c));
      }
    }

    return newConstraints;
  }

  /* ----------------------------------------------------------------- */
  /* setCFL/4 */
  /* ----------------------------------------------------------------- */
  public ConstraintList setCFL(PilotedFlight flight,String tag,int cfl, int climbRate)
  {
    // validateTag may substitute the tag; the returned tag is used for both the list lookup and
    // applyCFL.
    tag= flight.validateTag(tag);

    /* --------------------------------------------------------------- */
    /* Get the constraint list from the flight plan */
    /* --------------------------------------------------------------- */
    Position flightPosition= flight.getPosition();
    ConstraintList constraints= flight.getConstraintList(tag, flightPosition);
   
    setAssignedSpeed(flight,constraints);

    applyCFL(flight,tag,cfl,climbRate,constraints,false);
 
    // Only an assigned offset is re-laid. Without one, any offset already on the list is left as
    // it was.
    if (flight.getClearance().hasAssignedOffset())
    {
      applyOffset(constraints,null,flight.getClearance().getAssignedOffset());
    }

    return constraints;
  }

  /* ----------------------------------------------------------------- */
  /* applyCFL/6 */
  /* ----------------------------------------------------------------- */
  public ConstraintList applyCFL(PilotedFlight flight,String tag,int cfl, int climbRate,
    ConstraintList constraints,boolean initialPlan)
  {
    /* --------------------------------------------------------------- */
    /* Apply CFL to the first constraint */
    /* --------------------------------------------------------------- */
    if (constraints != null && constraints.getSize() > 0)
    {
      // Only the first point receives the cleared level; later points are touched only by the run
      // trimming below.
      ConstraintPoint c= constraints.getConstraint(0);
      double cflAltitude= FlightLevels.toAltitude(cfl);

      // The forward constraint and attribute 4 are set only when the cleared altitude differs from
      // the point's current altitude constraint, so repeating the same CFL leaves the point
      // unchanged.
      if (cflAltitude != c.getAltitudeConstraint())
      {
	      c.setForwardAltitudeConstraint(cflAltitude,climbRate);
	      c.setAttribute(4);
      }

      /* ------------------------------------------------------------- */
      /* Clamp on level if we are on a SID or on a STAR but here we */
      /* need to protect the agreement level */
      /* ------------------------------------------------------------- */
      if (PMDefaults.AUTOMATIC_SID_AND_STAR)
      {
        int startIndex= 1; // protect agreement constraint at 0
        c= constraints.getConstraint(startIndex);

        // A run of consecutive points with attribute 2048, starting at index 1, loses any altitude
        // constraint below the cleared altitude, and the walk stops at the first point without
        // that attribute. With 10000 cleared and run constraints of 6000 and 12000, only 6000 is
        // cleared.
        if (c.isAttribute(2048))
        {
          while (c != null && c.isAttribute(2048))
          {
            if (c.isAltitudeConstraint() && c.getAltitudeConstraint() < cflAltitude)
            {
              c.unsetAltitudeConstraint();
            }


            c= c.getNext();
          }
        }
        else if (c.isAttribute(8192))
        {
          while (c != null && c.isAttribute(8192))
          {
            if (c.isAltitudeConstraint() && c.getAltitudeConstraint() > cflAltitude)
            {
              c.unsetAltitudeConstraint();
            }

            c= c.getNext();
          }
        }
      }
    }

    return constraints;
  }

  /* ----------------------------------------------------------------- */
  /* setAssignedSpeed/2 */
  /* ----------------------------------------------------------------- */
  protected void setAssignedSpeed(PilotedFlight flight,ConstraintList constraints)
  {
    // A null or empty list is left alone. Without an assigned speed nothing changes, so any
    // earlier speed on the first point stays.
    if (constraints != null && constraints.getSize() > 0)
    {
      if (flight.getClearance().hasAssignedSpeed())
      {
        ConstraintPoint constraint= constraints.getConstraint(0);
        constraint.setSpeedConstraint(flight.getClearance().getAssignedSpeed());
      }
    }
  }

  /* ----------------------------------------------------------------- */
  /* setSpeed/3 */
  /* ----------------------------------------------------------------- */
  public ConstraintList setSpeed(PilotedFlight flight,String tag,Speed speed)
  {
    /* --------------------------------------------------------------- */
    /* Get the constraint list from the flight plan */
    /* --------------------------------------------------------------- */
    Position flightPosition= flight.getPosition();
    ConstraintList constraints= flight.getConstraintList(tag, flightPosition);
    
    ConstraintPoint c= constraints.getConstraint(0);

    // A null speed, or one reporting isNullIAS or isNullMach, cancels the speed on the first point
    // instead of setting one.
    if (speed == null ||
        speed.isNullIAS() == true ||
        speed.isNullMach() == true)
    {
      c.setCancelSpeedConstraint();
    }
    else
    {
      c.setSpeedConstraint(speed);
    }


    // The clearance's level and then its offset are re-applied after the speed edit, as in setCFL.
    int cfl= flight.getClearance().getCFL();
    int rate= flight.getClearance().getAssignedRateOfClimb();

    applyCFL(flight,tag,cfl,rate,constraints,false);

    if (flight.getClearance().hasAssignedOffset())
    {
      applyOffset(constraints,null,flight.getClearance().getAssignedOffset());
    }

    return constraints;
  }

  /* ----------------------------------------------------------------- */
  /* setHeading/3 */
  /* ----------------------------------------------------------------- */
  public ConstraintList setHeading(PilotedFlight flight,String tag, int heading)
  {
	  // Delegates with -2 as the turn direction, which createHeadingTarget stores on the target
	  // point unchanged.
	  return setHeading(flight, tag, heading, -2);
  }

  /* ----------------------------------------------------------------- */
  /* setHeading/4 */
  /* ----------------------------------------------------------------- */
  public ConstraintList setHeading(PilotedFlight flight,String tag, int heading, int turnDirection)
  {
	  tag= flight.validateTag(tag);

	  Position position= flight.getPosition();
	  // The list is fetched with the validated tag; changing the tag to AIRCRAFT_FORECAST only
	  // affects what applyCFL receives.
	  ConstraintList constraints= flight.getConstraintList(tag,position);

	  if (tag.equals("AIRCRAFT_FORECAST") == false)
	  {
	    tag= "AIRCRAFT_FORECAST";
	  }

	  // Speed, level, offset removal and distances are applied to the old list, so the aircraft
	  // point copied below carries them.
	  setAssignedSpeed(flight,constraints);
	  applyCFL(flight,tag,flight.getClearance().getCFL(),
	      flight.getClearance().getAssignedRateOfClimb(),constraints,false);

	  constraints.removeOffset();
	  constraints.calculateDistances();

	  ConstraintPoint aircraftConstraint= (ConstraintPoint)constraints.getConstraint(0);
    // The target lies far along the heading from the aircraft point, so the two-point result is a
    // straight leg on that heading.
    ConstraintPoint targetConstraint= createHeadingTarget(aircraftConstraint,Vector2D.toAzimuth(heading), turnDirection);

    // Without a flight position, the new list's start time and initial position come from the
    // aircraft point's own 4D point.
    if (position == null)
    {
      position= new Position(aircraftConstraint.getPoint4D());
    }

    // The result holds only the aircraft point and the heading target; every route point after
    // them is dropped.
    ConstraintList newConstraints= new ConstraintList(position.t);
    newConstraints.setInitialPosition(position);
    newConstraints.add(aircraftConstraint);
    newConstraints.add(targetConstraint);

    return newConstraints;
  }

  /* ----------------------------------------------------------------- */
  /* setHold/4 */
  /* ----------------------------------------------------------------- */
  public ConstraintList setHold(PilotedFlight flight,String planTag,Hold entity,double duration)
  {
    String tag= flight.validateTag(planTag);
    Position flightPosition= flight.getPosition();
    ConstraintList constraints= flight.getConstraintList(tag,flightPosition);
    // A hold that names a fix writes its own points into the list for the given duration. A null
    // hold, or one without a fix, removes any existing hold points instead.
    if (entity != null && entity.getFix() != null)
    {
      entity.applyConstraints(constraints,constraintFactory,duration);
    }
    else
    {
      cancelHold(constraints);
    }

    // Speed and level are applied after the hold edit, so they land on the first point as it
    // stands after the change.
    setAssignedSpeed(flight,constraints);
    applyCFL(flight,tag,flight.getClearance().getCFL(),
      flight.getClearance().getAssignedRateOfClimb(),constraints,false);

    return constraints;
  }	  

  /* Removes the hold constraints from the list, if there are any */
  private ConstraintList cancelHold(ConstraintList constraints)
  {
	  	 // Finds the first point carrying attribute 67108864; when there is none, the list is
	  	 // returned unchanged.
	  	 ConstraintPoint cstr= constraints.findConstraint(67108864);
		  if (cstr != null)
		  {
			    int index= cstr.getIndex();

			    // When that point sits right after the first point, the unnamed flagged points and
			    // then the first named point are stepped over and kept, and removal starts after
			    // them. For example, [AC, h1, h2, FIX, h3, h4, NEXT], with all h points and FIX
			    // flagged and only FIX named, loses h3 and h4.
			    if (index == 1)
			    {
			      while (cstr != null && cstr.isAttribute(67108864) &&
			      cstr.getName() == null)
			      {
			        cstr= cstr.getNext();
			      }
			      if (cstr != null && cstr.getName() != null)
			      {
			        cstr= cstr.getNext();
			      }	      
			    }

			    ConstraintPoint nextCstr;
			    while (cstr != null && cstr.isAttribute(67108864))
			    {
			      // The next point is taken before the removal. Removal stops at the first point
			      // without the attribute, so a later, separate hold run stays.
			      nextCstr= cstr.getNext();
			      constraints.remove(cstr.getIndex());
			      cstr= nextCstr;
			    }
		  }

  	 return constraints;
  }

  /* ----------------------------------------------------------------- */
  /* setRedirect/3 */
  /* ----------------------------------------------------------------- */
  public ConstraintList setRedirect(PilotedFlight flight,String tag, FlightPoint waypoint)
  {
	  // A null resume point makes the four-argument form search for one by heading.
	  return setRedirect(flight, tag, waypoint, null);
  }

  /* ----------------------------------------------------------------- */
  /* setRedirect/4 */
  /* ----------------------------------------------------------------- */
  public ConstraintList setRedirect(PilotedFlight flight,String tag, FlightPoint waypoint, FlightPoint resumePoint)
  {
    ConstraintList newConstraints= null;

    /* --------------------------------------------------------------- */
    /* Get the old constraint list from the flight plan */
    /* --------------------------------------------------------------- */
    double timeNow= flight.getTime();

    Position flightPosition= flight.getPosition();
    ConstraintList oldConstraints= null;
    // The old list is edited in place much like in resumeFlightPlan, except that hold points are
    // not cancelled here.
    oldConstraints= flight.getConstraintList(tag, flightPosition);
    setAssignedSpeed(flight,oldConstraints);

    applyCFL(flight,tag,flight.getClearance().getCFL(),
        flight.getClearance().getAssignedRateOfClimb(),oldConstraints,false);
 
    oldConstraints.removeOffset();
    oldConstraints.calculateDistances();
    ConstraintPoint aircraftConstraint= oldConstraints.getConstraint(0);

    // The target is a new point at the waypoint with attribute 64. Its plan distance is its
    // straight range from the aircraft point, which the second repositioning pass measures from.
    ConstraintPoint targetConstraint=
        constraintFactory.createConstraint();
    
    targetConstraint.setConstraintAttributes(waypoint.getPoint2d());
    targetConstraint.setAttribute(64);
    targetConstraint.setPlanDistance(targetConstraint.getRange2D(aircraftConstraint));
    targetConstraint.setName(waypoint.getName());

    ConstraintPoint resumeConstraint= null;
    int resumeConstraintIndex= 0;

    // Without a named point, candidates are scanned from index 2 with the target as the
    // from-point, so the heading test measures the leg leaving the redirect waypoint; the waypoint
    // is passed to validateTurn, which may set its fix. With a name, the scan starts at index 1
    // and matches by name only.
    if (resumePoint == null)
    {
      // attempt to find a reasonable one :-)
      for (int c= 2; c < oldConstraints.getSize(); c++)
      {
        ConstraintPoint cstr= oldConstraints.getConstraint(c);
        if (canResumeAt(flight,cstr,targetConstraint,flightPosition,waypoint))
        {
          resumeConstraint= cstr;
          resumeConstraintIndex= c;
          Reporter.Message("Resume at "+cstr.getName()+" "+cstr.getX()+", "+cstr.getY());
          break;
        }
      }
    }
    else
    {
      String name;
      for (int c= 1; c < oldConstraints.getSize(); c++)
      {
        ConstraintPoint cstr= oldConstraints.getConstraint(c);
        name= cstr.getName();
        if(name != null && name.equals(resumePoint.getName()))
        {
          resumeConstraint= cstr;
          resumeConstraintIndex= c;
          Reporter.Message("Resume at fix "+cstr.getName()+" "+cstr.getX()+", "+cstr.getY());
          break;
        }
      }
    }

    // No resume point means no redirect: a warning is logged and null returned, though the old
    // list already carries the speed, level and distance edits.
    if (resumeConstraint == null)
    {
      Reporter.Warning("Resume constraint not found for flight "+flight.getName());
      return newConstraints;
    }

    newConstraints= new ConstraintList(timeNow,oldConstraints);
    newConstraints.setInitialPosition(flightPosition);

    // The aircraft point is copied into a fresh point here, whereas resumeFlightPlan adds the old
    // point itself.
    ConstraintPoint c= constraintFactory.createConstraint();
    c.setConstraintAttributes(aircraftConstraint);
    newConstraints.add(c);

    int failedIndex= 0;

    // Between index 2 and the resume point, only points that have an altitude constraint and are
    // COP, projected COP or carry attribute 4 are kept. Each is moved onto the aircraft-to-target
    // line at its old plan distance, and the first that does not fit ends this pass.
    for (int i= 2; i < resumeConstraintIndex; i++)
    {
      ConstraintPoint oldC= oldConstraints.getConstraint(i);
      if (!(oldC.isAltitudeConstraint() &&
          (oldC.isCOP() || oldC.isProjectedCOP() || oldC.isAttribute(4))))
      {
        continue;
      }

      c= constraintFactory.createConstraint();
      c.setConstraintAttributes(oldC);

      if (repositionConstraint(aircraftConstraint,c,targetConstraint) == false)
      {
        failedIndex=i;
        break;
      }
      c.setName(null);
      newConstraints.add(c);

      Reporter.Debug("Added "+c.getName()+" "+c.getX()+", "+c.getY());
    }

    // failedIndex stays 0 when every point fitted; 0 can serve as "none" because the first pass
    // starts at index 2.
    if (failedIndex != 0)
    {
      /* ------------------------------------------------------------- */
      /* Constraints that did not fit before the target are placed */
      /* between the target and the resume constraint */
      /* ------------------------------------------------------------- */
      for (int i= failedIndex; i < resumeConstraintIndex; i++)
      {
        ConstraintPoint oldC= oldConstraints.getConstraint(i);
        if (!(oldC.isAltitudeConstraint() &&
            (  oldC.isCOP()
            || oldC.isProjectedCOP()
            || oldC.isAttribute(4))))
        {
          continue;
        }

        c= constraintFactory.createConstraint();
        c.setConstraintAttributes(oldC);

        // The point at failedIndex is tried again, now measured from the target toward the resume
        // point. Any point that still does not fit is left out and not added.
        if (repositionConstraint(targetConstraint,c,resumeConstraint))
        {
          c.setName(null);
          newConstraints.add(c);
        }

        Reporter.Debug("Added "+c.getName()+" "+c.getX()+", "+c.getY());
      }
    }

    // The target goes after the repositioned points and before fresh copies of the resume point
    // and every later point.
    newConstraints.add(targetConstraint);

    for (int i= resumeConstraintIndex; i < oldConstraints.getSize(); i++)
    {
      ConstraintPoint oldC= oldConstraints.getConstraint(i);
      c= constraintFactory.createConstraint();
      c.setConstraintAttributes(oldC);
      newConstraints.add(c);
      Reporter.Debug("Added "+c.getName()+" "+c.getX()+", "+c.getY());
    }

    return newConstraints;
  }

  /* ----------------------------------------------------------------- */
  /* repositionConstraint/3 */
  /* ----------------------------------------------------------------- */
  private boolean repositionConstraint(ConstraintPoint referenceC,ConstraintPoint c,
    ConstraintPoint targetC)
  {
    // l is how far c lay beyond the reference along the plan, and l0 is the straight distance from
    // the reference to the target. The point is moved only when l is less than l0.
    double l= c.getPlanDistance()-referenceC.getPlanDistance();
    Vector2D u= new Vector2D(targetC.getX()-referenceC.getX(),
          targetC.getY()-referenceC.getY());

    double l0= u.length();

    if (l >= l0)
    {
      return false;
    }

    // Example: reference at (0,0) with plan distance 10000, c at plan distance 13000, target at
    // (4000,3000). Then l is 3000, l0 is 5000, the unit vector is (0.8,0.6) and c moves to
    // (2400,1800) with its name cleared.
    u.makeUnit();
    c.setPosition(referenceC.getX()+u.getX()*l,referenceC.getY()+u.getY()*l);
    c.setName(null);

    return true;
  }

  /* ----------------------------------------------------------------- */
  /* makeHeadingVector/2 */
  /* ----------------------------------------------------------------- */
  private Vector2D makeHeadingVector(ConstraintPoint aircraftC,ConstraintPoint targetC)
  {
    // Unit direction from aircraftC to targetC; from (0,0) to (3,4) it gives (0.6,0.8).
    double dx= targetC.getX()-aircraftC.getX();
    double dy= targetC.getY()-aircraftC.getY();
    Vector2D u= new Vector2D(dx,dy);
    u.makeUnit();

    return u;
  }

  /* ----------------------------------------------------------------- */
  /* createHeadingTarget/3 */
  /* ----------------------------------------------------------------- */
  public ConstraintPoint createHeadingTarget(ConstraintPoint aircraftConstraint,
      double theta, int rightLeft)
  {
    // theta goes straight into cos and sin, so it is in radians. From (1000,2000) with theta 0,
    // the target lands at (1001000,2000).
    final double TARGET_OFFSET=  1E06;
    ConstraintPoint targetConstraint= constraintFactory.createConstraint();
    targetConstraint.setConstraintAttributes(aircraftConstraint.getX()+TARGET_OFFSET*Math.cos(theta),
              aircraftConstraint.getY()+TARGET_OFFSET*Math.sin(theta));
            // The heading and turn direction are stored on the target, which is marked with
            // attribute 8.
            targetConstraint.setHeadingConstraint(theta);
            targetConstraint.setTurnDirection(rightLeft);
            targetConstraint.setAttribute(8);

    return targetConstraint;
  }

  /* ----------------------------------------------------------------- */
  /* applicableFlightLevel/5 */
  /* ----------------------------------------------------------------- */
  private int applicableFlightLevel(ConstraintPoint constraint,int RFL,
      FlightPlan flightPlan, EntityManager agreements, int defaultLevel)
  {
	  // With EARLY_CLIMB_ACROSS_MULTIPLE_POINTS set, the caller's default is replaced by -675, the
	  // same value agreements return when they give no level.
	  int defaultFlightLevel =  defaultLevel;
	  if(PMDefaults.EARLY_CLIMB_ACROSS_MULTIPLE_POINTS){
		  defaultFlightLevel =  -675;
	  }
	  
    // Points with attribute 2048, 8192 or 1048576 return their own altitude constraint as a flight
    // level and never consult agreements.
    if (constraint.isAttribute(2048) ||
    	constraint.isAttribute(8192) ||
    	constraint.isAttribute(1048576)
    	){
    	if(constraint.isAltitudeConstraint()){
    		return FlightLevels.toFlightLevel(constraint.getAltitudeConstraint());
    	} else {
    		return defaultFlightLevel;
    	}
    }
    
    /* --------------------------------------------------------------- */
    /* Otherwise, process the agreements */
    /* --------------------------------------------------------------- */
    String fixName= constraint.getName();

    // Agreements are tried in manager order. The first one giving a level other than -675 wins and
    // is recorded on the point with that level as both bounds.
    for (int a= 0; a < agreements.getEntityCount(); a++)
    {
      Agreement agreement= (Agreement)agreements.getEntity(a);
      int level= agreement.applicableFlightLevel(fixName,RFL,flightPlan);

      if ( level != -675 )
      {
        constraint.setAgreement(agreement.getName(),level,level);
        return level;
      }
    }

    return defaultFlightLevel;
  }

  /* ----------------------------------------------------------------- */
  /* addAltitudeProfile/4  */
  /* ----------------------------------------------------------------- */
  public ConstraintList addAltitudeProfile(FlightPlan flightPlan,
    String flightPlanTag,EntityManager agreements,ConstraintList constraintList)
  {
    // A null or empty list yields null rather than an empty list.
    if (constraintList == null || constraintList.getSize() == 0)
    {
      return null;
    }

    int RFL= flightPlan.getRFL();
    
    int currentLevel;
    
    ConstraintPoint firstConstraint= constraintList.getConstraint(0);
    
    /* --------------------------------------------------------------- */
    /* Special treatment for Agreements, SIDs, STARs et al */
    /* --------------------------------------------------------------- */
    currentLevel= applicableFlightLevel(firstConstraint,RFL,flightPlan,agreements,
              RFL);
    
    // A -675 result falls back to RFL, so currentLevel always holds a real level from here on.
    if (currentLevel == -675)
    {
      currentLevel= RFL;
    }
    
    // With an initial AFL, the first point's altitude is set to the AFL, and the level found above
    // becomes a forward constraint only on an agreement point. For example, AFL 240 with agreement
    // level 280 gives altitude 240 and forward level 280.
    if  (flightPlan.hasInitialAFL())
    {
      int agreementLevel= currentLevel;

      currentLevel= flightPlan.getInitialAFL();
      firstConstraint.setAltitudeConstraint(FlightLevels.toAltitude(currentLevel));

      if (firstConstraint.isAgreement())
      {
        firstConstraint.setForwardAltitudeConstraint(
          FlightLevels.toAltitude(agreementLevel),-101010101);
      }

      // For the AIRCRAFT tag, currentLevel switches to the initial CFL, or to RFL when there is
      // none.
      if (flightPlanTag.equals("AIRCRAFT"))
      {
        currentLevel= (flightPlan.hasInitialCFL())?flightPlan.getInitialCFL():RFL;
      }
    }
    else
    {
      // Without an AFL, an altitude already on the first point is kept; otherwise the level found
      // above is written to it.
      if (firstConstraint.isAltitudeConstraint())
      {
        currentLevel= FlightLevels.toFlightLevel(firstConstraint.getAltitudeConstraint());
      }
      else
      {
        firstConstraint.setAltitudeConstraint(FlightLevels.toAltitude(currentLevel));
      }
    }

    // The initial CFL is set after the agreement forward constraint, so when both exist the CFL's
    // forward level replaces it.
    if (flightPlan.hasInitialCFL())
    {
      double cfl= FlightLevels.toAltitude(flightPlan.getInitialCFL());
      firstConstraint.setForwardAltitudeConstraint(cfl,-101010101);
    }

    // From index 1 on, altitude constraints are cleared. With AUTOMATIC_SID_AND_STAR, points with
    // attribute 2048 or 8192 that already hold an altitude keep it.
    for (int i= 1; i < constraintList.getSize(); i++)
    {
      ConstraintPoint constraint= (ConstraintPoint)constraintList.getConstraint(i);

      if (PMDefaults.AUTOMATIC_SID_AND_STAR)
      {
        if ((  constraint.isAttribute(2048)
            || constraint.isAttribute(8192))
            && constraint.isAltitudeConstraint())
        {
          continue;
        }
        constraint.unsetAltitudeConstraint();
      }
      else
      {
        constraint.unsetAltitudeConstraint();
      }
    }

    return constraintList;
  }

  /* ----------------------------------------------------------------- */
  /* setILSApproachPath/4  */
  /* ----------------------------------------------------------------- */
  public ConstraintList setILSApproachPath(PilotedFlight flight,
    Runway runway,Speed approachSpeed,String flightPlanTag)
  {
    flightPlanTag= flight.validateTag(flightPlanTag);

    ConstraintList constraints= flight.getConstraintList(flightPlanTag);
    Reporter.Debug("ILSEnabledPilotedConstraintManagerImpl.setILSApproachPath(): Old Constraints");

    outputConstraints(constraints);
    // The aircraft point is built before clearList because it reads the forward altitude from the
    // list's current first point.
    ConstraintPoint aircraftConstraint= createAircraftConstraint(flight, constraints.getFirst());

    ConstraintPoint ilsConstraint= createILSConstraint(flight,runway);
    ConstraintPoint speedConstraint=  createSpeedConstraint(flight, runway, approachSpeed);
    ConstraintPoint runwayConstraint;


    runwayConstraint= createRunwayConstraint(flight, runway);

    // The list is rebuilt in place: emptied, restarted at the flight's time, then filled in the
    // order aircraft point, approach points, runway point.
    constraints.clearList();
    constraints.setStartTime(flight.getT());

    addConstraints(constraints, aircraftConstraint,
      ilsConstraint, speedConstraint, runwayConstraint);

    // Only the assigned speed is applied; no CFL is re-applied on the approach path.
    setAssignedSpeed(flight,constraints);

    constraints.setInitialPosition(flight.getPosition());
    
    Reporter.Debug("ILSEnabledPilotedConstraintManagerImpl.setILSApproachPath(): New Constraints");

    outputConstraints(constraints);

    return constraints;
  }

  /* ----------------------------------------------------------------- */
  /* createAircraftConstraint/2 */
  /* ----------------------------------------------------------------- */
  private ConstraintPoint createAircraftConstraint(PilotedFlight flight, ConstraintPoint first)
  {
    ConstraintPoint aircraftConstraint=  constraintFactory.createConstraint();
    aircraftConstraint.setInitialAttributes(flight.getPosition());

    // The forward altitude is cast to int before it is set, so any fraction is dropped; the climb
    // rate is carried over unchanged.
    if (first.isForwardAltitudeConstraint())
    {
      int cfl= (int)first.getForwardAltitudeConstraint();
      int climbRate= first.getForwardClimbRate();
      aircraftConstraint.setForwardAltitudeConstraint(cfl,climbRate);
    }

    // getAlternateConstraintList skips points with this name.
    aircraftConstraint.setName("ACPOS");

    return aircraftConstraint;
  }

  /* ----------------------------------------------------------------- */
  /* createILSConstraint/2 */
  /* ----------------------------------------------------------------- */
  private ConstraintPoint createILSConstraint(PilotedFlight flight,Runway runway)
  {

    // getDescentPoint returns null for a climbing flight, or when no waypoint with attribute 4
    // lies ahead of a descending one.
    Point3D descentPoint= getDescentPoint(flight,runway);

    ConstraintPoint ilsConstraint= constraintFactory.createConstraint();

    ilsConstraint.setConstraintAttributes(descentPoint);
    ilsConstraint.setILSStartConstraint();

    return ilsConstraint;
  }

  /* ----------------------------------------------------------------- */
  /* createSpeedConstraint/3 */
  /* ----------------------------------------------------------------- */
  private ConstraintPoint createSpeedConstraint(PilotedFlight flight,Runway runway,
      Speed approachSpeed)
  {
    Point2D reduceSpeedPosition= runway.getReduceSpeedPoint();
    ConstraintPoint speedConstraint= constraintFactory.createConstraint();
    speedConstraint.setConstraintAttributes(reduceSpeedPosition);
    // The approach speed is attached at the runway's reduce-speed point.
    speedConstraint.setSpeedConstraint(approachSpeed);

    return speedConstraint;
  }

  /* ----------------------------------------------------------------- */
  /* createRunwayConstraint/2 */
  /* ----------------------------------------------------------------- */
  private ConstraintPoint createRunwayConstraint(PilotedFlight flight,Runway runway)
  {
    Position runwayPosition= runway.getPosition();
    ConstraintPoint runwayConstraint= constraintFactory.createConstraint();
    runwayConstraint.setConstraintAttributes(runwayPosition);
    // The final point sits at the runway position and is marked with attribute 65536.
    runwayConstraint.setAttribute(65536);

    return runwayConstraint;
  }
  /* ----------------------------------------------------------------- */
  /* addConstraints/5 */
  /* ----------------------------------------------------------------- */
  private void addConstraints(ConstraintList constraints,
    ConstraintPoint aircraftConstraint,
    ConstraintPoint ilsConstraint,
    ConstraintPoint speedConstraint,
    ConstraintPoint runwayConstraint)
  {

    constraints.add(aircraftConstraint);

    // Whichever of the ILS and speed points is nearer the aircraft goes first. ILS 15000 away and
    // speed 20000 away gives ILS then speed; a tie puts the speed point first.
    if (aircraftConstraint.getPosition().getRange(ilsConstraint.getPosition()) <
          aircraftConstraint.getPosition().getRange(speedConstraint.getPosition()))
    {
      constraints.add(ilsConstraint);
      constraints.add(speedConstraint);
    }
    else
    {
      constraints.add(speedConstraint);
      constraints.add(ilsConstraint);
    }
    constraints.add(runwayConstraint);

  }

  /* ----------------------------------------------------------------- */
  /* outputConstraints/1 */
  /* ----------------------------------------------------------------- */
  private void outputConstraints(ConstraintList constraints)
  {
    for (int i= 0; i < constraints.getSize(); i++)
    {
      // Debug output, one line per point.
      Reporter.Debug(((ConstraintPoint)constraints.getConstraint(i)).toString());
    }

  }

  /* ----------------------------------------------------------------- */
  /* getDescentPoint/2 */
  /* ----------------------------------------------------------------- */
  private Point3D getDescentPoint(PilotedFlight flight, Runway runway)
  {
    // The intercept is first computed from the current position and climb rate.
    Point3D intercept= getLocaliserIntercept(flight.getPosition(),runway);

    // When descending, the intercept is used if it is below the current altitude. Otherwise it is
    // recomputed from the next waypoint after now that carries attribute 4.
    if (flight.getAircraftKinematics().getClimbRate() < 0)
    {
      if (intercept.z < flight.getPosition().z)
      {
        return intercept;
      }
      else
      {
        Waypoint w= flight.getRoutePlan().getWaypointAfter(flight.getT());

        while (w != null && !w.isAttribute(4))
        {
          w= (Waypoint)w.next();
        }


        if (w != null)
        {
          Position position= w.getPosition();
          intercept= getLocaliserIntercept(position,runway);

          return intercept;
        }
        else
        {
          Reporter.Error(
          "ILSEnabledRunway.getDescentPoint(): no Waypoint.BOD attribute when aircraft is descending");
          return null;
        }
      }
    }
    else if (flight.getAircraftKinematics().getClimbRate() > 0)
    {
      // A climbing flight gets no descent point.
      return null;
    }
    else
    {
      // A flight with zero climb rate uses the intercept from its current position.
      return intercept;
    }
  }

  /* ----------------------------------------------------------------- */
  /* getLocaliserIntercept/2 */
  /* ----------------------------------------------------------------- */
  private Point3D getLocaliserIntercept(Position track,Runway runway)
  {
    // trackM is the flight path slope, climb rate over speed; a climb rate of 0 gives a level
    // line.
    double trackM= track.cr / track.v;
    // Positions are rotated about the runway by 90 - heading - 180, into a frame where the
    // approach line keeps a constant y, as runwayXYM of 0 below shows.
    Point2D temp= GeometryUtilities.rotate(runway.getX(),runway.getY(),track.x,
      track.y,90-runway.getHeading()-180);

    // The track line is z = trackM*x + trackC, with the altitude converted from feet to metres.
    double trackC= Constants.convertFeetToMetres(track.z)-trackM*temp.x;

    // The glide line is z = tan(glideAngle)*x + runwayXZC, using runway.getZ as given.
    double runwayXZM= Math.tan(runway.getGlideAngle());
    double runwayXZC= runway.getZ()-runwayXZM*runway.getX();

    double runwayXYM= 0.0;
    double runwayXYC= runway.getY()-runwayXYM*runway.getX();

    // Intersection of the two lines. For a level track at 1000 m (trackM 0, trackC 1000) and a
    // runway at x 0, z 0 with slope 0.05: x = (0-1000)/(0-0.05) = 20000, and z = 1000 m, returned
    // in feet.
    double xPosition= (runwayXZC-trackC)/(trackM-runwayXZM);
    double yPosition= runwayXYM * xPosition + runwayXYC;
    double zPosition= Constants.convertMetresToFeet(trackM * xPosition + trackC);

    // The x,y result is rotated about the runway with the same angle expression; z is not rotated.
    Point2D p= GeometryUtilities.rotate(runway.getX(),runway.getY(),xPosition,yPosition,90-
      runway.getHeading()-180);

    xPosition= p.x;
    yPosition= p.y;

    return new Point3D(xPosition,yPosition,zPosition);
  }

  /* ----------------------------------------------------------------- */
  /* setOffset/4 */
  /* ----------------------------------------------------------------- */
  public ConstraintList setOffset(PilotedFlight flight, String tag,Fix cop,Offset offset)
  {

    /* --------------------------------------------------------------- */
    /* Get the old constraint list from the flight plan */
    /* --------------------------------------------------------------- */
    Position flightPosition= flight.getPosition();
    ConstraintList constraints;
    constraints= flight.getConstraintList(tag,flightPosition);

    // Distances are recomputed before any edit; applyOffset later searches this same list for the
    // rejoin point.
    constraints.calculateDistances();

    setAssignedSpeed(flight,constraints);

    int cfl= flight.getClearance().getCFL();
    int rate= flight.getClearance().getAssignedRateOfClimb();

    /* --------------------------------------------------------------- */
    /* */
    /* Apply CFL change if necessary */
    /* */
    /* --------------------------------------------------------------- */
    double cflAltitude= FlightLevels.toAltitude(cfl);

    // The cleared level is re-applied only when it differs from the present altitude; at exactly
    // that altitude applyCFL is skipped.
    if (cflAltitude != flightPosition.z)
    {
      constraints= applyCFL(flight,tag,cfl,rate,constraints,false);
    }


    return applyOffset(constraints,cop,offset);
  }
  /* ----------------------------------------------------------------- */
  /* resetConstraints/2 */
  /* ----------------------------------------------------------------- */
  public ConstraintList resetConstraints(PilotedFlight flight, String constraintId)
  {
    Position flightPosition= flight.getPosition();

    // Without a position there is nothing to rebuild from, so null is returned.
    if (flightPosition == null)
    {
      return null;
    }

    /* --------------------------------------------------------------- */
    /* Get the constraint list from the flight plan */
    /* --------------------------------------------------------------- */
    String tag= flight.validateTag(constraintId);
    ConstraintList constraints= flight.getConstraintList(tag, flightPosition);

    // The offset is removed and distances recomputed first, so the cancel-speed comparison below
    // uses fresh plan distances.
    constraints.removeOffset();
    constraints.calculateDistances();

    // Clear the first speed constraint that matches the assigned speed, then set the assigned
    // speed on the first constraint.
    Clearance clearance= flight.getClearance();
    ConstraintPoint firstSpeedConstraint= constraints.findConstraint(ConstraintPoint.SPEED);

    // Only the first speed point is compared; an equal speed further along the list stays.
    if (firstSpeedConstraint != null &&
        firstSpeedConstraint.getSpeedConstraint().equals(clearance.getAssignedSpeed()))
    {
      firstSpeedConstraint.unsetSpeedConstraint();
    }

    setAssignedSpeed(flight,constraints);

    // Without an assigned speed, a cancel speed that comes before the first speed constraint
    // (or with no speed constraint at all) is removed.
    if (!clearance.hasAssignedSpeed())
    {
      ConstraintPoint firstConstraint= constraints.getConstraint(0);

      // Both searches start from the first point. A cancel at plan distance 5000 with the first
      // speed at 8000 is removed; a cancel at 9000 stays.
      ConstraintPoint firstCancel= firstConstraint.findAttribute(ConstraintPoint.CANCEL_SPEED);
      ConstraintPoint firstSpeed= firstConstraint.findAttribute(ConstraintPoint.SPEED);

      if (firstCancel != null &&
          (firstSpeed == null || firstCancel.getPlanDistance() < firstSpeed.getPlanDistance()))
      {
        firstCancel.unsetCancelSpeedConstraint();
      }
    }

    int cfl= clearance.getCFL();
    int rate= clearance.getAssignedRateOfClimb();

    // As in setOffset, applyCFL is skipped when the cleared altitude equals the current altitude.
    if (FlightLevels.toAltitude(cfl) != flightPosition.z)
    {
      constraints= applyCFL(flight,tag,cfl,rate,constraints,false);
    }

    if (clearance.hasAssignedOffset())
    {
      applyOffset(constraints,null,clearance.getAssignedOffset());
    }

    return constraints;
  }

  /* ----------------------------------------------------------------- */
  /* applyOffset/3 */
  /* ----------------------------------------------------------------- */
  public ConstraintList applyOffset(ConstraintList constraints,Fix cop,Offset offset)
  {
    ConstraintPoint copConstraint= null;

    /* --------------------------------------------------------------- */
    /* Remove any previous Offset overlay */
    /* --------------------------------------------------------------- */
    constraints.removeOffset();

    // Offsets always hang on the first point of the list.
    copConstraint= (ConstraintPoint) constraints.getConstraint(0);

    if (offset != null)
    {
      /* ------------------------------------------------------------- */
      /* Apply the ConstraintOffset to the first constraint */
      /* ------------------------------------------------------------- */
      double offsetMagnitude= offset.getMagnitude();

      // Nautical miles become metres: 5 becomes 9260, and direction 0 turns it into -9260.
      offsetMagnitude= offsetMagnitude * 1852.0;

      if (offset.getDirection() == 0)
      {
        offsetMagnitude= -offsetMagnitude;
      }

      ConstraintPoint rejoinConstraint;

      /* ------------------------------------------------------------- */
      /* Find the rejoining constraint point: */
      /*  - Either the rejoin point specified, */
      /*  - or the start of the STAR. */
      /* ------------------------------------------------------------- */
      if (offset.getRejoinFix() != null)
      {
        rejoinConstraint= constraints.findConstraint(offset.getRejoinFix());
      }
      else
      {
        //	the following depends on the route for it to be set 
    	  rejoinConstraint= constraints.getStartOfSTAR();
    	  if(rejoinConstraint != null){
    		  // The STAR start's name is written back into the caller's Offset, so later calls
    		  // with that Offset rejoin at this fix by name.
    		  offset.setRejoinFix(rejoinConstraint.getName());  
    	  }
      }

      copConstraint.setOffset(new ConstraintOffset(offsetMagnitude,rejoinConstraint));
    }
    else
    {
      /* ------------------------------------------------------------- */
      /* Note the alternative approach when offset is null: Just */
      /* remove any previous offset constraint point */
      /* ------------------------------------------------------------- */
      constraints.removeOffset(copConstraint);
    }

    return constraints;
  }

  /* ----------------------------------------------------------------- */
  /* validateTurn/4 */
  /* ----------------------------------------------------------------- */
  private ConstraintPoint validateTurn(PilotedFlight flight,Position now,
    ConstraintPoint forecastPoint, FlightPoint directPoint)
  {
    if (ExcludeUnachievableTurns)
    {
      // Turn radius is v squared over g times tan 35 degrees. For v of 100 that is
      // 10000/(9.81×0.700) ≈ 1456, so a beacon must be more than about 3204 from the aircraft.
      double radius= now.v*now.v/(9.81*TanNominalBankAngle);

      // Walks forward from the given point, passing over non-beacons and beacons that are too
      // close. The first beacon far enough away is returned; null is returned when none is found.
      while (forecastPoint != null)
      {
        if (forecastPoint.isBeacon())
        {
          double range= now.getRange(forecastPoint.getPosition());

          if (range > radius*2.2)
          {
            if (directPoint != null)
            {
              // The direct point is re-pointed at the Fix of the accepted beacon, looked up by the
              // beacon's name.
              directPoint.setFix(getFix(flight,forecastPoint.getName()));
            }
            return forecastPoint;
          }
        }
        forecastPoint= forecastPoint.getNext();
      }

      return null;
    }

    return forecastPoint;
  }
  
/**
 * Looks up a Fix by name in the controller's FIX entity manager.
 */
private Fix getFix(PilotedFlight flight,String name) 
  {

	  EntityManager fixes= flight.getController().getEntityManager("FIX");

	  return (Fix)fixes.getEntity(name);

  }
public ConstraintList setDirectTo(PilotedFlight flight, String planTag,
		FlightPoint directToPoint) {
	ConstraintList newConstraints = null;

	Position flightPosition = flight.getPosition();

	String tag = planTag;
	// An AIRCRAFT_FORECAST request reads the AIRCRAFT list, and applyCFL also receives the mapped
	// tag.
	if (planTag.equals("AIRCRAFT_FORECAST")) {
		tag = "AIRCRAFT";
	}
	ConstraintList constraints = flight.getConstraintList(tag);
	// Hold points and the offset are removed and distances recomputed before the direct point is
	// searched for.
	cancelHold(constraints);

	constraints.removeOffset();
	constraints.calculateDistances();

	ConstraintPoint directConstraint = constraints.findConstraint(directToPoint.getName());

	// validateTurn may swap in a later beacon and update directToPoint's fix to it. A null from
	// either the name lookup or the turn check leads to the warning and a null result.
	directConstraint = validateTurn(flight, flightPosition, directConstraint, directToPoint);
	if (directConstraint != null) {
		// The chosen point is marked with attribute 32 in the old list before it is copied.
		directConstraint.setAttribute(32);
		int directIndex = constraints.getConstraintIndex(directConstraint);

		newConstraints = new ConstraintList(flightPosition.t, constraints);
		newConstraints.setInitialPosition(flightPosition);

		// A fresh point at the current position, marked with attribute 16, leads the new list, and
		// the assigned speed is set on it before any route point is added.
		ConstraintPoint aircraftCstr = constraintFactory.createConstraint();
		aircraftCstr.setInitialAttributes(flightPosition);
		aircraftCstr.setAttribute(16);
		newConstraints.add(aircraftCstr);

		setAssignedSpeed(flight, newConstraints);

		// The direct point and everything after it are added; points between the aircraft and the
		// direct point are dropped. [AC, P1, P2, P3] direct to P2 gives [new AC, P2, P3].
		for (int c = directIndex; c < constraints.getSize(); ++c) {
			ConstraintPoint constraint = constraints.getConstraint(c);
			newConstraints.add(constraint);
		}

		// The cleared level is applied to the new list only after all its points are in place.
		applyCFL(flight, tag, flight.getClearance().getCFL(), flight
				.getClearance().getAssignedRateOfClimb(), newConstraints,
				false);
	} else {
		Reporter.Warning("Direct to point " + directToPoint.getName()
				+ " not found for flight " + flight.getName());
	}

	return newConstraints;
}
}
