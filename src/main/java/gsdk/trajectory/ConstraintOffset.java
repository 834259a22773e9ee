package gsdk.trajectory;

/* 
 * Describes an offset for a constraint point. Defines the offset distance,
 * whose sign gives the side of the route, and the rejoin constraint.
 */

public class ConstraintOffset {
    /**
     * The signed offset distance; positive is right of route.
     */
    private double offset;
    
    /**
     * The constraint at which the route is rejoined.
     */
    private ConstraintPoint rejoin;
    
    /**
     * The sign gives the side: positive is right, negative left, and zero is neither.
     */
    public ConstraintOffset(double offset, ConstraintPoint rejoin) {
        this.offset = offset;
        this.rejoin = rejoin;
    }
    
    /**
     * Converts an offset description and constraint list into a constraint
     * offset.
     *
     * @param offsetDescription The description of the offset.
     * @param constraints The constraint list which contains the rejoin
     * constraint.
     */
    public ConstraintOffset(ConstraintOffsetDescription offsetDescription,
                            ConstraintList constraints) {
       offset = offsetDescription.offset;
       // A rejoinIndex of NULL_INDEX (-1) gives a null rejoin with no error report.
       rejoin = constraints.getConstraint(offsetDescription.rejoinIndex);
    }
    
    /** 
     * Return if offset is right of route or not.
     */
    public boolean isRightOfRoute() {
        if (offset > 0.0) {
            return true;
        }
        return false;
    }
    
    /** 
     * Return if offset is left of route or not.
     */
    public boolean isLeftOfRoute() {
        if (offset < 0.0) {
            return true;
        }
        return false;
    }

    /**
     * Offset distance.
     */
    public double getOffset() {
        // Only the magnitude is returned; use isRightOfRoute or isLeftOfRoute for the side.
        return Math.abs(offset);
    }
    
    /**
     * The rejoin constraint.
     */
    public ConstraintPoint getRejoinConstraint() {
        return rejoin;
    }
    
    /**
     * Creates the description of the offset for a ConstraintPoint.
     *
     * @return The description of this offset.
     */
    public ConstraintOffsetDescription toDescription() {
       // -1 equals ConstraintList.NULL_INDEX, so a missing rejoin rebuilds as null.
       int index = -1;
       if (rejoin != null) {
          index = rejoin.getIndex();
       }
       return new ConstraintOffsetDescription(offset, index);
    }
    
    /**
     * Creates the string representation of the constraint offset.
     *
     * @return The string representation of the offset.
     */
    public String toString() {
       String rejoinStr = (rejoin == null ? null : rejoin.getName());
       // A zero offset prints as LEFT, although isLeftOfRoute is false for it.
       String leftRight = (offset > 0.0 ? "RIGHT " : "LEFT ");
       return "Offset " + leftRight + Math.abs(offset) + " REJOIN " +
          rejoinStr;
    }
}
