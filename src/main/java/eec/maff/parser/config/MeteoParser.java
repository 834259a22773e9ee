package eec.maff.parser.config;

/**
 * Interface for the METEO.MAFF parser
 */

public interface MeteoParser
{
    /**
     * Read and parse METEO.MAFF
     */
    public void read();

    /**
     * Resolve references defined in METEO.MAFF
     *
     * @return True if successful else false
     */

    public boolean resolveReferences();
}
