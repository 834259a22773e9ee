package gsdk.tools.tp;

import gsdk.trajectory.ConstraintPoint;

/**
 * Class to hold details of a constraint fault.
 * Fault is one of the Strings listed below.
 */
public class ConstraintError {

        /**
         * reason is expected to hold one of these constants. They are plain strings, so compare
         * them with equals.
         */
        public static final String APPROACH_TURN_TOO_TIGHT = "APPROACH_TURN_TOO_TIGHT";
        public static final String AWAY_TURN_TOO_TIGHT = "AWAY_TURN_TOO_TIGHT";
        public static final String FOUND_NESTED_OFFSET = "FOUND_NESTED_OFFSET";
        public static final String FAILED_TO_REACH_LEVEL = "FAILED_TO_REACH_LEVEL";
        
        public ConstraintPoint cstr = null;
        public String reason = null;
        
        public ConstraintError(ConstraintPoint cstr, String reason) {
                this.cstr = cstr;
                this.reason = reason;
        }
}
