package eec.maff.parser.airspace;

/**
* Interface for the STAR.MAFF parser
 */

public interface STARParser
{
    /**
     * Read and parse STAR.MAFF
     */
    public void read();

    /**
     * Resolve references defined in STAR.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
