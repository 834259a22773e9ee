package atc.tools.pvt.util;

import atc.fm.entity.Flight;

import java.util.Comparator;

/**
 * Comparator implementation comparing two Flight objects by the requested
 * flight level.
 * 
 */
public class FlightRFLComparator implements Comparator {

    /**
     * Compare two flights by the RFL.
     * 
     * @param o1
     *            The first flight.
     * @param o2
     *            The second flight.
     * @return negative integer, zero, or positive integer when o1 is less than,
     *         equal to, or greater than o2.
     */
    public int compare(Object o1, Object o2) {
        if (o1 instanceof Flight && o2 instanceof Flight) {
            // Plain int subtraction: RFL 350 against 310 gives 40, so higher requested levels sort
            // later.
            return (((Flight) o1).getInitialFlightPlan().getRFL() - ((Flight) o2).getInitialFlightPlan().getRFL());
        } else {
            return -1;
        }
    }
}
