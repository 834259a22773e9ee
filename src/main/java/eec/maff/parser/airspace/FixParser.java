package eec.maff.parser.airspace;

/**
* Interface for FIX.MAFF parser
 */

public interface FixParser
{
    /**
     * Read and parse FIX.MAFF
     */
    public void read();

    /**
     * Resolve references in FIX.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
