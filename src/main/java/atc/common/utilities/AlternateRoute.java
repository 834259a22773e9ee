package atc.common.utilities;

import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;

/**
 * An AlternateRoute is a wrapper on a ConstraintList for route changes (an alternative route).
 */
public class AlternateRoute {

    protected final ConstraintList alternateRoute;
    
    private String routeString;
    
    /**
     * Maximum number of items to add to the route to string
     */
    private static final int MAX_STRING_ITEMS = 5;

    /**
     * @param alternateRoute	the ConstraintList for the route.
     */
    public AlternateRoute(ConstraintList alternateRoute) {
        this.alternateRoute = alternateRoute;
        
        // routeString is built once, here. Later changes to the constraint list are not reflected
        // by toString.
        initialise();
    }
    
    /**
     * Constructor given a description.
     * @param description	A decription of an AlternateRoute.
     */
    public AlternateRoute(AlternateRouteDescription description) {
        // The description's constraintListDescription must be non-null.
        this.alternateRoute = description.constraintListDescription.getConstraintList();
        
        initialise();
    }
    
    /**
     * @return the constraint list for the alternate route.
     */
    public ConstraintList getConstraintList() { 
    	return alternateRoute;
    }

	/**
	 * @return the description of the alternate route.
	 */
    public AlternateRouteDescription getDescription() {
        return new AlternateRouteDescription(alternateRoute.getDescription());
    }

    /**
     * @return the named fixes of the route, separated by '-'.
     */
    public String toString() {
        return routeString;
    }
    
    /**
     * Sets up the {@link #routeString} field 
     */
    private void initialise() {
        StringBuffer buf = new StringBuffer("");
        
        int count = 0;
        // At most five names are collected; a route with eight qualifying names shows only the
        // first five.
        for (int i = 0; count < MAX_STRING_ITEMS && i < alternateRoute.getSize(); i++) {
            ConstraintPoint cp = alternateRoute.getConstraint(i);
            
            String name = cp.getName(); 
            
            // Only constraints with a non-empty name and attribute 2 set are listed. Skipped
            // constraints do not count toward the limit.
            if (name != null && name.length() > 0 && cp.isAttribute(2)) {
                if(count != 0) {
                    buf.append('-');
                }
                buf.append(name);
                count++;
            }
        }
        // The string is empty when no constraint qualifies.
        routeString = buf.toString();
    }
}
