package atc.datalink.entity;

/**
 * Gives access to a flight's pilot-side datalink message state.
 */
public interface PilotedFlightDatalink {
    public DatalinkedPilotedFlight getPilotDatalink();
}
