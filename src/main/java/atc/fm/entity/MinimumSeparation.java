package atc.fm.entity;

import gsdk.geometry.Point2D;

/**
 * This class allows the <code>Flight</code> to record pending conflicts.
 * 
 * These are used for effective separation assurance decisions and STCA conflict removal.
 * 
 */
public class MinimumSeparation {
    private Flight subject;

    private Point2D closestApproach;

    /**
     * Seconds since midnight, as the constructor states. equals compares this value exactly.
     */
    private double time;

    /**
     * Standard Constructor
     * 
     * @param subject   the second <code>Flight</code> concerned with this conflict
     * @param cpa       the closest approach point the predicted conflict
     * @param time      the time <code>double</code> in seconds since midnight
     */
    public MinimumSeparation(Flight subject, Point2D cpa, double time) {
        this.subject = subject;
        this.closestApproach = cpa;
        this.time = time;
    }

    /**
     * Returns the Point of Closest Approach this predicted conflict
     * 
     * @return the point of closest approach
     */
    public Point2D getClosestApproach() {
        return closestApproach;
    }

    /**
     * Returns the Flight subject
     * 
     * @return <b>Flight</b> being considered against
     */
    public Flight getSubject() {
        return subject;
    }

    /**
     * Returns the time of the closest approach expressed
     * in seconds since midnight
     * 
     * @return seconds as a double
     */

    public double getTime() {
        return time;
    }

    /**
     * Check for equality between two objects
     */
    public boolean equals(Object testObject) {
        // Equality needs the same subject by equals, the identical time, and identical
        // closest-approach x and y. Values that differ only by rounding count as different.
        if(testObject == this)
            return true;

        if(testObject == null)
            return false;

        // If the other record's subject or closest approach is null, it never equals this one
        // unless it is the same instance.
        if((!(testObject instanceof MinimumSeparation))
                || (((MinimumSeparation)testObject).getSubject() == null)
                || !((MinimumSeparation)testObject).getSubject().equals(subject)
                || ((MinimumSeparation)testObject).getTime() != time
                || ((MinimumSeparation)testObject).getClosestApproach() == null
                || ((MinimumSeparation)testObject).getClosestApproach().x != closestApproach.x
                || ((MinimumSeparation)testObject).getClosestApproach().y != closestApproach.y)
            return false;

        return true;
    }

    /**
     * Returns a hash code consistent with equals
     */
    public int hashCode() {
        // Flights are equal by manager and name but keep the identity hash, so the name is used.
        int result = (subject == null || subject.getName() == null) ? 0 : subject.getName().hashCode();
        // Adding 0.0 maps -0.0 to 0.0, since equals treats them as the same time.
        result = 31 * result + Double.valueOf(time + 0.0).hashCode();
        return result;
    }
}
