package eec.maff.parser.generic;

/**
 * BasicEntity - an Entity that is used in MAFF MetaFile descriptions to wrap
 * types such as DOUBLE and STRING. It is used when an array of basic types occurs
 * such that there are a number of values (entities) without other attribute types
 * (e.g. POSITION containing LAT, LONG, ALT) rather than a single occurrence of
 * a basic type such as SINGLE_ALTITUDE containing VALUE
 */
public class BasicEntity extends MAFFEntity
{
    /**
     * Numeric value for the object
     */
    public double value;
    /**
     * The string value if a text element
     */
    public String strValue;
}
