package eec.maff.parser.airspace;

/**
* Interface for ATC_CENTER.MAFF parser
 */

public interface AtcCentreParser
{
    /**
     * Read and parse ATC_CENTER.MAFF
     */
    public void read();

    /**
     * Resolve references in ATC_CENTER.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();

}
