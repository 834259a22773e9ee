package torretec.airspace.entity;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Box;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Volume;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a set of airway Fix entities along a single route.
 * 
 */
public class Route extends EntityImpl {
    public static final String TYPE_ID = "ROUTE";
    public static final String ROUTE_CHANGED = "RouteChanged";
    public static final int DEFAULT_ROUTE_WIDTH = 18520;
    private FixList fixes;
    private Box bounds;
    private RouteFixUpdater routeFixUpdater;
    private boolean isDisplayable = true;
    private static final int NOT_FOUND = -1;

    /**
     * Forwards any event from a subscribed fix as ROUTE_CHANGED. create registers it on each fix
     * through addFix.
     */
    public class RouteFixUpdater implements EventListener {
        protected RouteFixUpdater() {

        }

        public void notify(EventObject e) {
            notifyChangeEvent(ROUTE_CHANGED);
        }
    }

    /**
     * constructor
     */
    public Route() {
        fixes = new FixList();
        bounds = new Box();
        routeFixUpdater = new RouteFixUpdater();
    }

    /**
     * Get method for the fixes.
     * 
     * @return FixList the fixes making up this route
     */
    public FixList getFixes() {
        return fixes;
    }

    /**
     * Get method for the bounds box.
     * 
     * @return Box the bounding box that encloses this route
     */
    public Box getBounds() {
        return bounds;
    }

    /**
     * Set method to set the waypoints of this route.
     * 
     * @param fixes list of waypoint Fixes
     */
    public void setFixes(FixList fixes) {
        // The old list's subscriptions are removed before this route stops referencing it.
        if (this.fixes != null)
            this.fixes.removeSubscriptions();
        this.fixes = fixes;

        // Construct the bounding box.
        double maximumX = -Double.MAX_VALUE;
        double minimumX = Double.MAX_VALUE;
        double maximumY = -Double.MAX_VALUE;
        double minimumY = Double.MAX_VALUE;

        for (int f = 0; f < fixes.size(); f++) {
            Fix fix = fixes.getFix(f);
            if (fix.getX() > maximumX)
                maximumX = fix.getX();
            if (fix.getX() < minimumX)
                minimumX = fix.getX();
            if (fix.getY() > maximumY)
                maximumY = fix.getY();
            if (fix.getY() < minimumY)
                minimumY = fix.getY();
        }
        bounds = new Box(new Point2D(minimumX, minimumY), new Point2D(maximumX, maximumY));

        // Listeners are notified only after bounds match the new fixes.
        notifyChangeEvent(ROUTE_CHANGED); // notify route change
    }

    /**
     * Returns an extract of this route.
     * 
     * @param startFix start Fix of the extract.
     * @param endFix end Fix of the extract.
     * 
     * @return FixList
     */
    public FixList getSubRoute(Fix startFix, Fix endFix) {
        return fixes.subList(startFix, endFix);
    }

    /**
     * Returns true if the route contains the input Fix.
     * 
     * @param fix the waypoint
     * 
     * @return true if this Fix is on this Route
     */
    public boolean isOnRoute(Fix fix) {
        // This Fix is on this route if it's index is > -1
        if (fixes.indexOf(fix) == NOT_FOUND)
            return false;
        else
            return true;
    }

    /**
     * Saves in this route the data contained in the specified route description.<br>
     * 
     * @param description The route description.
     */
    public void create(EntityDescription description) {
        // Fixes replace the current list, and bounds are rebuilt through setFixes. Because
        // updateState calls create, each update replaces the fixes again.
        super.create(description);
        if (description instanceof RouteDescription) {
            RouteDescription routeDescription = (RouteDescription) description;
            isDisplayable = routeDescription.isDisplayable; // Displayable ?
            // Add fixes to this route.
            EntityController controller = getController();
            FixList newFixes = new FixList();
            for (int i = 0; i < routeDescription.fixes.getCount(); i++) {
                Reference reference = routeDescription.fixes.getEntityReference(i);
                Fix fix = (Fix) reference.resolve(controller);
                newFixes.addFix(fix, routeFixUpdater);
            }
            setFixes(newFixes);
        }
    }// create

    /**
     * Updates the route state.
     * 
     * @param description Description of the route.
     */
    public void updateState(EntityDescription description) {
        // Update entity state.
        create(description);
    }

    /**
     * Writes route description to the specified description.<br>
     * 
     * @param description Route description.
     */
    public void writeDescription(EntityDescription description) {
        super.writeDescription(description);
        if (description instanceof RouteDescription) {
            RouteDescription routeDescription = (RouteDescription) description;
            routeDescription.isDisplayable = this.isDisplayable;
            for (int f = 0; f < fixes.size(); f++) {
                Fix fix = fixes.getFix(f);
                // The references are appended after whatever the description already holds.
                routeDescription.fixes.add(new Reference(fix));
            }
        }
    }// Write description

    /**
     * Returns the RouteFixUpdate.
     * 
     * @return RouteFixUpdater
     */
    public RouteFixUpdater getRouteFixUpdater() {
        return routeFixUpdater;
    }

    /**
     * Returns true if this route enters and leaves the input sector within the altitudes given.
     * 
     * @param  sector Sector to be tested.
     * @param  upperAltitude Maximum altitude.
     * @param  lowerAltitude Minimum altitude.
     * 
     * @return boolean
     */
    public boolean crosses(Sector sector, double upperAltitude, double lowerAltitude) {
        // Get the 2D positions of the Fixes on this route.
        Position[] points = getPoints();

        // Check each volume in the sector.
        for (int v = 0; v < sector.getVolumeCount(); v++) {
            Volume volume = sector.getVolume(v);
            // Returns true as soon as any one volume is crossed.
            if (volume.crosses(points, upperAltitude, lowerAltitude))
                return true;
        }

        return false; // default.
    }

    /**
     * Constructs the positions of the Fix entities on this route.
     * 
     * @return Position[] Array of positions.
     */
    public Position[] getPoints() {
        // One position per fix, in route order.
        Position points[] = new Position[fixes.size()];
        for (int p = 0; p < points.length; p++)
            points[p] = fixes.getFix(p).getPosition();
        return points;
    }

    /**
     * Destroy this object.
     */
    public void destroy() {
        // Subscriptions are removed before the entity itself is destroyed.
        if (fixes != null)
            fixes.removeSubscriptions();
        super.destroy();
    }

    /**
     * Implements the toString() method.<br>
     * 
     * @return string representation of the route.
     */
    public String toString() {
        StringBuffer outputString = new StringBuffer("Route: ");
        outputString.append(super.toString());
        outputString.append(" fixes:");
        if (fixes != null) {
            outputString.append(" " + fixes);
        }
        return outputString.toString();
    }

    /**
     * Holds are listed in route order, at most one per fix.
     */
    public List getHolds() {
        List holds = new ArrayList();
        Iterator it = fixes.iterator();
        while (it.hasNext()) { 
            Fix fix = (Fix)it.next();
            if (fix.hasHold()) {
                holds.add(fix.getHold());
            }
        }
        return holds;
    }

    /**
     * Return true if the route must be displayed
     * @return boolean
     */
    public boolean isDisplayable() {
        return isDisplayable;
    }

    /**
     * Set the displayable flag.
     * @param flag boolean
     */
    public void setDisplayable(boolean flag) {
        isDisplayable = flag;
    }

}
