package eec.maff.parser.airspace;

/**
* Interface for SID.MAFF
 */

public interface SIDParser
{
    /**
     * Read and parse SID.MAFF
     */
    public void read();

    /**
     * Resolve references in SID.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
