package eec.maff.parser.airspace;

/**
* Interface for AIRSPACE_RESERVATION.MAFF
 */

public interface AirspaceReservationParser
{
    /**
     * Read and parse AIRSPACE_RESERVATION.MAFF
     */
    public void read();

    /**
     * Resolve references in AIRSPACE_RESERVATION.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
