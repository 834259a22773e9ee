package atc.fm.server;

import atc.common.utilities.ActionPoint;
import atc.common.utilities.FlightPoint;
import atc.fm.entity.Clearance;
import atc.fm.entity.ConstraintManager;
import atc.fm.entity.Flight;
import atc.fm.entity.ManagedFlight;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.ias.entity.Track;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.FlightLevels;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

import gsdk.entity.EntityManager;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintOffset;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

public class ConstraintManagerImpl implements ConstraintManager
{
	/**
	 * Puts the heading target far enough away that the aircraft does not reach the end of the
	 * heading leg.
	 */
	private static final double HEADING_DISTANCE = 1000000.0;

	/**
	 * 0x50 is 64|16 and 0x120 is 256|32. 0x1F0 covers 16, 32, 64, 128 and 256.
	 */
	private static final int REDIRECTION_START_ATTRIBUTES = 0x00000050;
	private static final int REDIRECTION_END_ATTRIBUTES = 0x00000120;
	private static final int ALL_REDIRECTION_ATTRIBUTES = 0x000001F0;
	/**
	 * Configured in degrees (default 90) and converted to radians by multiplying by pi/180.
	 */
	private static final double RESUME_ANGLE =
		Resources.getReal( null, "RESUME_ANGLE", 90.0 ) * 0.017453292519943295;

	private static final boolean EARLY_CLIMB_ACROSS_MULTIPLE_POINTS = Resources.getBoolean( null, "EARLY_CLIMB_ACROSS_MULTIPLE_POINTS", true );

	private static final double CROSS_POINT_THRESHOLD = 3704.0;

	// COP-related constants:  
	private static final int COP_ATTRIBUTES = 0x0000C000;

	private static final String DEFAULT_COP_NAME  = FMDefaults.COP_ANONYMOUS_NAME;

	private ConstraintFactory constraintFactory;

	//-------------------------------------------------------------------------
	/**
	 * Default Constructor
	 */
	public ConstraintManagerImpl()
	{
		constraintFactory = new ConstraintFactory();
	}

	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.setDirectTo
	 */
	@Override
	public ConstraintList setDirectTo(
				ManagedFlight 	flight,
				String 			tag,
				FlightPoint 	directTo,
				ActionPoint 	actionPoint,
				ConstraintList 	constraints )
	{
		ConstraintPoint directCstr = null, startCstr;

		if ( constraints == null )
		{
			Position currentPos = flight.getPosition();
			constraints = flight.getConstraintList( tag, currentPos );
			constraints.removeOffset();
			setAssignedSpeed(flight, constraints, tag);
			constraints.calculateDistances();
			
			Clearance clearance = flight.getSystemFlightPlan( "GROUND" ).getClearance();
			int currentCFL = clearance.getCFL();
			int cflRate	= clearance.getAssignedRateOfClimb();
			
			// The CFL is re-applied only when the current altitude differs from it exactly.
			if ( FlightLevels.toAltitude( currentCFL ) != currentPos.z )
				constraints = applyCFL( flight, tag, currentCFL, cflRate, constraints );
		}


		// Get the start of the direct marker
		startCstr = constraints.getFirst();
		if ( actionPoint != null )
		{
			startCstr = actionPoint.locateConstraint( flight.getSystemFlightPlan(tag).getTrajectory(), constraints );

			if ( startCstr == null )
			{
				Reporter.Error(
					"Unable to locate direct start constraint for " + 
						flight.getCallsign() + 
						"/" + 
						tag + 
						" @ " +
						actionPoint
				);
				return null;
			}
		}
		

		int directIndex,
			startIndex = startCstr.getIndex();

		// Find the constraint the aircraft needs to go to
		if ( directTo.getName() != null )
		{
			directCstr = constraints.findConstraint(directTo.getName());
		}

		// Can't find the direct constraint name in the flight plan
		if ( directCstr == null )
		{
			Reporter.Error( "Direct constraint " + directTo.getName() + " cannot be found." );
			return null;
		}

		directIndex = directCstr.getIndex();

		// Logic problem - The Direct to fix has to be after the start constraint index
		if ( startIndex > directIndex )
		{
			Reporter.Error(
					"Direct constraint index [" +
					directIndex +
					"] is before start constraint [" +
					startCstr +
					"]" );
			return null;
		}

		// These are provisional markers. updateLateralClearances rewrites them from the whole list
		// before returning.
		startCstr.setAttribute( 16 );
		directCstr.setAttribute( 32 );

		// Projecting the direct by the amount of change in the plan distance.
		// Do it here so we do not have to keep relooking up the entries in the loop
		double originalDistance	= directCstr.getPlanDistance() - startCstr.getPlanDistance(),
			   startDistance	= startCstr.getPlanDistance(),
			   directDistance	= startDistance +
						 		  directCstr.getRange2D( startCstr );


		// Scales the distance between start and direct from route length to straight-line length.
		// For example, 100 along the route against 80 in a straight line gives 0.8, so a
		// constraint 50 past the start is moved to 40 past it on the new leg.
		double distanceChangeFactor = (directDistance - startDistance)
									  /
									  originalDistance;

		// Step 0: Remove and/or reposition everything between the
		// start of direct and the end.
		for ( int c = directIndex - 1; c > startIndex; c-- )
		{
			ConstraintPoint cstr = constraints.getConstraint(c);

			if ( isProjectable(cstr) )
			{
				double cstrDistance =
						startDistance +
						( cstr.getPlanDistance() - startDistance )
						*
						distanceChangeFactor;
				repositionConstraint( startCstr, cstr, cstrDistance, directCstr );
			}
			else
			{
				constraints.remove( c );
			}
		}

		flight.clearForecastTrajectories( tag );
		updateLateralClearances( flight, tag, constraints );
		return constraints;
	}

	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.setHeading
	 */
	@Override
	public ConstraintList setHeading(
			ManagedFlight 	flight,
			String 			planTag,
			int 			heading,
			ActionPoint 	actionPoint, 
			ConstraintList 	constraints )
	{
		double 			timeNow 	= flight.getTime();
		Position 		currentPos  = flight.getPosition();
		String			tag;

		// TODO: The heading distance here needs to be smartly dynamic based on
		//		 distance in time to the closest mountain, so we don't get
		//		 wacky headings coming out near terrain
		
		if ( constraints == null )
		{
			tag = flight.checkForecastTag(planTag);
			constraints = flight.getConstraintList( tag, currentPos );
			constraints.removeOffset();
			setAssignedSpeed(flight, constraints, planTag);
			constraints.calculateDistances();
		}

		// Needs at least two constraints. The new list keeps only the aircraft point, the first
		// constraint and the far heading target.
		ConstraintPoint aircraftCstr = constraints.getConstraint(0);
		ConstraintPoint firstCstr = constraints.getConstraint(1);
		ConstraintPoint targetCstr =
						createHeadingTarget(
								firstCstr,
								Vector2D.toAzimuth(heading),
								flight.getSystemFlightPlan( "GROUND" ).getClearance().getCFL()
							);
		targetCstr.setAttribute( 8 );

		ConstraintList newConstraints = new ConstraintList(
									timeNow,
									constraints
								);

		newConstraints.setInitialPosition(currentPos);
		newConstraints.add( aircraftCstr );
		newConstraints.add( firstCstr );
		newConstraints.add( targetCstr );

		// If climbing or descending to a predefined flight level
		// retain the altitude constraint.

		for ( int c = 0; c < constraints.getSize(); c++ )
		{
			ConstraintPoint climbCstr = constraints.getConstraint( c );

			if ( climbCstr.isAttribute( 4 ) )
			{
				climbCstr = constraints.getConstraint( c );

				ConstraintPoint cflCstr = constraintFactory.createConstraint();

				cflCstr.setAltitudeConstraint( climbCstr.getPoint4D().z );

				cflCstr.setAttribute( 4 );
				cflCstr.setPlanDistance(
						climbCstr.getPlanDistance()
                    );

				projectConstraint( firstCstr, cflCstr, targetCstr );
				newConstraints.add( cflCstr );
				break;
			}
		}

		return newConstraints;
	}
	
	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.resumeFlightPlan
	 */
	@Override
	public ConstraintList resumeFlightPlan(
			ManagedFlight 	flight,
			String 			planTag,
			ConstraintList 	constraints )
	{
		return resumeFlightPlan(flight, planTag, null, constraints);
	}

