package eec.maff.parser.airspace;

/**
* Interface for AIR_SECTOR.MAFF
 */

public interface SectorParser
{
    /**
     * Read and parse AIR_SECTOR.MAFF
     */
    public void read();

    /**
     * Resolve references in AIR_SECTOR.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
