package eec.maff.parser.airspace;

/**
* Interface for RUNWAY.MAFF parser
 */

public interface RunwayParser
{
    /**
     * Read and parse RUNWAY.MAFF
     */
    public void read();

    /**
     * Resolve references for RUNWAY.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
