package gsdk.tools.tp;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;

import java.util.List;

public class RouteTurnProfile extends TurnProfile
{


	/**
	 * Until profile() runs, the turn sits on the constraint's position and tApex is the state's
	 * time.
	 */
	public RouteTurnProfile(	List states,
								double routeErrorMargin,
								AircraftPerformance performance)
	{
		super( states, routeErrorMargin, performance);
		turnConstraint = new Point2D( state.cstr.getX(), state.cstr.getY());
		turnDirection = state.cstr.getTurnDirection();
		state.setTurnProfile( this);
		tApex = state.t;
	}
	//This routine calculates all we can about	this profile ignoring constraints.
	// We assume that if this is a line out of the previous turn that profile already exists
	@Override
	public void profile()
	{
		errorReport = null;
		startTurn.x = turnConstraint.x;
		startTurn.y = turnConstraint.y;
		endTurn.x = turnConstraint.x;
		endTurn.y = turnConstraint.y;
		Vector2D u1 = new Vector2D( turnConstraint.x - startPoint.x,turnConstraint.y - startPoint.y);
		Vector2D u2 = new Vector2D( nextState.x - turnConstraint.x, nextState.y - turnConstraint.y);
		turnDistance = 0;
		lineOutOfTurnDistance = u2.length();
		leadIntoTurnDistance = u1.length();
		// A turn is needed only when the outbound leg has length and the two leg vectors differ.
		boolean turnRequired = lineOutOfTurnDistance > 0 && ( u1.getX() != u2.getX() || u1.getY() != u2.getY());
		
		turnSpeed = getTurnSpeed( previousState, state);
		leadInSpeed = getLeadInSpeed( previousState, state);
		if( turnRequired)
		{
			u1.makeUnit();
			u2.makeUnit();
			radius = getRadius( previousState, state, performance);
			double tan_turnAngle_by_2 = u1.getTanHalfTurnAngle( u2);
			// l_nominal is the distance from the constraint back to turn start and on to turn end.
			// Example: radius 1000 with a 90 degree turn gives l 1000 and an arc of about 1571.
			double l_nominal = radius * tan_turnAngle_by_2;
			leadIntoTurnDistance -= l_nominal;
			lineOutOfTurnDistance -= l_nominal;
			turnDistance = 2 * radius * Math.atan( tan_turnAngle_by_2);
			//if the turn will take us over the last waypoint we need to reduce rate
			if( leadIntoTurnDistance < 0 || lineOutOfTurnDistance < l_nominal/2)
			{
				if( UseRate1  )
				{
					if( leadIntoTurnDistance < 0 && previousProfile != null)
						errorReport = "APPROACH_TURN_TOO_TIGHT";
					else
						errorReport = "AWAY_TURN_TOO_TIGHT";
					return;
				}
				else
				{
					//we're going over the last waypoint
					leadIntoTurnDistance += l_nominal;
					lineOutOfTurnDistance += l_nominal;
					// Restore the full legs, then shrink l: halve it if the outbound leg is short,
					// else use the shorter leg. The radius is then recomputed from l so the turn
					// fits.
					if( lineOutOfTurnDistance < 3 * l_nominal/2)
						l_nominal /= 2;	//The worst case is for this to reduce the rate by twice.
					else
						l_nominal = Math.min( leadIntoTurnDistance, lineOutOfTurnDistance);

					radius = l_nominal / tan_turnAngle_by_2;
					leadIntoTurnDistance -= l_nominal;
					lineOutOfTurnDistance -= l_nominal;
					turnDistance = 2 * radius * Math.atan( tan_turnAngle_by_2);
				}
			}
			// The turn starts l_nominal back along the inbound unit vector from the constraint.
			startTurn.x -= l_nominal * u1.getX();
			startTurn.y -= l_nominal * u1.getY();
			endTurn = TurnProfile.calculateEndTurn(startTurn.x, startTurn.y, u1, u2, radius, turnDirection);
			clockwise =  isTurnClockwise( u1, u2, turnDirection);
			centre = u1.getTurnCentre( startTurn, radius, u2, clockwise);
			initialAngle = u1.getAbsoluteHeading();
		}
		// Times chain from the previous turn's end: t0 is turn start, t1 turn end, the apex is
		// midway.
		double tstart = previousProfile == null ? 0 : previousProfile.getTurnEndTime(); //chained from end of previous turn
		t0 = tstart + leadIntoTurnDistance / leadInSpeed;
		t1 = t0 + turnDistance / turnSpeed;
		tApex = (t0+t1)/2;
		state.t = tApex;
		double lastTurnDistance = 0;
		if( previousProfile != null)
			lastTurnDistance = previousProfile.getTurnEndDistance();

		// The state sits at mid-turn; nextState adds the other half of the turn plus the outbound
		// leg.
		state.setDistance( lastTurnDistance + leadIntoTurnDistance + turnDistance/2);
		nextState.setDistance( state.getDistance() + lineOutOfTurnDistance + turnDistance/2);
	}
	@Override
	public boolean generate( double t, TrajectoryPoint point)
	{
		if( !canAchieveTurn())
			return false;
		boolean flyingTurnProfile = true;
		double tstart = previousProfile == null ? 0 : previousProfile.getTurnEndTime(); //chained from end of previous turn
		if( t < tstart)
		{
			point.position.x = startPoint.x;
			point.position.y = startPoint.y;
		}
		else
		{
			double s = getTurnDistance( t);
			// This value from getTurnDistance means t is past the next turn's start time.
			if( s == -9898.0)
			{
				flyingTurnProfile = false;
				return flyingTurnProfile;
			}
			
			checkConstraint( point, t);
			if( s < leadIntoTurnDistance)
				generateLeadIntoTurnPoint( point, s, t);
			else if( s < leadIntoTurnDistance + turnDistance)
				 generateTurnPoint( point, s);
			else
				flyingTurnProfile = generateLineOutOfTurnPoint( point, s, t);
		}
		// A negative track means unset, so the inbound bearing is used. atan2 gives degrees
		// anticlockwise from east; 450 minus that, mod 360, gives degrees clockwise from north.
		// Example: due east gives 0 and then 90, due north gives 90 and then 0.
		if( point.track < 0 && leadIntoTurnDistance > 0) 
		{//assumes on approach track to turn point.
			point.track = (int) Math.round( ( Math.atan2(turnConstraint.y-startPoint.y, turnConstraint.x-startPoint.x)) * 180D/ Math.PI);
			point.track = (450 - point.track) % 360;
		}
		addUncertainty( point);
		prevPoint = point;
		return flyingTurnProfile;
	}
	/**
	 * Distance since tstart, linear in time within each piece: lead-in plus turn up to t1, then
	 * the outbound leg up to nextTurnStartTime.
	 */
	@Override
	public double getTurnDistance( double t)
	{
		double s=0.;
		boolean hasCMTL = previousState.hasCasMachTransition();
		double tCMTL =  previousState.getTransitionTime();
		double sCMTL = previousState.getTransitionDistance() - previousState.getDistance();
		double tstart = previousProfile == null ? 0 : previousProfile.getTurnEndTime(); //chained from end of previous turn

		if( t <= t1)
		{
			if(hasCMTL && tCMTL > tstart)
			{
				double deltaS = 0;
				if( t < tCMTL)
				{
					//Change speed between profiles if CMTL is on this segment
					deltaS = sCMTL * (t-tstart ) / ( tCMTL - tstart);
					s = deltaS;
				}
				else //Use same speed pre and post CMTL
				{
					double deltaT = t-tCMTL, tTot = t1 - tCMTL, sTot = leadIntoTurnDistance + turnDistance - sCMTL;
					deltaS = sTot * deltaT / tTot;
					s = sCMTL + deltaS;
				}
			}
			else
			{//No change of speed between profiles if it wasn't on a waypoint
				double deltaT = t-tstart;
				double t0t1 = t1 - tstart;
				double distT0 = leadIntoTurnDistance + turnDistance;
				double deltaS = distT0 * deltaT/ t0t1 ;
				s =  deltaS;
			}
		}
		else if (t> nextTurnStartTime)
		{
			return -9898.0;  //Out of turn start constraint
		}
		else
		{
			if(hasCMTL )
			{
				if( t < tCMTL)
				{
					double sT1 = leadIntoTurnDistance + turnDistance;
					double deltaS = (sCMTL - sT1) * (t-t1 ) / ( tCMTL - t1);
					s = sT1 + deltaS;
				}
				else //Use same speed pre and post CMTL
				{
					s=  leadIntoTurnDistance + turnDistance
						+ lineOutOfTurnDistance * (t-t1)/( nextTurnStartTime-t1);
				}
			}
			else
			{
				s = leadIntoTurnDistance + turnDistance + lineOutOfTurnDistance * (t-t1)/( nextTurnStartTime-t1);
			}
		}
		return s;
	}

	@Override
	public double getStartTime()
	{
		return previousState.t;
	}
	@Override
	public double getTurnStartTime()
	{
		// Guards the division; with zero turn speed the turn starts at t1.
		if( turnSpeed == 0)
			return t1;
		else
		return t1 - turnDistance/ turnSpeed;
	}
	
}