	@Override
	public ConstraintList resumeFlightPlan(
			ManagedFlight 	flight,
			String 			tag,
			Fix				rejoinFix,
			ConstraintList 	constraints )
	{
		return constraints;
	}

	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.setRedirect
	 */
	@Override
	public ConstraintList setRedirect(
			ManagedFlight 	flight,
			String			tag,
			FlightPoint		redirTo,
			FlightPoint		rejoinFix,
			ActionPoint    	actionPoint,
			ConstraintList 	constraints )
	{
		if ( constraints == null )
		{
			Position currentPos = flight.getPosition();
			constraints = flight.getConstraintList( tag, currentPos );

			// Should we clear assigned offset clearance?  No-op for downlink
			constraints.removeOffset();

			constraints.calculateDistances();

			setAssignedSpeed( flight, constraints, tag );

			Clearance clearance = flight.getSystemFlightPlan( "GROUND" ).getClearance();
			int currentCFL = clearance.getCFL();
			int cflRate    = clearance.getAssignedRateOfClimb();
			if ( FlightLevels.toAltitude( currentCFL ) != currentPos.z )
			{
				constraints = applyCFL( flight, tag, currentCFL, cflRate, constraints );
			}

		}

		ConstraintPoint startCstr = constraints.getConstraint( 0 ),
						headingCstr,
						resumeCstr;

		if ( actionPoint != null )
			startCstr = actionPoint.locateConstraint( flight.getSystemFlightPlan(tag).getTrajectory(), constraints );

		if ( startCstr == null )
		{
			Reporter.Error(
				"Unable to locate redirect start constraint for " +
					flight.getCallsign() +
					"/" +
					tag +
					" @ " +
					actionPoint
			);
			return null;
		}

		// TODO: I should not be creating my own constraint.
		// REFACTORING NEEDED
        headingCstr = constraintFactory.createConstraint();
        headingCstr.setConstraintAttributes( redirTo.getPoint2d() );
        if ( redirTo.getName() != null )
			headingCstr.setName( redirTo.getName() );
        headingCstr.setAttribute( 128 );
		headingCstr.setPlanDistance(
					startCstr.getPlanDistance()
					+
					headingCstr.getRange2D( startCstr )
					);

		int startIndex = startCstr.getIndex();
		String rejoinName = rejoinFix != null ? rejoinFix.getName() : null;

		resumeCstr = getResumeConstraint( startIndex,
										  startCstr,
										  headingCstr,
										  rejoinName,
										  null, // Not yet implemented
										  constraints );

		// Also null when the named rejoin fix is not in the list.
		if ( resumeCstr == null ) // COM: Debug only.  We should never get to
								  //	  this point without a resume constraint
		{
			Reporter.Error( "Resume constraint not found for flight "
					+ flight.getName() );
			return null;
		}

		double	originalStartResumeDistance =
											resumeCstr.getPlanDistance() -
											startCstr.getPlanDistance();
		int		resumeIndex = resumeCstr.getIndex();

		startCstr.setAttribute( 64 );
		resumeCstr.setAttribute( 256 );
		resumeCstr.setPlanDistance(
					headingCstr.getPlanDistance()
					+
					resumeCstr.getRange2D( headingCstr )
					);

		// Projecting the Resume by the amount of change in the plan distance.
        // Do it here so we do not have to keep relooking up the entries in the loop
        boolean headingInserted = false;

		double	startDistance	= startCstr.getPlanDistance();
		double	headingDistance = headingCstr.getPlanDistance(),
			    distanceChangeFactor =
						(resumeCstr.getPlanDistance() - startCstr.getPlanDistance())
						/
						originalStartResumeDistance;
        // Walks downwards and includes the start so the heading point can be inserted right after
        // it. insertAfter and remove only shift higher indexes, so the lower indexes still to
        // visit are unaffected.
        for ( int c = (resumeIndex - 1); c >= startIndex; c-- )
        {
			boolean isStartCstr = c == startIndex,
			        cstrRequired = false;

			ConstraintPoint cstr = constraints.getConstraint(c);
			double cstrDistance =
					startDistance +
					( cstr.getPlanDistance() - startDistance )
					*
					distanceChangeFactor;

            // The first constraint met going backwards whose projected distance is below the
            // heading point's distance marks where the heading point belongs. Constraints seen
            // before that lie on the heading-to-resume leg, and those seen after it lie on the
            // start-to-heading leg.
            if ( headingInserted == false
				 &&
			 	 headingDistance > cstrDistance )
            {
				constraints.insertAfter( headingCstr, c );
				headingInserted = true;
            }


			if ( isStartCstr == false )
			{
				if ( isProjectable( cstr ) )
				{
					// A projectable constraint is kept only if it fits on one of the two new legs.
					// Anything else other than the start is removed below.
					if ( headingInserted
						 &&
					     repositionConstraint( startCstr,
                                               cstr,
                                               cstrDistance,
                                               headingCstr ) )
                    {
						cstr.setName( null );
						cstrRequired = true;
                    }
					else if ( repositionConstraint( headingCstr,
                                                    cstr,
                                                    cstrDistance,
                                                    resumeCstr ) )
                    {
						cstr.setName( null );
						cstrRequired = true;
                    }
				}
			}

			if ( cstrRequired == false && isStartCstr == false )
            {
				constraints.remove( c );
            }
        }

		constraints.calculateDistances();

		flight.clearForecastTrajectories( tag );
		updateLateralClearances( flight, tag, constraints );

		return constraints;
	}


	private ConstraintPoint getResumeConstraint(
										int startIndex,
										ConstraintPoint startCstr,
										ConstraintPoint headingCstr,
										String rejoinWptName,
										Point2D rejoinPoint,
										ConstraintList constraints )
	{
		ConstraintPoint resumeCstr = null;

        Vector2D unitVector = makeHeadingVector( startCstr, headingCstr );

		// Without a rejoin name, the first qualifying constraint after the start is used. With a
		// name, it is a plain name lookup and no angle check is made.
		if ( rejoinWptName == null )
		{
			for ( int c = startIndex + 1; c < constraints.getSize(); c++ )
			{
				ConstraintPoint cstr = constraints.getConstraint( c );

				// COM:	Does resume requires that we check for intersections with
				//		with the modification start constraint to the object end
				//		points (i.e. the resume constraint) as well?

				if ( canResumeAt( cstr, headingCstr, unitVector ) )
				{
					resumeCstr = cstr;
					break;
				}
			}
		}
		else
        {
			// Find the rejoin constraint
			resumeCstr = constraints.findConstraint( rejoinWptName );
        }
		return resumeCstr;
	}

