package atc.tools.pvt.util;

import atc.fm.entity.Flight;

import torretec.ifpl.entity.FlightPlan;

import java.util.Comparator;

/**
 * A comparator to order flights by activation time.
 * 
 */
public class FlightActivationTimeComparator implements Comparator {

    public FlightActivationTimeComparator() {
    }

    /**
     * Comparison method with accepted conventions:
     * 
     * <UL>
     * <LI>Both arguments are instances of <CODE>Flight</CODE></LI>
     * <LI>Both flights have an IFPL entity</LI>
     * </UL>
     * 
     * @return a negative number if the flight in arg a activates before the
     *         flight in arg b.
     * 
     * @return zero if the flights have the same activation time.
     * 
     * @return a positive number if the flight in arg a activates after the
     *         flight in arg b.
     * 
     * @return -1 if either argument is not a <CODE>Flight</CODE> or either
     *         flight has no IFPL entity
     * 
     */
    public int compare(Object a, Object b) {

        // If both a and b are Flights
        if (a instanceof Flight && b instanceof Flight) {

            // Orders by the initial flight plan, so later plan changes do not affect the order.
            FlightPlan ifplA = ((Flight) a).getInitialFlightPlan();
            FlightPlan ifplB = ((Flight) b).getInitialFlightPlan();

            // The sign of the activation time difference gives the order: earlier activation sorts
            // first. Only the sign matters to callers.
            if (ifplA != null && ifplB != null)
                return ifplA.getAirborneActivationTime() < ifplB.getAirborneActivationTime() ? -1
                        : (ifplA.getAirborneActivationTime() == ifplB.getAirborneActivationTime() ? 0 : 1);
            else
                return -1;
        } else {
            // If either a or b are not Flights, return -1.
            return -1;
        }
    }
}
