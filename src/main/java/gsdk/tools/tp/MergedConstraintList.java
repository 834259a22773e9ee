/*
 * Collects constraint points in order and can attach them to route waypoints. Lists are built with
 * add and insert, then projectRedundantConstraints maps each stored point's plan distance onto
 * trajectory distance between two constraint waypoints and sets it on a free waypoint there.
 */
package gsdk.tools.tp;

import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

//Stores the result of merging constraints
public class MergedConstraintList
{
	/**
	 * Raw list; every element is cast to ConstraintPoint when read.
	 */
	private List mergedConstraints = new ArrayList();
	public void add( ConstraintPoint cstr)
	{
		mergedConstraints.add( cstr);
	}
	public void add( MergedConstraintList cstrs)
	{
		if( cstrs == null || cstrs.mergedConstraints == null)
			return;
		for( int c=0; c<cstrs.mergedConstraints.size(); c++)
				mergedConstraints.add( cstrs.mergedConstraints.get(c));
	}
	public void projectRedundantConstraints( Waypoint fromWayP)
	{
		Waypoint nextCstrWayP = fromWayP.nextConstraint();
		// With no later constraint, the span used runs from the previous constraint waypoint up to
		// this one.
		if( nextCstrWayP == null && fromWayP.isConstraint()) // a fix at the end of route
		{
			nextCstrWayP = fromWayP;
			fromWayP = fromWayP.prevConstraint();
		}
		if( nextCstrWayP == null) 
			return;
		Waypoint insertWayP = fromWayP.next();
		double startTrajectoryDistance = fromWayP.getPosition().s;
		double totalTrajectoryDistance = nextCstrWayP.getPosition().s - startTrajectoryDistance;
		if( !fromWayP.isConstraint())
		{
			Reporter.Message("No constraint");
			return;
		}
		double startPlanDistance = fromWayP.getConstraint().getPlanDistance();
		double totalPlanDistance = nextCstrWayP.getConstraint().getPlanDistance() - startPlanDistance;
		// insertWayP is not reset between points, so each point lands on a waypoint after the
		// previous one's; a point that finds no free waypoint before nextCstrWayP is left
		// unattached.
		for( int rc=0; rc<mergedConstraints.size(); rc++)
		{
			ConstraintPoint cstr = (ConstraintPoint) mergedConstraints.get(rc);
			// E.g. plan distances 10 to 30 and trajectory s 100 to 200: a point at plan distance
			// 20 gives proportion 0.5 and netDistance 150.
			double proportion = (cstr.getPlanDistance()-startPlanDistance)/totalPlanDistance;
			double netDistance = startTrajectoryDistance + proportion * totalTrajectoryDistance;
			for( ; insertWayP!=null && insertWayP!=nextCstrWayP; insertWayP=insertWayP.next())
				if( insertWayP.getPosition().s > netDistance && insertWayP.getConstraint() == null)
				{
					insertWayP.setConstraint( cstr);
					break;
				}
		}
	}
	public void insert( ConstraintPoint cstr, MergedConstraintList additionalConstraints)
	{
		mergedConstraints.add(0, cstr);
		if( additionalConstraints != null)
			add( additionalConstraints);
	}
}
