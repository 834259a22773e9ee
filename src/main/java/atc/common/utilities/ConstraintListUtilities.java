package atc.common.utilities;

import atc.common.orders.RouteOrder;
import atc.fm.entity.Flight;
import atc.trajectory.ConstraintPointImpl;

import torretec.airspace.entity.Unit;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;

/**
 * Utility class to do manipulation of ConstraintLists
 */
public class ConstraintListUtilities {

	/**
	 * Points closer than this are treated as the same place. A point within this distance of a
	 * leg's end counts as belonging to the next leg.
	 */
	public static final double COLOCATE_TOLERANCE = 926; // m (0.5 nm)
	
	/**
	 * Find the {@link ConstraintPoint } in the passed {@link ConstraintList } at or before the point provided
	 * @param point	the Point2d needed to find the constraint point
	 * @param cstrList the list of constraint points
	 * @return the constraint in cstrList at or before point.
	 */
	public static ConstraintPoint getConstraintAtOrBefore(Point2D point, ConstraintList cstrList)
	{
		// Returns null only when the point lies more than 926 m behind the first constraint along
		// the first leg.
		Vector2D nextVector = new Vector2D();
		Vector2D testVector = new Vector2D();

		double x = point.x;
		double y = point.y;
		// Find approximate location of fix from x,y
		for (int i=0; i< cstrList.getSize()-1; i++) {
            
			ConstraintPoint cp1 = cstrList.getConstraint(i);
			ConstraintPoint cp2 = cstrList.getConstraint(i + 1);
			
            // Define the vector from constraint1 to constraint2
            nextVector.set(cp2.getPosition().x - cp1.getPosition().x,
	        		cp2.getPosition().y - cp1.getPosition().y); 
				
            double legLength = nextVector.length();
            
            nextVector.makeUnit();
			
			// Define the test vector from constraint1 to the supplied point.
			testVector.set( x - cp1.getPosition().x,
        			y - cp1.getPosition().y); 
			
            // Compute test point projection along this vector  
			double projection = testVector.dotProduct(nextVector);
        		            
			// If the fix is located before the first constraint in the list
			if (i == 0 && projection < -COLOCATE_TOLERANCE) 
			{
			    return null;  
			}
			
			// For a 10000 m leg, projections up to 9074 return cp1. Anything beyond that moves the
			// search on to the next leg.
			if (projection <= legLength - COLOCATE_TOLERANCE)
			{
			    return cp1;
			}
        }
		
		// Points beyond every leg, and single-constraint lists, give the last constraint.
		return cstrList.getConstraint(cstrList.getSize()-1);
	}
	
	/** 
	 * Modify a flight's route, by creating a new constraint list that goes to a given point
	 * before 'rejoining' the original route. If a named fix is provided for the mid-point,
	 * the inserted constraint is given that name.
     * @param cstrList the original constraint list for the flight
     * @param startPoint the position the flight starts at in the original constraint list
     * @param midPoint the position the flight then goes to before rejoining the original cstr list
     * @param rejoinPoint the position at which the flight rejoins the original route.
	 * @return the new ConstraintList
	 */
	public static ConstraintList modifyConstraintList(ConstraintList cstrList, FlightPoint startPoint, FlightPoint midPoint, Point2D rejoinPoint)
	{
		ConstraintPoint cstrBefore =  getConstraintAtOrBefore(startPoint.getPoint2d(), cstrList);
		ConstraintPoint rejoinCstr =  getConstraintAtOrBefore(rejoinPoint, cstrList);
			
		// We may need to insert a new constraint for where we are starting
		ConstraintPoint insertedStartCstr = null;
		// No start constraint is inserted when the start lies within 926 m of the constraint at or
		// before it.
		if (cstrBefore != null && !isColocated(startPoint.getPoint2d(), cstrBefore.getPosition()))
		{
			insertedStartCstr = new ConstraintPointImpl();
			insertedStartCstr.setConstraintAttributes(startPoint.getPoint2d());
		}
		
		// We may need to insert a new constraint for where we are going
		ConstraintPoint insertedMidCstr = null;
        // With a null midPoint, the new route goes from the start straight to the rejoin
        // constraint.
        if(midPoint != null)
        {
    		insertedMidCstr = new ConstraintPointImpl();
    		insertedMidCstr.setConstraintAttributes(midPoint.getPoint2d());
            if (midPoint.getName() != null) {
                insertedMidCstr.setName(midPoint.getName());
            }
        }

		// A null from either lookup means that point lies behind the list, and no new list is
		// built.
		if (cstrBefore != null && rejoinCstr != null) {
			ConstraintList modifiedList = new ConstraintList(cstrList.getStartTime(), cstrList);
			
			// Identify the constraints before and after the two points
			int iCstrBefore = cstrList.getConstraintIndex(cstrBefore);
			// If the rejoin constraint does not come after cstrBefore, no constraints are dropped
			// and the inserted points are simply added after cstrBefore.
			int iCstrRejoin = cstrList.getConstraintIndex(rejoinCstr);
			
			// create the new constraint list.
			for (int i=0; i< cstrList.getSize(); i++) 
			{
				// Example: with cstrBefore at index 2 and rejoin at 5, indexes 0 to 2 are kept,
				// then the inserted start and mid points, then 5 onward. Indexes 3 and 4 are
				// dropped.
				if (i < iCstrBefore) {
					modifiedList.add(cstrList.getConstraint(i));
				} else
				if (i == iCstrBefore) {
					modifiedList.add(cstrList.getConstraint(i));
					if (insertedStartCstr != null) 
					{
						modifiedList.add(insertedStartCstr);
					}
					if (insertedMidCstr != null)
					{
						modifiedList.add(insertedMidCstr);
					}
				} else
				// Ignore intermediate constraints
				if (i >= iCstrRejoin){
					modifiedList.add(cstrList.getConstraint(i));
				} 					
			}
			
			return (modifiedList);
		} else { 	
			// no constraint found before the start or rejoin point
			return null;
		}
		
	}
	
	
	/** Create a {@link RouteOrder} for a re-route to pick up the new alternate route defined.
	 * @param startPoint FlightPoint the position the flight starts at in the original constraint list
	 * @param midPoint  FlightPoint the position the flight then goes to before rejoining the original cstr list
	 * @param rejoinPoint the position at which the flight rejoins the original route.
	 * @return the new RouteOrder, or null if the start or rejoin point lies behind the route
	 */
	public static RouteOrder getAtcRouteOrder(Flight flight, Unit unit, 
	        ConstraintList cstrList, FlightPoint startPoint, FlightPoint midPoint, Point2D rejoinPoint) {
	    ConstraintList routeList = modifyConstraintList(cstrList, startPoint, midPoint, rejoinPoint);
	    if (routeList == null) {
	        return null;
	    }
	
	    return new RouteOrder(flight, unit, new AlternateRoute(routeList));
	}
		
	/**
	 * @return Whether the positions are colocated.
	 */
	public static boolean isColocated(Point2D p1, Point2D p2)
	{
		// The comparison is strict, so points exactly 926 m apart are not colocated.
		if (p1.getRange(p2) < COLOCATE_TOLERANCE)
		{
			return true;
		} else {
			return false;
		}
	}
}
