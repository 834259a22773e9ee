package atc.tools.pvt.util;

import atc.fm.entity.Flight;

import java.util.Comparator;

/**
 * Comparator implementation comparing two Flight objects by the name of the
 * origin airport.
 * 
 */
public class FlightDepartureComparator implements Comparator {

    /**
     * Compare two flights by the departure airport.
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
            // Case-sensitive name order. Both flights need an initial flight plan with an origin
            // airport.
            return ((Flight) o1).getInitialFlightPlan().getOriginAirport().getName().compareTo(
                    ((Flight) o2).getInitialFlightPlan().getOriginAirport().getName());
        } else {
            return -1;
        }
    }
}