	/**
	 * Speed constraints and non-COP altitude constraints may be slid onto a new leg. COPs and
	 * projected COPs stay tied to their crossing points, and other points are removed.
	 */
	private boolean isProjectable( ConstraintPoint constraint )
	{
		if ( constraint.isSpeedConstraint()
			 ||
			 ( constraint.isAltitudeConstraint()
			   &&
			   constraint.isCOP() == false
			   &&
			   constraint.isProjectedCOP() == false )
			 )
			return true;

		return false;
	}
	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.setCFL
	 */
	@Override
	public ConstraintList setCFL(
			ManagedFlight flight,
			String planTag,
			int cfl,
			int climbRate,
			ConstraintList constraints)
	{
		return this.setLevel( flight, planTag, cfl, climbRate, null, constraints );
	}
		
	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.setLevel
	 */
	@Override
	public ConstraintList setLevel(
			ManagedFlight flight,
			String planTag,
			int cfl,
			int climbRate,
			ActionPoint ap,
			ConstraintList constraints)
	{
		String tag = flight.checkForecastTag(planTag);
		if ( constraints == null )
		{
			Position currentPos = flight.getPosition();
			constraints = flight.getConstraintList( tag, currentPos );
			setAssignedSpeed(flight, constraints, planTag);
		}


		Clearance clearance = flight.getSystemFlightPlan( "GROUND" ).getClearance();

		// With an action point, the current CFL and rate stay in force up to that point. The new
		// level is then set on the located constraint using the current rate.
		if ( ap == null )
		{
			// Set the Aircraft's current constraint clearances
			applyCFL( flight, tag, cfl, climbRate, constraints );
		}
		else
		{
			// Keep the currently cleared CFL and rate until the action point
			
			int currentCfl = clearance.getCFL();
			int roc = clearance.getAssignedRateOfClimb();
			applyCFL(flight, tag, currentCfl, roc, constraints);
			
			// Set the new level at the action point
			ConstraintPoint levelCstr = ap.locateConstraint( flight.getSystemFlightPlan(tag).getTrajectory(), constraints);
			
			if ( levelCstr != null )
			{
				levelCstr.setAltitudeConstraint( FlightLevels.toAltitude( cfl ) );
				levelCstr.setClimbRate(roc);
			}
		}

		// applyOffset strips any existing offset first, so re-applying the assigned offset never
		// stacks two.
		if ( clearance.hasAssignedOffset() )
		{
			applyOffset( flight,
					     tag,
					     constraints,
					     clearance.getAssignedOffset(),
					     null );  // Clearances don't have actionPoints at this time. 
		}
		return constraints;
	}

	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.setSpeed
	 */
	@Override
	public ConstraintList setSpeed(
			ManagedFlight flight,
			String tag,
			Speed speed,
			ActionPoint actionPoint,
			ConstraintList constraints)
	{
		Position currentPos   = flight.getPosition();
		Clearance clearance   = flight.getSystemFlightPlan( "GROUND" ).getClearance();


		if ( constraints == null ) {
			constraints = flight.getConstraintList( tag, currentPos );
			if ( clearance.hasAssignedOffset() )
			{
				applyOffset( flight,
					 tag,
					 constraints,
					 clearance.getAssignedOffset(),
					 null ); // Clearances don't have action points at this time
			}
		}

		//TODO: Why do we have to jump through hoops like this when we pass in a 
		//		constraint list?  This reuse is not made apparant by the interface
		//		We'll likely want to pass the oject to the instantiation, have it
		//		grab the ConstraintList, modify it, then call some "applyConstraints"
		//		on the IFPS that tracks the plans and associates the constraint list.

		ConstraintPoint startCstr = constraints.getConstraint( 0 );
		ConstraintPoint speedCstr = startCstr;

		if ( actionPoint != null ) {

			// Locate the constraint at the action point
			speedCstr = actionPoint.locateConstraint( flight.getSystemFlightPlan(tag).getTrajectory(), constraints );
		}
			
		// A null speed restores the saved route control speed or cancels the speed constraint.
		// Either way, the saved value is cleared.
		if ( speed == null ) {
			Speed controlSpeed = flight.getRouteSpeedControl();

			// If there is a saved control speed, put it back on as the
			// speed constraint

			if ( controlSpeed != null )
			{
				speedCstr.setSpeedConstraint( controlSpeed );
			}
			else
			{
				// Cancel the speed constraint
				speedCstr.setCancelSpeedConstraint();
				speedCstr.unsetSpeedConstraint();
			}

			flight.setRouteSpeedControl( null );
		} 
		else
		{
			// Save the control speed if none is saved and no speed is assigned
			if ( flight.getRouteSpeedControl() == null && !clearance.hasAssignedSpeed() )
			{
				Speed controlSpeed = getControlSpeed( flight, tag, currentPos.t );

				flight.setRouteSpeedControl( controlSpeed );
			}

			speedCstr.setSpeedConstraint( speed );
		}

		int cfl = clearance.getCFL();

		double afl = FlightLevels.toAltitude( flight.getTrack().getAircraftKinematics().getAFL() );
		double cflAlt = FlightLevels.toAltitude( cfl );

		// If the aircraft is not yet at its CFL, the forward climb or descent is re-asserted on
		// the first constraint.
		if ( afl != cflAlt ) {
			startCstr.setForwardAltitudeConstraint( FlightLevels.toAltitude( cfl ), clearance.getAssignedRateOfClimb() );
		}


		return constraints;
	}
        
	// Returns the speed of the last control speed constraint before the given time, if any
	private Speed getControlSpeed(ManagedFlight flight, String tag, double time) {

        Trajectory trajectory = flight.getSystemFlightPlan( tag ).getTrajectory();
        
        // Only a control speed on a point with attribute 1 or 131072 counts. A cancel does not.
        Waypoint lastControlSpeed = trajectory.getWaypointBefore( time, 64 );
        
        if ( lastControlSpeed != null ) 
        {
			ConstraintPoint cstr = lastControlSpeed.getConstraint();
			if (
				cstr.isCancelSpeedConstraint() == false
				&&
				(
				cstr.isAttribute( 1 )
					||
				cstr.isAttribute( 131072 )
				)
			)
			{
	            gsdk.trajectory.Speed localSpeed = lastControlSpeed.getConstraint().getSpeedConstraint();

	            return new Speed(
	                                localSpeed.getSpeed(),
	                                localSpeed.getSpeedType()
	                            );
			}
		}
        return null;
	}

	
	@Override
	public void setPlannedLevel(
			ManagedFlight flight,
			String tag,
			Unit entryUnit,
			String copName,
			int plannedLevel)
	{
		if ( flight.hasSystemFlightPlan( tag ) == false )
			return;
			
		UnitCrossingList crossings = flight.getSystemFlightPlan( tag ).getUnitCrossingList();
		if ( crossings == null )
			return;
			
		UnitCrossing crossing = null;
		
		if ( entryUnit != null )			
			crossing = crossings.getEntryCrossing( entryUnit.getName() );
		
		// Could not find a crossing given a unit name, so we'll
		// try to guess a crossing by the COP name instead
		if ( crossing == null && copName != null ) {

			// Find the Fix object with the given name
			EntityManager fixEntities = flight.getComponentContext().database.getEntityManager( "FIX" );
			Fix cop = ( Fix ) fixEntities.getEntity( copName );

			// Assign the crossing as the one nearest the COP
			crossing = getNearestUnitCrossing( crossings, cop );
		}
		
		// Could not find a crossing at all, so we'll take a proverbial
		// shot in the dark and apply it to the next unit crossing
		if ( crossing == null )
			crossing = getNextUnitCrossing( flight, crossings );

		if ( crossing != null && crossing.getToUnit() != null )
		{
			crossing.setCopName ( copName != null ? copName : DEFAULT_COP_NAME );
			crossing.setCOPLevel( plannedLevel );
			crossing.setActive(true);
			crossing.setCopLevelConstrained(true);  // setActive() will only activate level constraint at current point in time
        }
	}


