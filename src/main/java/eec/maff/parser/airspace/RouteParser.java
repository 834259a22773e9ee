package eec.maff.parser.airspace;

/**
* Interface for ROUTE.MAFF parser
 */

public interface RouteParser
{
    /**
    * Read and parse ROUTE.MAFF
    */
    public void read();

    /**
     * Resolve references in ROUTE.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();
}
