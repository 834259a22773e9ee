package eec.maff.parser.config;

/**
 * Interface for the SECTOR_CONTROLLER_MAPPING.MAFF parser
 */

public interface SectorControllerMappingParser
{
    /**
     * Read and parse SECTOR_CONTROLLER_MAPPING.MAFF
     */
    public void read();

    /**
     * Resolve references defined in SECTOR_CONTROLLER_MAPPING.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