	@Override
	public ConstraintList applyActivatedCops( ManagedFlight flight,
											  String tag,
											  ConstraintList constraints )
	{
		if ( flight.hasSystemFlightPlan( tag ) == false )
			return constraints;

		if ( constraints == null )
			constraints = getCurrentConstraintList( flight, tag );

		// Don't do anything if there is no crossing list
		UnitCrossingList crossings = flight.getSystemFlightPlan(tag).getUnitCrossingList();
		if ( crossings == null )
			return constraints;

		//
		// Clear the altitude constraints of the COP's in the existing list
		// 
		for ( int i = 0; i < constraints.getSize(); i++ ) {
		
			ConstraintPoint cp = constraints.getConstraint(i);
			if ( ( cp.getAttributes() & COP_ATTRIBUTES ) != 0 ) {
				cp.unsetAltitudeConstraint();
			}
		}
		
		//
		// Loop through crossing points and apply their altitudes if they're active and
		// altitude-constrained
		for ( int i = 0; i < crossings.getSize(); i++ ) {
			
			UnitCrossing crossing = ( UnitCrossing ) crossings.getCrossingPoint( i );
						
			if ( crossing.isActive() && crossing.isCopLevelConstrained() ) {
				
				applyActivatedCop( flight, constraints, crossing );
			}
		}

		//
		// Loop through list (in reverse)
		// 	+ Unset the COP attribute of COP's without altitude constraints
		//  + Remove Projected COP's without altitude constraints
		for ( int i = constraints.getSize() - 1; i >= 0; i-- ) {
			
			ConstraintPoint cp = constraints.getConstraint(i);
			
			if ( cp.isAttribute( 16384 ) && ! cp.isAltitudeConstraint() ) {
				
				cp.unsetAttribute( 16384 );
			}
			else
			if ( cp.isAttribute( 32768 ) && ! cp.isAltitudeConstraint() )
			{
				constraints.remove(i);
			}
		}

		constraints.calculateDistances();		

		return constraints;
	}	
	
	private void applyActivatedCop( Flight flight, ConstraintList constraints, UnitCrossing crossing ) {
		
		ConstraintPoint copCstr = null;
		
		boolean logicalCop = crossing.getCOP() == null;
				
		// Matching by name is skipped for a crossing without a COP and for the anonymous COP name.
		// Those fall through to the nearest constraint within CROSS_POINT_THRESHOLD.
		if ( !logicalCop && crossing.getCopName().equals( FMDefaults.COP_ANONYMOUS_NAME ) == false ) {
			
			// Check if there's a waypoint matching the COP name specified, and use 
			// it if there is a match.

			copCstr = constraints.findConstraint( crossing.getCopName() );
		}
		
		if ( copCstr == null ) {
			
			// No matching COP found by name so look for any constraint close to
			// the crossing point, and use it if one is found within the 
			// COP threshold

			copCstr = constraints.getConstraintNearestTo( crossing.getCrossPoint(), CROSS_POINT_THRESHOLD );
		}
		
		// A match must be named, because its name decides the attribute. A "COP__" name is a point
		// this method inserted earlier, so it stays projected (32768) and can be removed in
		// applyActivatedCops. An unnamed nearby point leads to a new insertion instead.
		if ( copCstr != null && copCstr.getName() != null ) {
			
			// We found a constraint at that location, so we just use it 
			// to constrain this crossing

			// NOTES:
			//
			// 1. if we force-constrained this COP to be the current altitude, 
			//    then it will get pinned and be unable to move!
			
			copCstr.setAltitudeConstraint( FlightLevels.toAltitude( crossing.getCOPLevel() ) );
			
			copCstr.setAttribute(
					
					copCstr.getName().startsWith( "COP__" ) ?
							
						32768 : 
							
						16384
					);
		}
		else {
			
			// No constraint found at the COP location, so we insert a new
			// constraint just before the first constraint after the crossing point

			int copCstrIndex = constraints.getConstraintIndexAfter( crossing.getCrossPoint() );

			// When no constraint lies after the crossing point, nothing is inserted and the
			// crossing gets no level.
			if ( copCstrIndex != -1 ) {
				
				copCstr = constraintFactory.createConstraint();
				
				copCstr.setConstraintAttributes( crossing.getCrossPoint() );

				//TODO: Check Exit Points Here!  We should not be using NMC's!

				copCstr.setAltitudeConstraint( FlightLevels.toAltitude( crossing.getCOPLevel() ) );
				copCstr.setName( "COP__" + crossing.getCopName() );
				copCstr.setAttribute( 32768 ); // Since this point doesn't exist on the original route, its projected!

				ConstraintPoint nextCstr = constraints.getConstraint( copCstrIndex );

				// For the constraint crossing detection to work, the constraint points must straddle the
				// point at which it is now computed.  However, we cannot move the constraint on top of one
				// of the waypoints because by doing so we would generate an invalid planDistance value because
				// the point would now align with one of the routing waypoints
				Vector2D v = new Vector2D(copCstr.getPosition(), nextCstr.getPosition());
				v.setLength(100);

				copCstr.setPosition(copCstr.getX() + v.x, copCstr.getY() + v.y);

				constraints.insertBefore( copCstr, copCstrIndex );
			}
		}
	}


	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.setPlannedSpeed
	 */
	@Override
	public ConstraintList setPlannedSpeed(
			ManagedFlight flight,
			String tag,
			Fix cop,
			Speed speed,
			ConstraintList constraints)
	{
		return constraints;
	}
	
	@Override
	public ConstraintList setPlannedHeading(
			ManagedFlight flight, 
			String tag, 
			Fix cop,
			int heading, 
			ConstraintList constraints )
	{
		return constraints;
	}
	

	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.resetConstraints
	 */
	@Override
	public ConstraintList resetConstraints( 
			ManagedFlight flight,
			String tag,
			ConstraintList constraints)
	{
		Position currentPos = flight.getPosition();

		if ( currentPos == null )
		{
			return constraints;
		}
		if ( constraints == null )
		{
			constraints = flight.getConstraintList( tag, currentPos );
		}

		constraints.removeOffset();
		constraints.calculateDistances();

		// Update the speed, but not if it is cleared
		Clearance clearance = flight.getSystemFlightPlan( "GROUND" ).getClearance();

		// Start by clearing the first speed constraint that matches the assigned speed
		ConstraintPoint firstSpeedConstraint = constraints.findConstraint( 512 );

		if ( firstSpeedConstraint != null &&
			 firstSpeedConstraint.getSpeedConstraint().equals( clearance.getAssignedSpeed() ) )
		{
			firstSpeedConstraint.unsetSpeedConstraint();
		}

		setAssignedSpeed( flight, constraints, tag );

		// Now evaluate the cancel speed to see if we should remove it
		// But try to retain as much of the flight plan constraints as possible
		if ( ! clearance.hasAssignedSpeed() ) {

			ConstraintPoint firstConstraint = constraints.getConstraint( 0 );

			ConstraintPoint firstCancel = firstConstraint.findAttribute( 1024 );
			ConstraintPoint firstSpeed = firstConstraint.findAttribute( 512 );

			if ( firstCancel != null
					&&
					( firstSpeed == null
							||
							firstCancel.getPlanDistance() < firstSpeed.getPlanDistance() ) ) {

				// There's no speed constraint or the first cancel precedes the
				// first constraint, so remove it
				firstCancel.unsetCancelSpeedConstraint();
			}
		}

		int currentCFL = clearance.getCFL();
		int cflRate    = clearance.getAssignedRateOfClimb();
		if ( FlightLevels.toAltitude( currentCFL ) != currentPos.z )
			constraints = applyCFL( flight, tag, currentCFL, cflRate, constraints );

		if ( clearance.hasAssignedOffset() )
		{
			applyOffset( flight, tag, constraints, clearance.getAssignedOffset(), null );
		}

		updateLateralClearances( flight, tag, constraints );
        return constraints;
	}

