package atc.common.utilities;

import torretec.airspace.entity.Fix;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.Reporter;

/** Defines the point of application for an {@link atc.common.orders.Order}.
 * This point may either be specified as a {@link Fix}, a geographic point (Point2d), or any of
 * these in conjunction with a corresponding point in the flights constraint list.
 * Purpose :- 
 * 1. It provides a way of storing a fix name as an Input
 * 2. It allows the co-ordinates of a fix to be converted into a position in a constraint list
 *    and retrieved by the order which uses this object as application input.
 */
public class ActionPoint 
{
     /** Used to compute a suitable distance threshold for locating the correct
     *  constraint in the constraint list.
     */
	private static double CSTR_RANGE_THRESHOLD = 5000.0;
    
    /**
     * Contains the application point (this may be null)
     */
    private FlightPoint flightPoint;  
    
    /** 
     * Constructor with fix input parameter.
     */
    public ActionPoint(Fix fix) {
        // A null fix leaves flightPoint null, so isNull returns true and locateConstraint returns
        // the first constraint.
        if (fix != null) {
	        flightPoint = new FlightPoint(fix);
        }
    }
    
    /**
     * constructor with FlightPoint input.
     */
    public ActionPoint(FlightPoint flightPoint)
    {
        this.flightPoint = flightPoint;
    }
    
    /** 
     * Constructor with Point2d input parameter.
     * The geographical 2d point is used to compute a position in 
     * the flights constraint list.
     * @param point 	the Point2d defining the position.
     */
    public ActionPoint(Point2D point) {
        if (point != null) {
	        flightPoint = new FlightPoint(null, point);  // a FlightPoint with No Fix name and a point2d
        }
    }
    
    public void setFix(Fix fix) {
        flightPoint = new FlightPoint(fix);
    }
    
    public FlightPoint getFlightPoint() {
        return flightPoint;
    }
    
    /** 
     * Using the actionPoint data, find the equivalent point in the flights constraint list.
     * If the action point has a name, a constraint with that name is searched for first.
     * Otherwise, or if no such constraint exists, the 2D point is used to find the 
     * 'nearest' constraint, inserting a new constraint if the point lies part-way along a leg.
     *    
     * @return the closest matching point to that specified in the actionPoint
     */
    public ConstraintPoint locateConstraint(Trajectory trajectory, ConstraintList constraints) 
    {
        // With no action point, the order applies from the first constraint.
        if (flightPoint == null)
            return constraints.getFirst();
        
        // This removal changes the caller's constraint list before any search runs, even if no
        // constraint is matched afterwards.
        if (flightPoint.getName()!=null && flightPoint.getName().equals("FAP")) {
            // Workaround for multiple final transitions at a Fix.
            constraints.removeConstraints(134217728);
        }
        
        ConstraintPoint cstr = null;        
        if (flightPoint.getName()!=null) {
            // look first for an existing point in the constraint list with the required name.
            // if it exists, simply return this point.
            cstr = constraints.findConstraint(flightPoint.getName());
            // A name match wins over the geometric search, even if another constraint lies nearer
            // the point.
            if(cstr !=null)
                return cstr;
        }
        
        /*
         * If a search by name failed, use the range method to find the nearest constraint.
         * If the fix is within the constraint threshold range of either a vertex constraint
         * or the first constraint return that constraint, otherwise create/insert a new
         * constraint at the point.
         */
        Vector2D nextVector = new Vector2D();
        Vector2D testVector = new Vector2D();

        // Past this point the geometric search needs a 2D point; getPoint2d is dereferenced here
        // without a null check.
        double x = flightPoint.getPoint2d().x;
        double y = flightPoint.getPoint2d().y;
        // Find approximate location of fix from x,y
        for (int i=0; i< constraints.getSize()-1; i++) {
            
            // Each leg runs from constraint i to constraint i+1. A list with fewer than two
            // constraints skips the loop.
            ConstraintPoint cp1 = constraints.getConstraint(i);
            ConstraintPoint cp2 = constraints.getConstraint(i + 1);
            
            // Define the vector from constraint1 to constraint2
            nextVector.set(cp2.getPosition().x - cp1.getPosition().x,
	        		cp2.getPosition().y - cp1.getPosition().y); 
				
            double legLength = nextVector.length();
            
            // legLength is taken before normalising. After makeUnit, the dot product gives the
            // distance along the leg in the same units as the threshold.
            nextVector.makeUnit();
			
			// Define the test vector from constraint1 to the supplied point.
			testVector.set( x - cp1.getPosition().x,
        			y - cp1.getPosition().y); 
			
            // Compute test point projection along this vector  
			double projection = testVector.dotProduct(nextVector);
        		            
			// If the fix is located before the first constraint in the leg and outside of 
			// the threshold return the first constraint in the list
			if (projection < -CSTR_RANGE_THRESHOLD) 
			{
			    // This applies on any leg. With the 5000 threshold, a projection of -6000 returns
			    // the first constraint of the list, not cp1.
			    return constraints.getFirst();  
			}
			
			// If the fix is within the threshold of the start of the leg
			// return this constraint point.
			if (projection < CSTR_RANGE_THRESHOLD) 
			{
			    // A projection within 5000 of the leg start, e.g. 3000 or -4000, reuses cp1
			    // instead of inserting a constraint.
			    return cp1;   
			}
			
			// If it's within the threshold of the end of the leg
			if (projection > legLength - CSTR_RANGE_THRESHOLD &&
			projection < legLength  + CSTR_RANGE_THRESHOLD)
			{
			    // For a leg 20000 long, projections between 15000 and 25000 snap to cp2.
			    // Projections of 25000 or more move the search on to the next leg.
			    return cp2;
			}
			
			// Otherwise must be between the constraints...
			if (projection < legLength) 
			{
                ConstraintFactory factory = new ConstraintFactory();
                
                // create and insert a new constraint at the supplied point
				cstr = factory.createConstraint();	
				// cp1 plus the full test vector is the supplied point itself, not its projection
				// onto the leg. The new constraint can therefore lie off the leg.
				cstr.setConstraintAttributes(cp1.getPosition().x    + testVector.x  ,
											     cp1.getPosition().y + testVector.y   );
			    cstr.setName(flightPoint.getName());
				// Inserting after index i changes the caller's list and places the new constraint
				// between cp1 and cp2.
				constraints.insertAfter(cstr, i);
				return cstr;
			}         
        }
        
        // Reached when the point is beyond the end of every leg by at least the threshold, or when
        // the list has fewer than two constraints.
        Reporter.Message("No Cstr found: using first cstr for action point");
        // default to first constraint...
        return constraints.getFirst();
    }

    /** method to determine if null parameter has been passed to constructor
     * @return	true if no parameters have been set, false otherwise.
     */
    public boolean isNull()
    {
        if(flightPoint == null)
        {
            return true;
        }
        return false;
    }
    
    /**
     * @return the X value of the ActionPoint. 
     * Note: this may be the X value of the fix, or the X value of a given point.
     */
    public double getX()
    {
    	// flightPoint is dereferenced without a check, so callers must test isNull first.
    	return flightPoint.getPoint2d().x;
    }
    
    /**
     * @return the Y value of the ActionPoint. 
     *  Note: this may be the Y value of the fix, or the Y value of a given point.
     */
    public double getY()
    {
    	return flightPoint.getPoint2d().y;
    }
    
    public String toString() {
        if (flightPoint != null) {
            return flightPoint.getName() + "@ " 
            		+ flightPoint.getPoint2d().x + ", " + flightPoint.getPoint2d().y;
        }
        else
            return "null flight point";
    }
}
