package eec.maff.parser.airspace;

/**
* Interface for LOA.MAFF parser
 */

public interface LOAParser
{
    /**
     * Read and parse LOA.MAFF
     */
    public void read();

    /**
     * Resolve references in LOA.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
