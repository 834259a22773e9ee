package eec.maff.parser.airspace;

/**
* Interface for HOLD.MAFF parser
 */

public interface HoldParser
{
    /**
     * Read and parse HOLD.MAFF
     */
    public void read();

    /**
     * Resolve references in HOLD.MAFF
     *
     * @return True if successful else false
     */
    public boolean resolveReferences();

    /**
     * Key name for the default hold speed entry, not a speed value itself.
     */
    public static final String HOLD_DEFAULT_SPEED = "HOLD_DEFAULT_SPEED";
}
