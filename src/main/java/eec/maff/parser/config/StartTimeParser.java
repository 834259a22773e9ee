package eec.maff.parser.config;

/**
 * Interface for STARTTIME.MAFF parser
 */

public interface StartTimeParser
{
    /**
     * Read and parse STARTTIME.MAFF
     */
    public void read();

    /**
     * Resolve references defined in the STARTTIME.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
