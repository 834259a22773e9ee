package atc.datalink.entity;

/**
 * Gives access to a flight's ground-side datalink dialogue state.
 */
public interface FlightDatalink {
    public DatalinkedGroundFlight getGroundDatalink();
}
