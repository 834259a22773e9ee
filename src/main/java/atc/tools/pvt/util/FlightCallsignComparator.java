package atc.tools.pvt.util;

import atc.fm.entity.Flight;

import java.util.Comparator;

/**
 * Comparator implementation comparing two Flight objects by callsign.
 * 
 */
public class FlightCallsignComparator implements Comparator {

    /**
     * Compare two flights by callsign.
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
            // Natural String order, case-sensitive, so "ABC" sorts before "abc". Both callsigns
            // must be non-null.
            return ((Flight) o1).getCallsign().compareTo(((Flight) o2).getCallsign());
        } else {
            return -1;
        }
    }
}
