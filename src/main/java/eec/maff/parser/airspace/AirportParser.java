package eec.maff.parser.airspace;

/**
* Interface for AIRPORT.MAFF parser
 */

public interface AirportParser
{
    /**
     * Read and parse AIRPORT.MAFF
     */
    public void read();

    /**
     * Resolve references in AIRPORT.MAFF
     *
     * @return True if successful else false
     */

    public boolean resolveReferences();
}
