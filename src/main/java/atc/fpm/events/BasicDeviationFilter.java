package atc.fpm.events;

import atc.fpm.entity.Deviation;

/**
 * A deviation filter which checks lateral, longitudinal, vertical,
 * vertical clearance and flight level bust thresholds.
 * 
 */
public class BasicDeviationFilter
    implements DeviationFilter
{
    /**
     * Shared by every instance and fixed at 1; both isDeviating and isFlightLevelBust pass this
     * same value to the level bust check.
     */
    private static int levelBustThreshold = 1;
    private double lateralThreshold;
    private double longitudinalThreshold;
    private double verticalThreshold;
    private int verticalClearanceThreshold;
    private double verticalClearanceLatency;

    /**
     * Creates a new DeviationFilter with the given thresholds.
     *
     * @param lateralThreshold the lateral deviation threshold
     * @param longitudinalThreshold the longitudinal deviation threshold
     * @param verticalThreshold the vertical deviation threshold
     */
    public BasicDeviationFilter(double lateralThreshold, double longitudinalThreshold, double verticalThreshold)
    {
        this.lateralThreshold = lateralThreshold;
        this.longitudinalThreshold = longitudinalThreshold;
        this.verticalThreshold = verticalThreshold;
        // -1 and -1.0 mark "not configured" for this constructor; withinLatencyPeriod tests for
        // exactly -1.0 to skip the latency check.
        this.verticalClearanceThreshold = -1;
        this.verticalClearanceLatency = -1.0;
    }

    /**
     * Creates a new DeviationFilter with the given thresholds.
     *
     * @param lateralThreshold the lateral deviation threshold
     * @param longitudinalThreshold the longitudinal deviation threshold
     * @param verticalThreshold the vertical deviation threshold
     * @param verticalClearanceThreshold vertical clearance deviation threshold
     * @param latency the time period to ignore vertical deviations if the flight has just been cleared to that level
     */
    public BasicDeviationFilter(double lateralThreshold, double longitudinalThreshold, double verticalThreshold, double verticalClearanceThreshold, double latency)
    {
        this.lateralThreshold = lateralThreshold;
        this.longitudinalThreshold = longitudinalThreshold;
        this.verticalThreshold = verticalThreshold;
        // The cast truncates toward zero, so 300.9 becomes 300 and -0.5 becomes 0.
        this.verticalClearanceThreshold = (int) verticalClearanceThreshold;
        this.verticalClearanceLatency = latency;
    }

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * criteria set up for this object (some dependencies may be specified).
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds the lateral deviation threshold
     */
    public boolean isDeviatingLaterally(Deviation deviation)
    {
        return deviation.isLateralDeviation(lateralThreshold);
    }

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * criteria set up for this object (some dependencies may be specified).
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds the longitudinal deviation threshold
     */
    public boolean isDeviatingLongitudinally(Deviation deviation)
    {
        return deviation.isLongitudinalDeviation(longitudinalThreshold);
    }

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * criteria set up for this object (some dependencies may be specified).
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds the vertical deviation threshold
     */
    public boolean isDeviatingVertically(Deviation deviation)
    {
        return deviation.isVerticalDeviation(verticalThreshold);
    }

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * vertical clearance criteria set up for this object.  Checks that the
     * flight is not at its cleared level, is not approaching its cleared
     * level and is not within the latency period after the clearance.
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds the vertical clearance deviation threshold
     */
    public boolean isDeviatingFromVerticalClearance(Deviation deviation)
    {
        // All three conditions must hold; any one of them (at level, closing on the level, or
        // inside the latency window) suppresses the clearance deviation. The && evaluation stops
        // at the first false.
        return (!this.atClearedFlightLevel(deviation)
               && !this.approachingClearedFlightLevel(deviation)
               && !this.withinLatencyPeriod(deviation));
    }

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * criteria set up for this object (some dependencies may be specified).
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds any of the thresholds set for this DeviationFilter
     */
    public boolean isDeviating(Deviation deviation)
    {
        // Evaluation stops at the first true test, so the clearance and level bust checks run only
        // when the lateral, vertical and longitudinal thresholds are not exceeded.
        return (deviation.isLateralDeviation(lateralThreshold)
               || deviation.isVerticalDeviation(verticalThreshold)
               || deviation.isLongitudinalDeviation(longitudinalThreshold)
               || this.isDeviatingFromVerticalClearance(deviation)
               || deviation.isFlightLevelBustDeviation(levelBustThreshold));        
    }

    /**
     * Checks for equality between this BasicDeviationFilter and the given Object.
     *
     * @param filter the Object to compare against
     *
     * @return true if the given Object is a BasicDeviationFilter and it has the 
     * same threshold settings as this BasicDeviationFilter
     */
    public boolean equals(Object filter)
    {
        if (filter instanceof BasicDeviationFilter)
        {
           BasicDeviationFilter otherFilter = (BasicDeviationFilter) filter;

           // Only the four thresholds are compared; verticalClearanceLatency is not, so filters
           // that differ only in latency compare equal.
           if ((this.lateralThreshold == otherFilter.lateralThreshold)
              && (this.longitudinalThreshold == otherFilter.longitudinalThreshold)
              && (this.verticalThreshold == otherFilter.verticalThreshold)
              && (this.verticalClearanceThreshold == otherFilter.verticalClearanceThreshold))
           {
              return true;
           }
        }

        return false;
    }

    /**
     * Gets a String representation of this BasicDeviationFilter.
     *
     * @return a String representation of this BasicDeviationFilter
     */
    public String toString()
    {
        return new StringBuilder("[DeviationFilter lat=").append(lateralThreshold).append(" long=").append(longitudinalThreshold).append(" vert=").append(verticalThreshold).append(" vclear=").append(verticalClearanceThreshold).append("]").toString();
    }

    /**
     * Determines whether the flight lying behind the given Deviation object
     * is currently at its cleared flight level.
     *
     * @param deviation the deviation object that provides access to the altitude components
     *
     * @return true if the flight is currently at its cleared flight level else false
     */
    private boolean atClearedFlightLevel(Deviation deviation)
    {
        // The flight counts as at its cleared level whenever the clearance deviation does not
        // exceed verticalClearanceThreshold.
        return !deviation.isVerticalClearanceDeviation(verticalClearanceThreshold);
    }

    /**
     * Determines whether the flight lying behind the given Deviation object
     * is approaching its cleared flight level. Determines whether the flight
     * is currently climbing/descending toward or away from its clearance
     * altitude to flag suppression of the vertical clearance altitude deviation.
     * 
     * @param deviation the deviation object that provides access to the altitude components
     *
     * @return true if the flight is currently climbing/descending toward its clearance
     * altitude else false (i.e. it may be about to exceed it)
     */
    private boolean approachingClearedFlightLevel(Deviation deviation)
    {
        // A negative product means the deviation and the climb rate have opposite signs, so the
        // gap is closing: +500 with -1000 gives -500000. Level flight or zero deviation gives 0
        // and is not treated as approaching.
        if (deviation.getVerticalClearanceDeviation() * deviation.getClimbRate() < 0.0)
        {
            return true;
        }

        return false;
    }

    /**
     * Determines whether this object is being configured such that a particular
     * latency period should elapse before vertical clearance
     * deviations are therefore applicable.
     *
     * @param deviation the deviation object that provides access to the altitude components
     *
     * @return true if a latency period is specified and a flight's deviation lies within
     * that period else false
     */
    private boolean withinLatencyPeriod(Deviation deviation)
    {
        // Only the exact value -1.0 turns the check off; any other latency, including other
        // negative values, is applied. With a latency of 30 and 12 since clearance, the deviation
        // is suppressed.
        if (this.verticalClearanceLatency != -1.0
            && deviation.getTimeSinceVerticalClearance() < verticalClearanceLatency)
        {
           return true;
        }

        return false;
    }
    
    @Override
    public boolean isFlightLevelBust(Deviation deviation)
    {
        // Uses the same fixed threshold as the level bust term in isDeviating.
        return deviation.isFlightLevelBustDeviation(levelBustThreshold);
    }    
}