	// Returns -675 when no flight level applies
	private int applicableFlightLevel (
			ConstraintPoint constraint,
			int defaultLevel,
			FlightPlan flightPlan,
			EntityManager agreements,
			int previousLevel)
	{
		// With EARLY_CLIMB_ACROSS_MULTIPLE_POINTS on, points without their own level return -675,
		// so addAltitudeProfile unsets their altitude. With it off, they carry the previous level.
		int defaultFlightLevel = previousLevel;

		if ( EARLY_CLIMB_ACROSS_MULTIPLE_POINTS )
			defaultFlightLevel = -675;

		if (    ( constraint.isAttribute( 2048 ) )
			 || ( constraint.isAttribute( 8192 ) )
			 || ( constraint.isAttribute( 1048576 ) )
		    )
		{
			if ( constraint.isAltitudeConstraint() )
			{
				return FlightLevels.toFlightLevel(
								     constraint.getAltitudeConstraint()
											);
			}
			return defaultFlightLevel;
		}

		// Assumes the defaultLevel is a RFL.
		String fixName = constraint.getName();

		// Agreements are tried in entity order. The first one that returns a level wins and is
		// stamped on the constraint.
		for ( int i = 0; i < agreements.getEntityCount(); i++) {
			Agreement agreement = (Agreement) agreements.getEntity(i);
			int agreementLevel = agreement.applicableFlightLevel(fixName, defaultLevel, flightPlan);
			if (agreementLevel != -675) {
				constraint.setAgreement(agreement.getName(), agreementLevel, agreementLevel);
				return agreementLevel;
			}
		}

		return defaultFlightLevel;
	}
	
	//-------------------------------------------------------------------------
	/**
	 * Implementation of ConstraintManager.addAltitudeProfile
	 */
	@Override
	public ConstraintList addAltitudeProfile(
			FlightPlan flightPlan,
			String tag,
			EntityManager agreements,
			ConstraintList constraintList)
	{
		if ( constraintList == null || constraintList.getSize() == 0 )
			return null;

		// An empty or null list returns null. The first point is pinned to the initial AFL when
		// there is one, to its own altitude constraint, or else to the applicable level, which
		// defaults to RFL.
		int RFL = flightPlan.getRFL();

		ConstraintPoint firstConstraint = constraintList.getConstraint( 0 );

		int currentLevel = applicableFlightLevel( firstConstraint, RFL, flightPlan, agreements, RFL );

		// Default to the RFL.  No other reason to set it to -675 at this point
		if ( currentLevel == -675 )
			currentLevel = RFL;

		// If we're at AFL
		if ( flightPlan.hasInitialAFL() )
		{
			// Save this as the previous level so the next level sets a cstr
			int agreementLevel = currentLevel;
			currentLevel = flightPlan.getInitialAFL();
			firstConstraint.setAltitudeConstraint(
				                    FlightLevels.toAltitude( currentLevel )
									);

            if (flightPlan.hasInitialCFL())
            {
                int  cfl   = flightPlan.getInitialCFL();

                // Without an initial CFL, a forward constraint is set only when the first point
                // carries an agreement, and it uses the agreement level.
                firstConstraint.setForwardAltitudeConstraint(FlightLevels.toAltitude(cfl), -101010101);
            }
            else if (firstConstraint.isAgreement()) // TODO: This sets the rateOfClimb as well.
                firstConstraint.setForwardAltitudeConstraint(
                                     FlightLevels.toAltitude( agreementLevel ),
                                     -101010101
                                    );

		}
		else if ( firstConstraint.isAltitudeConstraint() )
		{
			currentLevel = FlightLevels.toFlightLevel(
										firstConstraint.getAltitudeConstraint()
									);
		}
		else
		{
			// TODO: Apply the AGL Altitude from the Airport.
			// TODO: What do we do if the agreement can not be determined 
			firstConstraint.setAltitudeConstraint(
					                FlightLevels.toAltitude( currentLevel )
								);
		}

		// Each later point gets the level that applies to it, and currentLevel follows the last
		// level set. A point whose result is -675 loses its altitude constraint.
		for ( int i = 1; i < constraintList.getSize(); i++ )
		{
			ConstraintPoint constraintPoint = constraintList.getConstraint( i );

			int flightLevel = applicableFlightLevel(
                                        constraintPoint,
                                        RFL,
                                        flightPlan,
                                        agreements,
                                        currentLevel );

			if ( flightLevel != -675 )
			{
				currentLevel = flightLevel;
				constraintPoint.setAltitudeConstraint(
						FlightLevels.toAltitude( currentLevel )
						);
			}
			else
			{
				constraintPoint.unsetAltitudeConstraint();
			}
		}

		return constraintList;
	}

    /**
     * Places the constraint on the straight start-to-end segment at cstrDistance minus the start's
     * plan distance. It returns false and leaves the point untouched when that length is not
     * shorter than the segment. For example, on a segment 30 long, a length of 12 puts the point
     * 12 along from start, and a length of 30 or more is rejected.
     */
    private boolean repositionConstraint(
			ConstraintPoint startCstr,
			ConstraintPoint constraint,
            double cstrDistance,
            ConstraintPoint endCstr )
    {
		double l = cstrDistance - startCstr.getPlanDistance();

		Vector2D u = new Vector2D(
							endCstr.getX() - startCstr.getX(),
					     	endCstr.getY() - startCstr.getY() );

		double l0 = u.length();

		if ( l >= l0 )
			return false;

		u.makeUnit();

		constraint.setPosition(
				startCstr.getX() + u.getX() * l,
				startCstr.getY() + u.getY() * l
            );

		constraint.setName( null );

		return true;
    }

	/**
	 * Unlike repositionConstraint, this has no length check, so the point may land beyond the end
	 * point.
	 */
	private void projectConstraint(
			ConstraintPoint startCstr,
			ConstraintPoint constraint,
			ConstraintPoint endCstr )
    {
		double l = constraint.getPlanDistance() - startCstr.getPlanDistance();
		Vector2D u = new Vector2D(
							endCstr.getX() - startCstr.getX(),
							endCstr.getY() - startCstr.getY() );

		u.makeUnit();

		constraint.setPosition(
				startCstr.getX() + u.getX() * l,
				startCstr.getY() + u.getY() * l
            );

		constraint.setName( null );
    }

	/**
	 * A candidate can be the resume point only if it has attribute 2. The turn from the current
	 * heading direction toward the candidate must also be smaller than RESUME_ANGLE.
	 */
	private boolean canResumeAt(
			ConstraintPoint resumeCstr,
			ConstraintPoint fromCstr,
			Vector2D headingDir )
    {

		if ( resumeCstr.isAttribute( 2 ) == false )
			return false;

		Vector2D headingDirection = makeHeadingVector( fromCstr, resumeCstr );

		double turnAngle = headingDir.angleBetween( headingDirection );

		if ( turnAngle < RESUME_ANGLE )
			return true;
		else
			return false;

    }

	private Vector2D makeHeadingVector(
			ConstraintPoint startCstr,
			ConstraintPoint endCstr )
    {
		double dx = endCstr.getX() - startCstr.getX(),
			   dy = endCstr.getY() - startCstr.getY();
	
		Vector2D u = new Vector2D( dx, dy );

		u.makeUnit();

		return u;
    }

	public ConstraintPoint createHeadingTarget(
			ConstraintPoint startCstr,
			double theta,
			int CFL )
	{
		ConstraintPoint targetCstr =
					constraintFactory.createConstraint();

		targetCstr.setConstraintAttributes(
				startCstr.getX() + HEADING_DISTANCE * Math.cos( theta ),
				startCstr.getY() + HEADING_DISTANCE * Math.sin( theta ),
				FlightLevels.toAltitude( CFL )
				);
		return targetCstr;
	}

