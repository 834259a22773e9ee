package eec.maff.parser.config;

/**
 * Interface for the MASS_SYSTEM_CONFIG.MAFF parser
 */

public interface MassSystemConfigParser
{
    /**
     * Read and parse MASS_SYSTEM_CONFIG.MAFF
     */
    public void read();

    /**
     * Resolve references in the MASS_SYSTEM_CONFIG.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
