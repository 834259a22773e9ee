package eec.maff.parser.airspace;

/**
* Interface for AGREEMENT.MAFF parser
 */

public interface AgreementParser
{
    /**
     * Read and parse AGREEMENT.MAFF
     */
    public void read();

    /**
     * Resolve references in AGREEMENT.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
