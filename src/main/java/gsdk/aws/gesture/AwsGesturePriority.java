package gsdk.aws.gesture;

import gsdk.utilities.Reporter;

/**
 * Gesture priorities are numerical level of importance for each
 * gesture.  They are used to work out which gestures get
 * performed.  The highest priority gestures are run first if
 * more than one gesture is triggered by the user's actions.
 * If any gestures are terminal during the cycle of gestures in
 * progress (ie they consume whatever is happening) then
 * lower priority gestures are not be allowed to be performed.
 *
 * LOW_PRIORITY and HIGH_PRIORITY leave some headroom at either end
 * of the int range so that lower and higher priorities can be derived.
 */

public class AwsGesturePriority implements Comparable {

    private int priority;

    /**
     * Leaves 1000 steps beyond LOW and HIGH before the int limits. LOW is -2147482648 and HIGH is
     * 2147482647.
     */
    private static final int HEADROOM = 1000;

    public static final AwsGesturePriority LOW_PRIORITY = new AwsGesturePriority(Integer.MIN_VALUE+HEADROOM);
    public static final AwsGesturePriority MEDIUM_PRIORITY = new AwsGesturePriority(0);
    public static final AwsGesturePriority HIGH_PRIORITY = new AwsGesturePriority(Integer.MAX_VALUE-HEADROOM);
    
    
    /**
     * Private, so new values only come from the constants through higher and lower.
     */
    private AwsGesturePriority(int priority) {
        this.priority = priority;
    }
    
    public AwsGesturePriority higher() {
        // Guards against int overflow. At MAX_VALUE a warning is given and a new instance with the
        // same value is returned.
        if (priority < Integer.MAX_VALUE) {
            // Returns a new instance and leaves this one unchanged. For example,
            // MEDIUM_PRIORITY.lower() has the value -1.
            return new AwsGesturePriority(priority + 1);
        }
        Reporter.Warning("A higher priority gesture was not possible"
                            + " - this is already at the highest priority");
        return new AwsGesturePriority(priority);
        
    }
    
    public AwsGesturePriority lower() {
        if (priority > Integer.MIN_VALUE) {
            return new AwsGesturePriority(priority - 1);
        }
        Reporter.Warning("A lower gesture was not possible"
                            + " - this is already at the lowest priority");
        return new AwsGesturePriority(priority);
    }
    
    /**
     * This is used to determine whether this instance of the priority is higher
     * or lower than another instance.  Higher priorities sort first.
     */
    public int compareTo(Object candidate) {
        // The order is reversed: a larger value compares as less. An ascending sort therefore puts
        // the highest priority first, and HIGH.compareTo(MEDIUM) is -1.
        if (candidate.getClass().getName().equals(AwsGesturePriority.class.getName())) {
            AwsGesturePriority candidatePriority = (AwsGesturePriority) candidate;
            if (candidatePriority.priority == priority) {
                return 0;
            } else if (priority > candidatePriority.priority) {
                return -1;
            } else {
                return 1;
            }
        }
        return -1;
    }

    public boolean equals(Object candidate) {
        // Equal when the numeric values match, whatever the instance.
        if (candidate.getClass().getName().equals(AwsGesturePriority.class.getName())) {
            AwsGesturePriority candidatePriority = (AwsGesturePriority) candidate;
            if (candidatePriority.priority == priority) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    
    public String toString() {
        return Integer.toString(priority);
    }
}
