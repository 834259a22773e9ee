package eec.maff.parser.airspace;

/**
* Interface for MILITARY_AIR_SECTOR.MAFF
 */

public interface MilitarySectorParser extends SectorParser
{
    /**
     * Read and parse MILITARY_AIR_SECTOR.MAFF
     */
    @Override
    public void read();

    /**
     * Resolve references defined in MILITARY_AIR_SECTOR.MAFF
     *
     * @return True if successful else false
     */
    @Override
    public boolean resolveReferences();
}
