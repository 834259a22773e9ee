package atc.fpm.events;

import atc.fpm.entity.Deviation;

import java.io.Serializable;

/**
 * An interface for filtering flight deviation objects as
 * to whether they lie within pre-defined tolerances of the flight
 * plan route and its performance aspects. The filter is applied to
 * a collection containing {@link Deviation Deviation} objects whereupon
 * all objects are evaluated against threshold levels, and the resulting
 * collection is assigned to a {@link DeviationsUpdateEvent DeviationsUpdateEvent}
 * which is scheduled in the simulation environment to be acted upon
 * by objects located outside the scope of the monitoring process.
 */
public interface DeviationFilter
   extends Serializable
{
    /**
     * The placeholder value used to indicate that no deviation threshold
     * is specified.
     */
    double NO_THRESHOLD = -1.0;

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * criteria set up for this object (some or all dependencies may be specified).
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds any of the thresholds of this filter
     */
    boolean isDeviating(Deviation deviation);
    
    /**
     * Indicates whether the given deviation is of interest with respect to the
     * lateral deviation criteria set up for this object.
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds some lateral deviation threshold
     */
    boolean isDeviatingLaterally(Deviation deviation);

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * longitudinal deviation criteria set up for this object.
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds some longitudinal deviation threshold
     */
    boolean isDeviatingLongitudinally(Deviation deviation);

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * vertical deviation criteria set up for this object.
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds some vertical deviation threshold
     */
    boolean isDeviatingVertically(Deviation deviation);

    /**
     * Indicates whether the given deviation is of interest with respect to the
     * vertical clearance deviation criteria set up for this object.
     *
     * @param deviation the deviation to examine
     *
     * @return true if the deviation exceeds some vertical clearance deviation threshold
     */
    boolean isDeviatingFromVerticalClearance(Deviation deviation);

    /**
     * Indicates whether the given deviation is equivalent to a one full level 
     * deviation on current aircraft level
     * @param deviation the deviation to examine
     * @return true if the deviation is a flight level bust
     */
    boolean isFlightLevelBust(Deviation deviation);
}