	public ConstraintList applyCFL( ManagedFlight flight, String tag, int cfl, int climbRate, ConstraintList constraints )
	{
		ConstraintPoint startCstr = constraints.getConstraint( 0 );
		double altitude     = 0;
		boolean altitudeDefined = true;

		Position initialPosition = constraints.getInitialPosition();

		// Get the first constraint altitude
		// It could be a CFL set initially or set by this method or could be an unassigned REL CFL
		if ( startCstr.isAltitudeConstraint() )
		{
			altitude = startCstr.getAltitudeConstraint();
		}
		else
		{
			if ( constraints.getInitialPosition() != null )
			{
				// TODO: Revisit this; it might have the REL changed to assigned and is fixed on it's REL flight level
				altitude = initialPosition.z;
			}
			else
			{
				// This must be a problem if it occurs.
				altitudeDefined = false;
			}
		}

		// If the CFL has changed, then set the climb rate constraint
		double climbAltitude = FlightLevels.toAltitude( cfl );
		// Exact double comparison, so any difference at all re-applies the forward altitude
		// constraint.
		if ( !altitudeDefined || altitude != climbAltitude )
		{
			startCstr.setForwardAltitudeConstraint(
		                                   climbAltitude,
										   climbRate
		                 );
			startCstr.setAttribute( 4 );
		}
		return constraints;
	}

	private void setAssignedSpeed( ManagedFlight flight, ConstraintList constraints, String tag )
	{
		// If there's a constraint list set the first point to an assigned speed

		if ( constraints != null
			 &&
			 constraints.getSize() > 0 )
		{
			ConstraintPoint constraint  = constraints.getConstraint(0);
			Clearance clearance = flight.getSystemFlightPlan( "GROUND" ).getClearance();

			if ( clearance.hasAssignedSpeed() )
			{
				constraint.setSpeedConstraint( clearance.getAssignedSpeed() );
			}
			else
			{
				// Set the control speed, if available
				
				Speed controlSpeed = getControlSpeed( flight, tag, flight.getTime() );
								
				if ( controlSpeed != null )
					constraint.setSpeedConstraint( controlSpeed );
			}
		}
	}

	@Override
	public ConstraintList setOffset(
					ManagedFlight 	flight,
					String 			tag,
					Offset 			offset,
					ActionPoint   	actionPoint,
					ConstraintList 	constraints )
	{
		if ( constraints == null )
		{
			Position currentPos = flight.getPosition();
			constraints = flight.getConstraintList( tag, currentPos );

			constraints.calculateDistances();

			setAssignedSpeed( flight, constraints, tag );

			Clearance clearance = flight.getSystemFlightPlan( "GROUND" ).getClearance();
			int currentCFL = clearance.getCFL();
			int cflRate    = clearance.getAssignedRateOfClimb();
			if ( FlightLevels.toAltitude( currentCFL ) != currentPos.z )
			{
				constraints = applyCFL( flight, tag, currentCFL, cflRate, constraints );
			}
		}
		return applyOffset( flight, tag, constraints, offset, actionPoint );
	}

	@Override
	public ConstraintList setAltitudeConstraint(
					ManagedFlight 		flight,
					String 				tag,
					Fix					fix,
					int					alt,
					ConstraintList		constraints )
	{
		if ( flight.hasSystemFlightPlan( tag )
			 &&
			 fix != null )
		{

			if ( constraints == null )
				constraints = getCurrentConstraintList( flight, tag );

			ConstraintPoint cp = constraints.findConstraint( fix.getName() );

			if ( cp != null )
			{
				// -101010101 removes the altitude constraint instead of setting one. Returns null
				// when there is no plan, no fix, or no constraint of that name.
				if ( alt == -101010101 )
					cp.unsetAltitudeConstraint();
				else
					cp.setAltitudeConstraint( FlightLevels.toAltitude(alt) );

				return constraints;
			}

		}
		return null;
	}

	@Override
	public ConstraintList setTimeConstraint(
					ManagedFlight 		flight,
					String 				tag,
					Fix					fix,
					double 				time,
					ConstraintList		constraints )
	{
		if ( constraints == null )
		{
			Position currentPos = flight.getPosition();
			constraints = flight.getConstraintList( tag, currentPos );

			constraints.calculateDistances();

			setAssignedSpeed( flight, constraints, tag );

			Clearance clearance = flight.getSystemFlightPlan( "GROUND" ).getClearance();
			int currentCFL = clearance.getCFL();
			int cflRate    = clearance.getAssignedRateOfClimb();
			if ( FlightLevels.toAltitude( currentCFL ) != currentPos.z )
			{
				constraints = applyCFL( flight, tag, currentCFL, cflRate, constraints );
			}
		}

		// TODO:  There is not a named constraint at this location
		// Can eliminate this step if constraints are better known (they aren't)
		ConstraintPoint timeCstr = constraints.findConstraint( fix.getName() );

		if ( timeCstr != null )
		{
			// -101010101 removes the time constraint. An unknown fix is reported, but the list is
			// still returned.
			if ( time == -101010101 )
				timeCstr.unsetTimeConstraint();
			else
				timeCstr.setTimeConstraint( time );
		}
		else
		{
			Reporter.Error(
					"Time constraint at fix " + fix.getName() + " not found."
					);
		}

		constraints.print();
		return constraints;
	}
	
	private ConstraintList applyOffset(
			ManagedFlight flight,
			String tag,
			ConstraintList constraints,
			Offset offset,
			ActionPoint actionPoint)
	{
        constraints.removeOffset();
        
		ConstraintPoint offsetStartCstr = null;

		if ( actionPoint == null )
		{
			offsetStartCstr = constraints.getConstraint( 0 );
		}
		else
		{
			// The action point is responsible for determining the
			// application point of the offset.
			offsetStartCstr = actionPoint.locateConstraint( flight.getSystemFlightPlan(tag).getTrajectory(), constraints );
		}

		if ( offset != null )
		{
			// Nautical miles to meters; direction 0 offsets to the left
			double offsetDistance = offset.getMagnitude() * 1852.0;
			if ( offset.getDirection() == 0 )
				offsetDistance = - offsetDistance;

			ConstraintPoint rejoinCstr;

			if ( offset.getRejoinFix() != null )
			{
				rejoinCstr = constraints.findConstraint( offset.getRejoinFix() );
			}
			else
			{
				// Without a rejoin fix, the start of the STAR is used, and its name is written
				// back into the caller's offset.
				rejoinCstr = constraints.getStartOfSTAR();

				if ( rejoinCstr != null )
				{
					// TODO: Bad, get rid of the auto-association of a fix when none is given
					offset.setRejoinFix( rejoinCstr.getName() );
				}
			}

			offsetStartCstr.setOffset(
					new ConstraintOffset(
                        offsetDistance,
						rejoinCstr ) );
		}
		else
		{
			// A null offset removes the offset from the start point only.
			constraints.removeOffset( offsetStartCstr );
		}
		return constraints;
	}

	@Override
	public ConstraintList updateWorkingConstraintList( 
			ManagedFlight 	flight,
			String 			wkgTag,
			double 			latencyTime )
	{
		Track track = flight.getTrack();

		// No track means no working list.
		if (track == null)
			return null;

		//TODO: These two values should not be hard-coded.  They're never constant
		// or on, they are dependent upon flight parameters at the time.
		double minumumJoinToWptTime = 60.0 * 1.0;  // 1 min; This value needs to be cleverly calculated based on ground speed of aircraft and time of latency to reach destination point
		// Ground speed times 0.5144444 times 60 s. For example, 400 kt gives about 205.8 m/s and a
		// minimum join distance of about 12347 m.
		double minimumJoinTowaypointDistance = track.getAircraftKinematics().getGroundSpeed() * 0.5144444 * minumumJoinToWptTime;  // Knots to m/s, over 1 minute at current aircraft groundspeed
		
		double timeNow = flight.getTime(),
			   joinTime   = flight.getTime() + latencyTime;
	
		Position flightPos = track == null ? null : track.getPosition();
		
		ConstraintList clSystem = flight.getConstraintList("GROUND", flightPos);

		ConstraintList clWorking = flight.getConstraintList( wkgTag );


		// Start the working constraint list at the aircraft's current position.
		clWorking.insertBefore(clSystem.getConstraint(0), 0);

		// If the working plan does not diverge by the join time, it is returned as it is, starting
		// from the aircraft position.
		if ( clSystem != null && clWorking != null && isDivergingAtTime(flight, wkgTag, joinTime) )
		{
			ConstraintList clUpdated = new ConstraintList( flight.getTime(), clSystem );
			clUpdated.setInitialPosition(flightPos);
			clUpdated.add( clSystem.getConstraint(0) );

			// Cast the join position in the system flight plan as of the join time (aka the merge decision point)
			Trajectory trajSystem = flight.getSystemFlightPlan("GROUND").getTrajectory();

            Position joinPosition = trajSystem.getPosition( joinTime );

			// Add the system constraints up to a minute before the join time
			
			for ( int i = 0; i < trajSystem.getSize(); i++ )
			{
				Waypoint wpt = trajSystem.getWaypoint(i);
				
				// Keeps future system constraints that fall at least a minute before the join
				// time, and stops scanning once a waypoint passes the join time.
				if ( wpt.getT() > timeNow
					 &&
					 wpt.isConstraint() && wpt.getT() <= joinTime - minumumJoinToWptTime )
					 
					clUpdated.add( wpt.getConstraint() );
					
				else if ( wpt.getPosition().t > joinTime )
					break;
			}
			
			// Add the working plan's constraints
			
			int followOnIndex = clWorking.getConstraintIndexAfter( joinPosition );
			
			// Index 1 is used because index 0 is the aircraft position inserted above.
			if (followOnIndex == -1)
				followOnIndex = 1;
							
			// Join via a FAP way point to ensure a minumum distance between join point and next working point.
			
			ConstraintPoint firstFarConstraint = clWorking.getConstraint( followOnIndex );
			
			// A "FAP" point at the join position is added only when the next working constraint is
			// farther away than the minimum join distance.
			if ( firstFarConstraint.getRange2D( joinPosition ) > minimumJoinTowaypointDistance ) {
				
			    // TODO: Replace with factoryConstraint
				ConstraintPoint joinStartCstr = constraintFactory.createConstraint();
				joinStartCstr.setConstraintAttributes( joinPosition );
	
				joinStartCstr.setName("FAP");
	
				clUpdated.add( joinStartCstr );
			}
			
			for (int c = 0; c < clWorking.getSize(); c++) {
				
				ConstraintPoint cstr = clWorking.getConstraint(c);
								
				// A working constraint is copied only from followOnIndex on. A constraint that is
				// skipped but carries start-of-redirection bits (64 or 16) hands those bits to the
				// last point already added, so updateLateralClearances can still find a start. The
				// same happens from followOnIndex on for a constraint that has attribute 134217728
				// and start bits.
				if (
						
						(
								( c >= followOnIndex )
								&&
								( cstr.isAttribute( 134217728 ) == false )
						)
						||
							( (cstr.getAttributes() & REDIRECTION_START_ATTRIBUTES ) == 0 )
				) {

					if ( c >= followOnIndex )
						clUpdated.add( cstr );
				}
				else {

					// Move the redirection start attributes onto the last added constraint
					ConstraintPoint updateCstr = clUpdated.getConstraint( clUpdated.getSize() - 1 );
					updateCstr.setAttribute( cstr.getAttributes() & REDIRECTION_START_ATTRIBUTES );
				}
			}

			setAssignedSpeed( flight, clUpdated, wkgTag );

			Clearance clearance = flight.getSystemFlightPlan( "GROUND" ).getClearance();
			int currentCFL = clearance.getCFL();
			int cflRate    = clearance.getAssignedRateOfClimb();
			if ( FlightLevels.toAltitude( currentCFL ) != flightPos.z ) {
				clUpdated = applyCFL( flight, wkgTag, currentCFL, cflRate, clUpdated );
			}

			updateLateralClearances( flight, wkgTag, clUpdated );
			
			return clUpdated;
		}
		else
		{
			updateLateralClearances( flight, wkgTag, clWorking );
			clWorking.setInitialPosition(flightPos);
			return clWorking;
		}
	}



	private boolean isDivergingAtTime( ManagedFlight flight, String tag, double time )
	{
		// Uses the GROUND trajectory, or INITIAL when GROUND has none. The plans count as
		// diverging unless the next named waypoint after the time has the same name in both.
		Trajectory trajSystem = flight.getSystemFlightPlan( "GROUND" ).getTrajectory()  != null ?
				                    							flight.getSystemFlightPlan( "GROUND" ).getTrajectory() :
									                				flight.getSystemFlightPlan( "INITIAL" ).getTrajectory();
		Trajectory trajWorking = flight.getSystemFlightPlan( tag ).getTrajectory();
		//Get the next system constrainted wpt
		//TODO: Use the next constraint, not the next waypoint.
        Waypoint nextSysWpt = time < trajSystem.getEndTime() ? trajSystem.getWaypointAfter(time) : trajSystem.getFinalWaypoint();
        if ( ! nextSysWpt.isFix() )
        	nextSysWpt = trajSystem.getNextNamedWaypoint( nextSysWpt );

		Waypoint nextWkgWpt = time < trajWorking.getEndTime() ? trajWorking.getWaypointAfter(time) : trajWorking.getFinalWaypoint();
           
        if ( ! nextWkgWpt.isFix() )
        	nextWkgWpt = trajWorking.getNextNamedWaypoint( nextWkgWpt );

        if (nextWkgWpt != null && nextSysWpt != null && nextWkgWpt.getName().equals(nextSysWpt.getName()))
			return false;
		
		return true;
	}

	// Re-derives the redirect/direct attributes from the first modification
	// start and the last modification end found in the list.
	private void updateLateralClearances( 
			ManagedFlight flight,
			String tag,
			ConstraintList constraintList )
	{
		int indexOfStart, indexOfEnd;

		indexOfStart = indexOfEnd = -1;

		int startAttributeCount = 0,
			allAttributeCount = 0;

		boolean isDirect = false;

		// Locate a start of direct and an end of direct within the constraint
		// list
		for ( int i = 0; i < constraintList.getSize(); i++ )
		{
			ConstraintPoint cp = constraintList.getConstraint(i);

			if ( ( cp.getAttributes() & REDIRECTION_START_ATTRIBUTES ) != 0 )
				startAttributeCount++;

			if ( ( cp.getAttributes() & ALL_REDIRECTION_ATTRIBUTES ) != 0 )
				allAttributeCount++;

			if ( indexOfStart == -1
				 &&
				 (
				   cp.isAttribute( 64 )
				   ||
				   cp.isAttribute( 16 )
				 )
				)
			{
				indexOfStart = i;
			}
			else if ( indexOfStart != -1
				  	  &&
					  (
					    cp.isAttribute( 256 )
				        ||
					    cp.isAttribute( 32 )
					  )
					)
			{
				indexOfEnd = i;
				isDirect = allAttributeCount == 2 && startAttributeCount == 1;
			}
		}

		// Reset all attributes at this point in time
		for ( int i = 0; i < constraintList.getSize(); i++ )
		{
			constraintList.getConstraint(i).unsetAttribute( ALL_REDIRECTION_ATTRIBUTES );
		}

		if ( indexOfEnd == -1
		     ||
			  indexOfStart == -1
			  ||
			  indexOfEnd == indexOfStart )
		{
			return;
		}

		if ( isDirect == false )
		{
			constraintList.getConstraint(indexOfStart).setAttribute(
					64  );
			constraintList.getConstraint(indexOfEnd).setAttribute(
					256 );

			// TODO: A better naming scheme may be needed to flag this;
			// we might not have SIDS and STARs, which, by this logic, are being flagged
			for ( int i = indexOfStart + 1; i < indexOfEnd; i++ )
			{
				if (
						constraintList.getConstraint(i).isAttribute( 2 )
						||
						constraintList.getConstraint(i).isAltitudeConstraint() == false )
				{
					constraintList.getConstraint(i).setAttribute( 128 );
				}
			}
		}
		else
		{
			constraintList.getConstraint(indexOfStart).setAttribute(
					16  );
			constraintList.getConstraint(indexOfEnd).setAttribute(
					32 );
		}
	}


	private UnitCrossing getNearestUnitCrossing ( UnitCrossingList ucl, Fix copFix )
	{		
		// Returns null when the COP fix was not found. On equal ranges, the earlier crossing is
		// kept.
		if ( ucl == null || copFix == null )
			return null;
		
		double closest     = Double.MAX_VALUE;
		UnitCrossing bestCrossing = null;
		
		// Loops through all the unit crossings and identifies the one nearest the COP
		for ( int i = 0; i < ucl.getSize(); i++ ) {
			
			UnitCrossing uc = ( UnitCrossing ) ucl.getCrossingPoint( i );
			
			double range = uc.getCrossPoint().getRange( copFix.getPosition() );				
			
			if ( range < closest ) {

				closest = range;
				bestCrossing = uc;
			}
		}
		
		return bestCrossing;
	}
	
	/**
	 * Uses the clearance of the given tag. applyCFL is always called and decides for itself
	 * whether the CFL changes anything.
	 */
	private ConstraintList getCurrentConstraintList( ManagedFlight flight, String tag ) {
		
		Position currentPos = flight.getPosition();
		ConstraintList constraints = flight.getConstraintList( tag, currentPos );
		constraints.calculateDistances();

		setAssignedSpeed( flight, constraints, tag );
		
		Clearance clearance = flight.getSystemFlightPlan( tag ).getClearance();
		int currentCFL = clearance.getCFL();
		int cflRate    = clearance.getAssignedRateOfClimb();
		
		return applyCFL( flight, tag, currentCFL, cflRate, constraints );
	}
	
	private UnitCrossing getNextUnitCrossing ( Flight flight, UnitCrossingList ucl )
	{		
		for ( int i = 0; i < ucl.getSize(); i++ ) {
			
			UnitCrossing uc = ( UnitCrossing ) ucl.getCrossingPoint( i );
			
			// Returns the first crossing in list order whose crossing time is strictly after the
			// flight time.
			if ( flight.getTime() < uc.getCrossingTime() )			
			
				return uc;	
		}
		return null;
	}	

	@Override
	public ConstraintList verifyVerticalConstraints( 
			ManagedFlight flight,
			String tag,
			ConstraintList cList )
	{
		// Nothing is checked without a list, a plan for the tag, or tracking.
		if ( cList == null ||
			 !flight.hasSystemFlightPlan(tag) ||
			 !flight.isTracking() ) {

			return cList;
		}
		if ( !flight.hasSystemFlightPlan(tag) )
		{
			return cList;
		}

		Position currentState = flight.getPosition();

		int cfl = flight.getClearance().getCFL();
		int afl = FlightLevels.toFlightLevel( currentState.z );
		double cflAlt = FlightLevels.toAltitude( cfl );
		boolean climbing = cfl > afl;
		double distanceToCfl = getDistanceToPhaseLevel(flight, tag, afl, cfl, climbing, cfl < afl);

		ConstraintPoint rflConstraint = null;

		// Starts at 1 to skip the aircraft position point.
		for ( int c = 1; c < cList.getSize(); c++ )
		{
			ConstraintPoint cp = cList.getConstraint( c );
			boolean isCop = ( cp.getAttributes() & COP_ATTRIBUTES ) != 0;

			// While the aircraft is not at its CFL, altitude constraints before the point where
			// the CFL is reached are suppressed when they would hold the aircraft short of it.
			// That means below CFL while climbing, or above it while descending. Already
			// suppressed points are evaluated again, so suppression can be lifted.
			if ( afl != cfl )
			{
				boolean isAltitudeCstr = cp.isAltitudeConstraint() || cp.isSuppressedAltitudeConstraint();
				cp.setSuppressedAltitudeConstraint(
					isAltitudeCstr &&
					cp.getPlanDistance() < distanceToCfl &&
					( (
						climbing &&
						cp.getAltitudeConstraint() < cflAlt
					  )
					  ||
					  (
						!climbing &&
						cp.getAltitudeConstraint() > cflAlt
					  )
					)
				);
			}

			// An agreement constraint at RFL is removed when the aircraft is already at RFL and
			// the point is not a COP. If a later COP carries its own altitude, the remembered RFL
			// constraint is removed instead.
			if ( cp.isAltitudeConstraint() && cp.isAgreement()
					&& FlightLevels.toFlightLevel(cp.getAltitudeConstraint()) == flight.getRFL()) {
					rflConstraint = cp;
				if ( ! isCop && afl == flight.getRFL() ) {
					cp.unsetAltitudeConstraint();
					// Unsetting this attribute tells the plan to re-evaluate its climb profile.
					cp.unsetAttribute( 4096 );
				}
			}
			else if ( rflConstraint != null && isCop )
			{
				if ( cp.isAltitudeConstraint() )
				{
					rflConstraint.unsetAltitudeConstraint();
					// Unsetting this attribute tells the plan to re-evaluate its climb profile.
					rflConstraint.unsetAttribute( 4096 );
				}
				rflConstraint = null;
			}
		}
		return cList;
	}
	
	private double getDistanceToPhaseLevel ( 
			Flight flight, 
			String tag, 
			int afl, 
			int cfl, 
			boolean isClimbing, 
			boolean isDescending )
	{
		// Level flight, or a plan without a trajectory, gives 0, so no constraint is suppressed.
		if ( !isClimbing && !isDescending )
			return 0;
		
		final int climbAttributes   = 3;
		final int descentAttributes = 12;
		final int allAttributes = climbAttributes | descentAttributes;

		Trajectory traj = flight.getSystemFlightPlan(tag).getTrajectory();
		
		if ( traj == null )
			return 0;
		
		double aflFeet = FlightLevels.toAltitude( afl );
		double cflFeet = FlightLevels.toAltitude( cfl );

		Position posNow = traj.getPosition( flight.getTime() );
		Waypoint nextWpt = traj.getWaypointAfter( flight.getTime() );
		
		Waypoint endWpt = null;
		
		while ( nextWpt != null )
		{
			if ( isClimbing )
			{
				if ( nextWpt.isAttribute( 2 ) )
					endWpt = nextWpt;

				if ( nextWpt.isAttribute( descentAttributes ) )
				{
					endWpt = nextWpt;
					break;
				}
			}
			else
			{
				if ( nextWpt.isAttribute( 4 ) )
					endWpt = nextWpt;

				if ( nextWpt.isAttribute( climbAttributes ) )
				{
					endWpt = nextWpt;
					break;
				}
			}
			nextWpt = nextWpt.nextAttribute( allAttributes );
		}

		// Without an end waypoint, the distance is estimated as height change / 25 times speed.
		// For example, a change of 4000 gives 160, and at v = 200 that is 32000.
		if ( endWpt == null )
		{
			// No end of the climb/descent found, so estimate with a fixed height rate
            double heightRate = 25.0;

			return  Math.abs( cflFeet - aflFeet ) / heightRate * posNow.v;
		}
		
		// When the end waypoint stops short of the CFL, the rate is taken from the slope to that
		// waypoint. Otherwise the distance is the along-track distance to it.
		if ( ( isClimbing && endWpt.getZ() < cflFeet )
			 ||
			 ( isDescending && endWpt.getZ() > cflFeet ) )
		{
			double heightRate = Math.abs( ( endWpt.getZ() - posNow.z ) / ( endWpt.getT() - posNow.t ) );

			return Math.abs( cflFeet - aflFeet ) / heightRate * posNow.v;
		}

		return endWpt.getPosition().s - posNow.s;
	}
}
